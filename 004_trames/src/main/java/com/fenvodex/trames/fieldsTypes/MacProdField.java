package com.fenvodex.trames.fieldsTypes;

/**
 * Adresse mac (portion appli ou prod)
 *
 */
public class MacProdField extends MacField {

    /**
     * Constructeur du champ
     *
     * @param mac
     */
    public MacProdField(String mac) {
        super();
        // Set before parsing so the text pattern expects 4 hex pairs rather than 6.
        this.maxLength = 4;
        this.fromString(mac);
        this.defaultValue = mac;
    }

    /**
     * Constructeur du champ
     */
    public MacProdField() {
        this("\"00:00:00:00\"");
    }

}
