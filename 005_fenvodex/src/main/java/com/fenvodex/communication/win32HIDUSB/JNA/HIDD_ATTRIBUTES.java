package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Structure;

/**
 * HIDD_ATTRIBUTES of hidsdi.h; size must hold the structure size before HidD_GetAttributes.
 */
@Structure.FieldOrder({"size", "vendorID", "productID", "versionNumber"})
public class HIDD_ATTRIBUTES extends Structure {
    public int size;
    // These USHORT fields map to signed shorts; mask with 0xFFFF, since IDs above 0x7FFF read
    // negative.
    public short vendorID;
    public short productID;
    public short versionNumber;
}
