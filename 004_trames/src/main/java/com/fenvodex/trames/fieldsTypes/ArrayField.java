/*
 * Holds a fixed or growable array of frame fields of one element class and converts it to and from
 * bytes and JSON text. getItem fills empty slots lazily through reflection, copying the value from
 * elementSampler, and attaches componantChange to every item it hands out so edits inside an item
 * mark the array updated. Bytes come from byteCache, rebuilt by buildByteCache whenever the
 * updated flag is set. When sortable, the stored array is sorted before output and in getValue. A
 * version number is pushed down to IVersionable items.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.json.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tableau de champs
 */
public class ArrayField<T extends IFieldTrameType> extends AbstractFieldTrame<T[]> implements IFieldLengthUpdatable, IVersionable {

    /**
     * -1 until setVersion runs; items created afterwards copy it in getItem.
     */
    private int version = -1;

    private T[] value;

    /**
     * Byte length of one element reported by the sampler; 0 if the element class cannot be
     * instantiated, which makes a growable fromBytes produce no items.
     */
    private int sizeElement;

    /**
     * Instantiated for every new item, so it needs an accessible no-argument constructor.
     */
    private Class<? extends IFieldTrameType> clazz;

    /**
     * Si la longueur est dépendante de la longueur demandée
     */
    private boolean dynLength;

    /**
     * Exemple
     */
    private IFieldTrameType elementSampler;

    /**
     * Cache
     */
    private byte[] byteCache;

    /**
     * Array is sortable
     */
    private boolean sortable = false;

