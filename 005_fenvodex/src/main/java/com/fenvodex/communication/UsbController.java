/*
 * Keeps the live list of attached USB devices for a single controller instance and keeps it in
 * step with the hardware by polling. A subclass supplies the enumeration through initDevlist,
 * which is called once at construction into devList and then by a Timer into a fresh list.
 * FindDeviceTask compares that fresh list with a snapshot of devList. It removes and unplugs
 * devices that vanished and adds new ones, then notifies the plug listeners for each device and
 * the list listeners once per changed scan. Lookups iterate devList without a lock and return null
 * or partial results if the survey thread changes it meanwhile.
 */
package com.fenvodex.communication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Controleur des devices USB.
 *
 * Un timer d'un intervalle de 3s interroge le controleur pour détecter l'apparition ou la disparition de périphérique.
 *
 * Afin de vérifier la déconnection d'un périphérique, on vérifie qu'il est présent dans la liste des périphériques
 * basés sur les paramètres DeviceID+BusNumber.
 *
 */
public abstract class UsbController {

    /**
     * Period of the survey timer in milliseconds, as passed to Timer.schedule.
     */
    public static final int TIMER_DEV_CHANGE = 3000;

    /**
     * Raised before the check and never lowered, so any construction after the first throws, even
     * if the first one failed.
     */
    private static int globalInstanceCount = 0;

    /**
     * Shared between caller threads and the survey timer thread; writers lock on it, but the
     * lookups below iterate it unlocked.
     */
    private final ArrayList<UsbDevice> devList;

    private volatile boolean terminated;

    /**
     * Set while a scan runs so that a timer tick and a direct run from setSurveyEnabled don't scan
     * at the same time.
     */
    private volatile boolean inDeviceChange;
    private volatile boolean timerSurveyEnabled;

    /**
     * Holds device keys in UsbDevice.toString form, such as USB\Vid_4d8&Pid_003f&Rev_0100; scanned
     * devices with such a key are kept out of devList.
     */
    private ArrayList<String> excludeDevices;

    private Timer surveyTimer;

    private FindDeviceTask findDeviceTask;

    /**
     * Thread that built the controller; isTerminated also reports true once this thread has
     * finished.
     */
    private Thread mainThread;

    private ArrayList<ActionListener> listeners;

    private ArrayList<DevicePlugChangeListener> plugListeners;

    public UsbController() throws Exception
    {
        this(null);
    }

    public UsbController(DevicePlugChangeListener plugListener) throws Exception
    {
        this.devList = new ArrayList<>();
        excludeDevices = new ArrayList<>();

        terminated = false;
        mainThread = Thread.currentThread();
        listeners = new ArrayList<>();
        plugListeners = new ArrayList<>();
        inDeviceChange = false;

        // This listener is registered before the first fill, but initDevlist fills devList
        // directly, so devices found at construction fire no plug events.
        if (plugListener != null)
            plugListeners.add(plugListener);

        globalInstanceCount++;
        if (globalInstanceCount > 1)
        {
            throw new Exception("Une seule instance de UsbController");
        }

        // doInit is the subclass hook run before the first enumeration; the survey timer starts
        // only once devList holds the initial devices.
        doInit();
        initDevlist(devList);

        initSurveyDeviceList();
    }

    public UsbDevice findDevice(int vendorID, int productID)
    {
        UsbDevice retour = null;
        try
        {
            // Unlocked iteration: if the survey thread adds or removes a device meanwhile, the
            // exception is caught below and the search ends early, possibly returning null.
            for (UsbDevice dev : devList)
            {
                if (dev.isProductOf(vendorID, productID))
                {
                    retour = dev;
                    break;
                }
            }
        } catch (ConcurrentModificationException e)
        {
            System.err.println("Exception / findDevice.");
        }

        return retour;
    }

