/*
 * Gives each protocol a fixed int code.
 */
package com.fenvodex.trames.consts;

/**
 * Recensement de tous les protocols.
 */
public enum Protocols {

    MULTI_POINTS(0x00),
    FDI(0x40),
    JETON(0x80),
    MAC(0xC0),
    NONE(0xFE),
    ECAPSULE485(0xFF);
    
    
        private final int value;

        private Protocols(int value) {
            this.value=value;
        }
    
        public byte getValue()
        {
            // The cast keeps the low eight bits, so codes from 0x80 up come out negative, e.g. MAC
            // (0xC0) gives -64.
            return (byte)value;
        }
    
}
