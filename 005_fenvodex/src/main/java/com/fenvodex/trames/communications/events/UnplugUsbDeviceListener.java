package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.devices.DeviceConnected;

import java.util.EventListener;

/**
 * Called with the entry already removed from the device list.
 */
public interface UnplugUsbDeviceListener extends EventListener {
    
    /**
     * Action lors d'un débranchement du périphérique.
     * @param dc
     */
    public void unplug(DeviceConnected dc);
}
