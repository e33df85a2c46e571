/*
 * Describes the answer to a resident read. Fields marked @TrameField form the frame, while fields
 * marked only @TrameFieldDisplay are decoded views filled by the change listeners in the instance
 * initializer. Four packed fields, state, keyInfo, apartInfo and resInfo, are split into flags and
 * numbers each time their value changes, and the raw phoneNumIntern bytes are turned into a
 * readable phoneNum. That phone conversion reads typePlatine from the linked DataReadResident
 * request, so the answer must be attached to such a request before phoneNumIntern changes.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.commun.EnumDoors;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumTypeBadge;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexNumberFormat;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

/**
 * Trame version 2 : Ajout du champ keyCode / longFirstname
 */

@TrameMessageType(value = 2661, lastUpdate = "2011-08-23")
public class DataReadResidentAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField errorCode;

	/**
	 * Version de la trame
	 */
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField mode = new ByteField(17);

	@TrameField
	public ShortField offset;

	@TrameField
	public ByteField recordState;

	@TrameField
	public StringField name = new StringField(16,StringField.StringOption.ZERO);

	/**
	 * Only 5 characters wide; version 2 frames add the 16-character longFirstname.
	 */
	@TrameField
	public StringField firstname = new StringField(5,StringField.StringOption.ZERO);

	/**
	 * Packed flags hidden from display; the state listener splits them into the six display fields
	 * that follow.
	 */
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ShortField state = new ShortField();

	@TrameFieldDisplay
	public BooleanField displayable = new BooleanField();

	@TrameFieldDisplay
	public BooleanField rollingCodeZone = new BooleanField();

	/**
	 * Number taken from bits 2 to 9 of state, so it ranges from 0 to 255.
	 */
	@TrameFieldDisplay
	public ByteField secondPlatine = new ByteField();

	@TrameFieldDisplay
	public BooleanField platTel = new BooleanField();

	@TrameFieldDisplay
	public BooleanField specialBadge = new BooleanField();

	@TrameFieldDisplay
	public BooleanField displayableWithoutCode = new BooleanField();

	/**
	 * 0 ou 1 : HD Key simple interphonie rollingCode <br>
	 * 2 ou 3 : HD Key Badge Seul <br>
	 * 6 ou 7 : Key Terminaison <br>
	 * 4 ou 5 : 14 alphanum <br>
	 * 8 ou 9 : 20 alphanum <br>
	 * A ou B : 32 digits <br>
	 */
	@TrameField
	public EnumField<EnumTypeBadge> keyType = new EnumField<EnumTypeBadge>(EnumTypeBadge.class);

	/**
	 * 2 : vrai <br>
	 * 1 : faux <br>
	 */
	@TrameField
	public BooleanField isHF = new BooleanField();

	/**
	 * Packed byte hidden from display: bits 0 to 5 give indice, bit 6 killed and bit 7 suspended.
	 */
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField keyInfo = new ByteField();

	@TrameFieldDisplay
	public ByteField indice = new ByteField();

	@TrameFieldDisplay
	public BooleanField killed = new BooleanField();

	@TrameFieldDisplay
	public BooleanField suspended = new BooleanField();

	@TrameField
	public HexaStringField badgeCode = new HexaStringField(2);

	@TrameField
	public ShortField callCode;

	@TrameField
	public StringField phoneNumIntern = new StringField(7);

	/**
	 * Display-only text rebuilt from phoneNumIntern; in BCD mode seven bytes give at most 14
	 * digits, matching its width.
	 */
	@TrameFieldDisplay
	public StringField phoneNum = new StringField(14);

	@TrameField
	public DateField startValidity = new DateField(true);

	@TrameField
	public DateField endValidity = new DateField(true);

	@TrameField
	public ShortField rollingCode;

	@TrameField
	public BitsEnumField<EnumDoors> doors = new BitsEnumField<EnumDoors>(EnumDoors.class);

	@TrameField
	public HexaStringField serialNum = new HexaStringField(4);

	/**
	 * Only bits 0 to 3 are read, one per flag below; higher bits are ignored.
	 */
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField apartInfo = new ByteField();

	@TrameFieldDisplay
	public BooleanField directOpen = new BooleanField();

	@TrameFieldDisplay
	public BooleanField directOpenRingOrNot = new BooleanField();

	@TrameFieldDisplay
	public BooleanField callCodeDisplayable = new BooleanField();

	@TrameFieldDisplay
	public BooleanField callWithoutDisplay = new BooleanField();

	/**
	 * Packed value: bits 0 to 19 go to holidayProfile and bits 20 to 23 to profilNum; bits above
	 * 23 are not read.
	 */
	@TrameField
	@TrameFieldDisplay(visible=false)
	public IntegerField resInfo = new IntegerField();

	@TrameFieldDisplay
	public IntegerField holidayProfile = new IntegerField();

	@TrameFieldDisplay
	public ByteField profilNum = new ByteField();

	@TrameField(enableFromVersion=2)
	public IntegerField keyCode = new IntegerField();

	@TrameField(enableFromVersion=2)
	public StringField longFirstname = new StringField(16,StringField.StringOption.ZERO);

	{
		// Runs after all the field initializers above, so isHF and every listener target already
		// exist when the listeners are attached.
		isHF.setValueTrue(2);
		isHF.setValueFalse(1);

		phoneNumIntern.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {

				boolean isBcd = false;
				final HexNumberFormat frm = new HexNumberFormat(2, true);
				// Any request that is not a DataReadResident makes this cast throw
				// ClassCastException; only PLATINE_1_TO_4_ASCII keeps the text as is, and every
				// other platform type is decoded as BCD.
				switch (((DataReadResident) getParentTrame().getRequest()).typePlatine.getValue()) {
					case PLATINE_1_TO_4_ASCII:
						isBcd = false;
						break;
					default:
						isBcd = true;
						break;
				}

				if (isBcd) {
					final StringBuffer sb = new StringBuffer();
					final byte[] phoneNumByte = phoneNumIntern.getInput();
					// Walks exactly 7 bytes, the declared width of phoneNumIntern.
					for (int i = 0; i < 7; i++) {
						final byte value = phoneNumByte[i];
						// Each byte becomes two hex digits, F digits are dropped and A digits
						// become commas, so bytes shown as 12, 3F and A5 give "123,5".
						sb.append(frm.format(value).replaceAll("F", "").replaceAll("A", ","));
					}
					phoneNum.setValue(sb.toString());
				} else {

					phoneNum.setValue(phoneNumIntern.toString());
				}

			}

		});

		state.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {

				// Example: state 0x0C06 gives displayable false, rollingCodeZone true,
				// secondPlatine 1, platTel true and specialBadge true.
				displayable.setValue((state.getValue()&0x0001)==1);

				rollingCodeZone.setValue((state.getValue() & 0x0002)==2);

				secondPlatine.setValue((state.getValue() & 0x03FC)>>2);

				platTel.setValue((state.getValue() & 0x0400)==1024);

				specialBadge.setValue((state.getValue() & 0x0800)==2048);

				// Bit 12 is used only when version is exactly 2; any other version forces
				// displayableWithoutCode to false.
				if (version.getValue()==2) {
					displayableWithoutCode.setValue((state.getValue() & 0x1000)==4096);
				} else {
					displayableWithoutCode.setValue(false);
				}


			}

		});

		keyInfo.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {

				// Example: keyInfo 0xC5 gives indice 5 with killed and suspended both true.
				indice.setValue((keyInfo.getValue() & 0x3F));
				killed.setValue((keyInfo.getValue() & 0x40)==64);
				suspended.setValue((keyInfo.getValue() & 0x80)==128);
			}

		});

		apartInfo.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {

				// Example: apartInfo 0x05 sets directOpen and callCodeDisplayable, leaving the
				// other two flags false.
				directOpen.setValue((apartInfo.getValue()&0x0001)==1);

				directOpenRingOrNot.setValue((apartInfo.getValue() & 0x0002)==2);

				callCodeDisplayable.setValue((apartInfo.getValue() & 0x0004)==4);

				callWithoutDisplay.setValue((apartInfo.getValue() & 0x0008)==8);

			}

		});

		resInfo.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Example: resInfo 0x00312345 gives holidayProfile 0x12345 and profilNum 3.
				holidayProfile.setValue((resInfo.getValue() & 0x000FFFFF));
				profilNum.setValue(((resInfo.getValue() & 0x00F00000)>>20));
			}

		});
	}
}
