/*
 * Enumerates USB devices through libusb via JNA and wraps each one as a LibUsbDevice. The library
 * is initialised and its buses are scanned in doInit, after the base initialisation. initDevlist
 * then rescans devices and walks every bus, appending the wrappers to the given list.
 */
package com.fenvodex.communication.usbByLibUSB;

import com.fenvodex.communication.DevicePlugChangeListener;
import com.fenvodex.communication.UsbController;
import com.fenvodex.communication.UsbDevice;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.beblue.jna.usb.LibUSB;
import org.beblue.jna.usb.usb_bus;
import org.beblue.jna.usb.usb_device;

public class LibUsbController extends UsbController
{
    /**
     * One native libusb binding shared by all controller instances.
     */
    private static LibUSB usb = LibUSB.libUSB;

    public LibUsbController() throws Exception
    {
    }

    public LibUsbController(DevicePlugChangeListener listener) throws Exception
    {
        super(listener);
    }

    @Override
    protected void doInit()
    {
        super.doInit();

        usb.usb_init();

        usb.usb_find_busses();
    }

    @Override
    protected synchronized void initDevlist(ArrayList<UsbDevice> devList)
    {
        // Rescans devices so the bus lists reflect what is currently plugged in before they are
        // walked.
        usb.usb_find_devices();
        usb_bus bus = usb.usb_get_busses();
        synchronized (devList)
        {
            for (; bus != null; bus = bus.next)
            {
                for (usb_device dev = bus.devices; dev != null; dev = dev.next)
                {
                    try
                    {
                        // A device that fails to wrap is logged and left out, and the rest are
                        // still added.
                        devList.add(new LibUsbDevice(this, dev));
                    } catch (Exception ex)
                    {
                        Logger.getLogger("communication").log(Level.SEVERE, null, ex);
                    }
                }
            }
        }

    }


}
