/*
 * Defines the fields of message type 16, which writes a resident key record. It has the same
 * layout as the HF key message, plus an eight-character phoneNumber. The annulation byte is hidden
 * and is kept up to date by one listener shared by cancel, killkey and interdict. Those three are
 * displayed as linked to annulation.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(16)
public class DataWriteKeyResident1356 extends AbstractDataDefinition {

	@TrameField()
	public ShortField typeKey = new ShortField(1);

	@TrameField()
	public IntegerField codeSite;

	@TrameField()
	public ShortField codeKey;

	/**
	 * Set only through the annulationInfo listener and never assigned directly in this class.
	 */
	@TrameField()
	@TrameFieldDisplay(visible = false)
	// champs de la trame, mais non visible.
	public ByteField annulation;

	/**
	 * linkedField ties these three display-only controls to the hidden annulation field that they
	 * feed.
	 */
	@TrameFieldDisplay(linkedField = "annulation")
	public BooleanField interdict = new BooleanField(false);

	@TrameFieldDisplay(linkedField = "annulation")
	public BooleanField killkey = new BooleanField(false);

	@TrameFieldDisplay(linkedField = "annulation")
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

	@TrameField()
	public StringField phoneNumber = new StringField(8);

	/**
	 * Recomputes annulation as cancel, plus 0x40 when killkey is set, plus 0x80 when interdict is
	 * set. For example, cancel 0 with both flags on gives 0x40 + 0x80 = 0xC0, which is 192.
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
	 * Registers the same listener on all three inputs, so changing any of them refreshes
	 * annulation.
	 */
	public DataWriteKeyResident1356() {

		cancel.addChangeListener(annulationInfo);
		killkey.addChangeListener(annulationInfo);
		interdict.addChangeListener(annulationInfo);

	}
}
