/*
 * Declares message 6942 with an alarm id byte constructed with 1 and a start flag. Both fields are
 * package-private, unlike the public fields of the sibling messages.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(6942)
public class DataAlarmCentrale extends AbstractDataDefinition {
	@TrameField
	ByteField alarmId=new ByteField(1);
	@TrameField
	BooleanField start;
	
}
