/*
 * Reply to DataReadOrResetCycleRelay, type 0x1b3f. It holds an error code and a version byte, then
 * one integer for each door, in the same DOOR_1 to DOOR_4 order as the request's Doors enum, and a
 * hidden integer.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IntegerField;

@TrameMessageType(value=0x1b3f,lastUpdate="2010-12-14")
public class DataReadOrResetCycleRelayAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField errorCode;
	@TrameField
	public ByteField version;
	@TrameField
	public IntegerField cycleRelayDoor1;
	@TrameField
	public IntegerField cycleRelayDoor2;
	@TrameField
	public IntegerField cycleRelayDoor3;
	@TrameField
	public IntegerField cycleRelayDoor4;
	@TrameField
	@TrameFieldDisplay(visible=false)
	public IntegerField rfu;
}
