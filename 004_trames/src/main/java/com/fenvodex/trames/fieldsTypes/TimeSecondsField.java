/*
 * Holds a time of day as "H:MM:SS" text, with a one- or two-digit hour and two-digit minutes and
 * seconds, checked against a regular expression. It is encoded as three bytes in the order
 * seconds, minutes, hours, and decoded back with zero padding.
 */
package com.fenvodex.trames.fieldsTypes;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeSecondsField extends AbstractFieldTrame<String> {

    String value;

    String defaultValue;

    public TimeSecondsField(String value) {
        this.fromString(value);
        // If the initial text does not match, value stays null and so does the default.
        defaultValue = this.value;
    }

    public TimeSecondsField() {
        this("00:00:00");
    }

    public String asString(boolean forJSON) {
        return "\"" + value + "\"";
    }

    public byte[] asBytes() {
        byte[] result = {0, 0, 0};
        Pattern p = Pattern.compile("([0-2]?[0-9]):([0-5][0-9]):([0-5][0-9])");
        Matcher m = p.matcher(value);
        if (m.matches()) {
            // The byte order is reversed from the text, so "08:30:15" encodes as {15, 30, 8}.
            result[0] = Integer.valueOf(m.group(3)).byteValue();
            result[1] = Integer.valueOf(m.group(2)).byteValue();
            result[2] = Integer.valueOf(m.group(1)).byteValue();
        }
        return result;
    }

    public void fromString(String str) {
        Object o = getJSONObject(str);
        if (o instanceof String) {
            str = (String) o;
        }
        if (str.matches("([0-2]?[0-9]):([0-5][0-9]):([0-5][0-9])")) {
            value = str;
        } else {
            Logger.getLogger("trames").log(Level.INFO, "Format de l'heure minutes secondes est incorrecte");
        }
    }

    public void fromBytes(byte[] bytes) {
        // Fewer than three bytes leaves the value as it was; extra bytes are ignored.
        if (bytes.length >= 3) {
            StringBuilder sb = new StringBuilder();
            // Values under 10 get a leading zero so that minutes and seconds fit the two-digit
            // pattern; negative bytes produce text that setValue rejects.
            if (bytes[2] < 10) {
                sb.append("0");
            }
            sb.append(bytes[2]);
            sb.append(":");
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
        return 3;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Non-matching text is dropped without logging, while fromString logs it at INFO.
        if (value.matches("([0-2]?[0-9]):([0-5][0-9]):([0-5][0-9])")) {
            this.value = value;
        }
    }

    public String getDefault() {
        return defaultValue;
    }
}
