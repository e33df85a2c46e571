/*
 * Holds a time of day as "H:M" text, with one or two digits per part, checked against a regular
 * expression. It is encoded as two bytes, minutes first and then hours, and decoded back with zero
 * padding.
 */
package com.fenvodex.trames.fieldsTypes;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Ne gère que HH:MM
public class TimeField extends AbstractFieldTrame<String> {

    String value;

    String defaultValue;

    public TimeField(String value) {
        this.fromString(value);
        // If the initial text does not match the pattern, value stays null and so does the
        // default.
        defaultValue = this.value;
    }

    public TimeField() {
        this("00:00");
    }

    public String asString(boolean forJSON) {
        return "\"" + value + "\"";
    }

    public byte[] asBytes() {
        byte[] result = {0, 0};
        Pattern p = Pattern.compile("([0-2]?[0-9]):([0-5]?[0-9])");
        Matcher m = p.matcher(value);
        if (m.matches()) {
            // Minutes go into the first byte and hours into the second, so "12:05" encodes as {5,
            // 12}.
            result[0] = Integer.valueOf(m.group(2)).byteValue();
            result[1] = Integer.valueOf(m.group(1)).byteValue();
        }
        return result;
    }

    public void fromString(String str) {
        Object o = getJSONObject(str);
        if (o instanceof String) {
            str = (String) o;
        }
        if (str.matches("([0-2]?[0-9]):([0-5]?[0-9])")) {
            value = str;
        } else {
            Logger.getLogger("trames").log(Level.FINE, "Format de l'heure incorrecte");
        }
    }

    public void fromBytes(byte[] bytes) {
        // Fewer than two bytes leaves the value unchanged; a negative byte such as -1 yields
        // "0-1", which fails the check in setValue and is dropped.
        if (bytes.length >= 2) {
            StringBuilder sb = new StringBuilder();
            if (bytes[1] < 10) {
                sb.append("0");
            }
            sb.append(bytes[1]);
            sb.append(":");
            if (bytes[0] < 10) {
                sb.append("0");
            }
            sb.append(bytes[0]);
            setValue(sb.toString());
        }
    }

    public int length() {
        return 2;
    }

    public String getValue() {
        return value;
    }

    /**
     * Text that does not match is dropped without logging, unlike fromString.
     */
    public void setValue(String value) {
        if (value.matches("([0-2]?[0-9]):([0-5]?[0-9])")) {
            this.value = value;
        }
    }

    public String getDefault() {
        return defaultValue;
    }
}
