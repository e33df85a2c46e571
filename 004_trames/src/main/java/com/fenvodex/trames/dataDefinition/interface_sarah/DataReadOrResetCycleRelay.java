/*
 * Request message, type 0x1b3e, carrying a version byte, a set of the four doors held in a
 * BitsEnumField over Doors, and a hidden short. DataReadOrResetCycleRelayAnswer, type 0x1b3f, is
 * its reply.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value=0x1b3e, lastUpdate="2010-12-14")
public class DataReadOrResetCycleRelay  extends AbstractDataDefinition {

	/**
	 * Constants of the bit set below. The field is built from Doors.class, so these four constants
	 * are the only values the set can hold.
	 */
	public enum Doors{
		DOOR_1,
		DOOR_2,
		DOOR_3,
		DOOR_4;
	}
	@TrameField
	public ByteField version;
	@TrameField
	public BitsEnumField<Doors> readOrUncheckForRAZ = new BitsEnumField<Doors>(Doors.class,0x000f);
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ShortField rfu;
}
