/*
 * Sends a firmware image to a 485 device. Upload logs in through the device owner and builds the
 * load trames from the file unless a list is already cached. It runs a boot sync, which is a
 * sync-boot trame followed by an open-dialog exchange, then sends each trame wrapped in an
 * encapsulation trame over the owner's link using the MAC protocol. It ends by waiting and
 * reopening a dialog to read the new version. The device stored by upload is used by every helper,
 * so upload must set it first. Each failure ends the run with fireError.
 */
package com.fenvodex.ipsearch.uploaders;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.ipsearch.Device485;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.ByteBufferLogger;
import com.fenvodex.trames.commun.TrameLoadFirmware;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.commun.TrameSyncBoot;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.DataDefinitionDefaultAnswer;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataEncapsuleTrameFDI;
import com.fenvodex.trames.files.BinFile;
import com.fenvodex.trames.files.FirmwareFile;
import com.fenvodex.trames.files.MotFile;
import com.fenvodex.trames.interface_sarah.TrameEncapsuleTrameFDI;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Uploader17 extends Uploader
{

    
    /**
     * Set at the start of upload. All helpers except login dereference it without a null check.
     */
    private Device485 dev;
    
    /**
     * Kept between uploads: once filled, later uploads reuse it and do not rebuild it from the
     * file.
     */
    private List<TrameLoadFirmware> lstTrm;
   
    @Override
    public void upload(Device485 dev, FirmwareFile fwf)
    {
        // Assigned before login because login reads this field, not the parameter.
        this.dev = dev;
        
        // Thanks to short-circuit evaluation, a null file skips the login attempt. Both cases
        // report the same FILE_INCORRECT error.
        if (fwf == null || !login())
        {
            Logger.getLogger("application").log(Level.FINEST, "Problème sur le fichier firmware ou login");
            fireError(com.fenvodex.ipsearch.Application.getBundle().getString("FILE_INCORRECT"));
            return;
        }
        
        // A list set through setFirmwareTrames takes precedence. Only a null or empty list is
        // rebuilt, with 256 passed to getTramesFirmware.
        if (lstTrm == null ||lstTrm.isEmpty())
        {
            lstTrm = fwf.getTramesFirmware(256);
        }
            


        IDataDefinitionAnswer resSync = synchroBoot();
        // An error code of 1 means the sync succeeded. The failure answers built by the helpers
        // carry -1, -2 or -4.
        if (resSync.getErrorCode() == 1)
        {
            int i=0;
            // Holds the number of the last acknowledged trame, which is the base for numbering the
            // next one.
            short trmNum = 0;
            // One entry is reused for every trame; only the inner trame is swapped on each pass.
            TrameEntry<TrameEncapsuleTrameFDI<TrameLoadFirmware>> te =
                new TrameEntry<>(new TrameEncapsuleTrameFDI<>());
            te.getTrame().setCentrale(this.dev.getMacProd());
            te.getTrame().setNoSplit(true);
            // Each trame gets 9000 ms, far longer than the 2000 ms for boot sync or the 800 ms for
            // open dialog.
            te.setTimeout(9000);
            // The application id is written only for devices whose app is not INT_IP_485_232.
            // synchroBoot and openDialog follow the same rule.
            if (dev.getIdApp() != Applications.INT_IP_485_232) 
            {
              te.getTrame().getRequest().applicationId.setValue(dev.getIdApp()); 
            }
            // i advances only after a successful send, and any failure returns, so no trame is
            // ever resent.
            while(i < lstTrm.size())
            {
                TrameLoadFirmware trm = lstTrm.get(i);
                trm.setAutoBuild(false);
                // The first trame keeps its own number. Each later one calls incTrameNum with the
                // previous trame's number, which is read after its acknowledgement.
                if (i > 0)
                {
                    trm.incTrameNum(trmNum);
                }
                te.getTrame().setEncTrame(trm);
                
                Logger.getLogger("application").log(Level.FINEST, ByteBufferLogger.toString(trm.getBytes()));
                Logger.getLogger("application").log(Level.FINEST, ByteBufferLogger.toString(te.getTrame().getBytes()));
                if (te.run(this.dev.getOwner().getCom(), Protocols.MAC))
                {
                    //Retour de données ok
                    Logger.getLogger("application").log(Level.FINEST, "Données reçues ok pour la trame No {0}",i);
                    
                    // For a list of 5 trames, the progress calls are (1,4), (2,4), and so on up to
                    // (5,4).
                    fireProgress(i+1, lstTrm.size()-1);
                    i++;
                    trmNum = trm.getTrameNum();
                }
                else
                {
                    // The error code and text come from the inner load trame's answer, not from
                    // the wrapper.
                    Logger.getLogger("application").log(Level.FINEST, "Echec a l'envoi de trame code erreur : {0}\n{1}", new Object[]{trm.getAnswer().returnCode, trm.getAnswer().getErrorStr()});
                    fireError(com.fenvodex.ipsearch.Application.getBundle().getString("ERREUR_FIRMWARE_LOAD"));
                    return;
                }
            }//Envoi des trames de bin
            fireMessage(com.fenvodex.ipsearch.Application.getBundle().getString("FIRMWARE_LOADED_INSTALL"));
            try {
                // Waits 4 s before resetDevice reopens the dialog. If the thread is interrupted,
                // this is only logged and the version is not refreshed.
                Thread.sleep(4000);
                resetDevice();
            } catch (InterruptedException ex) {
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
            }

        } //Retour de synchroboot ok
        else
        {
            Logger.getLogger("application").log(Level.FINEST, "Erreur sur le synchroBoot");
            fireError(com.fenvodex.ipsearch.Application.getBundle().getString("ERREUR_SYNCHRO_BOOT"));
            return;
        }
        
    }

    @Override
    public List<? extends AbstractTrame> getFirmwareTrames()
    {
        // Null until an upload or setFirmwareTrames fills it.
        return lstTrm;
    }

    @Override
    public void setFirmwareTrames(List<? extends AbstractTrame> lstTrm)
    {
        // This is an unchecked cast, so the elements must be TrameLoadFirmware. Any other element
        // type fails when upload reads it from the list.
        this.lstTrm = (List<TrameLoadFirmware>)lstTrm;
    }

    /**
     * Picks the reader from the extension, ignoring case, so "APP.MOT" gives a MotFile. Any other
     * extension returns null. A load exception is only logged, so a non-null result does not prove
     * the file was loaded.
     */
    protected FirmwareFile openFirmware(String filename)
    {
        FirmwareFile mf;
        if (filename.toLowerCase().endsWith(".mot"))
        {
            mf = new MotFile();
        } else if (filename.toLowerCase().endsWith(".bin"))
        {
            mf = new BinFile();
        } else
        {
            mf = null;
        }
        if (mf != null)
        {
            Logger.getLogger("application").log(Level.FINEST, "Chargement du fichier firmware ...");
            try
            {
                mf.load(filename);
                Logger.getLogger("application").log(Level.FINEST, "Chargement du fichier firmware terminé");

            } catch (Exception ex)
            {
                Logger.getLogger("application").log(Level.FINEST, "Fichier \"{0}\" firmware non compatible", filename);
            }
        } else
        {
            Logger.getLogger("application").log(Level.FINEST, "Fichier \"{0}\" a une extension non reconnue.", filename);
        }
        return mf;
    }

    /**
     * Refreshes the device's version and version date from an open-dialog answer with 4 retries.
     * It does nothing if the connection fails or the answer is of another type.
     */
    protected void resetDevice()
    {
        if (dev.getOwner().getCom().connect())
        {
            IDataDefinitionAnswer opd = openDialog(4);
            if (opd instanceof DataOpenCloseDialogAnswer)
            {
               dev.setVersion(((DataOpenCloseDialogAnswer)opd).version.getValue());
               dev.setDateVersion(((DataOpenCloseDialogAnswer)opd).dateVersion.getValue());
            }
        }        
    }
    
    
    /**
     * Makes one sync-boot attempt with a 2000 ms timeout, then waits 200 ms and returns the
     * open-dialog answer, which is what upload tests. It returns -1 if the link can't connect or
     * the retry fails, and -4 on an exception.
     */
    protected IDataDefinitionAnswer synchroBoot()
    {
        if (dev.getOwner().getCom().connect())
        {
            TrameSyncBoot trm = new TrameSyncBoot();
            TrameEntry<TrameEncapsuleTrameFDI<TrameSyncBoot>> to =
                new TrameEntry<>(new TrameEncapsuleTrameFDI<>());
            to.getTrame().setEncTrame(trm);
            to.getTrame().setCentrale(dev.getMacProd());
            if (dev.getIdApp() != Applications.INT_IP_485_232) {
              to.getTrame().getRequest().applicationId.setValue(dev.getIdApp()); 
            }
            to.setMaxRetry(1);
            to.setTimeout(2000);
            Logger.getLogger("application").finest("synchroBoot debut");
            try
            {
                if (to.run(dev.getOwner().getCom(), Protocols.MAC))
                {
                    Logger.getLogger("application").finest("Donnees reçues ok");
                    Logger.getLogger("application").log(Level.FINEST, "Returncode={0} conf = {1}", new Object[]{trm.getAnswer().returnCode.asString(),trm.getAnswer().confirmation.asString()}); 
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    // The sync-boot reply is only logged; success is decided by the open dialog
                    // that follows.
                    return openDialog(4);
                }
                else
                {
                    fireError(com.fenvodex.ipsearch.Application.getBundle().getString("ERR_NB_TRY_EXCEEDED"));
                    return new DataDefinitionDefaultAnswer(-1, com.fenvodex.ipsearch.Application.getBundle().getString("ERR_NB_TRY_EXCEEDED"));
                }
            } catch (Exception ex)
            {
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
                Logger.getLogger("application").finest("synchroBoot fin en échec");
                return new DataDefinitionDefaultAnswer(-4);
            }
        } else
        {
            return new DataDefinitionDefaultAnswer(-1);
        }
    }

    /**
     * Uses a default of 4 retries, the same count used by synchroBoot and resetDevice.
     */
    protected final IDataDefinitionAnswer openDialog()
    {
        return openDialog(4);
    }

    /**
     * On success it returns the inner trame's answer. On failure it returns -2 with a message, an
     * answer wrapping the exception if one is thrown, or -1 if the connection fails.
     */
    protected IDataDefinitionAnswer openDialog(int maxRetry)
    {
        if (dev.getOwner().getCom().connect())
        {
            TrameOpenCloseDialog trm = new TrameOpenCloseDialog();
            TrameEntry<TrameEncapsuleTrameFDI<TrameOpenCloseDialog>> to =
                new TrameEntry<>(new TrameEncapsuleTrameFDI<>());
            to.getTrame().setEncTrame(trm);
            to.getTrame().setCentrale(dev.getMacProd());
            to.setMaxRetry(maxRetry);
            to.setTimeout(800);

            if (dev.getIdApp() != Applications.INT_IP_485_232)
            {
              to.getTrame().getRequest().applicationId.setValue(dev.getIdApp());
            }

            try
            {
                if (to.run(dev.getOwner().getCom(), Protocols.MAC))
                {
                    Logger.getLogger("application").log(Level.FINEST, ByteBufferLogger.toString(to.getTrame().getBruteAnswer()));
                    Logger.getLogger("application").log(Level.FINEST, ByteBufferLogger.toString(trm.getBruteAnswer()));
                    return  trm.getAnswer();
                } //Test de l'openDialog
                else
                {
                    fireError(com.fenvodex.ipsearch.Application.getBundle().getString("ERR_NO_COMPAT_VALUES"));
                    return new DataDefinitionDefaultAnswer(-2, com.fenvodex.ipsearch.Application.getBundle().getString("ERR_NO_COMPAT_VALUES"));
                }
            } catch (Exception ex)
            {
                Logger.getLogger("application").log(Level.SEVERE, "message", ex);
                return new DataDefinitionDefaultAnswer(ex);
            }
        } else
        {
            return new DataDefinitionDefaultAnswer(-1);
        }
    }

    /**
     * Delegates to the owner's login and returns false when no device is set.
     */
    protected boolean login()
    {
        if (dev != null)
        {
            return dev.getOwner().login();
        }
        return false;
    }
}
