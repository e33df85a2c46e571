/*
 * Text field of maxLength units that converts between a Java String, JSON text and a fixed-size
 * byte block encoded with charsetIntern. fromString and fromBytes record the old value, store the
 * parsed one and report the change through the inherited listener mechanism. Bytes are zero-padded
 * or cut to length(), and comparisons go through a temporary StringField.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractStringField extends AbstractFieldTrame<String> implements Serializable, FieldComparable<String> {
        
    protected String value;
    protected String defaultValue;
    protected int maxLength;
    /**
     * Charset used for both encoding and decoding; an unsupported name falls back to the platform
     * default and logs the error.
     */
    protected String charsetIntern = "ISO-8859-1";    

    /**
     * Last raw fromBytes input, padded or cut to maxLength; null until fromBytes runs.
     */
    private byte[] input;
    
    public AbstractStringField() {
        this.value = "";
        this.defaultValue = value;
        this.maxLength=1;
    }
    
    @Override
    public int compareTo(String o) {
        return value.compareTo(o);
    }

    @Override
    public boolean compare(String value, EnumConditions cond) {
        // The argument is parsed as JSON through a StringField of the same maxLength, so it must
        // be a quoted string such as "ABC"; anything else compares as the empty string.
        StringField other = new StringField(this.maxLength);
        other.fromString(value);
        
        return  cond.check(this, other.getValue()) ;
    }

    @Override
    public String asString(boolean forJSON) {
        // forJSON is ignored: both forms quote the trimmed stored value, not the truncated
        // getValue.
        return "\"" + this.value.trim() + "\"";
    }

    @Override
    public byte[] asBytes() {
        // Output is always length() bytes, e.g. maxLength 5 and "AB" in ISO-8859-1 give 41 42 00
        // 00 00; a longer encoding is cut at length().
        byte[] result = new byte[this.length()];
        Arrays.fill(result, (byte) 0x00);
        byte[] src = null;
        try {
            src = this.getValue().getBytes(this.charsetIntern);
        } catch (UnsupportedEncodingException ex) {
            src = this.getValue().getBytes();
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        if (src.length > 0) {
            int len = Math.min(this.length(), src.length);
            System.arraycopy(src, 0, result, 0, len);            
        }

        return result;
    }

    @Override
    public void fromString(String text) {
        String oldValue = this.value;
        // A quoted JSON string supplies the value; numbers, objects, empty or unparsable text all
        // yield the empty string.
        Object json = this.getJSONObject(text);
        if (json instanceof String) {
            text = (String) json;
        } else {
            text = "";
        }
        
        // Truncates to maxLength characters, e.g. "HELLO" with maxLength 3 stores HEL.
        if (text.length() < this.maxLength) {
            this.value = text;
        } else {
            this.value = text.substring(0, this.maxLength);
        }
        
        this.fireChangeListener(oldValue, this.value);
    }

    @Override
    public void fromBytes(byte[] bytes) {
        String oldValue = this.value;
        // Arrays.copyOf pads short input with zero bytes and cuts long input at maxLength.
        this.input = Arrays.copyOf(bytes, this.maxLength);
        // Decodes with charsetIntern, or the platform charset if unsupported; trim also removes
        // the zero padding.
        String decoded;
        try {
            decoded = new String(this.input, this.charsetIntern);
        } catch (UnsupportedEncodingException ex) {
            decoded = new String(this.input);
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        this.value = decoded.trim();

        this.fireChangeListener(oldValue, this.value);
    }

    @Override
    public boolean equals(Object obj) {
        return this.value.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }

    @Override
    public int length() {
        return this.maxLength;
    }

    public final int maxLength() {
        return this.maxLength;
    }

    /**
     * @return the value
     */
    public String getValue() {
        // A null stored through setValue becomes the empty string here; a longer value is returned
        // truncated but stored whole.
        if (this.value == null) {
            this.value = "";
        }
        if (this.value.length() > this.maxLength) {
            return this.value.substring(0, this.maxLength);
        }
        return this.value;
    }

    public String getDefault() {
        return this.defaultValue;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        String oldValue = this.value;
        // Stored without truncation; getValue and asBytes apply the limit.
        this.value = value;
        this.fireChangeListener(oldValue, value);
    }

    public byte[] getInput() {
        return input;
    }

    /**
     * @return the charsetIntern
     */
    public String getCharsetIntern() {
        return charsetIntern;
    }

    /**
     * @param charsetIntern the charsetIntern to set
     */
    public void setCharsetIntern(String charsetIntern) {
        this.charsetIntern = charsetIntern;
    }

}
