/*
 * Defines the fields of message type 22, which writes a key record. The fields marked with
 * TrameField make up the frame. The annulation byte is hidden from display and is built from three
 * displayed inputs: cancel, killkey and interdict. One shared listener is attached to all three,
 * so a change to any of them recomputes annulation from the current state of all three.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(22)
public class DataWriteKeyHF extends AbstractDataDefinition {

	public static enum ChannelHF {
		CANAL_1, CANAL_2;
	}

	/**
	 * The channel selector carries only the display annotation, not TrameField, and starts on
	 * CANAL_1.
	 */
	@TrameFieldDisplay()
	public EnumField<ChannelHF> channel = new EnumField<ChannelHF>(
			ChannelHF.CANAL_1);

	@TrameField()
	public ShortField typeKey = new ShortField(1);

	@TrameField()
	public IntegerField codeSite;

	@TrameField()
	public ShortField codeKey;

	/**
	 * Written only by the annulationInfo listener, so it reflects the latest change to cancel,
	 * killkey or interdict.
	 */
	@TrameField()
	@TrameFieldDisplay(visible = false)
	// champs de la trame, mais non visible.
	public ByteField annulation;

	@TrameFieldDisplay()
	public BooleanField interdict = new BooleanField(false);

	@TrameFieldDisplay()
	public BooleanField killkey = new BooleanField(false);

	@TrameFieldDisplay()
	public ByteField cancel = new ByteField(0);

	@TrameField()
	public ArrayByteField author = new ArrayByteField(16, false);

	@TrameField()
	public ByteField interphoneNumber;

	@TrameField()
	public StringField firstname = new StringField(4);

	@TrameField()
	public StringField lastname = new StringField(12);

	@TrameField()
	public ShortField decoderNumber;

	@TrameField()
	public ShortField appartNumber;

	/**
	 * Builds annulation by adding to cancel 0x40 when killkey is set and 0x80 when interdict is
	 * set. For example, cancel 3 with killkey on and interdict off gives 3 + 0x40 = 67.
	 */
	private FieldTrameChangeListener annulationInfo = new FieldTrameChangeListener() {
		@Override
		public void change(IFieldTrameType fieldTrame, Object oldValue,
				Object newValue) {
			int v = cancel.getValue();

			if (killkey.getValue()) {
				v += 0x40;
			}
			if (interdict.getValue()) {
				v += 0x80;
			}

			annulation.setValue(v);

		}
	};

	/**
	 * The listener runs only when a value changes, so annulation is not computed here at
	 * construction.
	 */
	public DataWriteKeyHF() {
		cancel.addChangeListener(annulationInfo);
		killkey.addChangeListener(annulationInfo);
		interdict.addChangeListener(annulationInfo);
	}
}
