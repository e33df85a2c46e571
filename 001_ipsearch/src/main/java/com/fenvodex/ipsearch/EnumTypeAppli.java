/*
 * Maps numeric device-type codes to constants that each carry a code, a web-interface flag
 * (default true) and a date/time flag (default false). getEnum turns a received code back into a
 * constant, toString builds a localized label from Application's resource bundle, and
 * isDeviceChildSearchable probes by reflection for a searcher class named after the code.
 */
package com.fenvodex.ipsearch;

public enum EnumTypeAppli {

    /**
     * Listed first with code 0, so getEnum(0) returns it; it is also getEnum's fallback.
     */
    INCONNU(0, false),
    MODULEIP_VITWO(0x24),
    MODULEIP_PASSAN(0x25),
    /**
     * The only constant that allows setting date/time; it and INCONNU are the two without a web
     * interface.
     */
    MODULE_IPERVOICE(0x3b, false, true),
    TRANSITIP(0x2C),
    CERBERE(0x29),
    LECTEURIPWEB(0x2D),
    ECRAN_IP(0x2E),
    TOUTES(255);

    private int value;

    private boolean webInferface = true;

    private boolean setDateTime = false;

    private EnumTypeAppli(int value, boolean webInferface, boolean setDateTime) {
        this.value = value;
        this.webInferface = webInferface;
        this.setDateTime = setDateTime;
    }

    private EnumTypeAppli(int value, boolean webInferface) {
        this(value, webInferface, false);
    }

    private EnumTypeAppli(int value) {
        this(value, true);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean hasWebInterface() {
        return webInferface;
    }

    public boolean canSetDateTime() {
        return setDateTime;
    }

    /**
     * Indique s'il existe une classe de recherche des équipements enfants
     * (com.fenvodex.ipsearch.searchers.SearcherXX) pour ce type
     *
     * @return
     */
    public boolean isDeviceChildSearchable() {
        try {
            // The low byte becomes two uppercase hex digits, e.g. 0x2C gives "2C" (Searcher2C) and
            // 255 gives "FF"; a value like 5 is padded to "05".
            String idApp = Integer.toHexString(value & 0xFF);
            if (idApp.length() < 2) {
                idApp = "0" + idApp;
            }

            // A missing class makes forName throw, and the empty catch turns that into false.
            Class schClass = Class.forName("com.fenvodex.ipsearch.searchers.Searcher" + idApp.toUpperCase());
            if (schClass != null) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public String toString() {
        switch (this) {
            case INCONNU:
                return Application.getBundle().getString("INCONNU");
            case TOUTES:
                return Application.getBundle().getString("TOUTES");
            case MODULEIP_VITWO:
                // The key gets the client name as a suffix, e.g. client URMET gives
                // MODULE_IP_VITWO_URMET; a missing key makes getString throw.
                return Application.getBundle().getString("MODULE_IP_VITWO_" + Application.getClient());
            case MODULEIP_PASSAN:
                return Application.getBundle().getString("MODULE_IP_PASSAN_" + Application.getClient());
            case CERBERE:
                return Application.getBundle().getString("CENTRALE_CERBERE");
            case TRANSITIP:
                return Application.getBundle().getString("TRANSIT_IP_" + Application.getClient());
            case LECTEURIPWEB:
                return Application.getBundle().getString("LECTEUR_IP_WEB_" + Application.getClient());
            case ECRAN_IP:
                return Application.getBundle().getString("ECRANIP_" + Application.getClient());
            case MODULE_IPERVOICE:
                return Application.getBundle().getString("MODULE_IPV_" + Application.getClient());
        }
        return Application.getBundle().getString("INCONNU");
    }

    /**
     * Scans in declaration order, so the first constant with a matching code wins.
     */
    public static EnumTypeAppli getEnum(int value) {
        EnumTypeAppli[] en = EnumTypeAppli.class.getEnumConstants();
        for (EnumTypeAppli enu : en) {
            if (enu.getValue() == value) {
                return enu;
            }
        }
        return INCONNU;
    }
}
