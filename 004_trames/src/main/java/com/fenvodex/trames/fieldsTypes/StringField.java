/*
 * Holds a text field of a frame whose options change both how text is normalized on input and how
 * it is encoded. setValue and fromString trim and change case according to the options. asBytes
 * takes the parent's bytes, may resize them to the value's length, may append a zero byte and may
 * deflate them, and fromBytes inflates before handing over to the parent. length() predicts the
 * encoded size; under TRIM with GZIP it briefly removes GZIP from the shared option list, so the
 * list changes during that call.
 */
package com.fenvodex.trames.fieldsTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 
 * Un champ de type Chaine
 * 
 */
public class StringField extends AbstractStringField implements IFieldLengthUpdatable {

    /**
     * Only membership matters, since every check goes through hasOption; the constructors add
     * options with addAll, so duplicates or a null element can enter here without going through
     * addOption.
     */
    private List<StringOption> options = new ArrayList<>();

    public enum Justify {
        LEFT,
        RIGHT,
        CENTER
    }

    public enum StringOption {
        //Supprime les espaces en début et fin de chaine.
        TRIM,
        //Converti la chaine en majuscule.
        UPPER,
        //Converti la chaine en minuscule.
        LOWER,
        //Ajoute un caractère 0 à la fin.
        ZERO,
        //Compresse la chaine.
        GZIP,
        //Ajoute un caractère 0 à la fin, sauf si la chaine est vide.
        ZERO_EMPTY
    }

    public StringField() {
       
    }

    public StringField(int len, StringOption... opts) {
        this();
        setLength(len);
        // The single-length constructors pass a one-element array holding null, which lands in the
        // list; hasOption never matches it because it rejects null queries.
        if (opts != null) {
            options.addAll(Arrays.asList(opts));
        }
    }

    public StringField(int len) {
        this(len, (StringOption) null);
    }

    public StringField(int len, String value, StringOption... opts) {
        this(len, opts);
        // defaultValue keeps the raw argument, while value gets the trimmed and case-converted
        // form from setValue.
        setValue(value);
        defaultValue = value;
    }

    public StringField(int len, String value) {
        this(len, value, (StringOption) null);
    }

    /**
     * Only the limit changes; an already stored value is not truncated again.
     */
    public final void setLength(int len) {
        this.maxLength = len;
    }

    @Override
    public byte[] asBytes() {
        byte[] result = super.asBytes();
        // Under GZIP or TRIM the buffer is resized to the value's character count, cutting any
        // longer parent output or zero-filling a shorter one; for "AB" the buffer becomes 2 bytes.
        if (hasOption(StringField.StringOption.GZIP) || (hasOption(StringField.StringOption.TRIM))) {
            byte[] result2 = new byte[this.getValue().length()];
            System.arraycopy(result, 0, result2, 0, Math.min(result2.length, result.length));
            result = result2;
        }
        // The extra slot of the new array is zero by Java's default, which forms the terminator;
        // ZERO_EMPTY never terminates an empty result, and a value already ending in zero or
        // filling maxLength() is left alone.
        if (hasOption(StringField.StringOption.ZERO_EMPTY) && (result.length > 0) && (result[result.length - 1] != 0) && (result.length < maxLength())) {
            byte[] result2 = new byte[result.length + 1];
            System.arraycopy(result, 0, result2, 0, result.length);
            result = result2;
        } else if (hasOption(StringField.StringOption.ZERO) && ((result.length == 0) || (result[result.length - 1] != 0) && (result.length < maxLength()))) {
            byte[] result2 = new byte[result.length + 1];
            System.arraycopy(result, 0, result2, 0, result.length);
            result = result2;
        }
        // Compression runs last so that the terminator is compressed along with the text.
        if (hasOption(StringField.StringOption.GZIP)) {
            result = compress(result);
        }
        return result;
    }

