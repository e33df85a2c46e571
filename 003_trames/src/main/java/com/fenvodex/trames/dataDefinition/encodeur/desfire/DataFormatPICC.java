/*
 * Declares message type 204, whose only field is a version byte; DataFormatPICCAnswer takes 205
 * and adds two error codes.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 204, lastUpdate = "2011-05-02")
public class DataFormatPICC extends AbstractDataDefinition {

	@TrameField
	public ByteField version;

}
