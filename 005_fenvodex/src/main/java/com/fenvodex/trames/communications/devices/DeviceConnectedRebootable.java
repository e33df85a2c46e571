/*
 * Adds to DeviceConnected a needReboot flag, false by default, that callers set and read.
 */
package com.fenvodex.trames.communications.devices;

public class DeviceConnectedRebootable extends DeviceConnected {

    private boolean needReboot = false;

    public boolean isNeedReboot() {
        return needReboot;
    }

    public void setNeedReboot(boolean needReboot) {
        this.needReboot = needReboot;
    }
    
}
