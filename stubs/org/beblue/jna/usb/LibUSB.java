/*
 * Stand-in for the org.beblue.jna.usb binding of libusb-0.1, not part of the product: only the
 * functions LibUsbController and LibUsbDevice call, as declared by libusb-0.1's usb.h. Given -Dlibusb.device=tcp://host:port,
 * a device stand-in's TCP port, the library is LibUSBStandIn instead (these machines have no USB bus).
 */
package org.beblue.jna.usb;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.nio.ByteBuffer;

public interface LibUSB extends Library
{
    /**
     * The loaded library, or null when no libusb-0.1 is installed; LibUSBStandIn with -Dlibusb.device.
     */
    LibUSB libUSB = load();

    private static LibUSB load()
    {
        if (System.getProperty("libusb.device") != null)
            return new LibUSBStandIn(System.getProperty("libusb.device"));
        // Debian's libusb-0.1-4 ships libusb-0.1.so.4 only; "usb" is libusb.so (development package,
        // other systems).
        for (String name : new String[] {"usb-0.1", "usb"})
        {
            try
            {
                return Native.load(name, LibUSB.class);
            } catch (UnsatisfiedLinkError e)
            {
            }
        }
        return null;
    }

    void usb_init();

    int usb_find_busses();

    int usb_find_devices();

    usb_bus usb_get_busses();

    usb_dev_handle usb_open(usb_device dev);

    int usb_close(usb_dev_handle dev);

    int usb_interrupt_write(usb_dev_handle dev, int ep, byte[] bytes, int size, int timeout);

    int usb_interrupt_read(usb_dev_handle dev, int ep, ByteBuffer bytes, int size, int timeout);

    String usb_strerror();

    int usb_get_driver_np(usb_dev_handle dev, int interf, byte[] name, int namelen);

    int usb_detach_kernel_driver_np(usb_dev_handle dev, int interf);

    int usb_claim_interface(usb_dev_handle dev, int interf);

    int usb_set_altinterface(usb_dev_handle dev, int alternate);

    int usb_set_configuration(usb_dev_handle dev, int configuration);
}
