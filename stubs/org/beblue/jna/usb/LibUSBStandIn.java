/*
 * Stand-in for libusb-0.1 itself, not part of the product: these machines have no USB bus. Given
 * -Dlibusb.device=tcp://host:port (a device stand-in's TCP maintenance port, stubs.device.DeviceStandIn), LibUSB.libUSB
 * is this class instead of the system library. It shows one bus holding one device (vendor 0x1072) while that port
 * accepts a connection; an opened device is a TCP connection to it. Interrupt packets carry a length byte, then the
 * data: written packets pass their data to the connection, read packets hand back what came from it.
 */
package org.beblue.jna.usb;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.ByteBuffer;

public class LibUSBStandIn implements LibUSB
{
    /** libusb-0.1 answers with -errno. */
    private static final int ENODEV = 19, ENODATA = 61, ETIMEDOUT = 110;

    private final InetSocketAddress address;
    private final usb_bus bus = new usb_bus();
    private final usb_device.ByReference device = new usb_device.ByReference();
    private volatile String lastError = "";

    private static class Handle extends usb_dev_handle
    {
        Socket socket;
    }

    public LibUSBStandIn(String url)
    {
        URI uri = URI.create(url);
        address = new InetSocketAddress(uri.getHost(), uri.getPort());
        System.arraycopy("001".getBytes(), 0, bus.dirname, 0, 3);
        System.arraycopy("002".getBytes(), 0, device.filename, 0, 3);
        device.devnum = 2;
        device.descriptor.bLength = 18;
        device.descriptor.bDescriptorType = 1;
        device.descriptor.bMaxPacketSize0 = 64;
        device.descriptor.idVendor = 0x1072;
        device.descriptor.idProduct = 0x0002;
        device.descriptor.bcdDevice = 0x0100;
        device.descriptor.bNumConfigurations = 1;
    }

    private int error(int errno, String message)
    {
        lastError = message;
        return -errno;
    }

    @Override
    public void usb_init()
    {
    }

    @Override
    public int usb_find_busses()
    {
        // Always 1 here. libusb-0.1 gives the number of busses added or removed since the previous
        // call, 0 when none.
        return 1;
    }

    /** The device is on the bus while the stand-in's port accepts a connection. */
    @Override
    public int usb_find_devices()
    {
        usb_device.ByReference found = null;
        try (Socket probe = new Socket())
        {
            probe.connect(address, 500);
            found = device;
        } catch (IOException e)
        {
            lastError = e.getMessage();
        }
        int changes = found == bus.devices ? 0 : 1;
        bus.devices = found;
        return changes;
    }

    @Override
    public usb_bus usb_get_busses()
    {
        return bus;
    }

    @Override
    public usb_dev_handle usb_open(usb_device dev)
    {
        Handle handle = new Handle();
        try
        {
            handle.socket = new Socket();
            handle.socket.connect(address, 500);
            return handle;
        } catch (IOException e)
        {
            error(ENODEV, e.getMessage());
            return null;
        }
    }

    @Override
    public int usb_close(usb_dev_handle dev)
    {
        try
        {
            ((Handle) dev).socket.close();
            return 0;
        } catch (IOException e)
        {
            return error(ENODEV, e.getMessage());
        }
    }

    @Override
    public int usb_interrupt_write(usb_dev_handle dev, int ep, byte[] bytes, int size, int timeout)
    {
        try
        {
            ((Handle) dev).socket.getOutputStream().write(bytes, 1, Math.min(bytes[0] & 0xFF, size - 1));
            // Returns size whatever was written, and ignores ep and timeout. libusb-0.1 returns
            // the bytes it transferred.
            return size;
        } catch (IOException e)
        {
            return error(ENODEV, e.getMessage());
        }
    }

    @Override
    public int usb_interrupt_read(usb_dev_handle dev, int ep, ByteBuffer bytes, int size, int timeout)
    {
        byte[] packet = new byte[Math.min(size, 64)];
        try
        {
            Socket socket = ((Handle) dev).socket;
            socket.setSoTimeout(timeout);
            InputStream in = socket.getInputStream();
            int length = in.read(packet, 1, packet.length - 1);
            if (length < 0)
                return error(ENODEV, "No such device");
            packet[0] = (byte) length;
            bytes.clear();
            bytes.put(packet, 0, length + 1);
            return length + 1;
        } catch (SocketTimeoutException e)
        {
            return error(ETIMEDOUT, "Connection timed out");
        } catch (IOException e)
        {
            return error(ENODEV, e.getMessage());
        }
    }

    @Override
    public String usb_strerror()
    {
        return lastError;
    }

    /** No kernel driver holds the interface. */
    @Override
    public int usb_get_driver_np(usb_dev_handle dev, int interf, byte[] name, int namelen)
    {
        return error(ENODATA, "could not get bound driver");
    }

    @Override
    public int usb_detach_kernel_driver_np(usb_dev_handle dev, int interf)
    {
        return 0;
    }

    @Override
    public int usb_claim_interface(usb_dev_handle dev, int interf)
    {
        return 0;
    }

    @Override
    public int usb_set_altinterface(usb_dev_handle dev, int alternate)
    {
        return 0;
    }

    @Override
    public int usb_set_configuration(usb_dev_handle dev, int configuration)
    {
        return 0;
    }
}
