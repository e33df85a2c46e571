/*
 * Stores a hardware address as text with an expected number of two-digit hex pairs (6 by default)
 * and converts it to and from quoted JSON text and raw bytes. fromString validates the text and
 * stores it lowercased, fromBytes rebuilds colon-separated text from the first maxLength bytes,
 * and asBytes decodes the pairs back into a little-endian buffer. The inverted flag makes the byte
 * order the reverse of the text order in both directions.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adresse mac
 *
 */
public class MacField extends AbstractStringField {

    /**
     * When true, the first byte on the wire corresponds to the last pair of the text.
     */
    private boolean inverted;

    /**
     *
     * @param mac
     * @param inverted
     */
    public MacField(String mac, boolean inverted) {
        super();
        this.maxLength = 6;
        // The default text is quoted JSON, and fromString unwraps the quotes, while defaultValue
        // keeps the string exactly as given.
        this.fromString(mac);
        this.defaultValue = mac;
        this.inverted = inverted;
    }

    /**
     * Constructeur du champ
     *
     * @param mac
     */
    public MacField(String mac) {
        this(mac, true);
    }

    /**
     * Constructeur du champ
     *
     * @param inverted
     */
    public MacField(boolean inverted) {
        this("\"00:00:00:00:00:00\"", inverted);
    }

    /**
     * Constructeur du champ
     */
    public MacField() {
        this("\"00:00:00:00:00:00\"");
    }

    /**
     * Retourne une version "lisible" du champs
     *
     * @return string
     */
    @Override
    public String asString() {
        return "\"" + this.toString() + "\"";
    }
    
    
    
    @Override
    public String toString() {
        String str = super.asString().toUpperCase();
        // Every run of two hex digits is taken, with an optional colon after it, so "aabbccddeeff"
        // and "aa:bb:cc:dd:ee:ff" both print as "AA:BB:CC:DD:EE:FF".
        Pattern p = Pattern.compile("([0-9a-f]{2}):?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        while (matcher.find()) {
            if (first) {
                sb.append(":");
            }
            sb.append(matcher.group(1));
            first = true;
        }
        return sb.toString();
    }

    /**
     * Retourne une version binaire du champs
     *
     * @return byte[]
     */
    @Override
    public byte[] asBytes() {
        ByteBuffer buf = ByteBuffer.allocate(this.length());
        buf.order(ByteOrder.LITTLE_ENDIAN);
        String str = this.asString();

        // asString() wraps the text in quotes, so it is parsed back as a JSON string to drop them
        // before the pairs are extracted.
        Object o = this.getJSONObject(str);
        if (o instanceof String) {
            str = (String) o;
        }
        Pattern p = Pattern.compile("([0-9a-f]{2}):?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(str);
        while (matcher.find()) {
            // Each pair is decoded as hexadecimal, e.g. "1f" gives 0x1F.
            buf.put((byte) ((Integer.decode("0x" + matcher.group(1))) & 0x00FF));
        }
        if (inverted) {
            return reverse(buf.array());
        } else {
            return buf.array();
        }
    }

    /**
     * Affecte une valeur (String)
     *
     * @param str
     */
    @Override
    public void fromString(String str) {
        Object o = this.getJSONObject(str);
        if (o instanceof String) {
            str = (String) o;
        }

        str = str.trim().toLowerCase();
        // With maxLength 6, this requires five pairs, each optionally followed by a colon, then a
        // final pair; "00:11:22:33:44:55" and "001122334455" both match, while five or seven pairs
        // throw.
        Pattern p = Pattern.compile("([0-9a-f]{2}:?){" + (maxLength - 1) + "}[0-9a-f]{2}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(str);

        if (!matcher.matches()) {
            throw new RuntimeException("Le format de l'adresse mac n'est pas respectée");
        }
        // The trimmed, lowercased text is stored as given, with or without colons.
        this.value = str;
    }

    /**
     * Affecte une valeur (tableau de byte)
     *
     * @param bytes
     */
    @Override
    public void fromBytes(byte[] bytes) {
        // Fewer than maxLength bytes throws, and any bytes beyond the first maxLength are ignored.
        if (bytes.length < maxLength) {
            throw new RuntimeException("Une adresse mac est composée de " + maxLength + " éléments");
        }
        StringBuilder sb = new StringBuilder();
        HexNumberFormat frm = new HexNumberFormat(HexNumberFormat.BYTE, true);
        // Because of the check above, len is always maxLength - 1, the index of the last byte
        // used.
        int len = Math.min(maxLength - 1, bytes.length - 1);
        // For bytes 01 02 03 04 05 06, the inverted branch writes the pair for 06 first and the
        // pair for 01 last; the other branch keeps wire order.
        if (inverted) {
            for (int i = len; i >= 0; i--) {
                sb.append(frm.format(bytes[i]));
                if (i != 0) {
                    sb.append(":");
                }
            }
        } else {
            for (int i = 0; i <= len; i++) {
                sb.append(frm.format(bytes[i]));
                if (i != len) {
                    sb.append(":");
                }
            }
        }
        this.value = sb.toString();
    }

    /**
     * Retourne la valeur
     *
     * @param withSeparator
     * @return String
     */
    public String getValue(boolean withSeparator) {
        String result = this.value;
        if (!withSeparator) {
            // Strips every colon, e.g. "aa:bb" becomes "aabb".
            result = result.replaceAll(":", "");
        }
        return result;
    }

    /**
     *
     * @param maxLength
     */
    public void setMaxLength(int maxLength) {
        // Changes how many pairs fromString requires and how many bytes fromBytes reads; the
        // current value is not revalidated.
        this.maxLength = maxLength;
    }

}
