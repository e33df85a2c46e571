/*
 * Describes a degraded-mode configuration frame. It holds a version byte, a door bit mask, a
 * reserved string of width 8 that is hidden from display, and then one DegradedModeDoorConfig for
 * each selected door. The doors listener set up in the constructor resizes config whenever the
 * mask changes. The mask must therefore be set before any entries are written.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DegradedModeDoorConfig;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value = 10260,
		          lastUpdate="2012-05-12 12:00")
public class DataDegradedModeConfig extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
	
	@TrameFieldDisplay(linkedField="configDowngradOfDoor")
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<EnumSelectDoors>(EnumSelectDoors.class, 0L);
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public StringField rfu = new StringField(8);
	
	@TrameField
	public ArrayField<ObjectField<DegradedModeDoorConfig>> config = new ArrayField<>(new ObjectField<DegradedModeDoorConfig>(new DegradedModeDoorConfig()), 0);

        public DataDegradedModeConfig() {
            // With dynamic length off, setLength in the listener below is the only thing that
            // sizes config. Only bits 0 to 7 of the mask are passed in.
            this.config.setDynLength(false);
            
            this.doors.addChangeListener(new FieldTrameChangeListener() {
                @Override
                public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                    config.setLength(getBitSetCount(DataDegradedModeConfig.this.doors.getValue().intValue(), 0, 7));
                    
                }
            });
        }
}
