package com.fenvodex.trames.communications.devices;

import com.fenvodex.communication.DevicePlugChangeListener;
import com.fenvodex.communication.Platform;
import com.fenvodex.communication.Serial;
import com.fenvodex.communication.TcpIp;
import com.fenvodex.communication.Usb;
import com.fenvodex.communication.UsbDevice;
import com.fenvodex.communication.config.CommDeviceConfig;
import com.fenvodex.trames.communications.events.DevicesListUpdatedListener;
import com.fenvodex.trames.communications.events.PlugUsbDeviceListener;
import com.fenvodex.trames.communications.events.UnplugUsbDeviceListener;
import com.fenvodex.trames.consts.Protocols;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * Liste de périphérique disponible qui peuvent être préparer avec AbstractTrame.
 *
 */
public class DevicesList {

    /**
     * Copy-on-write list, so callers of getDevices() can iterate while a USB plug or unplug
     * callback adds or removes entries.
     */
    private final CopyOnWriteArrayList<DeviceConnected> devices;

    private static final Logger LOG = Logger.getLogger("tramesComm");
    
    private EventListenerList listenerList;
    
    /**
     * Subclass of DeviceConnected passed to every DeviceConnected.get and getEmpty call, so each
     * entry in the list is built as this type.
     */
    private Class<? extends DeviceConnected> clazz;

    /**
     * When true, a serial port that opened without error but found no device is still listed as an
     * empty entry.
     */
    private boolean emptySerialAlso;

    private boolean initialized;
    
    private Protocols[] testedProtocols;
    
    private int maxRetry;
    
    private int timeout;
    
    public final int FDI_HID_ID = 0x1072;
    
    private boolean stopOnOneDeviceDetect;
    
    private InternalActionUnplugUSBDeviceConnectedListener listenerUnplugUsb;
    
    /**
     * Liste des périphériques avec en argument une classe herité de DeviceConnected.
     * @param clazz
     * @param emptySerialAlso 
     */
    public DevicesList(Class<? extends DeviceConnected> clazz, boolean emptySerialAlso) {
        this.clazz = clazz;
        this.devices = new CopyOnWriteArrayList<>();
        this.listenerList = new EventListenerList();
        this.listenerUnplugUsb = new InternalActionUnplugUSBDeviceConnectedListener();
        this.emptySerialAlso = emptySerialAlso;
        this.initialized = false;
        this.stopOnOneDeviceDetect = false;
        // Defaults: one attempt, timeout 0 and null protocols are passed unchanged to
        // DeviceConnected.get.
        this.maxRetry = 1;
        this.timeout = 0;
        this.testedProtocols = null;
    }
    
    public DevicesList() {
        this(DeviceConnected.class, true);
    }
    
    public DevicesList(boolean emptySerialAlso) {
        this(DeviceConnected.class, emptySerialAlso);
    }

    /**
     * Nombre de Reconnexion possible en cas d'erreur.
     * @return 
     */
    public int getMaxRetry() {
        return maxRetry;
    }


    /**
     * Nombre de Reconnexion possible en cas d'erreur.
     * @param maxRetry 
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /**
     * Délai de connexion en ms.
     * @return 
     */
    public int getTimeout() {
        return timeout;
    }


    /**
     * Délai de connexion en ms.
     * @param timeout 
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Liste des protocoles à tester retourné par un get().
     * @return 
     */
    public Protocols[] getTestedProtocols() {
        return testedProtocols;
    }


    /**
     * Liste des protocoles à tester retourné par un get().
     * @param testedProtocols 
     */
    public void setTestedProtocols(Protocols... testedProtocols) {
        this.testedProtocols = testedProtocols;
        // Logs the array reference, not its elements; calling with no arguments passes an empty
        // array, not null.
        Logger.getLogger("tramesComm").log(Level.FINEST, this.testedProtocols.toString());
    }
    
    

    /**
     * Evénement appelé lors d'une mise à jours de la liste des périphériques.
     * @param l 
     */
    public void addOnListUpdatedListener(DevicesListUpdatedListener l) {
        listenerList.add(DevicesListUpdatedListener.class, l);
    }
    
    /**
     * Evénement appelé lors du débranchement d'un périphérique USB.
     * @param l 
     */
    public void addOnUnplugUsbDeviceListener(UnplugUsbDeviceListener l) {
        listenerList.add(UnplugUsbDeviceListener.class, l);
    }
    
    /**
     * Evénement appelé lors du branchement d'un périphérique USB.
     * @param l 
     */
    public void addOnPlugUsbDeviceListener(PlugUsbDeviceListener l) {
        listenerList.add(PlugUsbDeviceListener.class, l);
    }

