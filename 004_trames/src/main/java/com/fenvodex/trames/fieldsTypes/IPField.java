package com.fenvodex.trames.fieldsTypes;

import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description d'un champ pour les trames contenant une adresse IPv4 ou IPv6
 */
public class IPField extends AbstractFieldTrame<InetAddress> implements Serializable {

    private InetAddress adr;
    /**
     * Kept as text so getDefault can rebuild an InetAddress; the String constructor stores the
     * unwrapped text when its argument is a JSON string.
     */
    private String defaultValue;

    public IPField(String adr) {
        fromString(adr);

        Object objDefault = getJSONObject(adr);
        defaultValue = objDefault instanceof String ? (String)objDefault : adr;
    }

    public IPField(InetAddress adr) {
        this.adr = adr;

        defaultValue = adr.getHostAddress();
    }

    public IPField() {
        // The argument is a quoted JSON string, which fromString and the default handling both
        // unwrap to 0.0.0.0.
        this("\"0.0.0.0\"");
    }

    @Override
    public String asString(boolean forceASCII) {
        return "\"" + adr.getHostAddress() + "\"";
    }

    @Override
    public int length() {

        if (adr instanceof Inet6Address) {
            return 16;
        } else {
            return 4;
        }
    }

    @Override
    public InetAddress getValue() {
        return adr;
    }

    @Override
    public void setValue(InetAddress value) {
        adr = value;
    }

    @Override
    public InetAddress getDefault() {
        try {
            return InetAddress.getByName(defaultValue);
        } catch (UnknownHostException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }

        return null;
    }

    @Override
    public byte[] asBytes() {

        // A raw address shorter than length() is right-aligned in a zero-filled array before
        // reversal, e.g. an IPv4 address in a 16-byte IPv6Field becomes twelve zero bytes followed
        // by its four octets.
        if (adr.getAddress().length < length()) {
            byte value[] = new byte[length()];

            Arrays.fill(value, (byte)0x00);
            System.arraycopy(adr.getAddress(), 0, value, length() - adr.getAddress().length, adr.getAddress().length);

            return reverse(value);
        } else {
            return reverse(adr.getAddress());
        }
    }

    @Override
    public void fromString(String value) {
        Object objValue = getJSONObject(value);

        if (objValue instanceof String) {
            value = (String)objValue;
        }

        try {
            adr = InetAddress.getByName(value);
        } catch (UnknownHostException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);

            throw new RuntimeException("Le format de l'adresse IPv4 ou IPv6 n'est pas respectée");

        }
    }

    @Override
    public void fromBytes(byte[] bytes) {
        try {
            // The input is cut or zero-padded to length() bytes before reversal, and length()
            // follows the address currently held, so that address decides whether 4 or 16 bytes
            // are read.
            adr = InetAddress.getByAddress(reverse(Arrays.copyOf(bytes, length())));
        } catch (UnknownHostException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);

            throw new RuntimeException("Le format de l'adresse IPv4 ou IPv6 n'est pas respectée");

        }
    }

    @Override
    public String toString() {
        // Strips the quotes from the asString() output, leaving only the address text.
        return asString().replace("\"", "");
    }
}
