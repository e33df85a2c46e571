/*
 * Identifies the device at the other end of a communication link and holds what it reported. The
 * static get methods connect, send an open-dialog trame under each candidate protocol in turn,
 * optionally query a sub-application, filter on allowed application codes, and build the result
 * through createInstance. refresh repeats the identification on an existing instance across the
 * link's available configurations and notifies Observable listeners, as update does with an answer
 * received elsewhere. The candidate protocol list is a static field shared by all instances: once
 * a connected get has stored it, later get calls without protocols, and every refresh, reuse it.
 * The value -2 in the application ids marks an unidentified device.
 */
package com.fenvodex.trames.communications.devices;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.communication.Serial;
import com.fenvodex.communication.TcpIp;
import com.fenvodex.communication.Usb;
import com.fenvodex.communication.UsbDevice;
import com.fenvodex.communication.config.CommDeviceConfig;
import com.fenvodex.trames.FirmwareVersionString;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumOpenCloseDialogAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DeviceConnected extends Observable implements Iconable {

    private AbstractCommDevice  comm;
    private String              caption;
    private FirmwareVersionString version;
    private String              dateVersion;
    private ImageIcon           icon;
    /**
     * Application id reported by the device, or -2 when unidentified.
     */
    private int                 idApp;
    /**
     * Sub-application id: -2 when it was not queried or not answered. Otherwise it is the answered
     * id, with 0, or a repeat of idApp, mapped to 1.
     */
    private int                 idSousApp;
    private Protocols           protocol;

    /**
     * Shared across all instances and calls; every get that reaches a connected link overwrites
     * it.
     */
    private static Protocols[]  testedProtocols;

    public static DeviceConnected get(  AbstractCommDevice cd,
                                        Class<? extends DeviceConnected> clazz,
                                        int maxRetry,
                                        int timeout,
                                        Protocols[] prots,
                                        int... apps) {
        // A null apps array means no filter. An empty array also leaves lstApps empty, which skips
        // the filter too.
        List<Integer> lstApps = new ArrayList<>();
        if (apps != null) {
            for (int i = 0; i < apps.length; i++) {
                lstApps.add( apps[i] );

                Logger.getLogger("tramesComm").log(Level.FINEST, "Application : {0}", apps[i]);
            }
        } else {
            Logger.getLogger("tramesComm").log(Level.FINEST, "Application : Pas de limites");
        }

        // If the link does not connect, no protocol is tried and null is returned.
        if (cd.connect()) {
            TrameEntry<TrameOpenCloseDialog> te = new TrameEntry(new TrameOpenCloseDialog());
            te.setMaxRetry(maxRetry);
            if (timeout > 0) {
                te.setTimeout(timeout);
            }

            // Without explicit protocols it takes the shared list if one is set, else the default
            // order for this link type.
            if (prots == null || prots.length == 0) {
                Logger.getLogger("tramesComm").log(Level.FINEST, ">>----------------- Prots à null ou empty");
                prots = getTestCommProtocols(cd);
            }

            testedProtocols = prots;

            Logger.getLogger("tramesComm").log(Level.FINEST, prots.toString());

            for (Protocols prot : prots) {

                cd.clearQueue();
                Logger.getLogger("tramesComm").log(Level.FINEST, "Protocol : {0}", prot.toString());

                // Watchdog per protocol: after all tries have timed out (at least 2 s) without the
                // run finishing, a non-pluggable device is flagged in error and closed so a blocked
                // exchange can end.
                Timer timer = new Timer();
                // The delay is timeout × (maxRetry + 1), with a floor of 2000 ms; the long cast
                // keeps the product from overflowing int. Example: timeout 500 and maxRetry 1 give
                // 1000, so 2000 is used; timeout 1500 and maxRetry 2 give 4500.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Logger.getLogger("tramesComm").log(Level.FINEST, "Application : timeout pas de reponse / {0} ({1})", new Object[]{cd.toString(), cd.getTimeout()});
                        try {
                            if ( ! cd.isPlugable() ) {
                                cd.setInError(true);
                                cd.close(true);
                            }
                        } catch (Throwable e) {
                            Logger.getLogger("tramesComm").log(Level.FINEST, "message", e);
                        }
                        timer.cancel();
                    }
                }, Math.max(2000L, (long) te.getTimeout() * (te.getMaxRetry() + 1)));

                // On success the watchdog is cancelled at once, so it cannot close the link during
                // the sub-application query or afterwards.
                if ( te.run(cd, prot)) {
                    timer.cancel();
                    timer.purge();
                    
                    // Stays -2 when the application has no sub-application or the UNDER_VERSION
                    // query fails. An answer of 0, or the same id as the main application, becomes
                    // 1.
                    int idSousApp = -2;
                    if (Applications.canHaveSubApplication(te.getTrame().getAnswer().idApplication.intValue())) {

                        TrameEntry<TrameOpenCloseDialog> teSousApp = new TrameEntry(new TrameOpenCloseDialog(EnumOpenCloseDialogAction.UNDER_VERSION));
                        teSousApp.setMaxRetry(maxRetry);
                        if (timeout > 0) {
                            teSousApp.setTimeout(timeout);
                        }

                        if (teSousApp.run(cd, prot)) {
                            idSousApp = teSousApp.getTrame().getAnswer().idApplication.getValue();
                            if (idSousApp == te.getTrame().getAnswer().idApplication.intValue()) {
                                idSousApp = 1;
                            } else {
                                if (idSousApp == 0) {
                                    idSousApp = 1;
                                }
                            }
                        }
                    }

                    // Analyse des resultats de la reponse
                    if (lstApps.size() > 0) {
                        
                        Integer devApp = te.getTrame().getAnswer().idApplication.intValue();
                        Integer devsApp = Applications.getApplicationCode(devApp, idSousApp);
                        Logger.getLogger("tramesComm").log(Level.FINEST, "Aplication Trouvée : {0} {1}", new Object[]{devApp, devsApp});

                        // Accepts the device if either the bare application id or the combined
                        // code from getApplicationCode is listed. A mismatch returns null at once,
                        // without trying the remaining protocols.
                        if ( ! lstApps.contains(devApp) && ! lstApps.contains(devsApp) ) {
                            return null;
                        }
                    }

                    // The caption is the text of the combined code, and the sub id passed is the
                    // normalized one.
                    return createInstance(clazz,
                                           cd,
                                           Applications.asText( Applications.getApplicationCode(te.getTrame().getAnswer().idApplication.intValue(), idSousApp)),
                                           te.getTrame().getAnswer().version.getValue(),
                                           te.getTrame().getAnswer().dateVersion.getValue(),
                                           te.getTrame().getAnswer().idApplication.getValue(),
                                           idSousApp,
                                           prot
                                    );
                }

                // No answer under this protocol: the watchdog is stopped before the next protocol,
                // which gets a fresh one.
                Logger.getLogger("tramesComm").log(Level.FINEST, "Pas de résultat dans le protocol {0}", prot);
                timer.cancel();
                timer.purge();
            }
        }

        // Reached when the link does not connect or no protocol answers.
        return null;
    }

    /**
     * Same as the full get with no explicit protocols, so the shared list or the default list is
     * used.
     */
    public static DeviceConnected get(  AbstractCommDevice cd,
                                        Class<? extends DeviceConnected> clazz,
                                        int maxRetry,
                                        int         timeout,
                                        int... apps) {
        return get(cd, clazz, maxRetry, timeout, null, apps);
    }

    /**
     * Single try with the entry's default timeout, since a timeout of 0 is never applied.
     */
    public static DeviceConnected get(  AbstractCommDevice cd,
                                        Class<? extends DeviceConnected> clazz,
                                        int... apps)  {
        return get(cd, clazz, 1, 0, null, apps);
    }

    public static DeviceConnected get(AbstractCommDevice cd,
                                      int... apps)  {
        return get(cd, DeviceConnected.class, apps);
    }

    /**
     * A null apps array disables the application filter.
     */
    public static DeviceConnected get(AbstractCommDevice cd) {
        return get(cd, DeviceConnected.class, null);
    }
    
    public boolean refresh(int... apps) {
        List<Integer> lstApps = new ArrayList<>();
        if (apps != null) {
            for (int i = 0; i < apps.length; i++) {
                lstApps.add( apps[i] );
            }
        }

        // Fields are reset to the unidentified defaults before probing, so a false return leaves
        // the instance showing no device.
        caption     = "";
        version     = new FirmwareVersionString("fv000");
        dateVersion = "";
        idApp       = -2;
        idSousApp   = -2;
        protocol = Protocols.FDI;

        // Each available configuration is applied to the link in turn; the first one under which
        // some protocol answers wins.
        for (CommDeviceConfig aviableConfig : getComm().getAviableConfigs()) {
            getComm().setConfig(aviableConfig);

            if (getComm().connect()) {
                // One entry with a single try serves all protocols of this configuration, using
                // the entry's default timeout.
                TrameEntry<TrameOpenCloseDialog> te = new TrameEntry(new TrameOpenCloseDialog());
                te.setMaxRetry(1);
                
                Protocols[] protocols = getTestCommProtocols(getComm());

                for (Protocols theProtocol : protocols) {
                    if ( te.run(getComm(), theProtocol)) {

                        // Unlike get, only the bare application id is matched here. A mismatch
                        // closes the link and returns false without notifying observers.
                        if (lstApps.size() > 0) {
                            Integer devApp = (int)te.getTrame().getAnswer().idApplication.getValue();
                            if ( ! lstApps.contains(devApp)) {
                                closeCommIfNeed();
                                return false;
                            }
                        }

                        int idSousAppLocal = -2;
                        // Same sub-application rule as in get, reusing the main entry's retry
                        // count and timeout.
                        if (Applications.canHaveSubApplication(te.getTrame().getAnswer().idApplication.intValue())) {
                            
                            TrameEntry<TrameOpenCloseDialog> teSousApp = new TrameEntry(new TrameOpenCloseDialog(EnumOpenCloseDialogAction.UNDER_VERSION));
                            teSousApp.setMaxRetry(te.getMaxRetry());
                            teSousApp.setTimeout(te.getTimeout());
                            
                            if (teSousApp.run(getComm(), theProtocol)) {
                                idSousAppLocal = teSousApp.getTrame().getAnswer().idApplication.getValue();
                                if (idSousAppLocal == te.getTrame().getAnswer().idApplication.intValue()) {
                                    idSousAppLocal = 1;
                                } else {
                                    if (idSousAppLocal == 0) {
                                        idSousAppLocal = 1;
                                    }
                                }
                            }
                        }
                        
                        version     = new FirmwareVersionString(te.getTrame().getAnswer().version.getValue());
                        dateVersion = te.getTrame().getAnswer().dateVersion.getValue();
                        idApp       = te.getTrame().getAnswer().idApplication.getValue();
                        idSousApp   = idSousAppLocal;
                        protocol = theProtocol;

                        // Observers are notified of the new identification before the link is
                        // closed.
                        setChanged();
                        notifyObservers();
                        
                        closeCommIfNeed();
                        
                        return true;
                    }
                }
            }
        }
        // Nothing answered, yet observers are still notified, and they see the cleared state.
        setChanged();
        notifyObservers();
        closeCommIfNeed();
        return false;
    }
    
    public static DeviceConnected getEmpty(AbstractCommDevice cd, Class<? extends DeviceConnected> clazz) {
        // Builds an unidentified placeholder: idApp -2, sub id 0, the FDI protocol, and an empty
        // version that createInstance turns into fv000.
        return createInstance(clazz, cd, "", "", "", -2, 0, Protocols.FDI);
    }

    public static DeviceConnected getEmpty(AbstractCommDevice cd) {
        return getEmpty(cd, DeviceConnected.class);
    }

    public String getCaption() {
        // Falls back to the text of the combined code when no caption is set, as for a refreshed
        // instance, whose caption is emptied.
        if (caption == null || caption.isEmpty()) {
            return Applications.asText( getCompletApplicationCode() );
        }
        return caption;
    }

    public String getDateVersion() {
        return dateVersion;
    }

    // Convert date string to Date Object
    public Date getDate()  {
        // dateVersion must not be null. It tries a numeric day/month/year form, then a form with
        // an English month abbreviation. If both fail, a fixed fallback date is returned;
        // GregorianCalendar counts months from 0, so month 1 is the second month.
        String idate = dateVersion.trim();

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return sdf1.parse(idate);
        } catch (ParseException ex) {

        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
        try {
            return sdf2.parse(idate);
        } catch (ParseException ex) {

        }

        return new GregorianCalendar(1980, 1, 1).getTime();
    }

    public FirmwareVersionString getVersion() {
        return version;
    }

    public AbstractCommDevice getComm() {
        return comm;
    }

    public int getIdApp() {
        return idApp;
    }

    public int getIdSousApp() {
        return idSousApp;
    }

    public int getCompletApplicationCode() {
        // Combines idApp and idSousApp through Applications, the same combined code that get
        // matches against.
        return Applications.getApplicationCode(idApp, idSousApp);
    }

    public Protocols getProtocol() {
        return protocol;
    }

    public Icon getIcon() {
        // The icon is cached after the first lookup. A link that is none of the three known types
        // yields null and is looked up again on every call.
        if (icon != null)
            return icon;

        String imgName = "";
        if (comm instanceof Serial) {
            imgName = "rs232.png";
        }
        if (comm instanceof Usb) {
            imgName = "usb.png";
        }
        if (comm instanceof TcpIp) {
            imgName = "tcpip.png";
        }

        if (!imgName.isEmpty()) {
            String path ="/com/fenvodex/trames/communications/devices/resources/" + imgName;
            icon = new ImageIcon(getClass().getResource(path));
        }

        return icon;
    }

    public void close() {
        // USB links are never closed by this method.
        if ( ! (comm instanceof Usb) ) {
            comm.close();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        if (comm instanceof Serial) {
            sb.append( String.format("%s : ", ((Serial)comm).getPort()) );
        }

        if (comm instanceof TcpIp) {
            if ( ((TcpIp)comm).getHost() != null)
                sb.append( String.format("%s:%s", ((TcpIp)comm).getHost(), ((TcpIp)comm).getPort()) );
            else
                sb.append("TCP/IP : ");
        }

        // Only an identified device, whose idApp is not -2, shows caption, version and date.
        if (idApp != -2) {
            sb.append(" ").append( getCaption() ).append(" ").append(version).append(" ").append(dateVersion);
        } else {
            sb.append("Matériel non identifié ou absent");
        }

        return sb.toString().trim();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Matches three kinds of object: a DeviceConnected of exactly the same class, compared by
        // its link; an AbstractCommDevice of the same class as this link; or a UsbDevice wrapped
        // in a new Usb. The final test is the link's own equals.
        AbstractCommDevice other = null;

        if (obj instanceof UsbDevice) {
            other = new Usb( (UsbDevice)obj );
        }

        if (getClass() != obj.getClass()) {
            if (obj instanceof AbstractCommDevice) {
                if (comm.getClass() != obj.getClass()) {
                    return false;
                }
                other = (AbstractCommDevice) obj;
            }
        } else {
            if (obj instanceof DeviceConnected) {
                other = ((DeviceConnected) obj).getComm();
            }
        }

        if (other == null) { return false; }

        if (comm.getClass() != other.getClass()) {
            return false;
        }

        if (comm != null && comm.equals(other)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes only the link, which is what equals compares.
        hash = 97 * hash + (this.comm != null ? this.comm.hashCode() : 0);
        return hash;
    }

    public void update(DataOpenCloseDialogAnswer data) {
        // Only version, date and application id are replaced; idSousApp, protocol and caption keep
        // their values.
        version     = new FirmwareVersionString( data.version.getValue() );
        dateVersion = data.dateVersion.getValue();
        idApp       = data.idApplication.getValue();
        
        setChanged();
        notifyObservers();
    }
    
    public void setProtocols(Protocols... prots) {
    }

    protected static DeviceConnected createInstance(Class<? extends DeviceConnected> clazz,
                                                    AbstractCommDevice comm,
                                                    String caption,
                                                    String version,
                                                    String dateVersion,
                                                    int idAppi,
                                                    int idSousAppi,
                                                    Protocols prot) {
        try {
            // Needs a no-argument constructor that newInstance can reach; any failure is logged as
            // SEVERE and null is returned.
            DeviceConnected inst = clazz.newInstance();
            inst.comm = comm;
            inst.caption = caption;
            inst.icon = null;
            inst.dateVersion = dateVersion;
            // An empty version string becomes fv000, the same default refresh uses.
            if ( ! version.isEmpty() ) {
                inst.version = new FirmwareVersionString(version);
            } else {
                inst.version = new FirmwareVersionString("fv000");
            }
            inst.idApp = idAppi;
            inst.idSousApp = idSousAppi;
            inst.protocol = prot;

            return inst;
        } catch (Exception ex) {
            Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private void closeCommIfNeed() {
        // Pluggable links are left open. Others are closed only when connected, and close failures
        // are logged rather than thrown.
        if (getComm() != null && getComm().isPlugable() == false) {
            try {
                if (getComm().isConnected() ) {
                    getComm().close();
                }
            } catch (Exception ex) {
                Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
            }
        }
    }
    
    private static Protocols[] getTestCommProtocols(AbstractCommDevice acd) {
        // A list stored by an earlier get takes precedence over the link type.
        if ( testedProtocols != null && testedProtocols.length > 0) {
            return testedProtocols;
        }

        Protocols[] protocols = new Protocols[3];

        // TCP/IP links try MULTI_POINTS first and other links try FDI first; MAC is last in both
        // orders.
        if (acd instanceof TcpIp) {
            protocols[0] = Protocols.MULTI_POINTS;
            protocols[1] = Protocols.FDI;
            protocols[2] = Protocols.MAC;
        } else {
            protocols[0] = Protocols.FDI;
            protocols[1] = Protocols.MULTI_POINTS;
            protocols[2] = Protocols.MAC;
        }
        return protocols;
    }
}
