/*
 * Second field layout for message type 6930, the number DataAddUpdPlatine also declares. Where
 * that class has platineId and one 49-character message, this one has logicNum, a 45-character
 * message and a 3-character numBibus string. Its type is a plain byte rather than an enum field.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(6930)
public class DataAddUpdPlatineBibus extends AbstractDataDefinition {
	@TrameField
	public StringField name=new StringField(16);
	@TrameField
	public ByteField displayType;
	@TrameField
	public ByteField logicNum;
	@TrameField
	public ByteField logicNumDoor;
	/**
	 * Both strings are built with the ZERO option, like the single message in DataAddUpdPlatine.
	 */
	@TrameField
	public StringField message=new StringField(45,StringField.StringOption.ZERO);
	@TrameField
	public StringField numBibus=new StringField(3,StringField.StringOption.ZERO);
	@TrameFieldDisplay(visible=false)
	@TrameField
	public StringField complet=new StringField(15);
	@TrameField
	public ByteField ringTime;
	@TrameField
	public ByteField busyTime;
	@TrameField
	public ByteField commTime;
	/**
	 * Plain byte constructed with 20, a code that none of the TypePlatine constants use.
	 */
	@TrameField
	public ByteField type=new ByteField(20);
	@TrameField
	public BooleanField primary;
	@TrameField
	public ArrayByteField secondAssoc=new ArrayByteField(49);
	@TrameField
	public ByteField displayTime;
}
