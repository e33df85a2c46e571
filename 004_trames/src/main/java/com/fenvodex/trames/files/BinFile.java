/*
 * Reads a raw binary firmware image whole into dataMot, overwrites bytes 34 and 35 with a checksum
 * from Crc.calc16 computed over the image as read, then fills the inherited header fields from
 * fixed offsets 55 to 80.
 */
package com.fenvodex.trames.files;

import com.fenvodex.trames.Crc;
import com.fenvodex.trames.FirmwareVersionString;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Classe de gestion des fichier utiliser par le loader
 */
public class BinFile extends FirmwareFile {

    @Override
    public void load(InputStream input) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int next = input.read();

        while (next > -1) {
            bos.write(next);
            next = input.read();
        }

        bos.flush();

        dataMot = bos.toByteArray();

        // Images shorter than 36 bytes make the writes below throw; for crc 0x1234, byte 35 gets
        // 0x12 and byte 34 gets 0x34.
        short crc = Crc.calc16(dataMot);

        dataMot[35] = (byte)(crc >> 8);
        dataMot[34] = (byte)(crc-(crc & 0xFF00));

        decodeHeader();
    }

    @Override
    public void loadFromString(String str) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Decode l'entete du mot
     */
    private void decodeHeader(){

        // Defaults are reset first so a short image cannot keep header values from an earlier
        // load.
        caption = "";
        date = "";
        version = new FirmwareVersionString("fv0000");
        idApp = -2;
        idSousApp = -1;

        // The date ends at offset 80, so shorter images leave idApp at -2.
        if (dataMot.length > 82 && application == true) {

            //Numero application
            idApp = dataMot[55];

            //caption
            byte[] tmp = new byte[8];
            System.arraycopy(dataMot, 56, tmp, 0, 8);
            caption = new String(tmp);

            //Version
            tmp = new byte[6];
            System.arraycopy(dataMot, 64, tmp, 0, 6);
            version = new FirmwareVersionString(new String(tmp));

            //Date
            tmp = new byte[11];
            System.arraycopy(dataMot, 70, tmp, 0, 11);
            date = new String(tmp).trim();
        }

    }
}
