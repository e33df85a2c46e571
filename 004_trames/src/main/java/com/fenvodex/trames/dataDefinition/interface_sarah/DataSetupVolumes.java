/*
 * Request, type 0x1b3a, writing the settings of one channel: version and channel bytes, volumeHP,
 * volumeMessages, sensibility, twelve offset bytes and a hidden short.
 * DataReadVolumesParametersAnswser returns these same fields.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value=0x1b3a, lastUpdate="2010-12-14")
public class DataSetupVolumes extends AbstractDataDefinition {

	@TrameField
	public ByteField version;

	@TrameField
	public ByteField channel;

	@TrameField
	public ByteField volumeHP;

	@TrameField
	public ByteField volumeMessages;

	@TrameField
	public ByteField sensibility;

	/**
	 * Created with size 12, the same size as offsets in the read answer.
	 */
	@TrameField
	public ArrayByteField offsets = new ArrayByteField(12);
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ShortField rfu;
}
