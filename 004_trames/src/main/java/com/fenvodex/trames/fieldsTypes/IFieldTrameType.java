package com.fenvodex.trames.fieldsTypes;

/**
 * Contract for a field that converts between a typed value, a text form and length() bytes of a
 * frame.
 */
public interface IFieldTrameType<T> {
    /**
     *
     * @param forceASCII Si true, formate la chaine en ignorant
     *        toute gestion leds strings
     */
    public String asString(boolean forceASCII);

    public String asString();

    public byte[] asBytes();

    public void fromString(String value);

    public void fromBytes(byte[] bytes);

    /**
     * Number of bytes asBytes() produces and fromBytes() consumes.
     */
    public int length();
    
    public T getValue();
    public void setValue(T value);

    public T getDefault();

    public void addChangeListener(FieldTrameChangeListener listener);
}
