/*
 * JNA structure of size, class GUID, device instance and reserved int, in that native order.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Structure;

@Structure.FieldOrder({"cbSize", "classGuid", "devInst", "reserved"})
public class SPDevInfoData extends Structure
{     
    public int cbSize;
    public GUID classGuid;
    public int devInst;
    public int reserved;    
}
