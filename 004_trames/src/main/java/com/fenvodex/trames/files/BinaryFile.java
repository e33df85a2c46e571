package com.fenvodex.trames.files;

import com.ice.tar.TarInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

/**
 * Gestion des fichiers binaires
 */
public class BinaryFile extends AbstractFile {


    /**
     * Holds the current content; null until load or setData, which getSize and getData treat as
     * empty, while compress, unCompress, unTar and save would fail.
     */
    private ByteArrayOutputStream output;

    private boolean compressed = false;

    private boolean tar = false;

    /**
     * Indique si le fichier a ete compressé
     *
     * @return boolean
     */
    public boolean isCompressed() {
        return compressed;
    }

    /**
     * Indique si le fichier est une archive tar
     *
     * @return boolean
     */

    public boolean isTar() {
        return tar;
    }

    /**
     * Definit si le fichier contient des donnees compressées
     *
     * @param compressed Valeur
     */
    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * Definit si le fichier est une archive tar
     *
     * @param tar Valeur
     */

    public void setTar(boolean tar) {
        this.tar = tar;
    }

    /**
     * Definit le contenu du fichier
     *
     * @param input
     */
    @Override
    public void load(InputStream input) throws Exception {

        output = new ByteArrayOutputStream();
        int b;
        while((b = input.read()) != -1){
            output.write(b);
        }
    }

    /**
     * Retourne la taille des données
     *
     * @return Taille des données
     */
    public int getSize() {
        return (output != null) ? output.size() : 0;
    }

    /**
     * Retourne le contenu du fichier
     *
     * @return Fichier sous forme binaire
     */
    @Override
    public byte[] getData() {
        // Returns a new copy each call, so changing it leaves the stored content untouched.
        return (output != null) ? output.toByteArray() : new byte[0];
    }

    /**
     * Définit le contenu du fichier
     *
     * @param data
     */
    public void setData(byte[] data) {

        output = new ByteArrayOutputStream();

        try {
            output.write(data);
        } catch (IOException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Compresse le fichier en Gzip
     */
    public void compress() {
        byte[] data = output.toByteArray();
        setData(compressGZip(data));
       // Set even when compressGZip fell back to returning the input unchanged.
       compressed = true;
    }

    /**
     * Décompresse le fichier en Gzip et/ou ZLib
     */
    public void unCompress() {
        byte[] data = output.toByteArray();
        setData(uncompressGZip(data));
        compressed = false;
    }

    /**
     * Dezippe l'archive tar
     */
    public void unTar() {
        byte[] data = output.toByteArray();
        setData(uncompressTar(data));
        // Extracted content is raw bytes, so the compressed flag is cleared as well.
        compressed = false;
    }

    /**
     * Sauve le fichier
     *
     * @param filename Nom du fichier
     */
    public void save(String filename) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(filename)) {
            fos.write(output.toByteArray());
        }
    }

    /**
     * Décompresse un tableau d'oktet avec Gzip
     * @param data Tableau à décompressé
     * @return Tableau décompressé
     */
    private byte[] uncompressGZip(byte[] data) {

        try {

            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];

            int len;
            // A read of 0 would end the loop early; GZIPInputStream returns -1 at end for a
            // non-empty buffer.
            while ((len = gzipInputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            gzipInputStream.close();
            out.close();

            return out.toByteArray();

        } catch (IOException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            // Data that is not valid gzip is retried as a raw zlib stream.
            return uncompressZLib(data);
        }
    }


     /**
     * Dézipppe une archive tar
     * @param data Archive à dézipper
     * @return archive dézippée
     */
    private byte[] uncompressTar(byte[] data) {

        try {

            TarInputStream tarInputStream = new TarInputStream(new ByteArrayInputStream(data));

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];

            int len;
            // Reads only the first tar entry's bytes, or nothing if the archive has no entry.
            tarInputStream.getNextEntry();
            while ((len = tarInputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            tarInputStream.close();
            out.close();

            return out.toByteArray();

        } catch (IOException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            // On failure the archive bytes are kept unchanged.
            return data;
        }
    }

    /**
     * Compresse un tableau d'octec en GZiP
     * @param data Tableau à compresser
     * @return Tableau compressé
     */
    private byte[] compressGZip(byte[] data) {
        int i;

        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(5000);
        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        BufferedInputStream in = new BufferedInputStream(bin);

        try {
            GZIPOutputStream gzos = new GZIPOutputStream(bos);

            // Unlike the gzip reader loop, 0 is accepted here; BufferedInputStream returns -1 at
            // end.
            while ((i = in.read(buffer)) >= 0) {
                gzos.write(buffer, 0, i);
            }

            in.close();
            gzos.close();

            return bos.toByteArray();

        } catch (IOException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            return data;
        }
    }



    /**
     * Compresse un tableau d'octect avec Deflate
     * @param data Tableau à compresser
     * @return Tableau compressé
     */
    private byte[] compressZLib(byte[] data) {

        Deflater compressor = new Deflater();

        //Rempli les donnees a compresser
        compressor.setInput(data);
        compressor.finish();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Compresse les donnes
        byte[] buf = new byte[1024];
        while (!compressor.finished()) {
            int count = compressor.deflate(buf);
            bos.write(buf, 0, count);
        }
        try {
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            Logger.getLogger("trames").log(Level.INFO, null, e);
            return data;
        }
    }

    /**
     * Decompresse un tableau d'oktet avec Deflate
     * @param data Tableau à décompresser
     * @return Tableau décompressé
     */
    private byte[] uncompressZLib(byte[] data) {

        Inflater decompressor = new Inflater();
        decompressor.setInput(data);

        byte[] buf = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        while (!decompressor.finished()) {
            try {

                int count = decompressor.inflate(buf);
                bos.write(buf, 0, count);

                // Donnees tronquees : plus rien a decompresser
                if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    break;
                }

            } catch (DataFormatException e) {
                // Corrupt input stops decoding and keeps whatever was already inflated.
                break;
            }
        }

        try {
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            Logger.getLogger("trames").log(Level.INFO, null, e);
            return data;
        }
    }

    public static void main(String[] args) throws Exception {

        BinaryFile bf = new BinaryFile();

        System.out.println("** BinaryFile **");

        bf.load("C:\\Documents and Settings\\utilisateur\\Bureau\\compress\\table log.sql");
        System.out.println("Data : " + bf.getData().length);
        bf.compress();
        System.out.println("Compress");
        System.out.println("Data : " + bf.getData().length);

        bf.save("C:\\Documents and Settings\\utilisateur\\Bureau\\compress\\table log.sql.gz");

        System.out.println("Data : saved");

    }

}
