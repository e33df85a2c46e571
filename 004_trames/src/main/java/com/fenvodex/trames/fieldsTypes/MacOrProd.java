/*
 * Accepts either a full six-pair address or a shorter form that it pads with ":00:00", and hides
 * that padding again on output. fromString tries the full form first and pads only on failure,
 * while asString and fromBytes strip a trailing ":00:00".
 */
package com.fenvodex.trames.fieldsTypes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacOrProd extends MacField {

    public MacOrProd(String mac, boolean inverted) {
        super(mac, inverted);
    }

    public MacOrProd(String mac) {
        super(mac);
    }

    public MacOrProd(boolean inverted) {
        super(inverted);
    }

    public MacOrProd() {
        super();
    }

    @Override
    public void fromString(String str) {
        Pattern p = Pattern.compile("^\".*\"$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(str);
        // Bare text is wrapped in quotes so that the JSON unwrapping in MacField.fromString
        // applies to it.
        if (!matcher.matches()) {
            str = "\"" + str + "\"";
        }
        boolean err = false;
        try {
            super.fromString(str);
        } catch (RuntimeException ex) {
            err = true;
        }
        if (err) {
            Object o = this.getJSONObject(str);
            if (o instanceof String) {
                str = (String) o;
            }

            // A four-pair value such as "aa:bb:cc:dd" becomes "aa:bb:cc:dd:00:00"; if that still
            // fails validation, the exception propagates.
            str = str.trim().toLowerCase() + ":00:00";
            super.fromString("\"" + str + "\"");
        }
    }

    @Override
    public String asString() {
        String result = super.asString();
        String[] elms = result.split(":");
        // A full address whose text ends in 00:00 is also shown in the short form.
        if (elms.length > 4) {
            Pattern p = Pattern.compile("\"(.*):00:00\"$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(result);
            if (matcher.matches()) {
                result = "\"" + matcher.group(1) + "\"";
            }
        }
        return result;
    }

    @Override
    public void fromBytes(byte[] bytes) {
        super.fromBytes(bytes);
        Pattern p = Pattern.compile("(.*):00:00$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(this.value);
        if (matcher.matches()) {
            // Same trimming as in asString, so an address read from bytes whose text ends in two
            // zero pairs is stored in the short form.
            this.value = matcher.group(1);
        }
    }

}
