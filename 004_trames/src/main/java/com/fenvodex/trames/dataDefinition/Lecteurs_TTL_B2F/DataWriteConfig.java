/*
 * Writes the configuration. The frame holds a version byte, a door bit mask and one DoorRFIDConfig
 * for each selected door. It starts with mask 1 and array length 1, which matches a single
 * selected door. The doors listener resizes configOfDoor whenever the mask changes, so doors is
 * set before the entries are filled.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DoorRFIDConfig;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(value = 10242,
		          lastUpdate="2012-05-10 10:00")
public class DataWriteConfig extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
	
	@TrameFieldDisplay(linkedField="configOfDoor")
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<>(EnumSelectDoors.class, 1L);
	
	// one config per selected door
	@TrameField
	public ArrayField<ObjectField<DoorRFIDConfig>> configOfDoor = new ArrayField<>(new ObjectField<DoorRFIDConfig>(new DoorRFIDConfig()), 1);

        public DataWriteConfig() {
            // With dynamic length off, setLength in the listener is the only source of the array's
            // size. The listener is attached after the fields are initialised, so the starting
            // length of 1 is not recomputed during construction.
            this.configOfDoor.setDynLength(false);
            
            this.doors.addChangeListener(new FieldTrameChangeListener() {
                @Override
                public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                    configOfDoor.setLength(getBitSetCount(DataWriteConfig.this.doors.getValue().intValue(), 0, 7));
                    
                }
            });
        }
}
