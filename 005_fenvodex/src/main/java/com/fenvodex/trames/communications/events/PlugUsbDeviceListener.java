package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.devices.DeviceConnected;

import java.util.EventListener;

/**
 * Called on USB plug; dc may be null if no device answered.
 */
public interface PlugUsbDeviceListener extends EventListener {
    
    /**
     * Action lors du changement d'état du périphérique.
     * @param dc
     */
    public void plug(DeviceConnected dc);
}
