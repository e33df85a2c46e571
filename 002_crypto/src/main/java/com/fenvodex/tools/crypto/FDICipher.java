package com.fenvodex.tools.crypto;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FDICipher {

    /**
     * Each constant names the class that encode/decode load by reflection; the ordinal (0 to 4) is
     * written into the high nibble of the packet header, so reordering the constants breaks
     * reading older packets.
     */
    public static enum ModeCryptes {

        NONE("com.fenvodex.tools.crypto.NullCipher"),
        FDI("com.fenvodex.tools.crypto.NullCipher"),
        DES("com.fenvodex.tools.crypto.DesCipher"),
        DES3("com.fenvodex.tools.crypto.Des3Cipher"),
        AES("com.fenvodex.tools.crypto.AesCipher");

        private String cipherClassName;

        private ModeCryptes(String classname) {
            cipherClassName = classname;
        }

        public String getCipherClassName() {
            return cipherClassName;
        }
    }

    /**
     * Fixed passphrase passed to every reflected cipher constructor, so both ends derive the same
     * key.
     */
    private static final String PASS_CIPHER = "mode de passe";
    /**
     * Sixteen-entry nibble substitution table; unQuartetByte reverses it through indexOf, so its
     * entries must stay distinct.
     */
    private byte[] quartetTable = {0x6, 0xb, 0x5, 0x4,
        0x8, 0xf, 0xd, 0xa,
        0xc, 0x3, 0x0, 0x9,
        0x1, 0xe, 0x2, 0x7};
    /**
     * Mode of the last packet built or parsed; asBytes and fromBytes both overwrite it.
     */
    private ModeCryptes mode;
    private byte randomXor;
    private byte randomPer;
    private byte posCrypto;

    public FDICipher(ModeCryptes mode) {
        this.mode = mode;
    }

    public FDICipher() {
        this(ModeCryptes.FDI);
    }

    public ModeCryptes getMode() {
        return mode;
    }

    public void setMode(ModeCryptes mode) {
        this.mode = mode;
    }

    /**
     * Builds a packet. Example for asBytes(FDI, "test"): join gives 6 bytes [4,t,e,s,t,0],
     * prepending randomXor gives 7, FDI leaves the length at 7, and the result is 9 bytes.
     */
    public byte[] asBytes(ModeCryptes amode, String... strings) {
        randomXor = (byte) (getRandomValue(0xff) & 0xff);// genere un element aleatoire
        // Mode must be set before xor and quartet run, since both skip their work when the mode is
        // NONE.
        setMode(amode);
        randomPer = getByteRandomPer();
        byte[] dataXor = xor(randomXor, join(strings));
        byte[] bytes = new byte[dataXor.length + 1];
        System.arraycopy(dataXor, 0, bytes, 1, dataXor.length);
        bytes[0] = randomXor;
        byte[] cryptedData = encode(quartet(bytes, randomPer & 0xf), amode);
        // Picks the header offset in 0..min(length,15)-1, so it always fits inside cryptedData and
        // in a nibble; NONE always uses 0.
        posCrypto = getBytePosCrypto(cryptedData.length);//genere un element alatoire
        int posi = posCrypto & 0xf;
        ByteBuffer bb = ByteBuffer.allocate(cryptedData.length + 2);// alloue de memoire pour le paquet
        bb.put(posCrypto);
        bb.put(Arrays.copyOfRange(cryptedData, 0, posi));
        // High nibble holds the mode ordinal and the low nibble holds randomPer (0..14).
        bb.put((byte) ((mode.ordinal() << 4) + randomPer)); // position mode et le tyage de la cle
        bb.put(Arrays.copyOfRange(cryptedData, posi, cryptedData.length));
        return bb.array();
    }

    public byte[] asBytes(String... strings) {
        return asBytes(mode, strings);
    }

    public String asString(ModeCryptes amode, String... strings) {
        byte[] bytes = asBytes(amode, strings);
        return Crypto.hexaEncode(bytes);
    }

    public String asString(String... strings) {
        return asString(mode, strings);
    }

    /**
     * Reverses asBytes: reads the offset, pulls out the header byte, then decodes, unQuartets,
     * strips randomXor and unXors.
     */
    public String[] fromBytes(byte[] bytes) {
        reset();
        posCrypto = (byte) (bytes[0] & 0xf);
        bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        // posCrypto indexes the array after the first byte is dropped, which matches the offset
        // asBytes used before inserting the header.
        byte randomPerAndMode = bytes[posCrypto];
        randomPer = (byte) (randomPerAndMode & 0xf);
        int modIndex = (randomPerAndMode & 0xf0) >> 4;
        // An ordinal outside the enum falls back to NONE, which also turns off unQuartet and xor.
        if (ModeCryptes.values().length > modIndex) {
            mode = ModeCryptes.values()[modIndex];
        } else {
            mode = ModeCryptes.NONE;
        }
        // Rebuilds the payload without the header byte, one byte shorter.
        ByteBuffer buff = ByteBuffer.allocate(bytes.length - 1);
        buff.put(bytes, 0, posCrypto);
        buff.put(bytes, posCrypto + 1, bytes.length - posCrypto - 1);
        bytes = buff.array();
        bytes = decode(bytes, mode);
        bytes = unQuartet(bytes, randomPer);
        randomXor = bytes[0];
        byte[] data = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, data, 0, data.length);
        data = xor(randomXor, data);
        return split(data);
    }

    /**
     * A null input gives an empty array instead of failing.
     */
    public String[] fromString(String str) {
        if (str == null) {
            return new String[0];
        }
        reset();
        return fromBytes(Crypto.hexaDecode(str));
    }

    /**
     * @return the randomXor
     */
    public byte getRandomXor() {
        return randomXor;
    }

    /**
     * @return the posCrypto
     */
    public byte getPosCrypto() {
        return posCrypto;
    }

    /**
     * @return the randomPer
     */
    public byte getRandomPer() {
        return randomPer;
    }

    private byte getByteRandomPer() {
        byte decalage = (byte) (getRandomValue(0xf) & 0xff);
        return decalage;
    }

    /**
     * Caps the range at 15 so the offset fits in the low nibble of the first byte.
     */
    private byte getBytePosCrypto(int max) {
        if (mode.equals(ModeCryptes.NONE)) {
            return 0;
        }
        return (byte) (getRandomValue(Math.min(max, 0xf)) & 0xf);
    }

    /**
     * Returns 0..max-1.
     */
    protected int getRandomValue(int max) {
        Random rand = new Random();
        return rand.nextInt(max);
    }

    /**
     * Each byte's two nibbles are shifted by decalage mod 16, substituted through quartetTable,
     * and swapped. Example: 0x41 with decalage 2 gives low 3 to 0x4 and high 6 to 0xd, so the
     * result is 0x4d.
     */
    private byte[] quartet(byte[] bytes, int decalage) {
        if ((mode == null) || mode.equals(ModeCryptes.NONE)) {
            return bytes;
        }
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {//pour chaque octet
            int b = (bytes[i] & 0xff);
            if (b < 0) {
                b = 0x100 + b;
            }
            int value = b & 0xff;
            int ndxLo = (((value & 0xf)) + decalage) & 0xf;
            int ndxHi = (((value & 0xf0) >>> 4) + decalage) & 0xf;
            result[i] = (byte) (quartetTable[ndxHi] + (quartetTable[ndxLo] << 4));
        }
        return result;
    }

    private byte[] unQuartet(byte[] bytes, int decalage) {
        if ((mode == null) || mode.equals(ModeCryptes.NONE)) {
            return bytes;
        }
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = unQuartetByte(bytes[i], decalage);
        }
        return result;
    }

    /**
     * Returns the position of a nibble in quartetTable, or -1 when it is absent.
     */
    private int indexOf(byte b) {
        for (int i = 0; i < quartetTable.length; i++) {
            if (quartetTable[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inverse of one quartet byte. Example: 0x4d with decalage 2 gives indexOf(0xd)=6, minus 2 is
     * 4, and indexOf(0x4)=3, minus 2 is 1, so the result is 0x41.
     */
    private byte unQuartetByte(byte oct, int decalage) {
        int hi = oct & 0xf;
        int lo = (oct & 0xf0) >>> 4;

        hi = (indexOf((byte) (hi & 0xff)) - decalage) & 0xf;
        lo = (indexOf((byte) (lo & 0xff)) - decalage) & 0xf;
        return (byte) (((lo) + (hi << 4)) & 0xff);
    }

    /**
     * Reads length-prefixed UTF-8 strings until a zero length byte or the end of data; an empty
     * string has length 0 and so ends the list early.
     */
    private String[] split(byte[] data) {
        ArrayList<String> lst = new ArrayList<String>();
        for (int pos = 0; (pos < data.length) && (data[pos] != 0); ) {
            try {
                // The length byte is read unsigned, giving 0..255.
                int len = data[pos];
                if (len < 0) {
                    len = 0x100 + len;
                }
                byte[] tmp = new byte[len];
                System.arraycopy(data, pos + 1, tmp, 0, len);
                lst.add(new String(tmp, "UTF8"));
                pos += (len + 1);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(FDICipher.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        String[] result = new String[lst.size()];
        lst.toArray(result);
        return result;
    }

    /**
     * Writes each string as one length byte followed by its UTF-8 bytes; 256 bytes per string is
     * enough for the longest accepted entry.
     */
    private byte[] join(String... strs) {
        ByteBuffer result = ByteBuffer.allocate(strs.length * 0x100);
        byte[] tmp;
        byte len = 0;
        for (int i = 0; i < strs.length; i++) {
            try {
                tmp = strs[i].getBytes("UTF8");
                // les chaines de plus de 255 octets sont ignorees
                if (tmp.length <= 0xff) {
                    len = (byte) (tmp.length & 0xff);
                    result.put(len);
                    result.put(tmp);
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(FDICipher.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The extra trailing byte stays 0 and is the terminator split stops on.
        tmp = new byte[result.position() + 1];
        System.arraycopy(result.array(), 0, tmp, 0, tmp.length - 1);
        return tmp;
    }

    /**
     * XORs each byte with the low 8 bits of code+i; once code+i exceeds 255 the key byte becomes
     * 0. The same code on decoding restores the input.
     */
    private byte[] xor(int code, byte[] bytes) {
        if (mode.equals(ModeCryptes.NONE)) {
            return bytes;
        }
        byte[] result = new byte[bytes.length];
        int c = code;
        for (int i = 0; i < bytes.length; i++) {
            c = code + i;
            if (c > 0xff) {
                c = 0;
            }
            int b = (bytes[i] & 0xff);
            if (b < 0) {
                b = 0x100 + b;
            }
            int value = (b ^ c) & 0xff;
            result[i] = (byte) value;
        }
        return result;
    }

    /**
     * Loads the mode's class, builds it with PASS_CIPHER and encrypts through Crypto; FDI, NONE
     * and null pass through, and any exception is logged and returns the input unchanged.
     */
    private byte[] encode(byte[] bytes, ModeCryptes mode) {
        if ((mode == null) || mode.equals(ModeCryptes.FDI) || mode.equals(ModeCryptes.NONE)) {
            return bytes;
        }

        String className = mode.getCipherClassName();
        try {
            Class<BlockCipher> clazz = (Class<BlockCipher>) Class.forName(className);
            Constructor constructor = clazz.getConstructor(String.class);
            if (constructor == null) {
                return bytes;
            }
            BlockCipher cipher = (BlockCipher) constructor.newInstance(PASS_CIPHER);

            return Crypto.encryptBytes(cipher, bytes);
        } catch (Exception ex) {
            Logger.getLogger(FDICipher.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bytes;
    }

    /**
     * Mirror of encode that uses Crypto.decryptBytes and the same passphrase, so both ends must
     * agree on the mode.
     */
    private byte[] decode(byte[] bytes, ModeCryptes mode) {
        if ((mode == null) || mode.equals(ModeCryptes.FDI) || mode.equals(ModeCryptes.NONE)) {
            return bytes;
        }

        String className = mode.getCipherClassName();
        try {
            Class<BlockCipher> clazz = (Class<BlockCipher>) Class.forName(className);
            Constructor constructor = clazz.getConstructor(String.class);
            if (constructor == null) {
                return bytes;
            }
            BlockCipher cipher = (BlockCipher) constructor.newInstance(PASS_CIPHER);

            return Crypto.decryptBytes(cipher, bytes);
        } catch (Exception ex) {
            Logger.getLogger(FDICipher.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bytes;
    }

    /**
     * Clears the mode before parsing; fromBytes then sets it from the header.
     */
    private void reset() {
        mode = ModeCryptes.NONE;
    }

    /**
     * Round trip: the packet built by one instance is parsed by a second, fresh instance, both
     * from bytes and from the hex string.
     */
    public static void main(String[] args) {
        FDICipher pass = new FDICipher();
        pass.setMode(ModeCryptes.FDI);
        byte[] s = pass.asBytes("test");
        String st = pass.asString("test");
        System.out.println("pass=" + pass);
        System.out.println("st=" + st);
        FDICipher pass2 = new FDICipher();
        String[] sts = pass2.fromBytes(s);
        System.out.println("pass2=" + sts[0]);
        String[] st1 = pass2.fromString(st);
        System.out.println("pass2=" + st1[0]);
    }
}
