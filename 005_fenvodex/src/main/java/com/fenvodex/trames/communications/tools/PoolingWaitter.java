package com.fenvodex.trames.communications.tools;

import com.fenvodex.trames.communications.TrameEntryPooling;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PoolingWaitter {
    
    private int cpt=0;
    private int cptInit=0;
    private int notified=0;
    
    /**
     * cpt is kept in cptInit so reset can restore the count.
     */
    PoolingWaitter(int cpt) {
        this.cpt = cpt;
        this.cptInit = cpt;
    }
    
    public void reset() {
        this.cpt = this.cptInit;
    }

    /**
     * Counts a notification, so one given while the waiter is not waiting is not lost; called
     * with the lock held.
     */
    public void wakeUp() {
        notified++;
        notify();
    }
    
    /**
     * Blocks until the waiter has been notified cpt times; returns false for null te, a
     * non-positive count or an interrupt.
     */
    public static boolean start(TrameEntryPooling te, int cpt) {

        if ((te != null) && (cpt > 0)) {
            PoolingWaitter instance = new PoolingWaitter(cpt);
            te.addWaitter(instance);
            try {
                while (true) {
                    synchronized (instance) {
                        // Each notification consumes one count, a wakeup without one none;
                        // reset from another thread restarts the countdown.
                        while (instance.notified == 0) {
                            instance.wait();
                        }
                        instance.notified--;
                        if (--instance.cpt <= 0) { 
                            return true;                 
                        }
                    }
                }
            } catch (InterruptedException ex) {
                Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
            } finally {
                // On s'assure qu'on libere la dependance
                te.removeWaitter(instance);
            }
        }
        
        return false;
    }
}
