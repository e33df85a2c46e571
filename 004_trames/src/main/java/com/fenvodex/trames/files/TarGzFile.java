package com.fenvodex.trames.files;

import com.fenvodex.trames.FirmwareVersionString;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

/**
 * Classe de gestion des fichier utiliser par le loader
 */
public class TarGzFile extends FirmwareFile {

    /**
     * Constructeur
     */
    public TarGzFile() {
        super();
    }

    @Override
    public void load(InputStream input) throws Exception {

        dataMot = input.readAllBytes();

        ByteArrayInputStream bis = new ByteArrayInputStream(dataMot);

        decodeHeader(bis);

    }

    @Override
    public void loadFromString(String str) throws Exception {
    }

    @Override
    public void readHeader(String filename) throws Exception {
        InputStream is;
        if (filename.matches("^(http[s]?|ftp|):.*")) {
            is = new BufferedInputStream(new URI(filename).toURL().openStream());
        } else {
            is = new FileInputStream(new File(filename));
        }

        decodeHeader(is);
        is.close();
    }

    /**
     * Decode l'entete contenue dans HEADER.BIN de l'archive
     *
     * @param is flux de l'archive tar.gz
     */
    private void decodeHeader(InputStream is) {

        try {

            caption = "???";
            date = "???";
            version = new FirmwareVersionString("fv0000");
            idApp = -2;
            idSousApp = -1;

            TarInputStream tis = new TarInputStream(new GZIPInputStream(is));

            TarEntry tarEntry;
            while ((tarEntry = tis.getNextEntry()) != null) {
                if (tarEntry.isDirectory() == false) {
                    if (tarEntry.getName().toUpperCase().equals("HEADER.BIN")) {

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        tis.copyEntryContents(bos);
                        byte[] dataHead = bos.toByteArray();

                        if (dataHead.length > 52 && application == true) {

                            //Numero application
                            idApp = dataHead[16];

                            //caption
                            byte[] tmp = new byte[16];
                            System.arraycopy(dataHead, 20, tmp, 0, 16);
                            caption = new String(tmp);
                            caption = caption.replace("\u0000","");

                            //Version
                            tmp = new byte[6];
                            System.arraycopy(dataHead, 36, tmp, 0, 6);
                            version = new FirmwareVersionString(new String(tmp));

                            //Date
                            tmp = new byte[10];
                            System.arraycopy(dataHead, 42, tmp, 0, 10);
                            date = new String(tmp).trim();
                        }

                    }

                }
            }


        } catch (IOException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }

    }
}