    public ArrayList<UsbDevice> findDevices(int vendorID)
    {
        ArrayList<UsbDevice> retour = new ArrayList<>();
        // Same unlocked scan; on a concurrent change the devices gathered up to that point are
        // returned.
        try
        {
            for (UsbDevice dev : devList)
            {
                if (dev.isProductOf(vendorID))
                {
                    retour.add(dev);
                }
            }
        } catch (ConcurrentModificationException e)
        {
            System.err.println("Exception / findDevice 2.");
        }

        return retour;
    }

    public UsbDevice findDevice(String productName)
    {
        UsbDevice retour = null;

        // The requested name is upper-cased and trimmed, the device name only upper-cased; a blank
        // request returns null without scanning.
        productName = productName.toUpperCase().trim();

        if (!productName.isEmpty())
        {
            try
            {
                for (UsbDevice dev : devList)
                {
                    if (dev.getProductName().toUpperCase().equals(productName))
                    {
                        retour = dev;
                        break;
                    }
                }
            } catch (ConcurrentModificationException e)
            {
                System.err.println("Exception / findDevice 3.");

                retour = null;
            }
        }

        return retour;
    }

    public synchronized void setSurveyEnabled(boolean value)
    {
        if (timerSurveyEnabled != value)
        {
            timerSurveyEnabled = value;
            // Turning the survey on runs one scan at once on the calling thread instead of waiting
            // for the next tick; turning it off only makes later ticks skip their scan.
            if (value && findDeviceTask != null)
            {
                findDeviceTask.run();
            }
        }
    }

    public synchronized boolean isSurveyEnabled()
    {
        return surveyTimer != null && timerSurveyEnabled;
    }

    public synchronized void clear()
    {
        try
        {
            devList.clear();

        } catch (Exception ex)
        {
            Logger.getLogger("communication").log(Level.FINEST, null, ex);
        }

    }

    public void addDeviceListChangeListener(ActionListener act)
    {
        listeners.add(act);
    }

    public void addPluginDeviceListener(DevicePlugChangeListener act)
    {
        plugListeners.add(act);

        // A l'enregistrement générer un appel pour chaque canal existant.
        List<UsbDevice> synchDevList = new CopyOnWriteArrayList<>(devList);
        for (UsbDevice dev : synchDevList)
        {
            act.plugChange(dev, true);
        }
    }

    public boolean isTerminated()
    {
        return terminated || mainThread.getState() == Thread.State.TERMINATED;
    }

    /**
     * Vérifie la présence d'un device dans la liste.
     *
     * @param device device test
     * @return true si le device est dans la liste
     */
    public boolean inDevList(UsbDevice device)
    {
        try
        {
            return devList.contains(device);

        } catch (ConcurrentModificationException e)
        {
            System.err.println("Exception / inDevList.");
            return false;
        }
    }

    public void stop()
    {
        // The timer is cancelled first so no scan can add devices back after closeAll and clear
        // have run.
        if (surveyTimer != null)
            surveyTimer.cancel();

        terminated = true;
        closeAll();
        clear();
    }

    public void closeAll()
    {
        try
        {
            // Closes each device but leaves it plugged in and listed; a concurrent list change
            // ends the loop early.
            for (UsbDevice dev : devList)
            {
                dev.close();
            }

        } catch (ConcurrentModificationException e)
        {
            System.err.println("Exception / stop");
        }
    }

    /**
     * Enlève un device de la liste. La cause étant la déconnexion du périphérique.
     *
     * @param device device à supprimer
     */
    public void removePluggedDevice(UsbDevice device)
    {
        synchronized (devList)
        {
            // Locks the same monitor as the survey task's own add and remove; UsbDevice.unplug
            // calls this.
            devList.remove(device);
        }
    }

    public void fireDeviceListChange()
    {
        for (ActionListener act : listeners)
        {
            // Every list listener gets a new event with id 0 and an empty command.
            act.actionPerformed(new ActionEvent(this, 0, ""));
        }
    }

    public void fireDevicePlugChange(UsbDevice device, boolean status)
    {
        for (DevicePlugChangeListener act : plugListeners)
        {
            act.plugChange(device, status);
        }
    }

