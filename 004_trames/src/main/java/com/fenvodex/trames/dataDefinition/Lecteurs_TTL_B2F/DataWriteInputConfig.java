/*
 * Describes the frame that writes the input configuration, registered as message type 0x2806. The
 * frame holds a version byte, a doors bit field and one InputsConfig entry for each selected door
 * bit. A change listener on doors resizes the configInputOfDoor array every time doors is set, so
 * the array length always follows the current door selection.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.InputsConfig;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(value = 0x2806, lastUpdate = "2012-05-10 10:45")
public class DataWriteInputConfig extends AbstractDataDefinition
{

	/**
	 * Version de la structure DataWriteInputConfig
	 */
	@TrameField
	public ByteField version;
	
	/**
	 * Chaque bit correspond à l'adresse d'une entrée pouvant avoir une config
	 * différente.
	 */
	@TrameFieldDisplay(linkedField = "configInputOfDoor")
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<>(
					EnumSelectDoors.class, 0L);
	

	/**
	 * Configuration de chacune des entrées
	 */
	@TrameField
	public ArrayField<ObjectField<InputsConfig>> configInputOfDoor = new ArrayField<>(
					new ObjectField<InputsConfig>(new InputsConfig()), 0);


	public DataWriteInputConfig()
	{
		// Dynamic length is switched off, so the array's size comes from the setLength call in the
		// listener below. It starts at 0, which matches the initial doors value 0L.
		configInputOfDoor.setDynLength(false);

		doors.addChangeListener(new FieldTrameChangeListener()
		{

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
			{
				// Recomputed on each doors change from bits 0 to 7 of its value, giving one entry
				// per selected door bit as counted by getBitSetCount.
				configInputOfDoor.setLength(getBitSetCount(doors.getValue().intValue(), 0, 7));
			}
		});
	}
}
