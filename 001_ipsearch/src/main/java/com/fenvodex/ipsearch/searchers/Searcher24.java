/*
 * Lists the Device485 modules reachable through one Materiel. It connects, logs in, then queries
 * numbers 1 to 32 with a search frame addressed to the Materiel's macprod and collects one
 * Device485 per accepted answer until a stop state or number 32 ends the scan. It then opens a
 * dialog with each device found to read its version and version date. The connection is closed on
 * every path, and getTrameSearch supplies the frame type so a subclass can swap it.
 */
package com.fenvodex.ipsearch.searchers;

import com.fenvodex.ipsearch.Device485;
import com.fenvodex.ipsearch.Materiel;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.interface_sarah.TrameEncapsuleTrameFDI;
import com.fenvodex.trames.moduleIP.TrameSearchDevice;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Searcher24 extends Searcher {

    public Searcher24(Materiel mat) {
        super(mat);
    }

    @Override
    public void search(List dev) {
        // The caller's list is emptied first, so it holds only this run's devices, and stays empty
        // when connect or login fails.
        dev.clear();
        try {
            if (getCom().connect()) {
                if(login()) {
                    try {
                        Logger.getLogger("application").log(Level.FINEST, "Login Ok");
                        TrameEntry<TrameSearchDevice> ts = new TrameEntry<TrameSearchDevice>(getTrameSearch());
                        // A first request with num 0xFF is sent with a single try and its answer
                        // is not read; a 500 ms pause follows before the numbered queries, which
                        // get up to 3 tries each.
                        ts.getTrame().getRequest().num.setValue(0xFF);
                        ts.getTrame().setCentrale(this.getMat().getMacprod());
                        ts.setMaxRetry(1);
                        ts.run(getCom(), Protocols.MAC);
                        Thread.sleep(500);
                        int num = 1;
                        int retry = 0;
                        Device485 d485;
                        ts.setMaxRetry(3);

                        while (true) {
                            d485 = null;

                            if (num > 32) {
                                Logger.getLogger("application").log(Level.FINEST, "Stop num > 32");
                                break;
                            }
                            ts.getTrame().getRequest().num.setValue(num);
                            ts.run(getCom(), Protocols.MAC);
                            // State 0x00 asks the same number again after 250 ms, up to 5 times in
                            // a row; retry is reset after each accepted answer, so the limit
                            // applies per number. A sixth 0x00 falls to the else branch below and
                            // ends the scan.
                            if (retry < 5 && ts.getTrame().getAnswer().state.intValue() == 0x00) {
                                Logger.getLogger("application").log(Level.FINEST, "Module occupé, attente 250 puis relance");
                                retry++;
                                Thread.sleep(250);
                                continue;
                            }

                            // States 1, 3 and 4 each yield a device built from the answer's idApp
                            // and address; any other state stops the scan before number 32.
                            if (ts.getTrame().getAnswer().state.intValue() == 1 || ts.getTrame().getAnswer().state.intValue() == 4 || ts.getTrame().getAnswer().state.intValue() == 3) {
                                d485 = new Device485(this, ts.getTrame().getAnswer().idApp.intValue(), ts.getTrame().getAnswer().address.getValue());
                            } else {
                                Logger.getLogger("application").log(Level.FINEST, "Arrêt de la recherche");
                                break;
                            }
                            retry = 0;

                            // State 3 is logged as found but absent, yet its device is still added
                            // to the list.
                            if (ts.getTrame().getAnswer().state.intValue() != 3) {
                                Logger.getLogger("application").log(Level.FINEST, "device trouvé & présent : {0} ({1})", new Object[]{Applications.asText(ts.getTrame().getAnswer().idApp.intValue()), ts.getTrame().getAnswer().address.getValue()});
                            } else {
                                Logger.getLogger("application").log(Level.FINEST, "device trouvé & absent : {0} ({1})", new Object[]{Applications.asText(ts.getTrame().getAnswer().idApp.intValue()), ts.getTrame().getAnswer().address.getValue()});
                            }

                            num++;

                            // The contains check keeps a device out of the list when an equal one
                            // is already there.
                            if (d485 != null && !dev.contains(d485)) {
                                dev.add(d485);
                            }
                        }
                        for (Object dv : dev) {
                            Device485 dv485 = (Device485) dv;
                            TrameOpenCloseDialog tocd = new TrameOpenCloseDialog();
                            TrameEntry<TrameEncapsuleTrameFDI<TrameOpenCloseDialog>> to = new TrameEntry<TrameEncapsuleTrameFDI<TrameOpenCloseDialog>>(new TrameEncapsuleTrameFDI<>());
                            to.getTrame().setEncTrame(tocd);
                            to.getTrame().setCentrale(dv485.getMacProd());
                            to.setTimeout(500);
                            // INT_IP_485_232 devices are addressed with recipient 0x09 and the
                            // INTERFACE_485_232 application id, all others with recipient 0x00 and
                            // their own idApp.
                            if(dv485.getIdApp() == Applications.INT_IP_485_232) {
                                to.getTrame().getRequest().recipient.setValue(0x09);
                                to.getTrame().getRequest().applicationId.setValue(Applications.INTERFACE_485_232);
                            } else {
                                to.getTrame().getRequest().recipient.setValue(0x00);
                                to.getTrame().getRequest().applicationId.setValue(dv485.getIdApp());
                            }
                            if (to.run(getCom(), Protocols.MAC)) {
                                // On success the answer's version and date are stored on the
                                // Device485 already in the list, which fills the VERSION and DATE
                                // columns of the Device485 table; on failure they are left unset.
                                dv485.setDateVersion(tocd.getAnswer().dateVersion.getValue());
                                dv485.setVersion(tocd.getAnswer().version.getValue());
                            } else {
                                Logger.getLogger("application").log(Level.FINEST, "Open dialog fail");
                            }
                        }
                    } catch (InterruptedException ex) {
                        Logger.getLogger("application").log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                Logger.getLogger("application").log(Level.FINEST, "Connect Fail to tcp://{0}:{1}", new Object[]{getMat().getAdresseIP(), getMat().getPortMaintenance(1872)});
            }
        } finally {
            // Runs after every path, including a failed connect or a refused login, and closes the
            // cached connection used above.
            getCom().close();
        }
    }

    /**
     * Overridden by Searcher3B to send a different TrameSearchDevice frame while the scan loop
     * stays the same.
     */
    protected TrameSearchDevice getTrameSearch() {
        return new TrameSearchDevice();
    }
}
