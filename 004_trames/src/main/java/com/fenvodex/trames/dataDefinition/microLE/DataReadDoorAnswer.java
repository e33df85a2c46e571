/*
 * Door-parameter answer, type 2665. It repeats the version, mode and offset fields of DataReadDoor
 * with the same defaults, then adds the door settings. Those settings include validity days, a
 * permanent-access flag, seven daily time frames, lift parameters and a 32-character name. The
 * constructor fixes the length of the times array and starts with balAsc disabled. A listener on
 * logicAddress then enables either times or balAsc depending on offset, so offset must hold its
 * value before logicAddress changes.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.commun.EnumDays;
import com.fenvodex.trames.dataDefinition.microLE.structure.BalAsc;
import com.fenvodex.trames.dataDefinition.microLE.structure.FrameDay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.StringField;

/**
 * Lecture paramètres d'une gāche - Réponse
 * 
 */
@TrameMessageType(value = 2665, lastUpdate = "2011-08-23")
public class DataReadDoorAnswer extends DataDefinitionAnswer {

	/** Code erreur */
	@TrameField
	public ByteField errorCode;

	/** Version */
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField(0x00);

	/** Mode (par défaut 0x11) */
	@TrameFieldDisplay(visible = false)
	@TrameField
	public ByteField mode = new ByteField(0x11);

	/** Offset */
	@TrameField
	public ByteField offset = new ByteField(0);

	/** Etat enregistreur */
	@TrameField
	public ByteField recordState;

	/** Num logique */
	@TrameField
	public ByteField logicAddress = new ByteField();

	/** Tempo */
	@TrameField
	public ByteField tempo;

	/** Jrs validité */
	@TrameField
	public BitsEnumField<EnumDays> validDays = new BitsEnumField<EnumDays>(EnumDays.class, 0x0F);

	/** Ouverte en permanence */
	@TrameField
	public BooleanField freeAccess = new BooleanField(true);

	/** Horaires */
	@TrameField
	public ArrayField<ObjectField<FrameDay>> times = new ArrayField<ObjectField<FrameDay>>(new ObjectField<FrameDay>(new FrameDay()), 7);

	/** Paramètres ascenseur dédiés */
	@TrameField
	public ObjectField<BalAsc> balAsc = new ObjectField<BalAsc>(new BalAsc());

	/** Nom gačne */
	@TrameField
	public StringField name = new StringField(32, StringField.StringOption.ZERO);

	/**
	 * Constructeur
	 */
	public DataReadDoorAnswer() {
		super();

		// Turns off dynamic length on the seven-entry times array, so its size is not treated as
		// variable.
		times.setDynLength(false);
		// Disabling balAsc up front matches the branch the listener takes for the default offset
		// 0, before any logicAddress change has run it.
		disableField("balAsc");

		// Offset <= 127 : horaires, sinon paramètres ascenseur
		this.logicAddress.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// The listener reads offset, which is declared before logicAddress, so offset is
				// already set when fields are filled in declaration order. Masking with 0xFF reads
				// the byte as unsigned: offset 0x80 gives 128 and selects balAsc, where a signed
				// read would give -128 and select times.
				if ((DataReadDoorAnswer.this.offset.getValue() & 0xFF) <= 127) {
					DataReadDoorAnswer.this.enableField("times");
					DataReadDoorAnswer.this.disableField("balAsc");
				} else {
					// Exactly one of times and balAsc is enabled after each change, never both.
					DataReadDoorAnswer.this.disableField("times");
					DataReadDoorAnswer.this.enableField("balAsc");
				}
			}
		});
	}
}
