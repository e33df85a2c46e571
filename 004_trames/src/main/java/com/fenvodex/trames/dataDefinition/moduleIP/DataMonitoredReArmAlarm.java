/*
 * Describes request 0x2466 as a version byte, a serial number held as a hex string of size 4, a
 * time field and a date field, with no logic of its own.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.TimeField;

@TrameMessageType(value = 0x2466, lastUpdate = "2012-07-17")
public class DataMonitoredReArmAlarm extends AbstractDataDefinition {

	
	@TrameField
	public ByteField version;
	
	@TrameField
	public HexaStringField serialNum = new HexaStringField(4);
	
	@TrameField
	public TimeField time;
	
	/**
	 * Built with the argument true, the same one every DateField in these message classes
	 * receives.
	 */
	@TrameField
	public DateField date = new DateField(true);
}
