/*
 * Drives one USB device through libusb. Connecting opens a handle and claims interface 0,
 * detaching any kernel driver first, and closing releases the handle. Writes are cut into
 * fixed-size interrupt packets on endpoint 1, each led by a length byte, and reads fetch one
 * interrupt packet from endpoint 0x81 into a reused 64-byte buffer. Descriptor getters read the
 * wrapped usb_device and return -1 when none is set. I/O happens only while a handle is open and
 * the device is plugged in and connected.
 */
package com.fenvodex.communication.usbByLibUSB;

import com.fenvodex.communication.UsbController;
import com.fenvodex.communication.UsbDevice;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.beblue.jna.usb.LibUSB;
import org.beblue.jna.usb.usb_dev_handle;
import org.beblue.jna.usb.usb_device;

public class LibUsbDevice extends UsbDevice
{
    private static LibUSB usb = LibUSB.libUSB;

    private usb_device dev = null;
    private usb_dev_handle usbDevHandle = null;
    /**
     * Shared by every read; doRead returns its backing array, so the next read overwrites data
     * handed out earlier.
     */
    ByteBuffer usbInPkt = ByteBuffer.allocate(64);

    public LibUsbDevice(UsbController controller) throws Exception
    {
        super(controller);
    }

    public LibUsbDevice(UsbController controller, usb_device dev) throws Exception
    {
        this(controller);

        this.dev = dev;
    }

    @Override
    public String getProductName()
    {
        return "??";
    }

    @Override
    public String getVendorName()
    {
        return "?";
    }

    @Override
    public int getDeviceID()
    {
        return (dev != null) ? dev.devnum : -1;
    }

    @Override
    public int getBusNumber()
    {
        // Derived from the device's filename via String.hashCode, not from a bus field.
        return (dev != null) ? new String(dev.filename).hashCode() : -1;
    }

    @Override
    public int getVendorID()
    {
        return (dev != null) ? dev.descriptor.idVendor : -1;
    }

    @Override
    public int getProductID()
    {
        return (dev != null) ? dev.descriptor.idProduct : -1;
    }

    @Override
    public int getVersionNumber()
    {
        return (dev != null) ? dev.descriptor.bcdDevice : -1;
    }

    @Override
    protected boolean doConnect()
    {
        // If usb_open yields no handle, claimDevice returns false and the connect fails.
        usbDevHandle = usb.usb_open(dev);

        if (!claimDevice(0))
        {
            close();
            Logger.getLogger("communication").log(Level.FINEST, "Can not claim the USB device");
            return false;
        }

        return true;
    }

    @Override
    protected boolean doClose()
    {
        if (usbDevHandle != null)
        {
            try
            {
                // usb_close is called only while the device is still plugged in, and the handle is
                // dropped either way.
                if (isPluggedIn())
                    usb.usb_close(usbDevHandle);
            } catch (Exception ex)
            {
                Logger.getLogger("communication").log(Level.FINEST, null, ex);
            }
            usbDevHandle = null;
        }
        return true;
    }

    @Override
    protected boolean doFlushQueue()
    {
        return true;
    }

    @Override
    protected int doWrite(byte[] buffer)
    {
        int sended = 0;
        if (usbDevHandle != null && isPluggedIn() && isConnected())
        {
            // The chunk size is endpoint 0's maximum packet size; if it is 0, nothing is sent and
            // 0 is returned.
            int maxLength = dev.descriptor.bMaxPacketSize0;
            while (sended < buffer.length && maxLength != 0)
            {
                byte buf2[] = new byte[maxLength];
                int len;
                // Each packet carries at most maxLength-1 payload bytes after one length byte.
                // Example with maxLength 64 and 100 bytes: first 0+63<=100, so 63 bytes go, then
                // 63+63>100, so the last 37 go; each packet is still 64 bytes long, zero-padded.
                if ((len = sended + maxLength - 1) <= buffer.length)
                    len = maxLength - 1;
                else
                    len = buffer.length - sended;
                if (len > 0)
                {

                    System.arraycopy(buffer, sended, buf2, 1, len);
                    buf2[0] = (byte) len;

                    // The result counts payload bytes only, not length prefixes, so it can be
                    // compared with buffer.length; a failed write stops the loop and returns the
                    // partial count.
                    int send = usb.usb_interrupt_write(usbDevHandle, 1, buf2, buf2.length, 100);
                    if (send > 0)
                        sended += len;
                    else
                    {
                        Logger.getLogger("communication").log(Level.FINEST, "send = " + send + " " + usb.usb_strerror());
                        break;
                    }
                } else
                    break;

            }
        }
        return sended;
    }

    @Override
    protected byte[] doRead(int timeout)
    {
        if (usbDevHandle != null && isPluggedIn() && isConnected())
        {
            // 0x81 addresses endpoint 1 in the IN direction; the whole 64-byte array comes back
            // regardless of how many bytes were read.
            int readed = usb.usb_interrupt_read(usbDevHandle, 0x81, usbInPkt, usbInPkt.capacity(), timeout);
            // A result of -19 marks the device as unplugged, and other failures just yield an
            // empty array.
            if (readed > 0)
                return usbInPkt.array();
            else if (readed == -19)
                unplug();
        }

        return new byte[0];
    }


    private boolean claimDevice(int interf)
    {
        if (usbDevHandle != null)
        {
            // An UnsatisfiedLinkError from these native calls is swallowed so claiming still goes
            // ahead.
            try
            {
                byte driverName[] = new byte[1024];

                // A return of 0 means a kernel driver holds the interface, which is then detached
                // so the interface can be claimed.
                int ret = usb.usb_get_driver_np(usbDevHandle, interf, driverName, driverName.length);
                if (ret == 0)
                {
                    if ((ret = usb.usb_detach_kernel_driver_np(usbDevHandle, interf)) < 0)
                    {
                        Logger.getLogger("communication").log(Level.FINEST, "Error while detaching kernel driver: " + usb.usb_strerror());
                    }

                } else
                    Logger.getLogger("communication").log(Level.FINEST, "Error when trying to get driver name: " + usb.usb_strerror());

            } catch (UnsatisfiedLinkError e)
            {
            }

            // claim the device

            if (usb.usb_claim_interface(usbDevHandle, interf) < 0)
                return false;

            // Failures to set the alternate setting or the configuration are ignored; only a
            // failed claim makes claimDevice return false.
            try
            {
                // choose the alternate interface
                usb.usb_set_altinterface(usbDevHandle, interf);
            } catch (Exception ex)
            {

            }
            try
            {
                // set configuration, only one config & one interface;
                usb.usb_set_configuration(usbDevHandle, 1);
            } catch (Exception ex)
            {

            }
        } else
            return false;
        return true;
    }


}