    /**
     * Mise à jour de la liste des périphériques.
     * @param apps 
     */
    public void updateSerials(int... apps) {
        initListDevices(apps);
    }

    /**
     * Teste si les initialisations de la liste des périphériques a été effectué.
     * @return 
     */
    public boolean isInitialized() {
        return initialized;
    }
    
    /**
     * Initilisation de la liste des périphériques.
     * @param stopOnOneDetect Arrêt de la recherche dès que la première occurence est trouvé.
     * @param apps 
     */
    public void init(boolean stopOnOneDetect, int... apps) {
        setStopOnOneDeviceDetect(stopOnOneDetect);
        // Runs only once: initialized is set in finally, so even a failed first pass is never
        // retried; use updateSerials to rescan.
        if (!initialized) {
            try {
                // The USB listener is registered before the serial scan, which re-enables USB
                // survey once it finishes.
                initUsbController(apps);
                initListDevices(apps);
            } finally {
                initialized = true;
            }
        }
    }

    /**
     * Initilisation de la liste des périphériques.
     * @param apps 
     */
    public void init(int... apps) {
        init(false, apps);
    }
    
    /**
     * Initilisation de la liste des périphériques.
     */
    public void init() {
        // The cast selects the varargs overload; apps is passed on as null, not as an empty array.
        init((int[]) null);
    }

    /**
     * Ajout d'un périphérique TCP/IP.
     */
    public void addTcpIp() {
        try {
            // Any exception from the interface lookup skips adding the TCP/IP entry, and it is
            // ignored without logging.
            NetworkInterface.getNetworkInterfaces();
            devices.add(DeviceConnected.getEmpty(new TcpIp(), clazz));
        } catch (Exception ex) {
        }
    }

    /**
     * Retourne la liste des périphériques de manière statique.
     * @return 
     */
    public DeviceConnected[] getArrayDevices() {
        // Snapshot: the array is sized first, so a removal between size() and get(i) can throw
        // IndexOutOfBoundsException.
        DeviceConnected[] result = new DeviceConnected[devices.size()];
        for(int i = 0; i < result.length; i++) {
            result[i] = devices.get(i);
        }
        return result;
    }

    /**
     * Retourne la liste dynamique des périphériques.
     * @return 
     */
    public CopyOnWriteArrayList<DeviceConnected> getDevices() {
        return devices;
    }

    /**
     * Teste s'il faut s'arrêter à la première détection d'un périphérique.
     * @return 
     */
    public boolean isStopOnOneDeviceDetect() {
        return stopOnOneDeviceDetect;
    }

    /**
     * Modification de l'arrêt de la détection des périphériques dès l'ajout d'une instance. 
     * (Ajout rapide)
     * @param stopOnOneDeviceDetect 
     */
    public void setStopOnOneDeviceDetect(boolean stopOnOneDeviceDetect) {
        this.stopOnOneDeviceDetect = stopOnOneDeviceDetect;
    }
    
    /**
     * Parcours la liste des périphériques.
     * @param apps 
     */
    private void initListDevices(int... apps) {
        // Serial entries are closed and removed before the rescan so each port is probed again;
        // USB and TCP/IP entries stay.
        ArrayList<DeviceConnected> listRS232 = new ArrayList<>();
        for (DeviceConnected dev : devices) {
            if (dev.getComm() instanceof Serial) {
                dev.getComm().close();
                listRS232.add(dev);
            }
        }
        for(DeviceConnected dev : listRS232) {
            devices.remove(dev);
        }
        // With stop-on-first-detect, the serial scan is skipped entirely if a device is already
        // listed.
        if(isStopOnOneDeviceDetect() && devices.isEmpty() || !isStopOnOneDeviceDetect()) {
            //Recherche serie
            for (String com : Serial.enumPort()) {
                Serial serie = new Serial(com);
                boolean serieAdded = false;
                boolean serieError = false;
                for(CommDeviceConfig cfg : serie.getAviableConfigs()) {
                    // Once the port is in error, the remaining configs are not tried.
                    if(serie.isInError()) {
                        //Liaison non établi
                        break;
                    }
                    try {
                        serie.setConfig(cfg);
                        if(serie.connect()) {
                            DeviceConnected dc = DeviceConnected.get(serie, clazz, getMaxRetry(), getTimeout(), getTestedProtocols(), apps);
                            serieError = serie.isInError();
                            // On no answer, continue skips the break below and moves to the next
                            // config.
                            if(dc == null) {
                                serie.close();
                                //Aucun périphérique : essai de la config suivante
                                continue;
                            } else {
                                devices.add(dc);
                                serieAdded = true;
                                serie.close();
                                LOG.log(Level.FINEST, "Trouvé : {0} version : {1} {2} Port série : {3} vitesse : {4}", new Object[]{dc.toString(), dc.getVersion(), dc.getDateVersion(), com, serie.getSpeed()});
                            }
                        } else {
                            //Port indisponible
                            serieError = true;
                        }
                    } catch (Throwable ex) {
                        Logger.getLogger("tramesComm").log(Level.FINEST, "message", ex);
                        serieError = true;
                    }
                    // Any config that connects or fails stops the loop; only a connection with no
                    // device answering tries the next config.
                    break; //TODO pour l'instant arrêt au premier cfg qui répond
                }
                // An unused port is closed and reset to 115200 so its empty entry is stored at
                // that speed; failures here are ignored.
                if(!serieAdded) {
                    try {
                        serie.close();
                        serie.setSpeed(115200);
                    } catch (Exception ex) {
                    }
                    // Ports that failed to open or threw are never listed.
                    if(emptySerialAlso && !serieError) {
                        devices.add(DeviceConnected.getEmpty(serie, clazz));
                    }
                }
                // Only a port where a device answered ends the scan; an empty serial entry does not.
                if(isStopOnOneDeviceDetect() && serieAdded) {
                    break;
                }
            }
        }
        if(Usb.CTRL_USB != null) {
            Usb.CTRL_USB.setSurveyEnabled(true);
        }
        // Fired after every scan, including ones that found nothing.
        fireUpdatedListDevices();
    }
    
