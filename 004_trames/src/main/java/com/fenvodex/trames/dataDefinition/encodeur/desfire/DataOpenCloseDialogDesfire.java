/*
 * Declares the message of type 0xEC that opens or closes a dialog. It carries a version byte and
 * an action, which defaults to OPEN when left unset.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(value = 0xEC, lastUpdate = "2011-05-05")
public class DataOpenCloseDialogDesfire extends AbstractDataDefinition {
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public EnumField<EnumDesfireOpenCloseAction> action = new EnumField<EnumDesfireOpenCloseAction>(EnumDesfireOpenCloseAction.OPEN );
}
