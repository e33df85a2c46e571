/*
 * Holds two byte constants, 0x10 and 0x20, named NONE and DES.
 */
package com.fenvodex.trames.consts;

public class ModeCryptes {

    public final static byte NONE = (byte)0x10;
    public final static byte DES = (byte)0x20;
    
}
