package com.fenvodex.trames.fieldsTypes.json;

import java.text.ParseException;

/**
 * Lecture d'une valeur JSON depuis un texte (analyse faite par org.json)
 */
public class JSONTokener {

    private final org.json.JSONTokener tokener;
    private final String text;

    public JSONTokener(String text) {
        this.text = text;
        tokener = new org.json.JSONTokener(text) {
            // the early API read an unquoted 0x.. as a number: fields write their values so (HexNumberFormat)
            @Override
            public Object nextValue() {
                // The first significant character is read and then pushed back, so the value is
                // parsed whole and the quote test knows whether it was quoted.
                char c = nextClean();
                back();
                Object value = super.nextValue();
                // Only unquoted text such as 0x1F or -0X10 becomes a Long. A quoted "0x1F" stays a
                // string.
                if (c != '"' && c != '\'' && value instanceof String && ((String) value).matches("-?0[xX][0-9a-fA-F]+")) {
                    return Long.decode((String) value);
                }
                return value;
            }
        };
    }

    /**
     * @return la valeur du texte : String, Number, Boolean, JSONArray ou
     * JSONObject ; un texte sans guillemets de plusieurs mots (ex. 00:50:C2:00:00:01) est
     * lu comme la chaîne qu'il est
     * @throws ParseException si le texte n'est pas une seule valeur JSON
     */
    public Object nextValue() throws ParseException {
        try {
            char c = tokener.nextClean();
            tokener.back();
            Object value = tokener.nextValue();
            // Text left after a bare word, as with 00:50:C2:00:00:01 read as "00", gives the whole
            // trimmed text. Text left after a string, array or object is an error.
            if (tokener.nextClean() != 0) {
                if (c != '"' && c != '\'' && c != '[' && c != '{') {
                    return text.trim();
                }
                throw new ParseException("Texte JSON non terminé " + tokener, 0);
            }
            return wrap(value);
        } catch (org.json.JSONException ex) {
            // Malformed text is reported as a checked ParseException, and the offset is always 0.
            throw new ParseException(ex.getMessage(), 0);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        return value;
    }
}