    private void fireUpdatedListDevices() {
        DevicesListUpdatedListener[] lst = listenerList.getListeners(DevicesListUpdatedListener.class);
        for(DevicesListUpdatedListener upd : lst) {
            try {
                upd.updated();
            } catch (Exception ex) {
                LOG.log(Level.SEVERE, null, ex);
            }
        }
    }
    
    private void fireUnplugUsbDevice(DeviceConnected dc) {
        UnplugUsbDeviceListener[] lst = listenerList.getListeners(UnplugUsbDeviceListener.class);
        for(UnplugUsbDeviceListener unplug : lst) {
            try {
                unplug.unplug(dc);
            } catch (Exception ex) {
                LOG.log(Level.SEVERE, null, ex);
            }
        }
    }
    
    private void firePlugUsbDevice(DeviceConnected dc) {
        PlugUsbDeviceListener[] lst = listenerList.getListeners(PlugUsbDeviceListener.class);
        for(PlugUsbDeviceListener plug : lst) {
            try {
                plug.plug(dc);
            } catch (Exception ex) {
                LOG.log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Removes the entry equal to the event source, the unplugged Usb device, then notifies unplug
     * listeners once.
     */
    private class InternalActionUnplugUSBDeviceConnectedListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Removal by index under this lock; other writers such as the plug callback do not
                // lock, so only this handler is serialized.
                synchronized(devices) {
                    for(int i = 0; i < devices.size(); i++) {
                        if(devices.get(i).equals(e.getSource())) {
                            DeviceConnected dc = devices.get(i);
                            LOG.log(Level.FINEST, "remove({0}) : {1}", new Object[]{i, dc});
                            devices.remove(i);
                            fireUnplugUsbDevice(dc);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                // The exception itself is not logged.
                LOG.log(Level.FINEST, "Exception sur actionPerformed");
            }
        }
    }

    /**
     * Initilisation du contrôleur de surveillance du port USB.
     * @param apps 
     */
    private void initUsbController(int... apps) {
        if (Usb.CTRL_USB != null) {
            // Excluded device IDs; the HID one is excluded on Linux only.
            Usb.CTRL_USB.addExcludeDevice("USB\\Vid_0&Pid_0000&Rev_0000");//Peripheral device
            if(Platform.isLinux()) {
                Usb.CTRL_USB.addExcludeDevice("USB\\Vid_1072&Pid_0001&Rev_0100");//Compatible HID
            }
            Usb.CTRL_USB.addPluginDeviceListener(new DevicePlugChangeListener() {

                @Override
                public void plugChange(UsbDevice dev, boolean plugin) {
                    // Unplug events are ignored here; removal goes through listenerUnplugUsb
                    // instead.
                    if(plugin && dev.isProductOf(FDI_HID_ID)) {//Suivi des modèles du fabricant
                        
                        DeviceConnected dc = DeviceConnected.get(new Usb(dev), clazz, getMaxRetry(), getTimeout(), getTestedProtocols(), apps);
                        // Duplicates by equals are not added twice and get no second unplug
                        // listener.
                        if(dc != null && !devices.contains(dc)) {
                            devices.add(dc);
                            ((Usb) dc.getComm()).addUnplugListener(listenerUnplugUsb);
                        }
                        // Plug listeners are called even when dc is null or already listed.
                        firePlugUsbDevice(dc);
                    }
                }
            }
            );
        }
    }
}
