/*
 * Defines message 0x2e82, which carries video server parameters. It holds a version, a host string
 * sized 128, an IP port and four short timing values with defaults 60, 60, 10 and 10. A level byte
 * and a 20-byte rfu block follow, and both are hidden from display.
 */
package com.fenvodex.trames.dataDefinition.touch_screen;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value = 0x2e82, lastUpdate = "2011-03-07")
public class DataSetSrvVideoParameters extends AbstractDataDefinition {
	@TrameField	
	public ByteField version;

	@TrameField
	public StringField host = new StringField(128);

	@TrameField
	public ShortField portIP;

	/**
	 * Defaults come through the ShortField constructor, while version, portIP and level are
	 * declared without an initial value.
	 */
	@TrameField
	public ShortField timeoutConnect = new ShortField(60);

	@TrameField
	public ShortField timeSentinel = new ShortField(60);

	@TrameField
	public ShortField keepAlive = new ShortField(10);

	@TrameField
	public ShortField answerTimout = new ShortField(10);

	@TrameFieldDisplay(visible = false)
	@TrameField
	public ByteField level;

	@TrameFieldDisplay(visible = false)
	@TrameField
	public ArrayByteField rfu = new ArrayByteField(20);
}
