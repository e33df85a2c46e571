/*
 * Stand-in for the org.beblue.jna.usb binding of libusb-0.1, not part of the product.
 */
package org.beblue.jna.usb;

import com.sun.jna.Structure;

/**
 * struct usb_device_descriptor of libusb-0.1 (packed in C; every field is at its natural
 * alignment, so the layout is the same).
 */
@Structure.FieldOrder({"bLength", "bDescriptorType", "bcdUSB", "bDeviceClass", "bDeviceSubClass",
    "bDeviceProtocol", "bMaxPacketSize0", "idVendor", "idProduct", "bcdDevice", "iManufacturer", "iProduct",
    "iSerialNumber", "bNumConfigurations"})
public class usb_device_descriptor extends Structure
{
    public byte bLength;
    public byte bDescriptorType;
    public short bcdUSB;
    public byte bDeviceClass;
    public byte bDeviceSubClass;
    public byte bDeviceProtocol;
    public byte bMaxPacketSize0;
    public short idVendor;
    public short idProduct;
    public short bcdDevice;
    public byte iManufacturer;
    public byte iProduct;
    public byte iSerialNumber;
    public byte bNumConfigurations;
}
