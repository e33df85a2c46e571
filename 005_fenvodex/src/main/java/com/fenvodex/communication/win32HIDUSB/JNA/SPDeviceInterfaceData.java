/*
 * JNA structure with a size field, an interface class GUID, flags and a reserved int, in that
 * native order.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Structure;

@Structure.FieldOrder({"cbSize", "interfaceClassGuid", "flags", "reserved"})
public class SPDeviceInterfaceData extends Structure {
    public int cbSize;
    public GUID interfaceClassGuid;
    public int flags;
    public int reserved;    
}
