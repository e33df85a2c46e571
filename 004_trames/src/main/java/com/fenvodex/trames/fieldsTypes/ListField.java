/*
 * Holds a list of same-typed trame fields and converts it to and from JSON-style array text and a
 * flat byte block. The element class is instantiated once in the constructor to learn a fixed
 * element size, and that size drives length(), asBytes() and fromBytes(). Both parsers clear the
 * list and rebuild it, seeding each new element with the value of the first element held before
 * parsing. Both stop once maxSize elements are held.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ListField<T extends IFieldTrameType> extends AbstractFieldTrame<ArrayList<T>> {

    /**
     * The live element list: getValue() returns it and setValue() replaces it without copying, so
     * changes made through either reference alter this field.
     */
    private ArrayList<T> value;
    /**
     * Byte size of one element, read from a probe instance of clazz; it stays 0 if that instance
     * cannot be created, which makes length() and asBytes() empty.
     */
    private int sizeElement;
    /**
     * Element class; every parsed element is a new instance made through its no-argument
     * constructor.
     */
    private Class<? extends IFieldTrameType> clazz;
    private int maxSize;

    public ListField(Class<? extends IFieldTrameType> clazz, int maxSize) {
        this.maxSize = maxSize;
        value = new ArrayList<>();
        sizeElement = 0;
        this.clazz = clazz;
        try {
            // The probe instance only supplies the element length and is not added to the list.
            IFieldTrameType tmp = clazz.newInstance();
            sizeElement = tmp.length();
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
    }

    public ListField(Class<? extends IFieldTrameType> clazz) {
        this(clazz, 999);
    }

    public ListField(T elem, int maxSize) {
        // The runtime class of elem becomes the element class, so elements parsed later have that
        // exact type.
        this(elem.getClass(), maxSize);
        this.value.add(elem);
    }

    public ListField(T elem) {
        this(elem, 999);
    }

    public ListField() {
        this(ByteField.class, 999);
    }

    /**
     * Retourne une version "lisible" du champs
     *
     * @param forJSON
     * @return Une version "lisible" du champs
     */
    public String asString(boolean forJSON) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        int nb = 0;
        sb.append("[");
        for (IFieldTrameType elm : value) {
            if (!isFirst) {
                sb.append(",");
            }
            sb.append(elm.asString(forJSON));
            isFirst = false;
            nb++;
            if (nb > maxSize) {
                break;
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public byte[] asBytes() {
        // The output has sizeElement bytes per element and is zero-filled; each element
        // contributes only its first sizeElement bytes, e.g. three 2-byte elements give 6 bytes
        // written at offsets 0, 2 and 4.
        byte[] bytes = new byte[this.length()];
        Arrays.fill(bytes, (byte) 0);
        int pos = 0;
        int nb = 0;
        for (IFieldTrameType elm : value) {
            System.arraycopy(elm.asBytes(), 0, bytes, pos, sizeElement);
            pos += sizeElement;
            nb++;
            if (nb > this.maxSize) {
                break;
            }
        }
        return bytes;
    }

    public void fromString(String str) {
        IFieldTrameType currentValue = null;
        // The first element held before parsing acts as a template: each new element receives its
        // value first and then parses its own text over it.
        if (value.size() > 0) {
            currentValue = value.get(0);
        }
        value.clear();

        // Any parsed value other than a JSON array gives len 0 and leaves the list empty.
        Object o = this.getJSONObject(str);
        int len = 0;
        if (o instanceof JSONArray) {
            len = ((JSONArray) o).length();
        }
        for (int i = 0; i < len; i++) {
            try {
                T tmp = (T) clazz.newInstance();
                if (currentValue != null) {
                    tmp.setValue(currentValue.getValue());
                }
                if (o instanceof JSONArray && i < ((JSONArray) o).length()) {
                    tmp.fromString(((JSONArray) o).getJSONString(i));
                }
                value.add(tmp);
                // Parsing stops as soon as maxSize elements are held, and later array entries are
                // ignored.
                if (value.size() == this.maxSize) {
                    return;
                }
            } catch (Exception ex) {
                // A failing element is logged and skipped, and the remaining entries are still
                // parsed.
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }
    }

    public void fromBytes(byte[] bytes) {
        IFieldTrameType currentValue = null;
        if (value.size() > 0) {
            currentValue = value.get(0);
        }
        value.clear();
        // i is the byte offset of the current element
        int i = 0;
        // Elements are read at offsets 0, sizeElement, 2 * sizeElement and so on; e.g. 6 bytes of
        // 2-byte elements give three elements.
        while (i < bytes.length) {
            try {
                T tmp = (T) clazz.newInstance();
                if (currentValue != null) {
                    tmp.setValue(currentValue.getValue());
                }
                byte[] tmpByte = new byte[tmp.length()];
                // If fewer than sizeElement bytes remain, this copy throws; the error is logged
                // below, and parsing stops with the elements read so far.
                System.arraycopy(bytes, i, tmpByte, 0, sizeElement);
                tmp.fromBytes(tmpByte);
                value.add(tmp);
                // Reaching maxSize ends parsing before the offset advances, so any trailing bytes
                // are left unread.
                if (this.value.size() == this.maxSize) {
                    break;
                }
                i += tmp.length();
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
                break;
            }
        }
    }

    public T getItem(int index) {
        return value.get(index);
    }

    public void setItem(int index, T item) {
        value.set(index, item);
    }

    @Override
    public int length() {
        // Derived from the fixed element size rather than from each element's own length().
        return sizeElement * value.size();
    }

    @Override
    public ArrayList<T> getValue() {
        return value;
    }

    @Override
    public ArrayList<T> getDefault() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setValue(ArrayList<T> value) {
        this.value = value;
    }

}
