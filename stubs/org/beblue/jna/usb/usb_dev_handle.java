/*
 * Stand-in for the org.beblue.jna.usb binding of libusb-0.1, not part of the product.
 */
package org.beblue.jna.usb;

import com.sun.jna.PointerType;

/**
 * Opaque handle returned by usb_open.
 */
public class usb_dev_handle extends PointerType
{
}
