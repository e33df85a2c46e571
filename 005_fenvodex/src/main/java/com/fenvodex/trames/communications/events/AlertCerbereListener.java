/*
 * Filters received trames for alert handlers. A trame matches only when three things hold: it
 * passes the parent message-type check, it is a TrameMessageEvent, and its request code id is
 * among the codes given at construction. The code-id check is skipped when that list is empty or
 * holds only EV_UNKNOWN.
 */
package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.cerbere.TrameMessageEvent;
import com.fenvodex.trames.dataDefinition.cerbere.DataMessageEvent;
import com.fenvodex.trames.dataDefinition.cerbere.events.EnumCodeIdEvent;

import java.util.Arrays;
import java.util.List;

public abstract class AlertCerbereListener extends AlertReceiverListener {

    private EnumCodeIdEvent[] codeIdEv;
    
    private int errorCode;

    /**
     * Construction de l'événement cerbère.
     * @param codeIdEv 
     */
    public AlertCerbereListener(EnumCodeIdEvent... codeIdEv) {
        super((short) 10593);
        // Starts at 1; subclasses may change it through setErrorCode and compare it in their own
        // handling.
        this.errorCode = 1;
        this.codeIdEv = codeIdEv;
    }

    /**
     * Construction de l'événement cerbère.
     */
    public AlertCerbereListener() {
        this(EnumCodeIdEvent.EV_UNKNOWN);
    }

    /**
     * Code d'erreur attendu et à comparer dans le traitement.
     * @return 
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Valeur du code d'erreur
     * @param errorCode 
     */
    protected void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    @Override
    public boolean isCompatible(AbstractTrame trame) {
        boolean rMethod = super.isCompatible(trame) && (trame instanceof TrameMessageEvent);
        // Example: built with no argument, the list is just EV_UNKNOWN, so any matching
        // TrameMessageEvent passes; built with A and B, a trame with code C is rejected.
        if(rMethod && codeIdEv.length > 0 && (codeIdEv.length != 1 || !codeIdEv[0].equals(EnumCodeIdEvent.EV_UNKNOWN))) {
            List<EnumCodeIdEvent> lst = Arrays.asList(codeIdEv);
            
            TrameMessageEvent trm = (TrameMessageEvent) trame;
            if(!lst.contains(trm.getRequest().codeId.getValue())) {
                return false;
            }
        }
        return rMethod;
    }
}
