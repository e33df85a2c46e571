/*
 * Stand-in for the org.beblue.jna.usb binding of libusb-0.1, not part of the product.
 */
package org.beblue.jna.usb;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * struct usb_bus of libusb-0.1 (Linux, PATH_MAX 4096), up to the devices list.
 */
@Structure.FieldOrder({"next", "prev", "dirname", "devices"})
public class usb_bus extends Structure
{
    public static class ByReference extends usb_bus implements Structure.ByReference
    {
    }

    public usb_bus.ByReference next;
    public Pointer prev;
    public byte[] dirname = new byte[4096 + 1];
    public usb_device.ByReference devices;
}
