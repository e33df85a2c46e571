/*
 * Reads a Base64 text stream, undoes a byte scrambling, gunzips the result and passes the XML
 * inside to the parent XML loader. fromBytes runs its steps in a fixed order: pull out the key
 * byte, reverse the nibble substitution with unQuartet, then strip and apply the xor seed.
 * posCrypto, randomPer and randomXor are overwritten by each decode.
 */
package com.fenvodex.trames.communications.loaders;

import com.fenvodex.trames.communications.AbstractTrameEntryManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.DatatypeConverter;

public class TrameEntryManagerLoaderCML extends TrameEntryManagerLoaderXML {
    
    private byte quartetTable[] = new byte[]{6,11,5,4,8,15,13,10,12,3,0,9,1,14,2,7};

    private byte posCrypto;
    private byte randomPer;
    private byte randomXor;
    
    @Override
    public boolean load(AbstractTrameEntryManager tem, InputStream is) {

        try {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int size = 0;
                while ((size = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, size);
                }
                byte[] data = DatatypeConverter.parseBase64Binary(writer.toString());
                data = fromBytes(data);
                GZIPInputStream zipInput = new GZIPInputStream(new ByteArrayInputStream(data));
                return super.load(tem,zipInput);
            } finally {
                // The caller's stream is closed here whether decoding succeeds or throws.
                is.close();
            }
        } catch (IOException ex) {
            Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
            return false;
        }
    }
    
    
    /**
     * Traitement d'un flux de byte pour trame c.
     */
    private byte[] fromBytes(byte[] data) {
        // Chargement première position
        posCrypto = (byte)(data[0]&0xF);
        data = Arrays.copyOfRange(data, 1, data.length);
        // The low nibble of the first byte indexes the key byte in the rest; a first byte of 0x23
        // picks data[3]. An index past the data's end throws an exception that load does not
        // catch.
        byte rp = data[posCrypto];
        
        randomPer = (byte)(rp&0xF);
        int mode = (rp&0xF0)>>4;
        // Only mode 1 passes; any other gives an empty array, on which GZIPInputStream throws an
        // IOException, so load returns false.
        if (mode<1 || mode>1) { // Attention, que FDI pour le moment
            Logger.getLogger("tramesComm").log(Level.FINEST, "Seul le protocole de cryptage FDI est reconnu ({0})", mode);
            return new byte[0];
        }
        // Restornage data
        ByteBuffer buff = ByteBuffer.allocate(data.length - 1);
        // The key byte is cut out: the bytes before and after posCrypto are joined into an array
        // one shorter.
        buff.put(data,0,posCrypto);
        buff.put(data,posCrypto+1,data.length-posCrypto-1);
        data = buff.array();
            
        // Remise en place des quartets
        data = unQuartet(data,randomPer);
        // Chargement de la valeur de xor
        randomXor = data[0];
        byte[] d = new byte[data.length - 1];
        System.arraycopy(data, 1, d, 0, d.length);
        // xor de new data
        d = xor(randomXor,d);
        
        return d;
    }

    /**
     * Obtention d'une valeur aleatoire
     */
    protected int getRandomValue(int max) {
        Random rand = new Random();
        return rand.nextInt(max);
    }
    
    private byte[] unQuartet(byte[] bytes, int decalage) {
        byte[] result = new byte[bytes.length];
        for (int i=0; i<bytes.length; i++) {
            result[i] = unQuartetByte(bytes[i],decalage);
        }
        return result;
    }
    
    private int indexOf(byte b) {
        for (int i=0; i<quartetTable.length; i++) {
            if (quartetTable[i] == b) {
                return i;
            }
        }
        return -1;
    }

    private byte unQuartetByte(byte oct, int decalage) {

        int hi = oct&0x0F;
        int lo = (oct&0xF0)>>>4;

        hi = indexOf((byte)(hi&0xFF));
        // Each nibble is replaced by its table position minus the shift, wrapped to 0–15; with a
        // shift of 3, a nibble stored at position 1 becomes (1 - 3) & 0x0F = 14.
        hi = (hi - decalage)&0x0F;

        lo = indexOf((byte)(lo&0xFF));
        lo = (lo - decalage)&0x0F;

        // The input's low nibble lands in the high half and its high nibble in the low half.
        return (byte)((lo+(hi<<4))&0xFF);

    }

    private byte[] xor(int code, byte[] bytes) {
        byte[] result = new byte[bytes.length];
        int c = code;
        for (int i=0; i<bytes.length; i++) {
            // The mask is code plus the index, and code is the sign-extended seed byte, so a seed
            // of -2 gives 1 at index 3; only the low 8 bits reach the data.
            c = code + i;
            int b = bytes[i]&0xFF;
            int value = (b ^ c)&0xFF;
            result[i] = (byte)value;
        }
        return result;
    }
}
