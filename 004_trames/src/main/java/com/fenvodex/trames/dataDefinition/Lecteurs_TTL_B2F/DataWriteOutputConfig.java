/*
 * Describes the frame that writes the output configuration, registered as message type 0x2804. The
 * frame holds a version byte, a doors bit field and one OutputsConfig entry for each selected door
 * bit. A change listener on doors resizes the configOutputOfDoor array whenever doors changes, so
 * the array length always follows the door selection.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.OutputsConfig;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * Configuration des sorties
 */
@TrameMessageType(value = 0x2804, lastUpdate = "2012-05-10 10:00")
public class DataWriteOutputConfig extends AbstractDataDefinition
{

	/**
	 * Version de la structure DataWriteOutputConfig
	 */
	@TrameField
	public ByteField version;

	/**
	 * Chaque bit correspond à l'adresse d'une sortie pouvant avoir une config
	 * différente.
	 */
	@TrameFieldDisplay(linkedField = "configOutputOfDoor")
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<>(
					EnumSelectDoors.class, 0L);

	/**
	 * Configuration de chacune des sorties
	 */
	@TrameField
	public ArrayField<ObjectField<OutputsConfig>> configOutputOfDoor = new ArrayField<>(
					new ObjectField<OutputsConfig>(new OutputsConfig()), 0);


	public DataWriteOutputConfig()
	{
		// Dynamic length is switched off, so the array's size comes from the setLength call in the
		// listener below. It starts at 0, which matches the initial doors value 0L.
		configOutputOfDoor.setDynLength(false);

		doors.addChangeListener(new FieldTrameChangeListener()
		{

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
			{
				// Recomputed on each doors change from bits 0 to 7 of its value, giving one entry
				// per selected door bit as counted by getBitSetCount.
				configOutputOfDoor.setLength(getBitSetCount(doors.getValue().intValue(), 0, 7));
			}
		});
	}
}
