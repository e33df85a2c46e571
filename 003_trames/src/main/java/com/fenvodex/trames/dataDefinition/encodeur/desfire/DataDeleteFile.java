/*
 * Declares message type 230, which carries only a version byte and a fileID byte;
 * DataDeleteFileAnswer takes the next number, 231.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 230, lastUpdate = "2011-05-02")
public class DataDeleteFile extends AbstractDataDefinition {

	@TrameField
	public ByteField		version;

	@TrameField
	public ByteField fileID;

}
