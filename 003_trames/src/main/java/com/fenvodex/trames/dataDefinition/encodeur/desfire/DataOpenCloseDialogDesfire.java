/*
 * Request payload with message type 0xEC that asks to open or close a dialog with a Desfire card;
 * only action gets an initial value, OPEN.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * The answer to this request is declared just above it, with type 0xED.
 */
@TrameMessageType(value=0xEC, lastUpdate="2011-05-05")
public class DataOpenCloseDialogDesfire extends AbstractDataDefinition
{
	/** Version du protocole utilisé */
	@TrameField
	public ByteField version;
	/** Action voulue */
	@TrameField
	public EnumField<EnumDesfireOpenCloseAction> action = new EnumField<>(EnumDesfireOpenCloseAction.OPEN);
}