    /**
     *
     * @param bytes
     */
    @Override
    public void fromBytes(byte[] bytes) {
        if (hasOption(StringField.StringOption.GZIP)) {
            // Create the decompressor and give it the data to decompress
            Inflater decomp = new Inflater();
            boolean gzipError = false;
            decomp.setInput(bytes);;
            // Create an expandable byte array to hold the decompressed data
            ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);
            // Decompress the data
            byte[] buf = new byte[1024];
            while (!decomp.finished()) {
                try {
                    int count = decomp.inflate(buf);
                    // A zero count while the inflater wants more input or a dictionary means the
                    // stream is truncated or incomplete, which would otherwise loop forever.
                    if (count == 0 && (decomp.needsInput() || decomp.needsDictionary())) {
                        gzipError = true;
                        Logger.getLogger("trames").log(Level.FINE, "Format de compression erroné");
                        break;
                    }
                    bos.write(buf, 0, count);
                    // Stops once maxLength bytes have been produced; the result can still be
                    // longer by part of the last 1024-byte chunk.
                    if (maxLength > 0 && bos.size() >= maxLength) {
                        break;
                    }
                } catch (DataFormatException e) {
                    gzipError = true;
                    Logger.getLogger("trames").log(Level.FINE, "Format de compression erroné");
                    break;
                }
            }
            decomp.end();
            // Get the decompressed data
            if (!gzipError) {
                try {
                    bos.close();
                } catch (Exception e) {
                    Logger.getLogger("trames").log(Level.SEVERE, null, e);
                }
                bytes = bos.toByteArray();
            }
        }
        super.fromBytes(bytes);
    }

    /**
     * Longueur du champ une fois encodé.
     *
     * @return
     */
    @Override
    public int length() {
        if (hasOption(StringField.StringOption.TRIM)) {
            if (hasOption(StringField.StringOption.GZIP)) {
                // Removing GZIP makes asBytes return the uncompressed bytes, which are then
                // compressed here; re-adding it puts GZIP at the end of the list.
                RemoveOption(StringField.StringOption.GZIP);
                byte[] resultBytes = compress(this.asBytes());
                addOption(StringField.StringOption.GZIP);
                return resultBytes.length;
            } else {
                // Mirrors the zero rules of asBytes, but on characters of the value rather than
                // encoded bytes.
                if (hasOption(StringField.StringOption.ZERO_EMPTY) && (this.getValue().length() > 0) && (this.getValue().charAt(this.getValue().length() - 1) != 0)) {
                    return this.value.length() + 1;
                } else if (hasOption(StringField.StringOption.ZERO) && ((this.getValue().length() < 1) || (this.getValue().charAt(this.getValue().length() - 1) != 0))) {
                    return this.value.length() + 1;
                } else {
                    return this.value.length();
                }
            }
        } else if (hasOption(StringField.StringOption.ZERO_EMPTY) || hasOption(StringField.StringOption.ZERO)) {
            return super.length() + 1;
        }
        return super.length();
    }

    /**
     *
     * @param str
     */
    @Override
    public void fromString(String str) {
        if (str == null) {
            // A null input is turned into a pair of quotes, the JSON form of an empty string.
            str = "\"\"";
        }
        Object o = getJSONObject(str);
        // JSON-quoted input is unwrapped; any other text is used as given.
        if (o instanceof String) {
            str = (String) o;
        }
        if (hasOption(StringField.StringOption.TRIM)) {
            str = str.trim();
            // A blank value under TRIM becomes a single zero character, so the stored value is not
            // empty.
            if (str.length() == 0) {
                str = Character.toString((char) 0);
            }
        }
        if (hasOption(StringField.StringOption.LOWER)) {
            str = str.toLowerCase();
        }
        // UPPER runs after LOWER here, so with both set the result is upper case, whereas setValue
        // applies them in the other order.
        if (hasOption(StringField.StringOption.UPPER)) {
            str = str.toUpperCase();
        }
        if (hasOption(StringField.StringOption.ZERO) && !hasOption(StringField.StringOption.ZERO_EMPTY) && (str.isEmpty())) {
            str += (char) 0;
        }
        // The ZERO_EMPTY check short-circuits before charAt, so an empty string with both zero
        // options reaches this line without failing.
        if (hasOption(StringField.StringOption.ZERO) && !hasOption(StringField.StringOption.ZERO_EMPTY) && (str.charAt(str.length() - 1) != 0) && str.length() < maxLength) {
            str += (char) 0;
        }

        String oldValue = this.value;
        // Input at or over the limit is cut to maxLength characters: with maxLength 3, "ABCDE"
        // becomes "ABC".
        if (str.length() < maxLength) {
            this.value = str;
        } else {
            this.value = str.substring(0, maxLength);
        }
        // Listeners get the old and new value on every call, even when nothing changed.
        fireChangeListener(oldValue, this.value);
    }

    @Override
    public void setValue(String value) {
        // value must be non-null whenever TRIM, UPPER or LOWER is set; no zero terminator is added
        // on this path.
        if (hasOption(StringField.StringOption.TRIM)) {
            value = value.trim();
        }
        if (hasOption(StringField.StringOption.UPPER)) {
            value = value.toUpperCase();
        }
        if (hasOption(StringField.StringOption.LOWER)) {
            value = value.toLowerCase();
        }
        super.setValue(value);
    }

    public void trim() {
        // Going through setValue reapplies the options, so with UPPER set toLowerCase still leaves
        // the text upper case.
        setValue(this.value.trim());
    }

    public void toLowerCase() {
        setValue(this.value.toLowerCase());
    }

    public void toUpperCase() {
        setValue(this.value.toUpperCase());
    }

    /**
     * The target width is length(), the encoded size, not maxLength; LEFT inserts padding in front
     * and RIGHT appends it, and padChar must be non-empty or the loop never ends.
     */
    public void justify(Justify sens, String padChar) {
        if (sens == Justify.LEFT) {
            StringBuilder padded = new StringBuilder(this.value);
            while (padded.length() < this.length()) {
                padded.insert(0, padChar);
            }
            setValue(padded.toString());
        } else if (sens == Justify.RIGHT) {
            StringBuilder padded = new StringBuilder(this.value);
            while (padded.length() < this.length()) {
                padded.append(padChar);
            }
            setValue(padded.toString());
        } else {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    /**
     * @param opt ajoute une option à la chaine.
     */
    public void addOption(StringOption opt) {
        // Ignores null and options already present.
        if (!hasOption(opt) && (opt != null)) {
            options.add(opt);
        }
    }

    /**
     * @param opt supprime opt des options
     */
    public void RemoveOption(StringOption opt) {
        if (opt != null) {
            // List.remove drops only the first occurrence of opt.
            options.remove(opt);
        }
    }

    /**
     * @param opt
     * @return vrai si option définie
     */
    public boolean hasOption(StringOption opt) {
        return opt != null && options.contains(opt);
    }

    private byte[] compress(byte[] data) {
        // Compress the bytes
        Deflater compressor = new Deflater();
        compressor.setInput(data);
        // finish() marks the end of the input, so deflate keeps producing output until finished()
        // turns true.
        compressor.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compress the data
        byte[] buf = new byte[1024];
        while (!compressor.finished()) {
            int count = compressor.deflate(buf);
            bos.write(buf, 0, count);
        }
        try {
            bos.close();
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }

};
