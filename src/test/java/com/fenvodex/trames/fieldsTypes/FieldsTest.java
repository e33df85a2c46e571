package com.fenvodex.trames.fieldsTypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.EnumSelectDoors;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DoorConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.EnumFlash;
import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import org.junit.Test;

public class FieldsTest {

    /** field holds a value between the texts lower and higher, equal to same. */
    private static void assertConditions(FieldComparable<?> field, String lower, String same, String higher) {
        for (EnumConditions c : EnumConditions.values()) {
            String name = field.getClass().getSimpleName() + " " + c + " ";
            assertEquals(name + lower, c == EnumConditions.GT || c == EnumConditions.GE || c == EnumConditions.NE, field.compare(lower, c));
            assertEquals(name + same, c == EnumConditions.EQ || c == EnumConditions.LE || c == EnumConditions.GE, field.compare(same, c));
            assertEquals(name + higher, c == EnumConditions.LT || c == EnumConditions.LE || c == EnumConditions.NE, field.compare(higher, c));
        }
    }

    @Test
    public void everyConditionOnComparableFields() {
        assertConditions(new ByteField(5), "-4", "5", "6");
        assertConditions(new ShortField(5), "4", "5", "6");
        assertConditions(new IntegerField(1000), "-3", "1000", "70000");
        assertConditions(new StringField(10, "m"), "a", "m", "z");
        assertConditions(new EnumField<>(EnumSelectDoors.PIO_1), "PIO_INT_OR_LECTER", "PIO_1", "PIO_2");
    }

    @Test
    public void fieldsReadJsonText() {
        TimeField time = new TimeField();
        time.fromString("00:00");
        assertEquals("00:00", time.getValue());
        // unquoted text of several tokens is the string it is; invalid JSON is still refused
        assertEquals("00:50:C2:00:00:01", time.getJSONObject("00:50:C2:00:00:01"));
        assertNull(time.getJSONObject("[1,"));

        ByteBufferField buffer = new ByteBufferField();
        buffer.fromString("[1,2,300]");
        assertArrayEquals(new byte[]{1, 2, 44}, buffer.asBytes());

        ArrayField<ByteField> array = new ArrayField<>(new ByteField(), 0);
        array.fromString("[1,2,3]");
        assertArrayEquals(new byte[]{1, 2, 3}, array.asBytes());

        ObjectField<DoorConfig> object = new ObjectField<>(new DoorConfig());
        object.fromString("{\"rfu\": 7, \"flash\": \"FLASH_SERIAL_AT45DB041D\", \"unknown\": [1]}");
        assertEquals(7, object.getValue().rfu.intValue());
        assertEquals(EnumFlash.FLASH_SERIAL_AT45DB041D, object.getValue().flash.getValue());
    }
}
