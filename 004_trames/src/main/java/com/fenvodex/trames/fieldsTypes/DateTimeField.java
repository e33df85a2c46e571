/*
 * Holds a date-time field that travels as four bytes of seconds since the epoch in little-endian
 * order, and as text in the pattern from getDateFormat. The epoch instant new Date(0) doubles as
 * the empty marker: the constructors, setValue, fromString, fromBytes and setEmpty all keep the
 * emptyDate flag in step with it. While the flag is set, asString gives an empty quoted string,
 * toString gives "" and asBytes gives four zero bytes. The text constructor first runs the
 * no-argument one so that sdf exists before parsing, then records the parsed date as the default.
 */
package com.fenvodex.trames.fieldsTypes;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contient la définition d'un champ datetime au format uint32
 *
 */
public class DateTimeField extends AbstractFieldTrame<Date> implements Serializable {

    /** Valeur du champ Date */
    private Date value;
    /** Valeur pas defaut suivant la classe */
    private Date defaultValue;

    /**
     * Built once in the constructor from getDateFormat(), so an override of that method governs
     * both fromString parsing and every formatted output.
     */
    private SimpleDateFormat sdf;

    /**
     * True while the stored date equals new Date(0); the readers check this flag rather than
     * comparing the date itself.
     */
    private boolean emptyDate;

    public DateTimeField(Date value) {
        super();

        Date emptyDate = new Date(0);

        // A null date is treated as the epoch, which in turn marks the field empty.
        if (value == null) {
            value = emptyDate;
        }

        this.value = value;

        if (value.equals(emptyDate)) {
            this.emptyDate = true;
        } else {
            this.emptyDate = false;
        }

        // Created after value is set; the String constructor relies on this by calling this()
        // before fromString.
        sdf = new SimpleDateFormat(getDateFormat());

        defaultValue = this.value;
    }

    public DateTimeField() {
        this(new Date());
    }

    public DateTimeField(String date) {
        this();

        fromString(date);

        defaultValue = value;
    }

    @Override
    public String asString(boolean forceASCII) {

        if (emptyDate) {
            return "\"\"";
        }

        return "\"" + sdf.format(value) + "\"";
    }

    @Override
    public byte[] asBytes() {
        byte value[] = new byte[length()];

        if (emptyDate) {
            Arrays.fill(value, (byte)0x00);
        } else {
            ByteBuffer buffer = ByteBuffer.wrap(value);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Milliseconds are cut to whole seconds and written low byte first, e.g. 1,000,000 ms
            // becomes 1000, stored as E8 03 00 00.
            buffer.putInt((int)(this.value.getTime()/1000) & 0xFFFFFFFF);
        }

        return value;
    }

    @Override
    public void fromString(String value) {

        if (value.isEmpty()) {
            setEmpty(true);
            return;
        }

        try {
            // A JSON string literal is unwrapped to its content; if the unwrapped text is empty
            // the field still goes empty.
            Object objValue = getJSONObject(value);

            if (objValue instanceof String) {
                value = (String)objValue;
            }

            if (value.isEmpty()) {
                setEmpty(true);
                return;
            }

            this.value = sdf.parse(value);
            emptyDate = false;
        } catch (ParseException ex) {
            // A parse failure is only logged, and the previous value and empty flag stay as they
            // were.
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // The four little-endian bytes are read as a signed int, widened to long and scaled back
        // to milliseconds; a zero count makes the field empty.
        long t = buffer.getInt();

        t*= 1000;

        if (t == 0) {
            setEmpty(true);
        } else {
            value = new Date(t);
            emptyDate = false;
        }
    }

    public boolean isEmpty() {
        return emptyDate;
    }

    @Override
    public int length() {
        return 4;
    }

    @Override
    public Date getValue() {
        if (emptyDate) {
            // An empty field returns a fresh epoch date on each call rather than the stored
            // instance.
            return new Date(0);
        }

        return value;
    }

    @Override
    public void setValue(Date value) {
        Date emptyDate = new Date(0);

        if (value == null) {
            value = emptyDate;
        }

        if (value.equals(emptyDate)) {
            this.emptyDate = true;
        } else {
            this.emptyDate = false;
        }

        this.value = value;
    }

    @Override
    public Date getDefault() {
        return defaultValue;
    }

    @Override
    public String toString() {
        if (emptyDate) {
            return "";
        }

        return sdf.format(value);
    }

    /**
     * Permet de récupérer le format de la date à appliquer
     */
    protected String getDateFormat() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    protected void setEmpty(boolean empty) {
        // Passing true also routes through setValue with the epoch so that value and flag agree;
        // passing false only clears the flag and keeps the stored date.
        this.emptyDate = empty;
        
        if (empty) {
            setValue(new Date(0));
        }
    }

}
