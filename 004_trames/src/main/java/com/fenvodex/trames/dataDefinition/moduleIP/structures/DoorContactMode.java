/*
 * Holds the parameters InputParameter installs when its mode is DOOR_CONTACT. It has the device
 * address and door id, then the contact type as an EventContactType, four door-event levels, door
 * open time and base time, and a hidden ArrayByteField of size 2.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

public class DoorContactMode{
	public MacProdField vitwoAddress = new MacProdField();
	public ByteField doorId = new ByteField();
	public EnumField<EventContactType> manageWith = new EnumField<EventContactType>(EventContactType.class);
	public ByteField levelDoorOpen = new ByteField(0,4);
	public ByteField levelDoorClose = new ByteField(0,4);
	public ByteField levelDoorForced = new ByteField(9,4);
	public ByteField levelDoorOpenTooLong = new ByteField(9,4);
	public ByteField doorOpenTime = new ByteField(15);
	public ByteField baseTime = new ByteField(1);
	@TrameFieldDisplay(visible = false)
	public ArrayByteField rfu = new ArrayByteField(2);
}
