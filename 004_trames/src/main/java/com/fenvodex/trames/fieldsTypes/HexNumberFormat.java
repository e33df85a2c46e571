package com.fenvodex.trames.fieldsTypes;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NumberFormat that writes upper-case hexadecimal padded to numDigits and reads both hex and
 * decimal.
 */
public class HexNumberFormat extends NumberFormat {

    /**
     * Static and shared by every instance; changing it affects formats built afterwards.
     */
    private static boolean defaultHexOnly = false;

    /**
     * The digit count also picks the width: 2, 4, 8 or 16 digits for byte, short, int or long.
     */
    public static final int BYTE = 2;
    public static final int SHORT = 4;
    public static final int INTEGER = 8;
    public static final int LONG = 16;
    private int numDigits = 8;
    private boolean hexaOnly;
    private boolean showZeroX = true;

    /**
     * Constructs a hex format with a default of 8 digits.
     */
    public HexNumberFormat() {
        this(INTEGER, defaultHexOnly);
        // Only this constructor and the single-argument one add the 0x prefix; the two-argument
        // one never does.
        showZeroX = true;
    }

    /**
     * Constructs a hex format.
     *
     * @param numDigits The number of digits to show in the final string.
     * Leading zeroes are padded.
     */
    public HexNumberFormat(int numDigits, boolean hexaOnly) {

        this.numDigits = numDigits;
        this.hexaOnly = hexaOnly;
        this.showZeroX = false;
    }

    public HexNumberFormat(int numDigits) {
        this(numDigits, defaultHexOnly);
        this.showZeroX = true;
    }


    /**
     * Gets the default format for exclusively hex
     *
     * @return Whether or not this is the default format for exclusively hex or
     * not.
     */
    public static boolean isDefaultHexOnly() {
        return defaultHexOnly;
    }

    /**
     * Sets whether or not this class formats all strings exclusively in hex.
     *
     * @param defaultHexOnly Whether or not this class formats all strings
     * exclusively in hex.
     */
    public static void setDefaultHexOnly(boolean defaultHexOnly) {
        HexNumberFormat.defaultHexOnly = defaultHexOnly;
    }

    /**
     * Gets the number of digits.
     *
     * @return The number of digits.
     */
    public final int getNumberOfDigits() {
        return numDigits;
    }

    /**
     * Sets the number of digits.
     *
     * @param numDigits The number of digits. Leading zeroes are padded.
     */
    public void setNumberOfDigits(int numDigits) {
        this.numDigits = numDigits;
    }

    @Override
    public StringBuffer format(double url, StringBuffer toAppendTo, FieldPosition pos) {
        return format((long)url, toAppendTo, pos);
    }

    @Override
    public StringBuffer format(long longValue, StringBuffer toAppendTo, FieldPosition pos) {
        // Example: -1 with 2 digits masks to 0xFF and is written "0xFF" when the prefix is on.
        String str = Long.toHexString(longValue & getMask()).toUpperCase();

        final int l = numDigits - str.length();
        final int nPad = 0 < l ? l : 0;

        StringBuffer buf = new StringBuffer();
        if (showZeroX) {
            buf.append("0x");
        }

        // Pads only; a longer hex string is never cut to numDigits.
        for (int i = 0; i < nPad; i++) {
            buf.append(0);
        }

        buf.append(str);

        return buf;
    }

    /**
     * Useful if we just want to format a string on the fly, but we want to or
     * may want to respect the current format string. This allows all three,
     * instead of two out of the box.
     *
     * @param longValue The number to format.
     * @param numDigits The max number of digits.
     * @return The formatted string.
     */
    public String format(long longValue, int numDigits) {
        // The digit count is swapped temporarily and restored even on failure; this is not safe
        // for concurrent callers.
        int temp = this.numDigits;
        try {
            this.numDigits = numDigits;
            return format(longValue);
        } finally {
            this.numDigits = temp;
        }
    }

    @Override
    public Number parse(String str, ParsePosition position) {
        String number = "0";
        int radix = 10;
        // With hexaOnly a bare "1A" reads as hex; otherwise hex requires the 0x prefix and bare
        // digits read as decimal.
        Matcher matcherHex = Pattern.compile(hexaOnly ? "(^0x)?([a-f0-9]+)" : "(^0x)([a-f0-9]+)", Pattern.CASE_INSENSITIVE).matcher(str);
        if (matcherHex.matches()) {
            number = matcherHex.group(2);
            radix = 16;
        } else {
            // lookingAt() takes the leading digits only; with no digits the result is 0.
            Matcher matcherDec = Pattern.compile("([0-9]+)").matcher(str);

            if (matcherDec.lookingAt()) {
                number = matcherDec.group(1);
            }
        }

        // Parsed as an unsigned long, so only values beyond 64 bits throw out of parse.
        long tempVal = Long.parseUnsignedLong(number, radix);
        try {
            switch (getNumberOfDigits()) {
                case BYTE:
                    if (tempVal > Byte.MAX_VALUE) {
                        // Folds unsigned byte input into the signed range: 0xFF becomes -1.
                        tempVal = tempVal - 256;
                    }

                    // The parse position is set to 1 whatever the input length.
                    position.setIndex(1);
                    return new Byte(Long.toString(tempVal));

                case SHORT:
                    if (tempVal > Short.MAX_VALUE) {
                        tempVal = tempVal - 65536;
                    }

                    position.setIndex(1);
                    return new Short(Long.toString(tempVal));

                case INTEGER:
                    if (tempVal > Integer.MAX_VALUE) {
                        tempVal = tempVal - 0x100000000L;
                    }

                    position.setIndex(1);
                    return new Integer(Long.toString(tempVal));

                case LONG:
                    Long valLong;
                    position.setIndex(1);
                    valLong = new Long(Long.toString(tempVal));

                    return valLong;
            }
        } catch (NumberFormatException e) {
            position.setIndex(0);
        }

        return tempVal == (int) tempVal ? (Number) Integer.valueOf((int) tempVal) : (Number) Long.valueOf(tempVal);
    }

    private long getMask() {
        switch (getNumberOfDigits()) {
            case BYTE:
                return 0xFF;

            case SHORT:
                return 0xFFFF;

            case INTEGER:
                // A long literal keeps the int width to the low 32 bits.
                return 0xFFFFFFFFL;
        }

        return 0xFFFFFFFF;
    }
}
