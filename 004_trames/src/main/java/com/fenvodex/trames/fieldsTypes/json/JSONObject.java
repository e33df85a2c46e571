package com.fenvodex.trames.fieldsTypes.json;

/**
 * Objet JSON
 */
public class JSONObject {

    private final org.json.JSONObject object;

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    /**
     * @return les noms des propriétés
     */
    public JSONArray names() {
        org.json.JSONArray names = object.names();
        // org.json gives null names for an object without properties. The empty array saves
        // callers a null check.
        return new JSONArray(names == null ? new org.json.JSONArray() : names);
    }

    /**
     * @return le texte JSON de la valeur de la propriété (chaines entre
     * guillemets)
     */
    public String getJSONValue(String name) {
        // Same text form as JSONArray.getJSONString: strings are quoted.
        return org.json.JSONObject.valueToString(object.get(name));
    }
}
