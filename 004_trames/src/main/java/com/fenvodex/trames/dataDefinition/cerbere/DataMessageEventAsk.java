/*
 * Request message 10592 asking for events, with an error code, a version, a timestamp and the
 * cerbere identifier. The error code and version default to 0, but dateTime and idN1 start unset
 * and must be given values.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(10592)
public class DataMessageEventAsk extends AbstractDataDefinition {

	@TrameField
	public ByteField errorCode = new ByteField(0);

	/** Version de la trame. */
	@TrameField
	public ByteField version = new ByteField(0);

	/** Date de l'évènement. */
	@TrameField
	public DateTimeField dateTime;

	/** Identifiant de cerbere. */
	@TrameField
	public ShortField idN1;

}
