/*
 * Reads and writes a date and time in 8 bytes. A little-endian year is followed by single bytes
 * for day, month, minute, hour, second and day of week. Only asBytes handles the day-of-week byte,
 * and fromBytes never reads it.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Classe pour lire et écrire des dates sur 8 octets.
 */
public class DateTime8Field extends DateTimeField {

    /**
     * @param dte Valeur par défaut
     */
    public DateTime8Field(Date dte) {
        super(dte);
    }

    public DateTime8Field() {
        this(new Date());
    }
    
    @Override
    public byte[] asBytes() {
        if (isEmpty()) {
            return super.asBytes();
        }
        ByteBuffer bf = ByteBuffer.allocate(length());

        bf.order(ByteOrder.LITTLE_ENDIAN);        
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(getValue());
        
        bf.putShort((short)gc.get(GregorianCalendar.YEAR));
        bf.put((byte)gc.get(GregorianCalendar.DAY_OF_MONTH));
        bf.put((byte)(gc.get(GregorianCalendar.MONTH)+1));
        bf.put((byte)gc.get(GregorianCalendar.MINUTE));
        bf.put((byte)gc.get(GregorianCalendar.HOUR_OF_DAY));
        bf.put((byte)gc.get(GregorianCalendar.SECOND));
        // Calendar numbers the days of the week from 1 for Sunday to 7 for Saturday, so the byte
        // sent runs from 0 to 6.
        byte dow = (byte)gc.get(GregorianCalendar.DAY_OF_WEEK);
        if (dow == 0) {
            dow = 8;
        }
        bf.put((byte)(dow-1));
        return bf.array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        ByteBuffer bf = ByteBuffer.wrap(bytes);
        bf.order(ByteOrder.LITTLE_ENDIAN);
        GregorianCalendar gc = new GregorianCalendar();
        gc.clear();
        // Needs at least 7 bytes. The fields are read in the written order, minute before hour.
        short year = bf.getShort();
        byte date = bf.get();
        // The month stays 1-based through the empty check and is shifted to 0-based afterwards.
        byte month = bf.get();
        byte minute = bf.get();
        byte hourOfDay = bf.get();
        byte second = bf.get();
        // A zero sum marks the field empty and returns before setValue.
        if ((year + month + date + hourOfDay + minute + second ) == 0) {
            setEmpty(true);
            return;
        }
        gc.set(year, month - 1, date, hourOfDay, minute, second);
        this.setValue(gc.getTime());
    }

    @Override
    public int length() {
        return 8;
    }
}
