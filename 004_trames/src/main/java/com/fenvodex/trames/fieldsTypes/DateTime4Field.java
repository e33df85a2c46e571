/*
 * Packs a date and a time to the second into one little-endian 32-bit int and unpacks it again. An
 * all-zero value stands for an empty field.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Classe permettant de lire ou écrire des dates sur 4 octets.
 */
public class DateTime4Field extends DateTimeField {

    /**
     * @param dte Valeur par défaut
     */
    public DateTime4Field(Date dte) {
        super(dte);
    }    

    public DateTime4Field() {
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
        
        int value = 0;

        // From bit 0 the fields are second (6 bits), minute (6), hour (5), day (5), month (4) and
        // year minus 2000 (6). For 2023-03-05 14:30:15 this gives 15 | 30<<6 | 14<<12 | 5<<17 |
        // 3<<22 | 23<<26 = 1556801423.
        value |= (short) gc.get(GregorianCalendar.SECOND);    // 6 bits
        value |= ((short) gc.get(GregorianCalendar.MINUTE)) << 6; // 6bits
        value |= ((short) gc.get(GregorianCalendar.HOUR_OF_DAY)) << 12; // 5 bits
        value |= ((short) gc.get(GregorianCalendar.DAY_OF_MONTH)) << 17; //5bits
        value |= ((short) (gc.get(GregorianCalendar.MONTH) + 1)) << 22; //4bits
        value |= ((short) (gc.get(GregorianCalendar.YEAR) - 2000)) << 26; //6bits                

        bf.putInt(value);
        return bf.array();
    }

    @Override
    public void fromBytes(byte[] bytes) {

        ByteBuffer bf = ByteBuffer.wrap(bytes);
        GregorianCalendar gc = new GregorianCalendar();
        
        gc.clear();
        bf.order(ByteOrder.LITTLE_ENDIAN);
        // Needs at least 4 bytes. Masking each shifted field to its width also drops the sign
        // extension for years from 2032 on.
        int val = bf.getInt();
        short second = (short) (val & 0x003f);  //6bits
        short minute = (short) ((val >> 6) & 0x003f);
        short hour = (short) ((val >> 12) & 0x1f);
        short date = (short) ((val >> 17) & 0x1f);
        short month = (short) ((val >> 22) & 0xf);
        short year = (short) ((val >> 26) & 0x3f);

        // When every field is zero, the field is marked empty and the method returns before
        // setValue.
        if ((year + month + date + hour + minute + second) == 0) {
            setEmpty(true);
            return;
        }
        gc.set(year + 2000, month - 1, date, hour, minute, second);
        this.setValue(gc.getTime());
    }

    @Override
    public int length() {
        return 4;
    }

}
