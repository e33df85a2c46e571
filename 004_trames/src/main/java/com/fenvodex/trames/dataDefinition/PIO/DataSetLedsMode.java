/*
 * Request payload for message type 8838 that sets LED modes through a version byte, a bit set of
 * EnumLeds flags and a hidden two-byte reserved field.
 */
package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.PIO.structure.EnumLeds;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * TRAME_SET_LEDS_MODE = 8838
 */
@TrameMessageType(value = 8838, lastUpdate = "2011-10-20")
public class DataSetLedsMode extends AbstractDataDefinition {
    @TrameField(isVersionField = true)
    public ByteField version;
    /**
     * Starts at 0, so no EnumLeds flag is selected until the caller sets one.
     */
    @TrameField
    public BitsEnumField<EnumLeds> leds = new BitsEnumField<EnumLeds>(EnumLeds.class, 0L);
    /**
     * Hidden from display but still a declared frame field, so its two bytes stay in the layout.
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ShortField rfu;

}