    /**
     * Listener on item change
     */
    private FieldTrameChangeListener componantChange = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // Only the flag is set; the array's own listeners are not told about item edits.
            ArrayField.this.setUpdated(true);
        }
    };

    /**
     * Constructeur avec la classe des clées
     *
     * @param clazz
     * @param capacity
     * @param dynLength
     */
    public ArrayField(Class<T> clazz, int capacity, boolean dynLength) {
        super();
        // Starting as updated makes the first asBytes or length build the cache.
        this.setUpdated(true);
        this.dynLength = dynLength;
        // Slots start null and are created on first getItem.
        this.value = (T[]) Array.newInstance(clazz, capacity);

        this.sizeElement = 0;

        this.byteCache = new byte[0];
        this.clazz = clazz;

        // A failure is logged, leaving elementSampler null and sizeElement 0.
        try {
            this.elementSampler = clazz.newInstance();
            this.sizeElement = elementSampler.length();
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Constructeur avec la classe des clées
     *
     * @param clazz
     * @param capacity
     */
    public ArrayField(Class<T> clazz, int capacity) {
        this(clazz, capacity, true);
    }

    public ArrayField(IFieldTrameType elem, int capacity) {
        // Runs the class constructor with dynamic length on, then replaces the sampler with elem
        // and fills every slot eagerly.
        this((Class<T>) elem.getClass(), capacity);


        this.elementSampler = elem;
        this.sizeElement = elementSampler.length();
        this.clazz = (Class<? extends IFieldTrameType>) elem.getClass();

        for (int i = 0; i < capacity; i++) {
            try {
                this.value[i] = (T) clazz.newInstance();
                if (this.value[i] instanceof IFieldLengthUpdatable) {
                    ((IFieldLengthUpdatable) this.value[i]).setLength(elem.length());
                }

                // ObjectField items get a new instance of the sample value's class, so they share
                // no object with elem; other items take elem's value directly.
                if (elem instanceof ObjectField) {
                    this.value[i].setValue(elem.getValue().getClass().newInstance());
                } else {
                    this.value[i].setValue(elem.getValue());
                }

                if (this.value[i] instanceof IVersionable) {
                    ((IVersionable) this.value[i]).setVersion(this.getVersion());
                }
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * @return the dynLength
     */
    public boolean isDynLength() {
        return dynLength;
    }

    /**
     * @param dynLength the dynLength to set
     */
    public void setDynLength(boolean dynLength) {
        this.dynLength = dynLength;
    }

    public ArrayField() {
        // No slots, with ByteField as element class; the raw cast lets it pass as Class of T.
        this((Class<T>) (Class) ByteField.class, 0);
    }

    @Override
    public String asString(boolean forJSON) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        boolean isFirst = true;

        // Sorting reorders the stored array itself when sortable is set.
        this.sort();

        for (int i = 0; i < this.getItemCount(); i++) {
            if (!isFirst) {
                sb.append(",");
            }

            sb.append(this.getItem(i).asString(forJSON));
            isFirst = false;
        }

        sb.append("]");

        return sb.toString();
    }

    @Override
    public byte[] asBytes() {
        if (this.isUpdated()) {
            buildByteCache();
        }

        return byteCache;
    }

    @Override
    public void fromString(String str) {
        this.setUpdated(true);
        Object json = this.getJSONObject(str);
        int len = 0;
        // A fixed array keeps its count; a growable one, or a fixed one with no items, takes the
        // JSON array's size, and non-array JSON gives 0 items.
        if (!this.isDynLength()) {
            len = this.getItemCount();
        }

        if (len == 0 && json instanceof JSONArray) {
            len = ((JSONArray) json).length();
        }

        this.setLength(len);
        T tmp;
        for (int i = 0; i < this.getItemCount(); i++) {
            try {

                tmp = this.getItem(i);

                // Entries missing from the JSON, or all of them when it is not an array, are reset
                // from the sampler's string form, e.g. a fixed 3-item array given [1,2] resets the
                // third.
                if (json instanceof JSONArray) {
                    if (i < ((JSONArray) json).length()) {
                        tmp.fromString(((JSONArray) json).getJSONString(i));
                    } else if (this.elementSampler != null) {
                        tmp.fromString(this.elementSampler.asString());
                    }
                } else if (this.elementSampler != null) {
                    tmp.fromString(this.elementSampler.asString());
                }
                this.setItem(i, tmp);
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }

        this.fireChangeListener();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        this.setUpdated(true);
        int len = 0;
        // A fixed array keeps its count; a growable one fits whole elements only, e.g. 10 bytes
        // with sizeElement 4 give 2 items and ignore 2 bytes.
        if (!this.isDynLength()) {
            len = this.getItemCount();
        } else if (this.sizeElement != 0) {
            len = bytes.length / this.sizeElement;
        }

        this.setLength(len);

        int bytesUsed = 0;
        byte[] tmpByte;

        T tmp = null;

        for (int i = 0; i < len; i++) {
            try {
                tmp = this.getItem(i);

                // Each item is first reset to the sampler's value; an ObjectField gets a fresh
                // object, and a non-static inner class is built with a new instance of its
                // enclosing class.
                if (this.elementSampler != null) {
                    if (tmp instanceof ObjectField) {
                        Object obj = null;
                        Class clazzObj = this.elementSampler.getValue().getClass();
                        if (clazzObj.getEnclosingClass() != null && !Modifier.isStatic(clazzObj.getModifiers())) {
                            Constructor constructor;

                            constructor = clazzObj.getDeclaredConstructor(clazzObj.getEnclosingClass());

                            if (constructor != null) {
                                try {
                                    if (!constructor.isAccessible()) {
                                        constructor.setAccessible(true);
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger("trames").log(Level.FINEST, "constructor.setAccessible(true) impossible");
                                }

                                obj = constructor.newInstance(clazzObj.getEnclosingClass().newInstance());
                            }


                        } else {
                            obj = clazzObj.newInstance();
                        }

                        tmp.setValue(obj);
                    } else {
                        tmp.setValue(this.elementSampler.getValue());
                    }
                }

                // Each item receives all remaining bytes and consumes its own length(); once the
                // input runs out, later items keep only the reset value.
                if (bytes.length - bytesUsed > 0) {
                    tmpByte = new byte[bytes.length - bytesUsed];
                    System.arraycopy(bytes, bytesUsed, tmpByte, 0, tmpByte.length);

                    tmp.fromBytes(tmpByte);
                    bytesUsed += tmp.length();

                    this.setItem(i, tmp);
                }
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }

        this.fireChangeListener();
    }

    public void sort() {
        if (this.sortable && this.getItemCount() > 0) {
            Object obj = this.getItem(0);
            if (obj instanceof ObjectField) {
                obj = ((ObjectField) obj).getValue();
            }

            if (obj instanceof Comparable) {
                // Comparability is checked on the first item only; empty slots are created first,
                // as the sort cannot compare them.
                for (int i = 0; i < this.getItemCount(); i++) {
                    this.getItem(i);
                }
                // Uses the natural ordering of the item objects and rearranges value in place, so
                // an item's index can change.
                Arrays.sort(this.value);
            }

        }
    }

    /**
     * @return the sortable
     */
    public boolean isSortable() {
        return sortable;
    }

    /**
     * @param sortable the sortable to set
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    @Override
    public int length() {
        // The cached byte count, rebuilt first when the flag is set.
        if (this.isUpdated()) {
            buildByteCache();
        }
        return byteCache.length;
    }

    public int getSizeElement() {
        return sizeElement;
    }

    public T[] getValue() {
        this.sort();
        return value;
    }

    public void setValue(T[] value) {
        // Resizes to the given array's length and copies its item references, then notifies
        // listeners with null values.
        this.setLength(value.length);
        int i = 0;
        for (T v : value) {
            this.setItem(i, v);
            i++;
        }

        this.fireChangeListener();
    }

    @Override
    public void setLength(int len) {
        // Only a changed count rebuilds the array; existing items up to the new count are kept.
        if (this.getItemCount() != len) {
            this.setUpdated(true);            
            this.buildArray(len);
        }
    }

    public T getItem(int index) {
        if (index >= 0 && index < this.getItemCount()) {
            T val = value[index];
            if (val != null) {
                // Added on every access; addChangeListener ignores the duplicate.
                val.addChangeListener(componantChange);
                if (val instanceof IVersionable) {
                    ((IVersionable) val).setVersion(this.getVersion());
                }
                return val;
            }

            try {
                val = (T) clazz.newInstance();
                // A new element with a null or empty value takes a new instance of the sampler
                // value's class and the sampler's length.
                if ((val.getValue() == null
                        || val.getValue() instanceof String && ((String) val.getValue()).isEmpty())
                        && this.elementSampler != null) {
                    try {
                        val.setValue(this.elementSampler.getValue().getClass().newInstance());
                        if (this.elementSampler instanceof IFieldLengthUpdatable) {
                            ((IFieldLengthUpdatable) val).setLength(this.elementSampler.length());
                        }
                    } catch (Exception ex) {
                        Logger.getLogger("trames").log(Level.SEVERE, null, ex);
                    }
                }
                if (val instanceof IVersionable) {
                    ((IVersionable) val).setVersion(this.getVersion());
                }
                val.addChangeListener(componantChange);
                this.value[index] = val;
                return val;
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }
        // Reached for an out-of-range index and also when creating the element fails.
        throw new IndexOutOfBoundsException();
    }

    public void setItem(int index, T item) {
        // Out-of-range indexes are silently ignored.
        if (index >= 0 && index < this.getItemCount()) {
            this.setUpdated(true);
            item.addChangeListener(componantChange);
            this.value[index] = item;
        }
    }

    /**
     * @return the itemCount
     */
    public int getItemCount() {
        return this.value.length;
    }

    @Override
    public T[] getDefault() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.getItemCount(); i++) {
            sb.append(this.getItem(i).toString());
        }
        return sb.toString();
    }

    /**
     * @return the clazz
     */
    public Class<? extends IFieldTrameType> getElementClass() {
        return clazz;
    }

    /**
     * Set the version of the structure and of its items
     *
     * @param newVersion New version
     */
    @Override
    public void setVersion(int newVersion) {
        // Only a changed version walks the items, creating any missing ones on the way.
        if (newVersion != this.version) {
            this.version = newVersion;
            T tmp;
            for (int i = 0; i < this.getItemCount(); i++) {
                tmp = this.getItem(i);
                if (tmp instanceof IVersionable) {
                    ((IVersionable) tmp).setVersion(newVersion);
                }
            }
            this.setUpdated(true);
        }
    }

    /**
     * @return the version
     */
    @Override
    public int getVersion() {
        return version;
    }

    protected void buildArray(int len) {
        T[] oldValue = this.value;

        // Old non-null items keep their index and items past len are dropped, e.g. growing 2 to 4
        // keeps items 0 and 1 and creates 2 and 3 through getItem.
        this.value = (T[]) Array.newInstance(clazz, len);
        
        for (int i = 0; i < this.getItemCount(); i++) {
            if (i < oldValue.length && oldValue[i] != null ) {
                this.setItem(i, oldValue[i]);
            } else {
                this.setItem(i, this.getItem(i));
            }
        }
    }

    private void buildByteCache() {
        this.sort();
        if (this.isDynLength()) {
            // Dynamic length copies length() bytes from each item, zero-padded to at least
            // sizeElement bytes per item.
            int total = 0;
            for (int i = 0; i < this.getItemCount(); i++) {
                total += this.getItem(i).length();
            }
            // e.g. three items of length 2 with sizeElement 4 give a 12-byte cache whose last 6
            // bytes stay zero.
            this.byteCache = new byte[Math.max(total, this.sizeElement * this.getItemCount())];
            Arrays.fill(byteCache, (byte) 0x00);

            int pos = 0;
            for (int i = 0; i < this.getItemCount(); i++) {
                // Copies length() bytes from each item's asBytes, which must be at least that
                // long.
                System.arraycopy(this.getItem(i).asBytes(), 0,
                        byteCache, pos, this
                        .getItem(i).length());
                pos += this.getItem(i).length();
            }
        } else {
            // A fixed array concatenates each item's full asBytes output instead, with no padding.
            ArrayList<Byte> arrayBytes = new ArrayList<Byte>();
            byte[] itemBytes;
            for (int i = 0; i < this.getItemCount(); i++) {
                itemBytes = this.getItem(i).asBytes();
                for (int j = 0; j < itemBytes.length; j++) {
                    arrayBytes.add(itemBytes[j]);
                }
            }

            this.byteCache = new byte[arrayBytes.size()];

            for (int i = 0; i < arrayBytes.size(); i++) {
                this.byteCache[i] = arrayBytes.get(i);
            }
        }
    }
}
