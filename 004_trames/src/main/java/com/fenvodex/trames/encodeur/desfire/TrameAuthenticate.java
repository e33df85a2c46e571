/*
 * Builds a DESFire authenticate frame from a DataAuthenticate request and a DataAuthenticateAnswer
 * reply, each created in the constructor, and recommends a timeout of 200.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataAuthenticate;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataAuthenticateAnswer;

/**
 * Description d'un message AUTHENTICATE_DESFIRE 
 * 
 */
public class TrameAuthenticate extends AbstractTrame<DataAuthenticate, DataAuthenticateAnswer> {

    /**
     * Description d'un message AUTHENTICATE_DESFIRE
     */
    public TrameAuthenticate() {
        super(new DataAuthenticate(), new DataAuthenticateAnswer());
    }

    /*
     * (non-Javadoc)
     * @see com.fenvodex.trames.AbstractTrame#getRecommendedTimeout()
     */
    @Override
    public int getRecommendedTimeout() {
        // Twice the 100 used by file-level DESFire frames such as CreateFile and
        // WriteDataFileAccess.
        return 200;
    }
}
