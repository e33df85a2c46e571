/*
 * Describes answer message type 65521 as a DataDefinitionAnswer: a return code byte, then the
 * version, write flag, MacOrProd and rfu fields that message 65520 also declares.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacOrProd;
import com.fenvodex.trames.fieldsTypes.ShortField;


@TrameMessageType(65521)
public class  DataReadWriteMacAnswer extends DataDefinitionAnswer {

	/**
	 * Starts as byte -1. Unlike in DataReadWriteMac, write has no default here, so it stays null
	 * until it is assigned.
	 */
	@TrameField()
	public ByteField								returnCode = new ByteField((byte) -1);
	@TrameField()
	public ByteField								version;
	@TrameField()
	public BooleanField									write;

	@TrameField()
	public MacOrProd									mac = new MacOrProd();

	@TrameField()
	public ShortField									rfu;
}
