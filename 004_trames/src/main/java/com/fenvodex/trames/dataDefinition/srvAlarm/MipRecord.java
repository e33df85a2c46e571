/*
 * One entry of DataReadCacheAsk's mipRecords: device address, version text and its date, base id,
 * last connection time, keep-alive and state. Entries sort by the text form of macProd, so the
 * order follows that text rather than any numeric value.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTime8Field;
import com.fenvodex.trames.fieldsTypes.MacProdField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

public class MipRecord implements Comparable<MipRecord> {
	
	{
		// The fields are declared below without initialisers, so these assignments stand. Adding
		// "= null" to those declarations would wipe them, since initialisers run in textual order.
		macProd = new MacProdField();
		version = new StringField(6);
		dateVersion = new StringField(10);
		idBase = new ShortField();
		lastConnexion = new DateTime8Field();
		keepAlive = new ByteField();
		state = new ByteField();
	}
	
	public MacProdField macProd;
	public StringField version;
	public StringField dateVersion;
	public ShortField idBase;
	public DateTime8Field lastConnexion;
	public ByteField keepAlive;
	public ByteField state;
	
	@Override
	public int compareTo(MipRecord o) {
		return macProd.toString().compareTo(o.macProd.toString());
	}
}
