package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.ByteBufferLogger;
import com.fenvodex.trames.ListAnnotation;
import com.fenvodex.trames.fieldsTypes.AbstractFieldTrame;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldLengthUpdatable;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IGetFieldType;
import com.fenvodex.trames.fieldsTypes.IVersionable;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Défini la base de classe pour la définition des données des trames
 *
 */
public abstract class AbstractDataDefinition implements IDataDefinitionRequest, IGetFieldType {

    /**
     * Shared sentinel stored in the getter/setter caches to record that a field has no usable
     * accessor, so reflection is not retried on every access.
     */
    private static UndefinedMethod undefinedMethod = new UndefinedMethod();

    /**
     * Per-class cache of annotated fields, accessors and versions, shared by every instance of the
     * same definition class; setInternalVersion drops and rebuilds the entry when the version
     * changes.
     */
    private static HashMap<Class<? extends AbstractDataDefinition>, CacheFields> cacheAnnotedFields = new HashMap<Class<? extends AbstractDataDefinition>, CacheFields>();

    /**
     * Taille du message
     */
    private short length = -1;
    /**
     * Active version for which length was last computed; a different active version forces a
     * recount.
     */
    private int lengthVersion = 0;

    /**
     * Liste des champs
     */
    private Field[] annotedFields;

    /**
     * Liste des champs désactivés pour la version courante
     */
    private ArrayList<Field> disabledField;
    /**
     * Type de message
     */
    protected short messageType = 0;

    /**
     * Vrai s'il y a dans les champs, un champs de type byteBuffer ( dont la
     * taille peut varié )
     */
    private boolean hasByteBufferOrArray = false;

    /**
     * Tableau d'information est rempli
     */
    private boolean informed;

    /**
     * Les données sont initialisées
     */
    private boolean initialized;
    /**
     * Trame parent (peut etre null)
     */
    private AbstractTrame parentTrame = null;

    /**
     * Nom du champs version dans la trame
     */
    private String versionFieldName;

