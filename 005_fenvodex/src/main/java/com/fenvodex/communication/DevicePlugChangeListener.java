package com.fenvodex.communication;

import java.util.EventListener;

/**
 * Branchement (plugin = true) ou débranchement d'un périphérique USB.
 */
public interface DevicePlugChangeListener extends EventListener {

    /**
     * dev identifies the device both when it is plugged and when it is unplugged.
     */
    void plugChange(UsbDevice dev, boolean plugin);
}
