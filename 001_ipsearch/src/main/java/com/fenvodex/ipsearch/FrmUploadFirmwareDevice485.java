/*
 * Lets the user upload a firmware file to a Device485. setLabels fills the name and version labels
 * from the device. doAction starts a thread that locks the controls and loads an Uploader subclass
 * chosen from the device's application id. It routes the uploader's progress, error and message
 * callbacks into the progress widgets, then reports success or failure. pnlTop is hidden before
 * the upload and shown again only on an error, so its visibility at the end decides which result
 * dialog appears.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.ipsearch.listeners.ErrorListener;
import com.fenvodex.ipsearch.listeners.MessageListener;
import com.fenvodex.ipsearch.listeners.ProgressListener;
import com.fenvodex.ipsearch.uploaders.Uploader;

import java.awt.Frame;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class FrmUploadFirmwareDevice485 extends FrmSelectFirmware
{

    /**
     * Device whose application id, name and version drive both the labels and the uploader choice.
     */
    private Device485 dev;

    /**
     * Creates new form FrmUploadFirmwareDevice485
     */
    public FrmUploadFirmwareDevice485(Frame parent, boolean modal, Device485 dev)
    {
        super(parent, modal, dev.getIdApp());
        this.dev = dev;
    }

    @Override
    protected void setLabels()
    {
        lblMatAppliValue.setText(dev.getName());
        lblMatVersionValue.setText(dev.getVersion());
        lblMatVersionDateValue.setText(dev.getDateVersion());
    }

    @Override
    protected void doAction()
    {
        // The upload and its result dialog run on a separate thread started at the end of this
        // method.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    lblLoadInProgress.setText(Application.getBundle().getString("BUILD_TRAME_IN_PROGRESS"));
                    lblprogression.setText("");
                    btnChooseFile.setEnabled(false);
                    btnLoad.setEnabled(false);
                    txtFile.setEnabled(false);
                    lblLoadInProgress.setVisible(true);
                    lblprogression.setVisible(true);
                    progressBar.setValue(0);
                    progressBar.setVisible(true);
                    // From here, only the error listener or the catch block makes pnlTop visible,
                    // so it serves as the failure flag checked after upload returns.
                    pnlTop.setVisible(false);
                    // Keeps the low byte as two uppercase hex digits: id 10 gives "a", padded to
                    // "0a", so the class loaded is Uploader0A.
                    String idApp = Integer.toHexString(dev.getIdApp() & 0xFF);
                    if (idApp.length() < 2)
                    {
                        idApp = "0" + idApp;
                    }

                    // The uploader class is resolved from the application id in hexadecimal
                    Class uplClass = Class.forName("com.fenvodex.ipsearch.uploaders.Uploader" + idApp.toUpperCase());
                    // Throws if no class has that name or it cannot be instantiated; the catch
                    // below logs it and shows the error message to the user.
                    Uploader upl = (Uploader) uplClass.newInstance();
                    upl.addProgressListener(new ProgressListener()
                    {
                        @Override
                        public void progress(int value, int totalValue)
                        {
                            lblprogression.setText(value + " / " + totalValue);
                            // The first progress callback switches the label to the loading text
                            // and sets the bar maximum to totalValue; later callbacks only move
                            // the bar.
                            if (value == 1)
                            {
                                lblLoadInProgress.setText(Application.getBundle().getString("LOAD_FIRMWARE"));
                                progressBar.setMaximum(totalValue);
                            }
                            progressBar.setValue(value);
                        }
                    });

                    // Shows the error text and reveals pnlTop, which marks the upload as failed.
                    upl.addErrorListener(new ErrorListener()
                    {
                        @Override
                        public void error(String msg)
                        {
                            lblErreur.setText(msg);
                            pnlTop.setVisible(true);

                        }
                    });
                    // Hides the counter and bar and shows the uploader's message in the loading
                    // label.
                    upl.addMessageListener(new MessageListener()
                    {
                        @Override
                        public void message(String msg)
                        {
                            lblprogression.setVisible(false);
                            progressBar.setVisible(false);
                            lblLoadInProgress.setText(msg);
                        }
                    });
                    upl.upload(dev, getFfile());

                    // Success only if no error was reported; the form then closes, otherwise it
                    // stays open behind the error dialog.
                    if (!pnlTop.isVisible())
                    {
                        JOptionPane.showMessageDialog(null, Application.getBundle().getString("FIRMWARE_LOAD"));
                        setVisible(false);
                    } else
                    {
                        JOptionPane.showMessageDialog(null, Application.getBundle().getString("ERREUR_FIRMWARE_LOAD"));
                    }
                } catch (Exception ex)
                {
                    // Any exception, including failure to find or create the uploader class, is
                    // logged at FINEST and shown as a failed load.
                    Logger.getLogger("application").log(Level.FINEST, "La classe de recherche des périphériques pour cette application n'existe pas ou n'es pas correctemeent implementée", ex);
                    pnlTop.setVisible(true);
                    JOptionPane.showMessageDialog(null, Application.getBundle().getString("ERREUR_FIRMWARE_LOAD"));
                } finally
                {
                    // Restores the controls and hides the progress widgets whatever the outcome.
                    btnChooseFile.setEnabled(true);
                    btnLoad.setEnabled(true);
                    txtFile.setEnabled(true);
                    lblLoadInProgress.setVisible(false);
                    lblprogression.setVisible(false);
                    progressBar.setVisible(false);
                }
            }
        }).start();
    }
}
