/*
 * Encodes a calendar date without a time in one of two layouts, chosen at construction. One layout
 * uses 4 bytes holding the decimal digits of day, month and year. The other uses 2 bytes that pack
 * the year since 2000, the month and the day into bit fields. asBytes and fromBytes share the
 * layout, length() gives its size, and an all-zero value marks the field empty.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateField extends DateTimeField {

    private boolean twoBytes;

    
    /**
     * Champs de type date
     *
     * @param dte Valeur par défaut
     * @param pTwoBytes Si doit être lu / écrit sur 2 octets
     */
    public DateField(Date dte, boolean pTwoBytes) {
        super(dte);
        twoBytes = pTwoBytes;
    } 

    /**
     * Champs de type date sur 4 octets
     *
     * @param dte Valeur par défaut
     */
    public DateField(Date dte) {
        this(dte, false);
    }

    public DateField() {
        this(new Date(), false);
    }
    
    public DateField(boolean pTwoBytes) {
        this(new Date(), pTwoBytes);
    } 

    @Override
    public byte[] asBytes() {
        // An empty field is written through the parent's encoding instead of as a date.
        if (isEmpty()) {
            return super.asBytes();
        }
        ByteBuffer bf = ByteBuffer.allocate(length());

        bf.order(ByteOrder.LITTLE_ENDIAN);        
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(getValue());
        if (!twoBytes) {
            // Builds the day, a two-digit month and the year as digits, so 5 March 2023 gives
            // "5032023", stored as the little-endian int 5032023.
            StringBuilder sb = new StringBuilder();
            sb.append(gc.get(GregorianCalendar.DAY_OF_MONTH));
            if (gc.get(GregorianCalendar.MONTH) + 1 < 10) {
                sb.append("0");
            }
            sb.append(gc.get(GregorianCalendar.MONTH) + 1);
            sb.append(gc.get(GregorianCalendar.YEAR));

            bf.putInt(Integer.valueOf(sb.toString()));
        } else {
            // The year minus 2000 goes in bits 9 to 15, the month in bits 5 to 8 and the day in
            // bits 0 to 4. For 5 March 2023 that is (23 << 9) | (3 << 5) | 5 = 0x2E65.
            short v = (short) ((gc.get(GregorianCalendar.YEAR) - 2000) << 9);
            v |= (gc.get(GregorianCalendar.MONTH) + 1) << 5;
            v |= gc.get(GregorianCalendar.DAY_OF_MONTH);

            bf.putShort(v);
        }
        return bf.array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        
        ByteBuffer bf = ByteBuffer.wrap(bytes);
        bf.order(ByteOrder.LITTLE_ENDIAN);        
        GregorianCalendar gc = new GregorianCalendar();
        gc.clear();

        if (!twoBytes) {
            // Needs at least length() bytes, or the buffer read fails.
            int v = bf.getInt();

            if (v == 0) {
                setEmpty(true);
                return;
            }
            String dateStr = Integer.valueOf(v).toString();
            // The day may have one or two digits, so the match fixes the month and year from the
            // right: 5032023 splits into 5, 03 and 2023. If the digits do not match, the calendar
            // stays cleared and that time is stored.
            Pattern p = Pattern.compile("([0-3]?[0-9])([0-9]{2})([0-9]{4})");
            Matcher m = p.matcher(dateStr);
            if (m.matches()) {
                int year = Integer.valueOf(m.group(3));
                int month = Integer.valueOf(m.group(2)) - 1;
                int day = Integer.valueOf(m.group(1));
                gc.set(year, month, day);
            }
        } else {
            short v = bf.getShort();

            if (v == 0) {
                setEmpty(true);
                return;
            }
            // The mask also strips the short's sign extension, so years up to 2127 decode.
            int y = 2000 + ((v & 0xfe00) >> 9);
            int m = (v & 0x01e0) >> 5;
            int d = v & 0x001f;
            gc.set(y, m - 1, d);
        } 
        this.setValue(gc.getTime());
    } 
    
    @Override
    public int length() {
        return twoBytes ? 2 : 4;
    }

    /**
     * Format de la date du champs
     *
     * @return Format
     */
    @Override
    protected String getDateFormat() {
        return "yyyy-MM-dd";
    }
}
