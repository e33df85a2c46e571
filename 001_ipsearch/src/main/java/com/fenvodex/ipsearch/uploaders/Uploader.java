/*
 * Base for firmware uploaders. Subclasses supply the firmware trame list and the upload logic, and
 * report their outcome only through the three fire methods. Those methods forward progress, error
 * and message events to listeners registered here. Each listener call is wrapped in its own try
 * block, so one failing listener still lets the others run and does not stop the upload.
 */
package com.fenvodex.ipsearch.uploaders;

import com.fenvodex.ipsearch.Device485;
import com.fenvodex.ipsearch.listeners.ErrorListener;
import com.fenvodex.ipsearch.listeners.MessageListener;
import com.fenvodex.ipsearch.listeners.ProgressListener;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.files.FirmwareFile;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

public abstract class Uploader
{
    /**
     * A single list holds all three listener kinds. getListeners returns only those registered
     * under the class token used by the matching add method.
     */
    private final EventListenerList listeners = new EventListenerList();
    
    public abstract List<? extends AbstractTrame> getFirmwareTrames();
    public abstract void setFirmwareTrames(List<? extends AbstractTrame> trames);
    
    /**
     * Returns nothing, so callers learn of success or failure only through the registered
     * listeners.
     */
    public abstract void upload(Device485 dev, FirmwareFile mf);
    
    public void addProgressListener(ProgressListener pl)
    {
        listeners.add(ProgressListener.class, pl);
    }
    
    public void addErrorListener(ErrorListener er)
    {
        listeners.add(ErrorListener.class, er);
    }
    
    public void addMessageListener(MessageListener er)
    {
        listeners.add(MessageListener.class, er);
    }    
    
    protected void fireProgress(int value, int totalValue)
    {
        // getListeners returns an array snapshot, so a listener added while events are being sent
        // is only notified on later calls.
        ProgressListener[] plList = listeners.getListeners(ProgressListener.class);
        for (ProgressListener pl : plList)
        {
            try
            {
                pl.progress(value, totalValue);
            } catch (Exception ex)
            {
                // The exception is logged and the loop goes on with the next listener instead of
                // passing the error up to the uploader.
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
            }
        }
    }
    
    protected void fireError(String msg)
    {
        // Uses the same pattern as fireProgress: the listeners are copied first, and each call is
        // guarded.
        ErrorListener[] plList = listeners.getListeners(ErrorListener.class);
        for (ErrorListener err : plList)
        {
            try
            {
                err.error(msg);
            } catch (Exception ex)
            {
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
            }
        }
    }    
    
    protected void fireMessage(String msg)
    {
        // Works the same way for plain messages, such as the notice that the firmware is loaded
        // and being installed.
        MessageListener[] plList = listeners.getListeners(MessageListener.class);
        for (MessageListener msgl : plList)
        {
            try
            {
                msgl.message(msg);
            } catch (Exception ex)
            {
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
            }
        }
    }    
}
