/*
 * Platine-parameter answer, type 2669. The two hidden bytes interne1 and interne2 are trame
 * fields. The flags and enums declared after each byte are display-only and are filled by change
 * listeners set up in the constructor. Some decodings (call code, long first name, audio message,
 * bips) run only when version is above 0, so version must hold its value before the internal bytes
 * change. Timing bytes, names, scroll messages, a 20-entry list of other platines and a date-time
 * follow. Two further scroll messages apply from version 1.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumBips;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumCallCode;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumTypePlatine;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTime4Field;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;

/**
 * Lecture paramètres d'une platine - Réponse
 * 
 */
@TrameMessageType(value = 2669, lastUpdate = "2012-03-26")
public class DataReadPlatineAnswer extends DataDefinitionAnswer {

	/** Code erreur */
	@TrameField
	public ByteField errorCode;

	/** Version */
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();

	/** Mode (par défaut 0x11) */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField mode = new ByteField(0x11);

	/** Offset */
	@TrameField
	public ByteField offset;

	/** Etat enregistreur */
	@TrameField
	public ByteField stateRecord;

	/** Num logique */
	@TrameField
	public ByteField logicAddress;

	/** Octet interne 1 (type d'appel, nom long, type de platine) */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField interne1 = new ByteField();

	/** Type d'appel */
	@TrameFieldDisplay()
	public EnumField<EnumCallCode> callCode = new EnumField<EnumCallCode>(EnumCallCode.class);

	/** Nom long = premier nom uniquement */
	@TrameFieldDisplay()
	public BooleanField longFirstName = new BooleanField(false);

	/** Type de platine */
	@TrameFieldDisplay()
	public EnumField<EnumTypePlatine> type = new EnumField<EnumTypePlatine>(EnumTypePlatine.class);

	/** Octet interne 2 (dérivage, options secondaires, sonneries) */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField interne2 = new ByteField();

	/** Dérivage (1) */
	@TrameFieldDisplay()
	public BooleanField master = new BooleanField(false);

	/** BC = Sport diff avec code accès (2) */
	@TrameFieldDisplay()
	public BooleanField bc_CodeAcces = new BooleanField(false);

	/** Emetteur Secondaire -> SecExt (4) */
	@TrameFieldDisplay()
	public BooleanField secext = new BooleanField(false);

	/** Secondaire GOLMAR (8) */
	@TrameFieldDisplay()
	public BooleanField secondGolmar = new BooleanField(false);

	/** Secondaire à mini-message (32) */
	@TrameFieldDisplay()
	public BooleanField audioMessage = new BooleanField(false);

	/** Nombre de sonneries */
	@TrameFieldDisplay()
	public EnumField<EnumBips> bips = new EnumField<EnumBips>(EnumBips.BIPS_3);

	/** Temps de communication */
	@TrameField
	public ByteField timeCom;

	/** Temps d’occupation */
	@TrameField
	public ByteField timeOccup;

	/** Temps de sonnerie */
	@TrameField
	public ByteField timeRing;

	/** Nom platine */
	@TrameField
	public StringField name = new StringField(32, StringField.StringOption.ZERO);

	/** Message de défilement 1 */
	@TrameField
	public StringField scrollMessage1 = new StringField(44, StringField.StringOption.ZERO);

	/** N° platine */
	@TrameField
	public StringField numPlatine = new StringField(3, StringField.StringOption.ZERO);

	/** Message de défilement 2 */
	@TrameField
	public StringField scrollMessage2 = new StringField(48, StringField.StringOption.ZERO);

	/** Autres platines */
	@TrameField
	public ArrayByteField secondPlatines = new ArrayByteField(20, false);

	/** Horodatage extension - code secret */
	@TrameField
	public DateTime4Field datetime;

	/** Message de défilement 3 */
	@TrameField(enableFromVersion = 1)
	public StringField scrollNextMessage1 = new StringField(16, StringField.StringOption.ZERO);

	/** Message de défilement 4 */
	@TrameField(enableFromVersion = 1)
	public StringField scrollNextMessage2 = new StringField(16, StringField.StringOption.ZERO);

	/**
	 * Initialisation
	 */
	public DataReadPlatineAnswer() {
		super();

		// Decodes interne2 bit by bit into the display flags each time its value changes.
		interne2.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Information dérivage
				if ((DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0x08) == 0x08) {
					// When bit 0x08 (GOLMAR secondary) is set, master is forced to false whatever
					// bit 0x01 says. For example, 0x09 gives false and 0x01 gives true.
					DataReadPlatineAnswer.this.master.setValue(false);
				} else {
					DataReadPlatineAnswer.this.master.setValue((DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0x01) == 0x01);
				}

				// Bits 0x02 and 0x04 map directly to bc_CodeAcces and secext, with no dependence
				// on version.
				DataReadPlatineAnswer.this.bc_CodeAcces.setValue((DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0x02) == 0x02);

				DataReadPlatineAnswer.this.secext.setValue((DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0x04) == 0x04);

				DataReadPlatineAnswer.this.secondGolmar.setValue((DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0x08) == 0x08);

				// With version 0, audioMessage and bips are not touched and keep their previous
				// values, false and BIPS_3 by default.
				if (DataReadPlatineAnswer.this.version.getValue() > 0) {
					// byteValue() is signed, but the masks 0x20 and 0xC0 keep only the tested
					// bits, so sign extension has no effect. The top two bits pick bips by
					// ordinal: 0x80 gives (0x80 & 0xC0) >> 6 = 2, so EnumBips.values()[2]. Indexes
					// 0 to 3 are possible, so EnumBips needs four constants declared in encoding
					// order.
					DataReadPlatineAnswer.this.audioMessage.setValue((DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0x20) == 0x20);

					// Type de sonneries
					DataReadPlatineAnswer.this.bips.setValue(EnumBips.values()[(DataReadPlatineAnswer.this.interne2.getValue().byteValue() & 0xC0) >> 6]);
				}
			}
		});

		// Informations pour le type de bouton poussoir
		interne1.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// With version 0, longFirstName and callCode are left unchanged, while type is
				// decoded for every version.
				if (DataReadPlatineAnswer.this.version.getValue() > 0) {
					// Bit 0x04 gives longFirstName, and the low two bits index EnumCallCode by
					// ordinal. For example, 0x06 gives true and values()[2]. EnumCallCode needs
					// four constants for every value from 0 to 3 to resolve.
					DataReadPlatineAnswer.this.longFirstName.setValue((DataReadPlatineAnswer.this.interne1.getValue().byteValue() & 0x04) == 0x04);

					// Type d'appel
					DataReadPlatineAnswer.this.callCode.setValue(EnumCallCode.values()[DataReadPlatineAnswer.this.interne1.getValue().byteValue() & 3]);
				}

				// The top five bits, (b & 0xF8) >> 3, are compared with each constant's value and
				// the first match wins. For example, 0x2A gives 0x28 >> 3 = 5. The mask also
				// discards sign extension for bytes above 0x7F. If no constant matches, type keeps
				// its previous value.
				for (EnumTypePlatine en : EnumTypePlatine.values()) {
					if (en.getValue().getValue() == (DataReadPlatineAnswer.this.interne1.getValue().byteValue() & 0xF8) >> 3) {
						DataReadPlatineAnswer.this.type.setValue(en);
						break;
					}
				}
			}
		});
	}

}
