/*
 * Describes the frame that writes the general settings. The hidden divers short is packed from
 * three display-only fields, codeLang, chgHour and tempo; the class listens to all three itself
 * and recomputes divers whenever one changes. Nothing here unpacks divers back into them, so
 * setting divers directly leaves the three unchanged. The three ind fields are enabled only from
 * version 1.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0xA62, lastUpdate="2011-08-23")
public class DataWriteInfos extends AbstractDataDefinition implements FieldTrameChangeListener {

	@TrameField(isVersionField=true)
	public ByteField version;

	@TrameField
	public ByteField state;

	@TrameField
	public StringField name = new StringField(32);

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField fin1;

	@TrameField
	public StringField password = new StringField(16,"0000");

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField fin2;

	/**
	 * Four bytes, defaulting to all FF like codeGest and codePat.
	 */
	@TrameField
	public HexaStringField codeSite = new HexaStringField(4,"FFFFFFFF");

	@TrameField
	public HexaStringField codeGest = new HexaStringField(4,"FFFFFFFF");

	@TrameField
	public HexaStringField codePat = new HexaStringField(4,"FFFFFFFF");

	@TrameField
	public ByteField typeWeigand = new ByteField(0xFF);

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ShortField divers = new ShortField();

	@TrameFieldDisplay(linkedField="divers")
	public ByteField codeLang = new ByteField(0);

	@TrameFieldDisplay(linkedField="divers")
	public BooleanField chgHour = new BooleanField(false);

	@TrameFieldDisplay(linkedField="divers")
	public ByteField tempo = new ByteField(0);

	@TrameField(enableFromVersion=1)
	public ByteField indCodeSite;

	@TrameField(enableFromVersion=1)
	public ByteField indCodeGest;

	@TrameField(enableFromVersion=1)
	public ByteField indCodePat;

	{
		// The class itself is the listener, so its change method runs for each of the three
		// fields.
		codeLang.addChangeListener(this);
		chgHour.addChangeListener(this);
		tempo.addChangeListener(this);
	}

	// packs codeLang, chgHour and tempo into divers
	@Override
	public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {

		int v = codeLang.getValue();

		if (chgHour.getValue()) {
			v += 0x10;
		}

		// Example: codeLang 2, chgHour true and tempo 3 give 2 + 0x10 + 0x600 = 0x612; values are
		// added unmasked, so codeLang should stay below 0x10 and tempo below 128 to keep the parts
		// apart within 16 bits.
		v += (tempo.getValue()<<9);

		divers.setValue(v);
	}

}
