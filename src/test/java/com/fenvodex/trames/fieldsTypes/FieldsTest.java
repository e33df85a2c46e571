/*
 * Tests the frame field types in four ways. Each comparable field is checked against every
 * condition, fields parse JSON-like text, fields read back in text and in bytes what they wrote,
 * and a field's length is checked against the bytes it produces. Byte tests build one field's
 * bytes and feed them to a fresh field.
 */
package com.fenvodex.trames.fieldsTypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.EnumSelectDoors;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DoorConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DoorRFIDConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.EnumFlash;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadWriteTimeUTL;
import com.fenvodex.trames.dataDefinition.PIO.structure.WiegandDataClockParams;
import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import org.junit.Test;

public class FieldsTest {

    /** field holds a value between the texts lower and higher, equal to same. */
    private static void assertConditions(FieldComparable<?> field, String lower, String same, String higher) {
        // For every condition the three probes give the expected truth: lower holds only for GT,
        // GE and NE, same for EQ, LE and GE, higher for LT, LE and NE.
        for (EnumConditions c : EnumConditions.values()) {
            // Prefixes each failure message with class and condition, for example "ByteField GT
            // -4".
            String name = field.getClass().getSimpleName() + " " + c + " ";
            // compare puts the field on the left: ByteField(5) against "-4" is true for GT, so the
            // field compares as 5 > -4.
            assertEquals(name + lower, c == EnumConditions.GT || c == EnumConditions.GE || c == EnumConditions.NE, field.compare(lower, c));
            assertEquals(name + same, c == EnumConditions.EQ || c == EnumConditions.LE || c == EnumConditions.GE, field.compare(same, c));
            assertEquals(name + higher, c == EnumConditions.LT || c == EnumConditions.LE || c == EnumConditions.NE, field.compare(higher, c));
        }
    }

    @Test
    public void everyConditionOnComparableFields() {
        // The negative probe shows bytes compare as signed values.
        assertConditions(new ByteField(5), "-4", "5", "6");
        assertConditions(new ShortField(5), "4", "5", "6");
        // 70000 is beyond a short, so the comparison must use the whole int.
        assertConditions(new IntegerField(1000), "-3", "1000", "70000");
        assertConditions(new StringField(10, "m"), "a", "m", "z");
        // The three constants are given in the order the comparison must rank them.
        assertConditions(new EnumField<>(EnumSelectDoors.PIO_1), "PIO_INT_OR_LECTER", "PIO_1", "PIO_2");
    }

    @Test
    public void fieldsReadJsonText() {
        TimeField time = new TimeField();
        time.fromString("00:00");
        assertEquals("00:00", time.getValue());
        // unquoted text of several tokens is the string it is; invalid JSON is still refused
        assertEquals("00:50:C2:00:00:01", time.getJSONObject("00:50:C2:00:00:01"));
        // Unfinished JSON gives null instead of throwing.
        assertNull(time.getJSONObject("[1,"));

        ByteBufferField buffer = new ByteBufferField();
        buffer.fromString("[1,2,300]");
        // 300 does not fit a byte and keeps its low eight bits: 300 - 256 = 44.
        assertArrayEquals(new byte[]{1, 2, 44}, buffer.asBytes());

        // Starts with no items, so the item count comes from the parsed text.
        ArrayField<ByteField> array = new ArrayField<>(new ByteField(), 0);
        array.fromString("[1,2,3]");
        assertArrayEquals(new byte[]{1, 2, 3}, array.asBytes());

        ObjectField<DoorConfig> object = new ObjectField<>(new DoorConfig());
        // Enum values are read by constant name, and the unknown key is ignored without failing.
        object.fromString("{\"rfu\": 7, \"flash\": \"FLASH_SERIAL_AT45DB041D\", \"unknown\": [1]}");
        assertEquals(7, object.getValue().rfu.intValue());
        assertEquals(EnumFlash.FLASH_SERIAL_AT45DB041D, object.getValue().flash.getValue());
    }

