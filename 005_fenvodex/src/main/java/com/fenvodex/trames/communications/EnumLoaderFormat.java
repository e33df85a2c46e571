/*
 * Maps each loader format to the fully qualified class name of its loader; NONE maps to an empty
 * name.
 */
package com.fenvodex.trames.communications;

public enum EnumLoaderFormat {
    NONE(""),
    XML("com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderXML"),
    ZML("com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderZML"),
    CML("com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderCML");

    private String value;

    private EnumLoaderFormat(String value) {
        this.value = value;
    }

    /**
     * Returns the name fixed at construction.
     */
    public String getClassName() {
        return this.value;
    }
}
