/*
 * Reply, type 0x1b3d, to DataReadVolumesParameters. After an error code it echoes the version and
 * channel, then carries the same volume, sensibility and offsets fields that DataSetupVolumes
 * sends, followed by a hidden short.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value=0x1b3d, lastUpdate="2010-12-14")
public class DataReadVolumesParametersAnswser extends DataDefinitionAnswer {
	
	@TrameField
	public ByteField errorCode;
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
	@TrameField
	public ArrayByteField offsets = new ArrayByteField(12);
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ShortField rfu;
}
