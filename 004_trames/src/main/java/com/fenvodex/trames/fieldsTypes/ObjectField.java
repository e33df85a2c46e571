/*
 * Wraps an arbitrary object and treats its fields of trame-field type as an ordered record,
 * converting the whole to JSON-like text and to a packed byte array. inspectFields builds the
 * field map by reflection, putting superclass fields first and filtering by version annotations,
 * and hooks a listener on each component so that any change marks this wrapper updated. asBytes
 * and length serve a byte cache that buildByteCache rebuilds only while that flag is set, and
 * fromBytes walks the same field order to unpack it. setValue and setVersion discard the field map
 * so that the next call rebuilds it.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.json.JSONObject;
import com.fenvodex.trames.fieldsTypes.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ObjectField<T> extends AbstractFieldTrame<T> implements IVersionable, IGetFieldType, Comparable<ObjectField> {

    /**
     * Starts at -1, so until setVersion is called an annotated field is included only if its
     * version range covers -1.
     */
    private int version = -1;

    private T value;
    /**
     * Maps field names to Field objects in wire order; null means the map is not built yet, and it
     * stays null while value is null.
     */
    private LinkedHashMap<String, Field> fields = null;
    private LinkedHashMap<String, Method> methods = null;
    /**
     * The last packed bytes; it starts empty, and asBytes returns it without copying.
     */
    private byte[] byteCache = new byte[0];

    private FieldTrameChangeListener componantChange = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // Any change to a component invalidates this wrapper's byte cache.
            ObjectField.this.setUpdated(true);
        }
    };

    /**
     * Constructeur du champ
     *
     * @param val
     */
    public ObjectField(T val) {
        // Classes whose name contains '$' (nested, inner or anonymous) are rejected; a null value
        // is allowed.
        if ((val != null) && (val.getClass().getName().indexOf("$") != -1)) {
            throw new RuntimeException("Il est interdit d'utiliser des classe interne associé à un ObjectField. (" + val.getClass().getName() + ")");
        }
        this.setValue(val);
    }

    /**
     * Constructeur
     *
     * @param val
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public ObjectField(Class<T> val) throws InstantiationException, IllegalAccessException {
        this(val.newInstance());
    }

    /**
     * Constructeur du champ
     */
    public ObjectField() {
        this((T) null);
    }

    /**
     * Retourne une version "lisible" du champs
     *
     * @param forJSON
     * @return une version "lisible" du champs
     */
    public String asString(boolean forJSON) {
        this.inspectFields();

        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        sb.append("{");
        // With a null value there is no field map, and the result is "{}".
        if (fields != null) {
            for (Field field : fields.values()) {
                IFieldTrameType iftt = this.getField(field);
                if (iftt != null) {
                    if (!isFirst) {
                        sb.append(", ");
                    }
                    // Produces entries such as "id": 5 separated by ", " in field-map order;
                    // fields that getField cannot supply are left out.
                    sb.append("\"" + field.getName() + "\": " + iftt.asString(forJSON));
                    isFirst = false;
                }
            }
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Retourne une version binaire du champs
     *
     * @return byte[]
     */
    public byte[] asBytes() {
        // The flag is set by setValue, setVersion, fromString and component changes; otherwise the
        // previous bytes are reused.
        if (this.isUpdated()) {
            this.buildByteCache();
        }
        return this.byteCache;
    }

    /**
     * Affecte une valeur (String)
     *
     * @param str
     */
    public void fromString(String str) {
        this.inspectFields();

        // The flag is set before parsing so that the cache is rebuilt even when parsing fails or
        // changes nothing.
        this.setUpdated(true);

        if (fields == null) {
            return;
        }

        try {
            JSONTokener tok = new JSONTokener(str);
            Object obj = tok.nextValue();
            Field field = null;
            if (obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                // Only names that match a collected field are applied; unknown names are ignored,
                // and fields missing from the text keep their values.
                for (int i = 0; i < json.names().length(); i++) {
                    String prop = json.names().optString(i, "?");
                    field = fields.get(prop);
                    if (field != null) {
                        IFieldTrameType iftt = this.getField(field);
                        if (iftt != null) {
                            iftt.fromString(json.getJSONValue(prop));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Malformed text is logged at INFO level rather than thrown, and fields already parsed
            // keep their new values.
            Logger.getLogger("trames").log(Level.INFO, null, e);
        }
    }

    /**
     * Affecte une valeur (tableau de byte)
     *
     * @param bytes
     */
    public void fromBytes(byte[] bytes) {
        // usedBytes counts the whole bytes consumed, and bitPos is the next free bit inside the
        // current byte for packed bit fields.
        int usedBytes = 0;
        byte bitPos = 0;
        this.inspectFields();
        if (fields == null) {
            this.byteCache = new byte[0];
            return;
        }
        for (Field field : fields.values()) {
            IFieldTrameType fieldTrm = this.getField(field);
            if (fieldTrm != null) {
                // A whole-byte field starts after the unfinished bit byte.
                if (!(fieldTrm instanceof IFieldMaskable) && (bitPos != 0)) {
                    usedBytes++;
                    bitPos = 0;
                }
                // Each field receives everything from its start to the end of the array and reads
                // what it needs from the front.
                byte[] tmp = new byte[bytes.length - usedBytes];
                System.arraycopy(bytes, usedBytes, tmp, 0, tmp.length);
                if ((fieldTrm instanceof IFieldMaskable) && (tmp.length > 0)) {
                    int bits = ((IFieldMaskable) fieldTrm).getBitsCount();
                    if ((bits > 0) && (bits < 8)) {
                        // The partial byte is shifted down to the field's bit position and masked
                        // to its width; e.g. with byte 0xAB, 3-bit fields at bitPos 0 and 3 read 3
                        // and 5, then a 2-bit field at bitPos 6 reads 2 and completes the byte.
                        tmp[0] = (byte) (((tmp[0] & 0xFF) >>> bitPos) & (0xFF >>> (8 - bits)));
                    }
                }
                fieldTrm.fromBytes(tmp);
                if (fieldTrm instanceof IFieldMaskable) {
                    int bitCount = ((IFieldMaskable) fieldTrm).getBitsCount();
                    // Maskable fields of 8 bits, or with no bit count, advance by their full
                    // length like ordinary fields.
                    if ((bitCount == 8) || (bitCount <= 0)) {
                        usedBytes += fieldTrm.length();
                    } else {
                        bitPos += bitCount;
                        if (bitPos >= 8) {
                            usedBytes++;
                            bitPos = 0;
                        }
                    }
                } else {
                    usedBytes += fieldTrm.length();
                }
            }
        }
        // The bytes read (a started byte counts whole) are kept as the cache, so length() reports
        // the size of this field only.
        this.byteCache = java.util.Arrays.copyOf(bytes, Math.min(bytes.length, usedBytes + (bitPos > 0 ? 1 : 0)));
    }

    /**
     * Retoune la taille binaire du champs
     *
     * @return int
     */
    public int length() {
        // Rebuilding on demand keeps the reported size in step with the components.
        if (this.isUpdated()) {
            this.buildByteCache();
        }
        return this.byteCache.length;
    }

    /**
     * Retourne la valeur
     *
     * @return T
     */
    public T getValue() {
        return value;
    }

    /**
     * Affecte la valeur
     *
     * @param value
     */
    public void setValue(T value) {
        this.value = value;
        // Discarding the map makes the next inspection scan the new object's class, and the cache
        // is marked stale.
        this.fields = null;
        this.setUpdated(true);
    }

    /**
     * Retourne la valeur par défaut
     *
     * @return T
     */
    public T getDefault() {
        return null;
    }

    /**
     * Retournela liste des champs de type TrameFields
     *
     * @return
     */
    @Override
    public ArrayList<Field> getFields() {
        this.inspectFields();
        ArrayList<Field> result = new ArrayList<>();
        // Returns a new list of the collected fields in wire order.
        result.addAll(fields.values());
        return result;
    }

    /**
     * Retourne la liste des méthodes annotées TrameFieldDisplay
     *
     * @return
     */
    public ArrayList<Method> getMethods() {
        this.inspectFields();
        ArrayList<Method> result = new ArrayList<>();
        result.addAll(methods.values());
        return result;
    }

    public IFieldTrameType getField(Field field) {
        try {
            // Private fields must be made accessible; if that fails, the read below is still
            // attempted and any error is logged.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.FINEST, "setAccessible(true) impossible");
        }
        try {
            IFieldTrameType result = (IFieldTrameType) field.get(value);
            if (result == null) {
                // A null field is replaced by a fresh instance stored back in the object.
                result = (IFieldTrameType) field.getType().newInstance();
                field.set(value, result);
            }
            return result;
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }

        return null;
    }

    /**
     * Version lisible de la trame
     *
     * @return
     */
    @Override
    public String toString() {
        this.inspectFields();

        StringBuilder sb = new StringBuilder();
        if (fields != null) {
            for (Field field : fields.values()) {
                IFieldTrameType iff = this.getField(field);
                if (iff != null) {
                    // Entries are appended as "name = text" with no separator between them.
                    sb.append(field.getName() + " = " + this.getField(field).toString());
                } else {
                    sb.append(field.getName() + " = getField(field)==null");
                }
            }
        } else {
            sb.append("Pas de champ ?!");
        }
        return sb.toString();
    }

    public int compareTo(ObjectField o) {
        // Delegates to the wrapped values when both are Comparable; otherwise the two are treated
        // as equal.
        if ((this.value instanceof Comparable) && (o.getValue() instanceof Comparable)) {
            return ((Comparable) this.value).compareTo(o.getValue());
        }
        return 0;
    }

    /**
     * Recense les champs de trame et les méthodes d'affichage de la valeur
     */
    protected void inspectFields() {
        // The map is built lazily, once per value and version, and gathers the class chain up to
        // Object.
        if ((value != null) && (fields == null)) {
            fields = new LinkedHashMap<>();
            ArrayList<Class> clazzList = new ArrayList<>();
            Class clazz = value.getClass();
            clazzList.add(clazz);
            while ((clazz.getSuperclass() != null) && (value.getClass() != Object.class)) {
                clazz = clazz.getSuperclass();
                clazzList.add(clazz);
            }
            // Walking from the topmost superclass down puts inherited fields first; a subclass
            // field with the same name replaces the Field but keeps the inherited slot, because
            // LinkedHashMap keeps the first insertion position.
            for (int i = clazzList.size() - 1; i >= 0; i--) {
                clazz = clazzList.get(i);
                for (Field field : clazz.getDeclaredFields()) {
                    if (IFieldTrameType.class.isAssignableFrom(field.getType())) {
                        TrameField anno = field.getAnnotation(TrameField.class);
                        // Unannotated fields are always included, while annotated ones need
                        // enabled() and a range covering the current version; e.g. from 2 until 5
                        // includes the field for versions 2 to 5 only.
                        if ((anno == null) || ((anno.enableFromVersion() <= this.getVersion() && this.getVersion() <= anno.enableUntilVersion()) && anno.enabled())) {
                            fields.put(field.getName(), field);
                        }
                    }
                }
            }
            for (Field field : fields.values()) {
                IFieldTrameType iftt = this.getField(field);
                if (iftt != null) {
                    // Listeners are attached only when the field map is first built; a null field
                    // is filled with a fresh instance, which gets the listener.
                    iftt.addChangeListener(componantChange);
                }
            }
        }
        // Public methods, inherited ones included, are kept by name when they carry
        // TrameFieldDisplay, return a value and take no arguments.
        if ((value != null) && (methods == null)) {
            methods = new LinkedHashMap<>();
            Class clazz = value.getClass();
            Method[] mtds = clazz.getMethods();
            for (Method m : mtds) {
                TrameFieldDisplay anno = m.getAnnotation(TrameFieldDisplay.class);
                if ((anno != null)
                        && (!m.getReturnType().equals(void.class))
                        && (m.getParameterTypes().length == 0)) {
                    methods.put(m.getName(), m);
                }
            }
        }
    }

    /**
     * Construit la version binaire en regroupant les champs de bits
     */
    private void buildByteCache() {
        this.inspectFields();
        byte tmpByte = 0;
        byte bitPos = 0;
        ArrayList<Byte> arrayBytes = new ArrayList<>();
        if (fields != null) {
            for (Field field : fields.values()) {
                IFieldTrameType iftt = this.getField(field);
                if (iftt != null) {
                    byte[] bytes = iftt.asBytes();

                    // Only single-byte maskable fields take part in bit packing; everything else
                    // goes through the byte-aligned branch.
                    if ((bytes.length == 1) && (iftt instanceof IFieldMaskable)) {
                        int bitCount = ((IFieldMaskable) iftt).getBitsCount();
                        if ((bitCount == 8) || (bitCount <= 0)) {
                            for (int i = 0; i < bytes.length; i++) {
                                arrayBytes.add(bytes[i]);
                            }

                        } else {
                            // E.g. a bitCount of 3 gives mask 0x07; the value is shifted to
                            // bitPos, so successive fields fill the byte from the low bits upward.
                            byte msk = (byte) (0xFF >>> (8 - bitCount));
                            byte val = (byte) (bytes[0] & msk);
                            tmpByte |= val << bitPos;
                            bitPos += bitCount;
                            // A full byte is flushed when bitPos reaches 8; leftover bits at
                            // the end are written after the loop.
                            if (bitPos >= 8) {
                                arrayBytes.add(tmpByte);
                                bitPos = 0;
                                tmpByte = 0;
                            }
                        }
                    } else {
                        // A byte-aligned field first flushes any partly filled bit byte, so it
                        // always starts on a byte boundary, matching how fromBytes skips to the
                        // next byte.
                        if (bitPos != 0) {
                            arrayBytes.add(tmpByte);
                            bitPos = 0;
                            tmpByte = 0;
                        }
                        for (int i = 0; i < bytes.length; i++) {
                            arrayBytes.add(bytes[i]);
                        }
                    }

                }
            }
        }
        // Leftover bits form a final byte whose unused high bits stay zero.
        if (bitPos != 0) {
            arrayBytes.add(tmpByte);
        }
        this.byteCache = new byte[arrayBytes.size()];
        for (int i = 0; i < arrayBytes.size(); i++) {
            this.byteCache[i] = arrayBytes.get(i);
        }
        // Clears the flag so that asBytes and length reuse this cache until something changes.
        this.setUpdated(false);
    }

    /**
     * Affecte la version de la trame
     *
     * @param v
     */
    @Override
    public void setVersion(int v) {
        // Passing the current version does nothing, so repeated calls keep the field map and the
        // cache.
        if (v != version) {
            version = v;
            // The field set depends on the version, so the map is rebuilt with the new version
            // before that version is pushed down to the object and its versionable components.
            this.fields = null;
            this.inspectFields();
            if ((value != null) && (value instanceof IVersionable)) {
                ((IVersionable) value).setVersion(v);
            }
            if (fields != null) {
                for (Field field : fields.values()) {
                    IFieldTrameType iftt = this.getField(field);
                    if ((iftt != null) && (iftt instanceof IVersionable)) {
                        ((IVersionable) iftt).setVersion(v);
                    }
                }
            }
            // The field set and the component encodings may have changed, so the cache is marked
            // stale.
            this.setUpdated(true);
        }
    }

    /**
     * Retourne la version
     *
     * @return
     */
    @Override
    public int getVersion() {
        return version;
    }

}
