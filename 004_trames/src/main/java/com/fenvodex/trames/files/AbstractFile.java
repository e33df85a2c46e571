package com.fenvodex.trames.files;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe de gestion des fichier utiliser par le loader
 */
public abstract class AbstractFile {

    /**
     * Definit le contenu du fichier
     *
     * @param input
     */
    public abstract void load(InputStream input) throws Exception;


    public abstract byte[] getData();


    /**
     * Definit le contenu du fichier avec le fichier ce site
     *
     * @param file fichier
     */
    public final void load(File file) throws Exception {
        // The stream is handed to the subclass load and is closed here once it returns.
        try (InputStream input = new FileInputStream(file)) {
            load(input);
        }
    }

    /**
     * Definit le contenu du fichier avec le fichier ce site
     *
     * @param uri fichier
     */
    public final void load(URI uri) throws Exception {
        try (InputStream input = new BufferedInputStream(uri.toURL().openStream())) {
            load(input);
        }
    }

    /**
     * Definit le contenu du fichier avec le fichier ce site
     * @param filename fichier
     */
    public final void load(String filename) throws Exception {
        // An empty scheme before the colon also matches, so any name starting with ":" is treated
        // as a URI; everything else, including Windows paths like "C:\...", goes to File.
        if (filename.matches("^(http[s]?|ftp|):.*")) {
            load(new URI(filename));
        } else {
            load(new File(filename));
        }
    }

    public String getMD5() {
        
        try {
            MessageDigest digest;

            digest = MessageDigest.getInstance("MD5");

            digest.update(getData());

            byte[] md5sum = digest.digest();

            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so the hex
            // string can be shorter than 32 characters.
            BigInteger bigInt = new BigInteger(1, md5sum);
            
            return bigInt.toString(16);

        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }

        // Empty string is returned whenever hashing fails, after the error is logged.
        return "";
    }
    
}
