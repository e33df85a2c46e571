/*
 * Describes a badge identification frame that comes from the device. It holds a version byte, a
 * door bit mask and one BadgeInfos entry for each selected door. The constructor links the array
 * to the mask by resizing badges each time doors changes. So doors has to be set before badges is
 * filled or read.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.BadgeInfos;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(value = 10251,
			  lastUpdate="2012-05-10 11:00")
public class DataBadgeIdentification extends AbstractDataDefinitionFromDevice {
	
	@TrameField
	public ByteField version;	// 0..0xFF
	
	@TrameFieldDisplay(linkedField="badges")
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<>(EnumSelectDoors.class, 0L);
	
	@TrameField
	public ArrayField<ObjectField<BadgeInfos>> badges = new ArrayField<>(new ObjectField<BadgeInfos>(new BadgeInfos()), 0);

	public DataBadgeIdentification() {
        // Dynamic length is off, so the badge array gets its size only through setLength in the
        // doors listener below.
        this.badges.setDynLength(false);
        
        this.doors.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Only bits 0 to 7 of the current mask are passed to getBitSetCount. The old and
                // new values handed to the listener are ignored.
                badges.setLength(getBitSetCount(DataBadgeIdentification.this.doors.getValue().intValue(), 0, 7));

            }
        });
    }
}
