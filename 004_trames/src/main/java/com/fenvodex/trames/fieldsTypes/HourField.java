package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.json.JSONArray;

import java.sql.Time;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A field holding a time of day as three bytes: hours, minutes and seconds
 *
 */
public class HourField extends ArrayField<ByteField> {

    public HourField(int hour, int min, int sec) {
        super(ByteField.class, 3);

        setValue(hour, min, sec);
    }

    public HourField() {
        this(255, 255, 255);
    }

    public void setValue(int hour, int min, int sec) {
        getItem(0).setValue(hour);
        getItem(1).setValue(min);
        getItem(2).setValue(sec);
    }


    public void setValue(Time time) {

        if (time != null) {
            // Uses the deprecated Date accessors, which work in local time.
            setValue(time.getHours(),time.getMinutes(),time.getSeconds());
        } else {
            setValue(255, 255, 255);
        }
    }

    @Override
    public void fromString(String value) {
        Object objValue = getJSONObject(value);

        if (objValue instanceof String) {
            value = (String)objValue;
        } else if (objValue instanceof JSONArray) {
            // The array form written by asString(boolean), e.g. [8,5,0] in a saved script.
            super.fromString(value);
            return;
        }

        // Parts may contain a to f, but parseInt uses base 10, so a letter throws
        // NumberFormatException.
        Matcher matcher = Pattern.compile("(-?[0-9a-f]{1,2}):?", Pattern.CASE_INSENSITIVE).matcher(value);

        int index = 0;
        // More than three groups run past the array end.
        while (matcher.find()) {
            getValue()[index].setValue((byte)(Integer.parseInt(matcher.group(1)) & 0xFF));
            index++;
        }
    }

    @Override
    public String toString() {
        return getValue()[0].getValue() + ":" + getValue()[1].getValue() + ":" + getValue()[2].getValue();
    }

    @Override
    public String asString() {
        return getValue()[0].getValue() + ":" + getValue()[1].getValue() + ":" + getValue()[2].getValue();
    }
}
