/*
 * Wraps a byte array as a JNA structure whose only native field is that array.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Structure;

@Structure.FieldOrder({"data"})
public class ArrayBytesStructure extends Structure {
    public byte[] data;
    
    public ArrayBytesStructure(byte[] data)
    {
        this.data = data;
    }
}