    /**
     * Liste des versions valider
     */
    private ArrayList<Integer> versions;
    /**
     * Applique le changement de valeur du champ version
     */
    private FieldTrameChangeListener versionChangeListener = new FieldTrameChangeListener() {

        // Any change of the version field rebuilds the field list and the per-field versions for
        // the new value.
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            Logger.getLogger("trames").log(Level.FINEST, "version listener : change version : {0}", newValue.toString());
            setInternalVersion(newValue.toString());
        }
    };

    public AbstractDataDefinition() {
        // Default name used until initAnnotedFields finds a field flagged isVersionField.
        versionFieldName = "version"; // Init de mise en garde
        initialized = false;
    }

    /**
     * Retourne la valeur à utiliser pour le champs commandCode
     */
    public final short getDataDefMessageType() {
        // Zero means "not yet resolved": the annotation is read lazily and cached, and a zero
        // annotation value leaves it at zero so it is read again next time.
        if (messageType == 0) {
            TrameMessageType anno = this.getClass().getAnnotation(TrameMessageType.class);
            if (anno != null && anno.value() != 0) {
                messageType = (short) anno.value();
            }
        }

        return messageType;
    }

    /**
     * Retourne la date de dernière définition
     *
     * @return
     */
    public final String getLastDefinitionUpdate() {
        TrameMessageType anno = this.getClass().getAnnotation(TrameMessageType.class);
        if (anno != null) {
            return anno.lastUpdate();
        }

        return "";
    }

    /**
     * Retourne la trame parent (peut être null)
     *
     * @return La trame parent
     */
    public AbstractTrame getParentTrame() {
        return parentTrame;
    }

    /**
     * Positionne la trame parent
     *
     * @param parentTrame Trame parent
     */
    public void setParentTrame(AbstractTrame parentTrame) {
        this.parentTrame = parentTrame;

        // The version field is hooked only if the definition actually has one; getField does not
        // log for the missing name "version".
        IFieldTrameType versionField = getField(versionFieldName);
        if (versionField != null) {
            versionField.addChangeListener(versionChangeListener);
        }
    }

    /**
     * Retourne la liste des variables annotés dans la définition du message
     *
     * @return Liste des variables annotés
     */
    public Field[] getFields() {
        initializeIfNeeded();
        return annotedFields;
    }

    /**
     * Nettoie les données de la trames
     */
    public void reset() {
        informed = false;
    }

    /**
     * Values above 127 wrap to negative bytes, e.g. version 200 becomes -56.
     */
    public Byte[] getVerstions() {
        // Throws if versions is still null, i.e. before the first initialisation has run.
        Byte array[] = new Byte[versions.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = versions.get(i).byteValue();
        }
        return array;
    }

    public boolean hasMultiVersion() {
        // Only several distinct enableFromVersion values make the version field drive the layout.
        return versions.size() > 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (int i = 0; i < getFields().length; i++) {
            IFieldTrameType fld = getField(getFields()[i]);

            if (!first) {
                sb.append(", ");
            }
            sb.append(getFields()[i].getName() + "=" + fld.toString());
            first = false;
        }

        return sb.toString();
    }

    /**
     * Affichage de la trame au format JSON
     *
     * @return
     */
    public String toJSON() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        boolean first = true;

        for (int i = 0; i < getFields().length; i++) {
            IFieldTrameType fld = getField(getFields()[i]);

            if (!first) {
                sb.append(", ");
            }
            sb.append("\"" + getFields()[i].getName() + "\": " + fld.asString(true));
            first = false;
        }

        sb.append("}");
        return sb.toString();
    }

    /**
     * Retourne la taille de la partie data du message
     *
     * @return Taille en byte
     *
     * @throws Exception Mauvais format de la définition
     */
    public short getLength() throws Exception {
        initializeIfNeeded();

        // Fields whose length can change (IFieldLengthUpdatable) make the length impossible to
        // cache, so it is recomputed on every call in that case.
        if (length == -1 || hasByteBufferOrArray || lengthVersion != getActiveVersion()) {

            length = 0;
            lengthVersion = getActiveVersion();

            for (int i = 0; i < annotedFields.length; i++) {
                if (fieldEnabledInVersion(annotedFields[i])) {
                    IFieldTrameType objField = getField(annotedFields[i]);
                    // Only fields active for the current version count, so the same definition can
                    // have different lengths per version.
                    length += objField.length();
                }
            }
        }

        return length;
    }

    /**
     * Retourne l'objet structure de trame selon la variable
     *
     * @param field
     *
     * @return
     */
    public AbstractFieldTrame getField(Field field) {
        return getField(field, false);
    }

    /**
     * Retourne l'objet structure de trame selon le nom de la variable
     *
     * @param fieldname Nom de la variable
     *
     * @return Objet du champs, null si invalide
     */
    public IFieldTrameType getField(String fieldname) {
        Field field = findField(fieldname);
        if (field != null) {
            return getField(field);
        } else {
            // A missing "version" field is normal for single-version definitions and is not
            // logged.
            if (!fieldname.equals("version")) {
                Logger.getLogger("trames").log(Level.SEVERE, "Le champ \"{0}\" n''existe pas", fieldname);
            }
        }
        return null;
    }

    /**
     * Retourne le nom du champ portant le code d'erreur (aucun pour une
     * requête)
     */
    public String getFieldnameErrorCode() {
        return "";
    }

    /**
     * Retourne le champ portant le code d'erreur, null s'il n'y en a pas
     */
    protected IFieldTrameType getErrorField() {
        return null;
    }

    /**
     * Positionne la taille des données ; celle d'une définition fixe découle
     * de ses champs et ne change pas
     *
     * @param length Taille en byte
     *
     * @throws Exception Taille refusée
     */
    public void setLength(short length) throws Exception {
        // Silence !
    }

    public boolean isInformed() {
        return informed;
    }

    public int getActiveVersion() {
        IFieldTrameType version = getField(versionFieldName);
        // The version is only read from a Byte field; any other type yields version 0.
        if (version != null && version.getValue() instanceof Byte) {
            int v = ((Byte) version.getValue()).intValue();
            if (v < 0) {
                // Unsigned conversion of the byte, e.g. (byte)-56 gives 200, so versions span 0 to
                // 255.
                v = 256 + v;
            }

            return v;
        }

        return 0;
    }

    public boolean fieldEnabledInVersion(Field field) {
        int v = getActiveVersion();

        // A field is sent only when the active version lies inside its inclusive
        // [enableFromVersion, enableUntilVersion] range and it is not blacklisted.
        return getFieldEnableFromVersion(field) <= v
                && v <= getFieldEnableUntilVersion(field)
                && !this.isDisabledField(field);
    }

    public boolean fieldEnabledInVersion(String fieldname) {
        return fieldEnabledInVersion(findField(fieldname));
    }

    public AbstractFieldTrame getVersionField() {
        return (AbstractFieldTrame) getField(versionFieldName);
    }

    /**
     * Sérialise les données "Request" du message
     *
     * @return Tableau de données
     */
    public byte[] getData() throws Exception {
        initializeIfNeeded();

        // Flux pour placer tous les octets de valeur
        ByteBuffer buffer = ByteBuffer.allocate(getLength());

        for (int i = 0; i < annotedFields.length; i++) {
            if (fieldEnabledInVersion(annotedFields[i])) {
                TrameField anno = annotedFields[i].getAnnotation(TrameField.class);
                if (anno != null) {
                    try {
                        // Placement des octets
                        if (buffer.remaining() > 0) {
                            // The remaining check stops writing once the buffer is full; a field
                            // longer than the space left would still overflow put.
                            buffer.put(getValueForByte(annotedFields[i]));
                        }
                    } catch (Exception ex) {
                        Logger.getLogger("trames").log(Level.SEVERE, null, ex);
                        // A failing field stops serialisation; the bytes still unwritten are
                        // zero-filled below.
                        break;
                    }
                }
            }
        }

        // Initialisation complete du buffer
        while (buffer.remaining() != 0) {
            // Pads the unwritten tail so the array is always exactly getLength() bytes.
            buffer.put((byte) 0);
        }

        return buffer.array();
    }

    /**
     * Renseigne les champs
     *
     * @param data
     */
    public void setData(byte[] data) {
        initializeIfNeeded();

        int bufferPos = 0;

        for (int i = 0; i < annotedFields.length; i++) {
            if (fieldEnabledInVersion(annotedFields[i])) {
                IFieldTrameType fieldObject = getField(annotedFields[i]);

                // Fields are decoded in declaration order from the remaining bytes; when the data
                // runs out, the later fields keep their previous values.
                if (data.length - bufferPos > 0) {
                    byte[] tempData = new byte[data.length - bufferPos];

                    System.arraycopy(data, bufferPos, tempData, 0, tempData.length);

                    fieldObject.fromBytes(tempData);
                    // Each field reports how much it consumed, which positions the next field;
                    // variable-length fields rely on fromBytes having updated their length first.
                    bufferPos += fieldObject.length();
                }
            }
        }

        informed = true;
    }

    /**
     * Retourne la version à partir de laquelle le champ est valide
     *
     * @param field Champ
     *
     * @return Version à partir de laquelle le champ est valide
     */
    public int getFieldEnableFromVersion(Field field) {
        if (field != null) {
            TrameField anno = field.getAnnotation(TrameField.class);
            if (anno != null) {
                // Without an annotation, or for a null field, the range defaults to 0..255, i.e.
                // every version.
                return anno.enableFromVersion();
            }
        }
        return 0;
    }

    /**
     * Retourne la version jusqu'à laquelle le champ est valide
     *
     * @param field Champ
     *
     * @return Version jusqu'à laquelle le champ est valide
     */
    public int getFieldEnableUntilVersion(Field field) {
        if (field != null) {
            TrameField anno = field.getAnnotation(TrameField.class);
            if (anno != null) {
                return anno.enableUntilVersion();
            }
        }
        return 255;
    }

    /**
     * indique si un champ est désactive
     *
     * @param fld Champ concerne
     *
     * @return vrai si le champ est désactive
     */
    public boolean isDisabledField(Field fld) {
        initializeIfNeeded();

        if (fld != null && disabledField != null) {
            return disabledField.contains(fld);
        }
        return false;
    }

    public boolean isDisabledField(String fld) {
        return isDisabledField(findField(fld));
    }

    /**
     * Active (supprime d'une liste noire) un champ
     *
     * @param fld
     */
    protected void enableField(Field fld) {
        initializeIfNeeded();

        if (fld != null && disabledField != null) {
            disabledField.remove(fld);
        }
    }

    /**
     * Active (supprime d'une liste noire) un champ
     *
     * @param fld
     */
    protected void enableField(String fld) {
        enableField(findField(fld));
    }

    /**
     * Désactive (ajout à une liste noire) un champ
     *
     * @param fld
     */
    protected void disableField(Field fld) {
        initializeIfNeeded();

        if (fld != null) {
            if (disabledField == null) {
                // The blacklist is created lazily; isDisabledField and enableField treat a null
                // list as empty.
                disabledField = new ArrayList();
            }

            if (!disabledField.contains(fld)) {
                disabledField.add(fld);
            }
        }
    }

    /**
     * Désactive (ajout à une liste noire) un champ
     *
     * @param fld
     */
    protected void disableField(String fld) {
        disableField(findField(fld));
    }

    /**
     * Affecte la variable de valeur
     *
     * @param field
     * @param value
     */
    private void setFieldValue(Field field, IFieldTrameType value) {
        initializeIfNeeded();

        Method setter = null;
        Member mSetter = null;

        boolean useSetter = true;

        // The cache lookup is keyed by the runtime class, so subclasses keep separate accessor
        // caches.
        CacheFields cache = cacheAnnotedFields.get(this.getClass());

        // Recherche du setter en cache
        if (cache != null) {
            mSetter = cache.setter.get(field);

            if (mSetter != null) {
                if (mSetter instanceof UndefinedMethod) {
                    useSetter = false;
                } else {
                    setter = (Method) mSetter;
                }
            }
        }

        // Recherche du setter
        if (useSetter) {
            // Bean-style name, e.g. field "returnCode" gives "setReturnCode" taking the field's
            // declared type.
            String methodeName = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);

            try {
                Class[] paramType = {field.getType()};
                setter = this.getClass().getMethod(methodeName, paramType);

                // Stockage du setter trouvé
                if (cache != null && mSetter == null) {
                    // A setter is cached only when the class has a cache entry and nothing was
                    // cached for this field yet.
                    cache.setter.put(field, setter);
                }
            } catch (Exception ex) {
                setter = null;
            }
        }

        // Déclare dans la classe ?
        if (setter != null) {
            // Only a setter declared directly on the concrete class is used; inherited setters
            // fall back to direct field assignment.
            if (setter.getDeclaringClass().equals(this.getClass())) {
                // Appel du setter
                try {
                    Object[] param = {value};
                    setter.invoke(this, param);
                } catch (Exception ex) {
                    setter = null;
                }
            } else {
                setter = null;
            }
        }

        // Affectation du champs par réflexion
        if (setter == null) {
            if (cache != null) {
                // Marks the field as having no usable setter so the lookup is skipped next time.
                cache.setter.put(field, undefinedMethod);
            }

            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
            } catch (Exception ex) {
                // Silence !
            }

            try {
                field.set(this, value);
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.INFO, null, ex);
            }
        }
    }

    /**
     * Recherche l'objet "Field" à partir du nom du champs sur la classe
     *
     * @param fieldName Nom du champs
     *
     * @return Objet "Field" représentant le champs
     */
    private Field findField(String fieldName) {
        initializeIfNeeded();

        if (fieldName != null && annotedFields != null) {
            for (int i = 0; i < annotedFields.length; i++) {
                if (annotedFields[i].getName().equals(fieldName)) {
                    return annotedFields[i];
                }
            }
        }

        return null;
    }

    /**
     * Vérifi la validiter du champs
     *
     * @param field Champs
     *
     * @return Annotation
     */
    private TrameField checkField(Field field) throws Exception {
        TrameField anno = field.getAnnotation(TrameField.class);

        if (anno == null) {
            throw new Exception("Le champ \"" + field.getName() + "\" n'a pas l'annotation TrameField");
        }

        return anno;
    }

    /**
     * Retourne les octets de la valeur de la variable expresse sous forme d'un
     * tableau d'octets
     *
     * @param field La variable
     *
     * @return Tableau d'octets
     *
     * @throws Exception Le champ n'a pas l'annotation TrameField
     */
    private byte[] getValueForByte(Field field) throws Exception {
        checkField(field);

        IFieldTrameType fieldObject = getField(field);
        return fieldObject.asBytes();
    }

    protected byte getBitSetCount(int value, int start, int end) {
        byte index = 0;

        for (int i = start; i <= end; i++) {
            if ((value & (1 << i)) != 0) {
                index++;
            }
        }

        return index;
    }

    /**
     * Affiche dans les logs les octets
     *
     * @param data Données
     */
    protected void logBytes(byte[] data) {
        if (Logger.getLogger("").getLevel() != Level.OFF && Logger.getLogger("trames").getLevel() != Level.OFF) {
            Logger.getLogger("trames").finest(ByteBufferLogger.toString(data));
        }
    }

    /**
     * Initialise les données de la classe de définition
     */
    protected void init() {
        // Silence !
    }

    /**
     * Affecte informelle
     *
     * @param informed
     */
    protected void setInformed(boolean informed) {
        this.informed = informed;
    }

    /**
     * Retourne l'objet structure de trame selon la variable
     *
     * @param field Définition du champ dans l'objet en cours
     *
     * @return Représentation du champ de trame dans l'objet
     */
    private AbstractFieldTrame getField(Field field, boolean forInit) {
        initializeIfNeeded();

        AbstractFieldTrame tmp = null;

        // Capitalised name used to build the "get"/"is" accessor names, e.g. "enabled" gives
        // "Enabled".
        String methodeName = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);

        // During initialisation the raw field is read directly, so subclass getters are not
        // invoked while the cache is being built.
        if (!forInit) {
            Method getter = null;
            Member mGetter = null;

            boolean useGetter = true;

            CacheFields cache = cacheAnnotedFields.get(this.getClass());

            // Recherche du getter en cache
            if (cache != null) {
                synchronized (cache.getter) {
                    mGetter = cache.getter.get(field);
                }

                if (mGetter != null) {
                    if (mGetter instanceof UndefinedMethod) {
                        useGetter = false;
                    } else {
                        getter = (Method) mGetter;
                    }
                }
            }

            // Recherche du getter
            if (useGetter) {
                // Méthode avec le préfix "get"
                try {
                    // getMethod sees only public methods, including inherited ones; the
                    // declaring-class check below discards the inherited ones.
                    getter = this.getClass().getMethod("get" + methodeName);
                } catch (Exception ex) {
                    getter = null;
                }

                // Méthode avec le préfix "is"
                if (getter == null && BooleanField.class.isAssignableFrom(field.getType())) {
                    try {
                        getter = this.getClass().getMethod("is" + methodeName);
                    } catch (Exception ex) {
                        getter = null;
                    }
                }
            }

            // Déclare dans la classe ?
            if (getter != null) {
                if (getter.getDeclaringClass().equals(this.getClass())) {
                    // Appel du getter
                    try {
                        tmp = (AbstractFieldTrame) getter.invoke(this);
                    } catch (Exception ex) {
                        getter = null;
                    }
                } else {
                    getter = null;
                }
            }

            // Lecture du champs par relexion
            if (getter == null) {
                if (mGetter == null && cache != null) {
                    // No entry while another thread rebuilds the class's cache for a new version.
                    synchronized (cache.getter) {
                        cache.getter.put(field, undefinedMethod);
                    }
                }

                try {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                } catch (Exception ex) {
                    // Silence !
                }

                try {
                    tmp = (AbstractFieldTrame) field.get(this);
                } catch (Exception ex) {
                    tmp = null;
                }
            } else if (mGetter == null && cache != null) {
                synchronized (cache.getter) {
                    cache.getter.put(field, getter);
                }
            }
        } else {
            // Lecture du champs par relexion
            try {
                tmp = (AbstractFieldTrame) field.get(this);
            } catch (Exception ex) {
                tmp = null;
            }
        }

        // Valeur null ???
        if (tmp == null) {
            try {
                // A null field is replaced with a new instance of its declared type, which needs a
                // public no-argument constructor.
                tmp = (AbstractFieldTrame) field.getType().newInstance();

                // Champs de version ???
                if (field.getName().equals(versionFieldName) && this.hasMultiVersion() && tmp.getValue() instanceof Byte) {
                    tmp.addChangeListener(versionChangeListener);

                    // A new version field starts at the highest known version, e.g. versions {0,
                    // 2, 1} gives 2.
                    Collections.sort(versions);
                    tmp.setValue(versions.get(versions.size() - 1).byteValue());
                }

                // The new instance is stored back so later reads return the same object.
                this.setFieldValue(field, tmp);
            } catch (java.lang.InstantiationException ex) {
                Logger.getLogger("trames").log(Level.FINE, "**** Erreur d''''instanciation de champ :{0}", field.getName());
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, field.getName(), ex);
            }
        } else if (field.getName().equals(versionFieldName) && tmp.getValue() instanceof Byte) {
            tmp.addChangeListener(versionChangeListener);
        }

        return tmp;
    }

    /**
     * Initialise les data
     */
    private void initAnnotedFields(int v) {
        // init de la classe :)
        CacheFields cache = cacheAnnotedFields.get(this.getClass());

        // The first instance of a class scans the annotations; later instances reuse the cached
        // list and versions.
        if (cache == null) {
            cache = new CacheFields();

            versions = cache.versions;
            cacheAnnotedFields.put(this.getClass(), cache);

            // Récupération des champs annotés
            ArrayList<Field> fields = ListAnnotation.getFromField(this.getClass(), TrameField.class);

            for (Field field : fields) {

                // Annotated fields that are not frame field types are skipped, because they are
                // not part of the message content.
                if (!AbstractFieldTrame.class.isAssignableFrom(field.getType())) {
                    // Pas d'instance genre : annotation dans une autre contexte que le contenu des messages
                    continue;
                }

                TrameField anno = field.getAnnotation(TrameField.class);

                try {
                    if (anno != null && anno.enabled()) {
                        cache.fields.add(field);

                        // Recherche du champ de version
                        if (anno.isVersionField()) {
                            versionFieldName = field.getName();
                            cache.versionFieldName = versionFieldName;
                        }

                        // Mémorisation des versions valides
                        if (!versions.contains(anno.enableFromVersion())) {
                            // Each distinct enableFromVersion is recorded as a valid version; this
                            // list sets hasMultiVersion and the default version.
                            versions.add(anno.enableFromVersion());
                        }

                        // Initialisation
                        getField(field, true);
                        hasByteBufferOrArray = hasByteBufferOrArray || IFieldLengthUpdatable.class.isAssignableFrom(field.getType());
                    }
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger("trames").log(Level.SEVERE, null, ex);
                }
            }
        } else {
            versions = cache.versions;
            versionFieldName = cache.versionFieldName;

            for (Field field : cache.fields) {
                try {
                    getField(field, true);
                    hasByteBufferOrArray = hasByteBufferOrArray || IFieldLengthUpdatable.class.isAssignableFrom(field.getType());
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger("trames").log(Level.SEVERE, null, ex);
                }
            }

            // A negative v means "no explicit version", so the version of the last rebuild is
            // used.
            if (v < 0) {
                v = cache.cacheVersion;
            }
        }

        annotedFields = new Field[cache.fields.size()];
        cache.fields.toArray(annotedFields);

        if (v < 0) {
            v = getActiveVersion();
        }

        for (Field field : annotedFields) {
            AbstractFieldTrame aft = getField(field, true);
            // Versionable fields are told the version so they can adapt their own encoding.
            if (aft instanceof IVersionable) {
                ((IVersionable) aft).setVersion(v);
            }
        }
    }

    private void initAnnotedFields() {
        initAnnotedFields(-1);
    }

    /**
     * Traitement automatique du changement de version
     *
     * @param v version
     */
    private void setInternalVersion(String v) {
        initializeIfNeeded();

        if (v != null) {
            try {
                Integer vint = Integer.valueOf(v);

                CacheFields cache = cacheAnnotedFields.get(this.getClass());
                // A rebuild happens only when the cache exists and the version really changed, so
                // repeated identical values cost nothing.
                if (vint != null && cache != null && cache.cacheVersion != vint.intValue()) {
                    // Removing the entry forces initAnnotedFields to rescan and register a fresh
                    // cache for the new version; other threads build theirs after this one.
                    synchronized (cacheAnnotedFields) {
                        cacheAnnotedFields.remove(this.getClass());
                        initAnnotedFields(vint.intValue());

                        cache = cacheAnnotedFields.get(this.getClass());
                        cache.cacheVersion = vint.intValue();
                    }
                }
            } catch (NumberFormatException ex) {
                Logger.getLogger("trames").log(Level.FINEST, "setInternalVersion({0}) ???", v);
            }
        }
    }

    /**
     * Initialise les données si ce n'est pas encore fait
     */
    private void initializeIfNeeded() {
        if (!initialized) {
            // Set before the initialisation work because init, reset and getField call back into
            // initializeIfNeeded; this prevents recursion.
            initialized = true;
            // Another thread's instance may be filling the shared cache: its field list is read once full.
            synchronized (cacheAnnotedFields) {
                initAnnotedFields();
            }
            init();
            // reset runs after init so subclasses can use the state that init sets up, such as the
            // error field name.
            reset();
        }
    }

    /**
     * Placeholder Member only used as the "no accessor" marker; its methods return empty values.
     */
    private static class UndefinedMethod implements Member {

        public UndefinedMethod() {
            // Classe de "blanking" des méthodes
        }

        @Override
        public Class<?> getDeclaringClass() {
            return null;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public int getModifiers() {
            return 0;
        }

        @Override
        public boolean isSynthetic() {
            return false;
        }
    }

    private class CacheFields {

        public ArrayList<Field> fields;
        public HashMap<Field, Member> getter;
        public HashMap<Field, Member> setter;
        public ArrayList<Integer> versions;
        public String versionFieldName;
        public int cacheVersion;

        public CacheFields() {
            fields = new ArrayList<Field>();
            getter = new HashMap<Field, Member>();
            setter = new HashMap<Field, Member>();
            versions = new ArrayList<Integer>();
            versionFieldName = "version"; // Init de mise en garde

            // -1 marks "no version applied yet", so the first real version always triggers a
            // rebuild.
            cacheVersion = -1;
        }
    }
}
