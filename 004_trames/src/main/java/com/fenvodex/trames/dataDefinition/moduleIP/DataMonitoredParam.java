/*
 * Describes request 0x2460 as three annotated fields and no logic: a version byte, a ShortField
 * monitoredTime, and a block built with size 6 that is marked not visible.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(lastUpdate="2012-07-17", value = 0x2460)
public class DataMonitoredParam extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
	
	/**
	 * Declared without an initializer, unlike rfu, so it stays null after construction unless
	 * something outside this class sets it.
	 */
	@TrameField
	public ShortField monitoredTime;
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ArrayByteField rfu = new ArrayByteField(6);
}
