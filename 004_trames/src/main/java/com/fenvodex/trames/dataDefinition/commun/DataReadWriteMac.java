/*
 * Describes message type 65520 as annotated fields: a version byte, a boolean write flag, a
 * MacOrProd value and a short rfu field.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacOrProd;
import com.fenvodex.trames.fieldsTypes.ShortField;


@TrameMessageType(65520)
public class  DataReadWriteMac extends AbstractDataDefinition {

	@TrameField()
	public ByteField									version;
	
	/**
	 * Starts as false, while version and rfu have no initializer and stay null until they are
	 * assigned.
	 */
	@TrameField()
	public BooleanField									write = new BooleanField(false);

	@TrameField()
	public MacOrProd									mac = new MacOrProd();

	@TrameField()
	public ShortField									rfu;
}
