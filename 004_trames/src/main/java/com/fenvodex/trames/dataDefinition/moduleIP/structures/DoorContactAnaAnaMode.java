/*
 * Holds the parameters InputParameter installs when its mode is DOOR_ANALOGIC_ANALOGIC: device
 * address, door id, contact type, then six level bytes and the door open time and base time,
 * ending with one hidden byte. Unlike DoorContactAnaTorMode, it puts two wiring levels, low and
 * high, ahead of the four door-event levels.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

public class DoorContactAnaAnaMode{
	public MacProdField vitwoAddress = new MacProdField();
	public ByteField doorId = new ByteField();
	public EnumField<EventContactType> manageWith = new EnumField<EventContactType>(EventContactType.class);
	public ByteField levelWiringLow = new ByteField(0,4);
	public ByteField levelWiringHigh = new ByteField(0,4);
	public ByteField levelDoorOpen = new ByteField(0,4);
	public ByteField levelDoorClose = new ByteField(0,4);
	public ByteField levelDoorForced = new ByteField(9,4);
	public ByteField levelDoorOpenTooLong = new ByteField(9,4);
	public ByteField doorOpenTime = new ByteField(15);
	public ByteField baseTime = new ByteField(1);
	@TrameFieldDisplay(visible = false)
	public ByteField rfu = new ByteField(1);
}
