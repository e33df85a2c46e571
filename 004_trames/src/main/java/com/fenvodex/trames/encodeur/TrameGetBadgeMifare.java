/*
 * Pairs a DataGetBadgeMifare request with a DataGetBadgeMifareAnswer reply, both created in the
 * constructor, and suggests a timeout of 100 for the exchange.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataGetBadgeMifare;
import com.fenvodex.trames.dataDefinition.encodeur.DataGetBadgeMifareAnswer;

/**
 * Description d'un message GET_BADGE_MIFARE + Test Key Mifare 
 * 
 */
public class TrameGetBadgeMifare extends AbstractTrame<DataGetBadgeMifare, DataGetBadgeMifareAnswer> {

    /**
     * Constructeur 
     */
    public TrameGetBadgeMifare() {
        super(new DataGetBadgeMifare(), new DataGetBadgeMifareAnswer());
    }

    /*
     * (non-Javadoc)
     * @see com.fenvodex.trames.AbstractTrame#getRecommendedTimeout() 
     */
    @Override
    public int getRecommendedTimeout() {
        // Same value as the DESFire file frames such as CreateFile; Authenticate uses 200.
        return 100;
    }
}
