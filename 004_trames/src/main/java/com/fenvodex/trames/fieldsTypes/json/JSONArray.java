/*
 * Thin wrapper over an org.json array. The constructor is package-private, so instances come from
 * JSONTokener.wrap or JSONObject.names.
 */
package com.fenvodex.trames.fieldsTypes.json;

/**
 * Tableau JSON
 */
public class JSONArray {

    private final org.json.JSONArray array;

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public int getInt(int index) {
        return array.getInt(index);
    }

    public String optString(int index, String defaultValue) {
        return array.optString(index, defaultValue);
    }

    /**
     * @return le texte JSON de l'élément (chaines entre guillemets)
     */
    public String getJSONString(int index) {
        // valueToString puts strings in quotes and renders nested arrays and objects as JSON text.
        return org.json.JSONObject.valueToString(array.get(index));
    }
}
