package com.fenvodex.trames.fieldsTypes;

/**
 * Structure dont le contenu dépend de la version de la trame
 */
public interface IVersionable {

    /**
     * The frame version that decides which fields this structure holds.
     */
    public int getVersion();

    public void setVersion(int version);
}
