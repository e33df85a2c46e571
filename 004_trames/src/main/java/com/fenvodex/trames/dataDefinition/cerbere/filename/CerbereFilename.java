/*
 * Holds the fields of a 12-character file name and converts between that text and the fields.
 * fromString splits the text with one regular expression and feeds each hex group to its field.
 * valueOf wraps fromString and yields null when the text is rejected. toString writes the fields
 * back in the same order, and isCompressed reads one bit of the options field.
 */
package com.fenvodex.trames.dataDefinition.cerbere.filename;

import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexNumberFormat;
import com.fenvodex.trames.fieldsTypes.ShortField;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CerbereFilename {

    public BooleanField request;
    public ByteField idn0;
    public ShortField validTime;
    public ByteField fileId;
    public EnumField<EnumFileTypeUTL> fileUTL;
    public BitsEnumField<CerbereOptionsFile> options;

    /**
     * Defaults are request true, validTime 1, fileId 0, file type UNKNOWN and no option bits. The
     * request flag is encoded as the character 'F' when true and 'R' when false, and that
     * character is the first one toString emits.
     */
    public CerbereFilename() {
        request = new BooleanField(true);
        idn0 = new ByteField();
        validTime = new ShortField(1);
        fileId = new ByteField(0);
        fileUTL = new EnumField<EnumFileTypeUTL>(EnumFileTypeUTL.UNKNOWN);
        options = new BitsEnumField<CerbereOptionsFile>(CerbereOptionsFile.class, 0L);

        request.setValueTrue((int) 'F');
        request.setValueFalse((int) 'R');
    }

    /**
     * COMPRESS has ordinal 0, so this tests bit 0 of options: an options digit of 1 or 3 gives
     * true, 2 gives false.
     */
    public boolean isCompressed() {
        return (options.getValue() & (1L << CerbereOptionsFile.COMPRESS.ordinal())) != 0;
    }

    public boolean fromString(String str) {
        try {
            // The groups are the flag, 1 hex digit of idn0, 3 of validTime, 2 of fileId, a 3-digit
            // type code, 1 options digit and 1 trailing digit that is matched but not stored.
            // Example: F100A0700110 gives request true, idn0 1, validTime 10, fileId 7, SRAM_EVENT
            // and options 1.
            Pattern p = Pattern.compile("([RF])([0-9A-F])([0-9A-F]{3})([0-9A-F]{2})([0-9A-F]{3})([0-9A-F])([0-9A-F])", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);
            if (m.matches()) {
                request.setValue(m.group(1).toUpperCase().equals("F"));
                idn0.fromString("0x" + m.group(2));
                validTime.fromString("0x" + m.group(3));
                fileId.fromString("0x" + m.group(4));
                // A type code with no matching constant leaves fileUTL at its previous value, and
                // the method still returns true.
                for (EnumFileTypeUTL ft : EnumFileTypeUTL.class.getEnumConstants()) {
                    if ((ft.getValue().asString()).equals(m.group(5))) {
                        fileUTL.setValue(ft);
                        break;
                    }
                }
                options.fromString("0x" + m.group(6));
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.getLogger("trames").log(Level.SEVERE, null, e);
        }
        return false;
    }

    @Override
    public String toString() {
        HexNumberFormat frm = new HexNumberFormat(2, true);
        StringBuilder sb = new StringBuilder();

        sb.append(new String(request.asBytes()));
        sb.append(frm.format(idn0.getValue(), 1));
        sb.append(frm.format(validTime.getValue(), 3));
        sb.append(frm.format(fileId.getValue(), 2));
        sb.append(fileUTL.getValue().getValue());
        sb.append(frm.format(options.getValue(), 1));
        sb.append("0");

        return sb.toString();
    }

    public static CerbereFilename valueOf(String str) {
        CerbereFilename result = new CerbereFilename();
        if (!result.fromString(str)) {
            return null;
        }
        return result;
    }

}