    @Test
    public void fieldsReadBackWhatTheyWrite() {
        // text, as a saved script stores and loads it
        IntegerField negative = new IntegerField();
        // The sign of -2 must survive a trip through text.
        negative.fromString(new IntegerField(-2).asString());
        assertEquals(-2, negative.intValue());
        // Includes an unset HourField, so the default value must also survive, compared byte for
        // byte.
        for (HourField written : new HourField[]{new HourField(9, 5, 30), new HourField()}) {
            HourField read = new HourField(0, 0, 0);
            read.fromString(written.asString());
            assertArrayEquals(written.asBytes(), read.asBytes());
        }
        // Two items built from the class, and only the first is set, so a default item is read
        // back too.
        ArrayField<HourField> hours = new ArrayField<>(HourField.class, 2);
        hours.getItem(0).setValue(9, 5, 30);
        ArrayField<HourField> readHours = new ArrayField<>(HourField.class, 0);
        readHours.fromString(hours.asString());
        assertArrayEquals(hours.asBytes(), readHours.asBytes());

        // bytes, as a device answers them
        StringField text = new StringField(8);
        // The accented character must keep its bytes within the eight-byte width.
        text.fromBytes(new StringField(8, "Caf\u00e9").asBytes());
        assertEquals("Caf\u00e9", text.getValue());
        DateTime8Field date = new DateTime8Field();
        // An empty date written as bytes must read back empty.
        date.fromBytes(new DateTime8Field(null).asBytes());
        assertTrue(date.isEmpty());
        IPv6Field ip = new IPv6Field();
        ip.fromString("\"fe80::1\"");
        // Four bytes override the earlier IPv6 text, and they are read last byte first, so 192
        // leads the address.
        ip.fromBytes(new byte[]{2, 1, (byte) 168, (byte) 192});
        assertEquals("192.168.1.2", ip.getValue().getHostAddress());
        ObjectField<DoorRFIDConfig> config = new ObjectField<>(new DoorRFIDConfig());
        config.getValue().keyCodeLength.setValue(5);
        config.getValue().autoValidation.setValue(true);
        ObjectField<DoorRFIDConfig> read = new ObjectField<>(new DoorRFIDConfig());
        // Both set values must come back from the object's bytes.
        read.fromBytes(config.asBytes());
        assertEquals(5, read.getValue().keyCodeLength.intValue());
        assertEquals(true, read.getValue().autoValidation.getValue());
        BitSetField bits = new BitSetField();
        bits.fromBytes(new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, bits.asBytes());
    }

    @Test
    public void fieldLengthsFollowTheirValues() {
        // With TRIM and ZERO_EMPTY the byte count can differ from 12, and length() must report the
        // real count.
        StringField url = new StringField(12, "A", StringField.StringOption.TRIM, StringField.StringOption.ZERO_EMPTY);
        assertEquals(url.asBytes().length, url.length());
        // the WRITE option adds the time zone to the request
        DataReadWriteTimeUTL request = new DataReadWriteTimeUTL();
        // Value 1 sets the WRITE option, which must give the time zone a nonzero length.
        request.options.setValue(1L);
        assertTrue(request.timeZone.length() > 0);
        ArrayField<ObjectField<WiegandDataClockParams>> params = new ArrayField<>(new ObjectField<>(new WiegandDataClockParams()), 1);
        params.getItem(0).getValue().lengthSiteCode.setValue(2);
        // With one item, the array bytes are exactly that item's bytes, adding nothing around it,
        // even after lengthSiteCode changes.
        assertEquals(params.getItem(0).length(), params.asBytes().length);
        BitSetField bits = new BitSetField();
        bits.fromBytes(new byte[]{1, 0, 0, 0, 0, 0, 0, 0, 2});
        // Zero bytes in the middle are kept, so all nine bytes come back.
        assertEquals(9, bits.asBytes().length);
    }
}
