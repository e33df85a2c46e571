/*
 * Answers the configuration read with an error code, a version byte flagged isVersionField, a door
 * bit mask and one DoorConfig for each selected door. The constructor resizes configs whenever
 * doors changes. doors therefore has to be set before configs for the array to have the right
 * size.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DoorConfig;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(value = 10241,
		 		  lastUpdate="2012-05-10 08:58")
public class DataReadConfigAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField		errorCode;
	
	@TrameField(isVersionField=true)
	public ByteField		version;
	
	@TrameFieldDisplay(linkedField="configs")
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<EnumSelectDoors>(EnumSelectDoors.class, 0L);
	
	// one config per selected door
	@TrameField
	public ArrayField configs = new ArrayField<ObjectField<DoorConfig>>(new ObjectField<DoorConfig>(new DoorConfig()), 4);

    /**
     * configs is declared with a raw ArrayField type and a starting length of 4. That length holds
     * until the first change to doors resets it.
     */
    public DataReadConfigAnswer() {
        this.configs.setDynLength(false);
        
        this.doors.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Only bits 0 to 7 of the mask count. The current mask is read again from the
                // field instead of using the values passed to the listener.
                configs.setLength(getBitSetCount(DataReadConfigAnswer.this.doors.getValue().intValue(), 0, 7));
                
            }
        });
    }
}
