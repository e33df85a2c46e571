/*
 * Describes reply 0x2463: an error code starting at 0xFF and a version byte, then the same three
 * counter fields as request 0x2462 (nbTotalBadge, offset, nbBadge). It carries no badge list
 * itself.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0x2463, lastUpdate = "2012-07-17")
public class DataMonitoredWriteListBadgeAnswer extends DataDefinitionModuleIPAnswer {

	
	@TrameField
	public ByteField errorCode = new ByteField((byte)0xFF);
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public ShortField nbTotalBadge;
	
	@TrameField
	public ShortField offset;
	
	@TrameField
	public ByteField nbBadge;
	
}
