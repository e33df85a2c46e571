/*
 * Wraps one USB device behind connect, read, write and flush calls whose hardware work is done by
 * the subclass's do* methods; every public I/O call first connects on demand. When auto-read is
 * enabled, a background thread loops on asynchRead and hands each non-empty buffer to the data
 * listeners. A write sets inWrite, which ends that loop and waits for the thread to stop, and the
 * thread is restarted once the write is done. Identity follows DeviceID and BusNumber, which the
 * controller's survey uses to match scanned devices. unplug detaches the device from its
 * controller, closes it and tells the unplug listeners.
 */
package com.fenvodex.communication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class UsbDevice {

    private UsbController controller;

    /**
     * Gestion des listeners
     */
    private ArrayList<ActionListener> unplugListeners;
    private ArrayList<DeviceDataEventListener> dataListeners;

    private volatile boolean enableAutoRead;
    private volatile boolean pluggedIn;
    private volatile boolean inWrite;
    private enum StateAutoRead {
        AR_END,
        AR_END_PENDING,
        AR_START_PENDING,
        AR_STARTED
    }
    /**
     * Set to AR_START_PENDING by the thread starting auto-read, then to AR_STARTED and back to
     * AR_END by the auto-read thread; waitEndReadAuto waits only in AR_STARTED.
     */
    private volatile StateAutoRead readAutoState = StateAutoRead.AR_END;
    private volatile boolean connected;

    private int timeToAutoData;

    private Thread autoReadThread;

    protected abstract boolean doConnect();

    protected abstract boolean doClose();

    protected abstract boolean doFlushQueue();

    protected abstract int doWrite(byte[] buffer);

    protected abstract byte[] doRead(int timeOut);

    public abstract String getProductName();

    public abstract String getVendorName();

    public abstract int getDeviceID();

    public abstract int getBusNumber();

    public abstract int getVendorID();

    public abstract int getProductID();

    public abstract int getVersionNumber();

    public UsbDevice(UsbController usbController) throws Exception
    {
        this.controller = usbController;
        unplugListeners = new ArrayList<>();
        dataListeners = new ArrayList<>();

        pluggedIn = true;
        inWrite = false;
        enableAutoRead = false;
        connected = false;
        this.timeToAutoData = 500;

        // The device starts closed: doClose runs once and connected stays false until a connect
        // succeeds.
        close();
    }

    public void close()
    {
        doClose();
        connected = false;
    }

    public boolean isPluggedIn()
    {
        return pluggedIn;
    }

    public void setPluggedIn(boolean value)
    {
        pluggedIn = value;
    }

    public void addUnplugListener(ActionListener al)
    {
        unplugListeners.add(al);
    }

    public void addDataEventListener(DeviceDataEventListener al)
    {
        dataListeners.add(al);
    }

    public void removeDataEventListener(DeviceDataEventListener al)
    {
        dataListeners.remove(al);
    }

    public boolean connect()
    {
        // Only a plugged, unconnected device tries to connect; otherwise the current connected
        // state is returned unchanged, so repeated calls from write, read and flushQueue cost
        // nothing.
        if (this.isPluggedIn() && !this.isConnected())
        {
            // doConnect runs under the instance lock, the same one read holds around doRead.
            synchronized (this)
            {
                connected = this.doConnect();
            }

            // Auto-read starts whatever doConnect returned; if it failed, the loop ends at once
            // because isConnected is false.
            if (this.isEnableAutoRead())
            {
                startAutoReceiveData();
            }
        }

        return connected;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isEnableAutoRead()
    {
        return enableAutoRead;
    }

    public void setEnableAutoRead(boolean value)
    {
        Logger.getLogger("communication").log(Level.INFO, "setEnableAutoRead : " + value + " != " + this.isEnableAutoRead());

        if (value != this.isEnableAutoRead())
        {
            // Starting sets enableAutoRead inside startAutoReceiveData; stopping clears it and
            // blocks until the reading thread has ended.
            if (value)
                startAutoReceiveData();
            else
                stopAutoReceiveData();
        }
    }

    public int write(byte[] buffer)
    {
        int sended = 0;
        // Returns 0 without writing when the device is unplugged or connect fails.
        if (connect())
        {
            // Setting inWrite makes the auto-read loop's condition false and waits for its thread
            // to finish, so doWrite does not run beside an auto-read.
            setInWrite(true);
            try
            {
                sended = doWrite(buffer);

            } finally
            {
                // Auto-read, stopped for the write, starts again once it is done.
                setInWrite(false);
                if (isEnableAutoRead())
                    startAutoReceiveData();
            }
        }

        return sended;
    }

    public byte[] read(int timeOut)
    {
        if (connect())
        {
            // Lecture sous verrou de l'instance (partagé avec connect)
            synchronized (this)
            {
                return doRead(timeOut);
            }
        }

        // An unplugged or unconnected device yields an empty array rather than null.
        return new byte[0];
    }

    public byte[] read()
    {
        return read(50);
    }

    public byte[] asynchRead(int timeout)
    {
        // Uses a fixed timeout of 500 through read(int); this is the call the auto-read loop
        // makes.
        return read(500);
    }

    public UsbController getController()
    {
        return controller;
    }

    public void unplug()
    {
        if (pluggedIn)
        {
            // La déconnexion peux être due à la déconnexion physique.
            Logger.getLogger("communication").log(Level.FINEST, "UNPLUG : " + this);

            // On Met à jour la liste des périphériques
            controller.removePluggedDevice(this);

            close();

            this.setPluggedIn(false);
            stopAutoReceiveData();

            for (ActionListener al : this.unplugListeners)
            {
                al.actionPerformed(new ActionEvent(this, 0, "unplug"));
            }
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        final UsbDevice other = (UsbDevice) obj;

        // An unplugged device equals nothing, so the survey never matches it against a rescanned
        // device.
        if (!isPluggedIn() || !other.isPluggedIn())
            return false;

        if (getDeviceID() != other.getDeviceID() || getBusNumber() != other.getBusNumber())
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 59 * hash + this.getDeviceID();
        hash = 59 * hash + this.getBusNumber();
        hash = 59 * hash + (this.getVendorName() != null ? this.getVendorName().hashCode() : 0);
        hash = 59 * hash + (this.getProductName() != null ? this.getProductName().hashCode() : 0);
        return hash;
    }

    public boolean flushQueue()
    {
        if (connect())
        {
            return doFlushQueue();
        }

        return false;
    }

    /*
     * Les méthodes de recherches de Produit/Vendors peuvent être commune à UsbDevice.
     */
    public boolean isProductOf(int vid, int pid)
    {
        return getVendorID() == vid && getProductID() == pid;
    }

    public boolean isProductOf(int vid)
    {
        return getVendorID() == vid;
    }

    public int getTimeToAutoData()
    {
        return timeToAutoData;
    }

    public void setTimeToAutoData(int timeToAutoData)
    {
        // Valeur ignorée
    }

    @Override
    public String toString()
    {
        // Product ID and revision are zero-padded to four hex digits, the vendor ID is not: VID
        // 0x4d8, PID 0x3f and revision 0x100 give USB\Vid_4d8&Pid_003f&Rev_0100, the key the
        // controller's exclusion list compares.
        String pid = Integer.toHexString(getProductID());
        while (pid.length() < 4)
            pid = "0" + pid;

        String rev = Integer.toHexString(getVersionNumber());
        while (rev.length() < 4)
            rev = "0" + rev;

        String res = "USB\\Vid_" + Integer.toHexString(getVendorID()) + "&Pid_" + pid + "&Rev_" + rev;

        return res;
    }

    /**
     * **************************************************************
     * Partie READ AUTO
     * **************************************************************
     *
     */
    private void startAutoReceiveData()
    {
        // A second thread is never started while one is alive; the state is set before start so it
        // reads AR_START_PENDING until the new thread reaches run.
        if (autoReadThread == null || !autoReadThread.isAlive())
        {
            enableAutoRead = true;

            autoReadThread = new Thread(new AutoReadTask(this), "USB Auto Read Data");
            readAutoState = StateAutoRead.AR_START_PENDING;

            autoReadThread.start();
        }
    }

    private void stopAutoReceiveData()
    {
        enableAutoRead = false;

        waitEndReadAuto();
    }

    private void fireReceiveData(byte[] data)
    {
        for (DeviceDataEventListener al : this.dataListeners)
        {
            al.dataEvent(data);
        }
    }

    private class AutoReadTask implements Runnable
    {

        private UsbDevice owner;

        public AutoReadTask(UsbDevice owner)
        {
            this.owner = owner;
        }

        @Override
        public void run()
        {
            owner.readAutoState = StateAutoRead.AR_STARTED;

            Logger.getLogger("communication").log(Level.INFO,
                    "START : ----------------------------------------------------------------------");

            byte[] dataRead;
            try
            {
                // Each pass rechecks every stop reason; setInWrite, stopAutoReceiveData, unplug
                // and the controller's stop each make one of them false.
                while (owner.enableAutoRead && owner.isPluggedIn() && !owner.getController().isTerminated()
                        && owner.isConnected() && !owner.isInWrite() && !Thread.currentThread().isInterrupted())
                {
                    // Si on a pas le contrôle du device on relache
                    if (!owner.isInWrite())
                    {
                        Logger.getLogger("communication").log(Level.INFO, "Start asynRead");

                        // Blocks for up to the read timeout, since read takes the instance lock
                        // and calls doRead.
                        dataRead = owner.asynchRead(500);
                        if (dataRead.length > 0)
                        {
                            synchronized (dataRead)
                            {
                                owner.fireReceiveData(dataRead);
                            }
                        }
                    }
                } // Fin while

            } catch (Exception ex)
            {
                Logger.getLogger("communication").log(Level.INFO, null, ex);

            } finally
            {
                // AR_END is set on every exit, exceptions included, so a later waitEndReadAuto
                // returns without waiting.
                owner.readAutoState = StateAutoRead.AR_END;
                Logger.getLogger("communication").log(Level.INFO,
                        "END : ----------------------------------------------------------------------");
            }
        }

    }

    protected String convertToString(byte[] buffer)
    {
        // Non-zero bytes are packed to the front and the tail stays zero, which trim then drops:
        // {0x41, 0x00, 0x42} becomes "AB".
        byte[] result = new byte[buffer.length];
        ByteBuffer bb = ByteBuffer.wrap(result);
        for (byte b : buffer)
        {
            if (b != 0)
                bb.put(b);
        }

        try
        {
            return new String(result, "ISO-8859-1").trim();

        } catch (UnsupportedEncodingException ex)
        {
            // Fallback decodes with the platform default charset.
            return new String(result).trim();
        }
    }

    // Utiliser pour mettre la synchronisation de l'auto read
    protected boolean isInWrite()
    {
        return inWrite;
    }

    protected void setInWrite(boolean value)
    {
        inWrite = value;

        // Runs for both true and false; on false it waits only if a reading thread is in
        // AR_STARTED.
        waitEndReadAuto();
    }

    /**
     * Empty hook; a subclass can override it to unblock a doRead in progress before the thread is
     * interrupted.
     */
    protected void cancelAsynchRead()
    {
    }

    private void waitEndReadAuto()
    {
        // Si ca tourne toujours, on force le déblocage
        if (readAutoState == StateAutoRead.AR_STARTED && autoReadThread != null)
        {
            cancelAsynchRead();

            // The interrupt ends the loop at its next check; the wait below polls every 5 ms until
            // the thread is dead, and stops early if the waiting thread is itself interrupted.
            autoReadThread.interrupt();

            while (autoReadThread.isAlive())
            {

                try
                {
                    Thread.sleep(5);
                } catch (InterruptedException ex)
                {
                    break;
                }
            }

        }
    }
}
