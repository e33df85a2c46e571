/*
 * General-info answer, type 2657. It carries a site name, a password, three 4-byte hex codes and
 * version strings, and from version 1 three code indices. One packed short, divers, is a hidden
 * trame field. The constructor's listener splits each new divers value into three display-only
 * fields (language code, hour-change flag, tempo), which have no TrameField annotation and so
 * exist only on the object side.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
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

/**
 * Lecture infos générales - Réponse
 * 
 */
@TrameMessageType(value = 2657, lastUpdate = "2011-08-22")
public class DataReadInfosAnswer extends DataDefinitionAnswer {

	/** Code erreur */
	@TrameField
	public ByteField errorCode;

	/** Version */
	@TrameField(isVersionField = true)
	public ByteField version;

	/** Etat */
	@TrameField
	public ByteField state;

	/** Nom site */
	@TrameField
	public StringField name = new StringField(32, StringField.StringOption.ZERO);

	/** Password */
	@TrameField
	public StringField password = new StringField(16, StringField.StringOption.ZERO);

	/** Code site */
	@TrameField
	public HexaStringField codeSite = new HexaStringField(4);

	/** Code gest */
	@TrameField
	public HexaStringField codeGest = new HexaStringField(4);

	/** Code pat */
	@TrameField
	public HexaStringField codePat = new HexaStringField(4);

	/** Type weigand */
	@TrameField
	public ByteField typeWeigand;

	/** Divers (code langue, changement d'heure, tempo) */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ShortField divers = new ShortField();

	/** Code langue */
	@TrameFieldDisplay()
	public ByteField codeLang = new ByteField(0);

	/** Change heure */
	@TrameFieldDisplay()
	public BooleanField chgHour = new BooleanField(false);

	/** Tempo */
	@TrameFieldDisplay()
	public ByteField tempo = new ByteField(0);

	/** Version centrale */
	@TrameField
	public StringField centralVersion = new StringField(6);

	/** Date appli */
	@TrameField
	public StringField dateAppli = new StringField(10);

	/** Indice code site */
	@TrameField(enableFromVersion = 1)
	public ByteField indCodeSite;

	/** Indice code gestionnaire */
	@TrameField(enableFromVersion = 1)
	public ByteField indCodeGest;

	/** Indice code patrimoine */
	@TrameField(enableFromVersion = 1)
	public ByteField indCodePat;

	/**
	 * Wires the divers listener, so the derived display fields follow divers whenever its value
	 * changes.
	 */
	public DataReadInfosAnswer() {
		super();

		// All three derived fields are recomputed from the current divers value on each change,
		// not from oldValue or newValue.
		this.divers.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// The low nibble is the language code: divers 0x0A35 gives 0x0A35 & 0x000F = 5.
				DataReadInfosAnswer.this.codeLang.setValue(DataReadInfosAnswer.this.divers.getValue() & 0x000F);
				// Bit 4 (value 16) is the hour-change flag: 0x0A35 & 0x0010 = 0x10, so the flag is
				// true.
				DataReadInfosAnswer.this.chgHour.setValue((DataReadInfosAnswer.this.divers.getValue() & 0x0010) == 16);
				// Bits 9 to 15 hold the tempo: (0x0A35 & 0xFE00) >> 9 = 0x0A00 >> 9 = 5. The mask
				// removes any sign extension from the short, so the result stays within 0 to 127.
				// Bits 5 to 8 are not read.
				DataReadInfosAnswer.this.tempo.setValue((DataReadInfosAnswer.this.divers.getValue() & 0xFE00) >> 9);
			}
		});
	}
}