    /**
     * Identifiant du device (forme toString) à exclure de la surveillance
     *
     * @param name identifiant du device
     */
    public void addExcludeDevice(String name)
    {
        excludeDevices.add(name);
    }

    /**
     * Identifiant du device (forme toString) à retirer des exclusions
     *
     * @param name identifiant du device
     */
    public void removeExcludeDevice(String name)
    {
        excludeDevices.remove(name);
    }

    ///
    /// Classe spécifique
    ///
    protected abstract void initDevlist(ArrayList<UsbDevice> devlist);

    protected void doInit()
    {

    }

    /**
     * The first scan runs 50 ms after construction, then one every TIMER_DEV_CHANGE ms, on the
     * timer's single background thread.
     */
    private void initSurveyDeviceList()
    {
        timerSurveyEnabled = true;

        surveyTimer = new Timer("USB Survey");
        findDeviceTask = new FindDeviceTask();
        surveyTimer.schedule(findDeviceTask, 50, TIMER_DEV_CHANGE);
    }

    private class FindDeviceTask extends TimerTask
    {
        @Override
        public void run()
        {
            if (!inDeviceChange && timerSurveyEnabled)
            {
                inDeviceChange = true;
                try
                {
                    boolean changed;
                    boolean found;
                    List<UsbDevice> synchDevList = null;

                    // On prend une image de la liste des périphériques
                    // Elle sera utilisée pour vérifier la disparition
                    synchronized (devList)
                    {
                        // The snapshot is taken under the lock, so the passes below compare
                        // against a stable copy while devList itself is changed.
                        synchDevList = new CopyOnWriteArrayList<>(devList);
                    }

                    // On va vérifier la dispation des périphériques et la présence
                    // de ceux nécessaires

                    changed = false;

                    found = false;

                    ArrayList<UsbDevice> lst = new ArrayList<>();

                    // Fresh enumeration of what is attached now; the subclass fills this local
                    // list, not devList.
                    initDevlist(lst);

                    for (UsbDevice dev : synchDevList)
                    {
                        found = false;
                        // Removal pass: a known device stays only if some non-excluded scanned
                        // device equals it, meaning the same DeviceID and BusNumber with both
                        // plugged in. Example: snapshot {A: device 5, bus 1}, scan {A2: device 5,
                        // bus 1; B: device 7, bus 1} keeps A.
                        for (UsbDevice d : lst)
                        {
                            if (!excludeDevices.contains(d.toString()))
                            {
                                if (dev.equals(d))
                                {
                                    found = true;
                                    break; // On a trouvé, on arrête
                                }
                            }
                        }

                        if (!found)
                        {
                            changed = true;
                            synchronized (devList)
                            {
                                devList.remove(dev);
                            }
                            // Listeners hear of the removal before unplug closes the device and
                            // tells its own unplug listeners; unplug's removePluggedDevice then
                            // finds nothing left to remove.
                            fireDevicePlugChange(dev, false);
                            dev.unplug();
                        }
                    }

                    for (UsbDevice d : lst)
                    {
                        found = false;
                        // Addition pass: in the example above A2 matches A, so A stays the
                        // instance in devList and A2 is dropped, while B is new and added.
                        for (UsbDevice dev : synchDevList)
                        {
                            if (dev.equals(d))
                            {
                                found = true;
                            }
                        }

                        if (!found && !excludeDevices.contains(d.toString()))
                        {
                            synchronized (devList)
                            {
                                devList.add(d);
                            }
                            fireDevicePlugChange(d, true);
                            changed = true;
                        }
                    }

                    // One list-change event per scan however many devices came or went; in the
                    // example, plugChange(B, true) fires and then this once.
                    if (changed)
                        fireDeviceListChange();

                } catch (Exception ex)
                {
                    // Any failure of the scan is only logged at FINEST; the finally block clears
                    // the flag so the next tick can scan again.
                    Logger.getLogger("communication").log(Level.FINEST, "ex/dev : ", ex);

                } finally
                {
                    inDeviceChange = false;
                }
            }

        }
    }

}
