package com.fenvodex.communication;

import com.fenvodex.communication.config.CommDeviceConfig;
import com.fenvodex.communication.usbByLibUSB.LibUsbController;
import com.fenvodex.communication.win32HIDUSB.HIDDeviceController;

import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Liaison avec un périphérique USB : les opérations et les événements (données, débranchement)
 * sont confiés au UsbDevice.
 */
public class Usb extends AbstractCommDevice {

    /**
     * Contrôleur USB de la plateforme (HID sous Windows, libusb sous Linux), null si indisponible.
     */
    public static final UsbController CTRL_USB = createController();

    private final UsbDevice device;

    public Usb(UsbDevice device) {
	super();
	this.device = device;
    }

    private static UsbController createController() {
	try {
	    if (Platform.isWindows()) {
		return new HIDDeviceController();
	    }
	    if (Platform.isLinux()) {
		return new LibUsbController();
	    }
	} catch (Throwable ex) {
	    // Throwable is caught so that a missing native library disables USB instead of failing
	    // class initialisation.
	    Logger.getLogger("communication").log(Level.FINEST, "USB désactivé", ex);
	}
	return null;
    }

    @Override
    protected boolean doConnect() {
	return device.connect();
    }

    @Override
    protected void doClose(boolean forced) {
	device.close();
    }

    @Override
    protected boolean doSend(byte[] data) {
	// A short write counts as a failure.
	return device.write(data) >= data.length;
    }

    /**
     * Chaque paquet lu commence par la longueur des données qui le suivent.
     */
    @Override
    protected int doRead(byte[] buffer) {
	byte[] packet = device.read(getTimeout());
	// An empty packet is read as nothing received.
	if (packet.length == 0) {
	    return 0;
	}
	// The length byte is read unsigned, then limited to the bytes present and to the buffer:
	// packet {5, a, b, c} gives 3.
	int len = Math.min(Math.min(packet[0] & 0xFF, packet.length - 1), buffer.length);
	System.arraycopy(packet, 1, buffer, 0, len);
	return len;
    }

    @Override
    protected void doAddDataEventListener(DeviceDataEventListener ddel) {
	device.addDataEventListener(ddel);
    }

    @Override
    public void addUnplugListener(ActionListener act) {
	device.addUnplugListener(act);
    }

    @Override
    protected void doClearOutput() {
	device.flushQueue();
    }

    @Override
    public boolean isPlugable() {
	return true;
    }

    @Override
    protected CommDeviceConfig getCurrentConfig() {
	return new CommDeviceConfig();
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}
	if (obj == null || getClass() != obj.getClass()) {
	    return false;
	}
	// Un périphérique débranché n'est plus égal qu'à lui-même
	UsbDevice other = ((Usb) obj).device;
	return device == other || device.equals(other);
    }

    @Override
    public int hashCode() {
	// Hashes like the device, which keeps it consistent with equals.
	return device.hashCode();
    }
}
