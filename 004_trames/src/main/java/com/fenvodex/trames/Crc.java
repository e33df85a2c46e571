package com.fenvodex.trames;

public class Crc {
    /**
     *
     * @param bytes : envelope
     * @param startIndex : index de deb
     * @param endIndex : la premiere index d'arret (endIndex pas calculé)
     * @return le CRC 16 bits calculé
     */
    public static short calc16(byte[] bytes, int startIndex, int endIndex) {
        // CRC starts from 0 and is processed a nibble at a time through the 16-entry table, low
        // nibble first.
        int crc = 0;
        int polynome;

        int tabCrc[] = {
            0X0000, 0X1081, 0X2102, 0X3183,
            0X4204, 0X5285, 0X6306, 0X7387,
            0X8408, 0X9489, 0XA50A, 0XB58B,
            0XC60C, 0XD68D, 0XE70E, 0XF78F,};
        
        // An endIndex past the array end is clamped to its length; startIndex is not checked.
        if (endIndex>bytes.length) {
        	endIndex=bytes.length;
        }
        for (int i = startIndex; i < endIndex; i++) {
            crc ^= (short) (0x00FF & bytes[i]);

            //  1er quartet
            polynome = tabCrc[crc & 0X000F];
            crc >>= 4;
            crc = crc ^ polynome;
            //  2eme quartet
            polynome = tabCrc[crc & 0X000F];
            crc >>= 4;
            crc = crc ^ polynome;
        }
        // Only the low 16 bits are kept, so the result may be negative as a short.
        return (short)crc;
    }
    public static short calc16(byte[] bytes) {
    	return calc16(bytes, 0, bytes.length);
    }
    public static short calc16(byte[] bytes, int startIndex) {
    	return calc16(bytes, startIndex, bytes.length);
    }
}
