/*
 * Request message 10498 that reads one dialog table, starting at the given offset.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(10498)
public class DataReadDialog extends AbstractDataDefinition {
		
	@TrameField
	public ByteField version;
	
	@TrameField
	public EnumField<Table> readTable = new EnumField<>(Table.class);

	@TrameField
	public ByteField offset;
	
	/**
	 * Tables that can be read. The answer uses the chosen table to decide how its contents are
	 * decoded.
	 */
	public static enum Table{
		READ_DIALOG_CENTRAL,
		READ_DIALOG_DEVICE,
		// table dialogue config
		READ_CONF_DIAL_DEVICE,
		RFU1,
		RFU2,
		RFU3,
		RFU4,
		RFU5,
		RFU6,
		RFU7
	}
}
