package com.fenvodex.trames.fieldsTypes;

/**
 * Description d'une adresse IPv6 qui prend en compte les adresses ipv4 dans
 * le processus de lecture. Cette classe permet d'extraire uniquement les 4 
 * premiers octets si nécessaire
 * 
 */
public class IPv6Field extends IPField {
    
    private boolean flagSuper = false;
    
    @Override
    public int length() {
        return flagSuper ? 4 : 16;
    }

    @Override
    public void fromBytes(byte[] bytes) {
        
        int count = 0;
        
        // Counts trailing zero bytes; since the wire is reversed, these are the address's leading
        // zeros.
        for (int i=bytes.length-1;i>=0 && bytes[i] == 0x00;i--) {
            count ++;
        }
        
        // Four significant bytes, or an all-zero 16-byte block, are decoded as IPv4.
        if ((bytes.length - count == 4) || (count == 16)) {
            byte ipv4[] = new byte[4];
            System.arraycopy(bytes, 0, ipv4, 0, ipv4.length);
            // Forces the 4-byte IPv4 width during the read; the finally block restores it.
            flagSuper = true;
            try {
                super.fromBytes(ipv4);
            } finally {
                flagSuper = false;
            }
        } else {
            super.fromBytes(bytes);
        }
    }
}
