/*
 * Stand-in for the org.beblue.jna.usb binding of libusb-0.1, not part of the product.
 */
package org.beblue.jna.usb;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * struct usb_device of libusb-0.1 (Linux, PATH_MAX 4096), up to devnum.
 */
@Structure.FieldOrder({"next", "prev", "filename", "bus", "descriptor", "config", "dev", "devnum"})
public class usb_device extends Structure
{
    public static class ByReference extends usb_device implements Structure.ByReference
    {
    }

    public usb_device.ByReference next;
    public Pointer prev;
    public byte[] filename = new byte[4096 + 1];
    public Pointer bus;
    public usb_device_descriptor descriptor;
    public Pointer config;
    public Pointer dev;
    public byte devnum;
}
