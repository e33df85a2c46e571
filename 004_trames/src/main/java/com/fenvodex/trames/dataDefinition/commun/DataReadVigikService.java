/*
 * Describes the fields of message type 65394 as annotated members: a version byte flagged as the
 * version field, a hidden mode byte that defaults to 0x11, and a short offset that starts at zero.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;


@TrameMessageType(value=65394, lastUpdate="2011-08-24")
public class  DataReadVigikService extends AbstractDataDefinition {

	/**
	 * Has no initializer, so it stays null until it is assigned.
	 */
	@TrameField(isVersionField = true)
	public ByteField 					version;
	
	@TrameFieldDisplay(visible=false)
	@TrameField()
	public ByteField					mode = new ByteField(0x11);
	
	@TrameField()
	public ShortField					offset = new ShortField((short) 0);
}
