/*
 * Request of type 0x10 that writes a resident key. It holds the same fields as DataWriteKeyHF,
 * plus an eight-character phone number and without the channel enum. Three display fields, cancel,
 * killkey and interdict, are linked to the hidden annulation byte. One listener attached in the
 * constructor rebuilds that byte whenever any of them changes.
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

/**
 * The type is 0x10, against 0x16 for DataWriteKeyHF.
 */
@TrameMessageType(value = 0x10)
public class DataWriteKeyResident1356 extends AbstractDataDefinition
{

	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField public ShortField typeKey = new ShortField(0x01);
	@TrameField public IntegerField codeSite;
	@TrameField public ShortField codeKey;
	
	/**
	 * Hidden field set only by annulationInfo, from the three fields linked to it below.
	 */
	@TrameField @TrameFieldDisplay(visible = false)
	public ByteField annulation;
	
	/**
	 * Adds 128 to annulation when true.
	 */
	@TrameFieldDisplay(linkedField = "annulation")
	public BooleanField interdict = new BooleanField(false);
	/**
	 * Adds 64 to annulation when true.
	 */
	@TrameFieldDisplay(linkedField = "annulation")
	public BooleanField killkey = new BooleanField(false);
	/**
	 * Base value that the killkey and interdict flags are added to.
	 */
	@TrameFieldDisplay(linkedField = "annulation")
	public ByteField cancel = new ByteField(0);
	
	// author est un tableau de 16 octets
	@TrameField public ArrayByteField author = new ArrayByteField(16, false);

	@TrameField public ByteField interphoneNumber;
	@TrameField public StringField firstname = new StringField(4);
	@TrameField public StringField lastname = new StringField(12);
	
	@TrameField public ShortField decoderNumber;
	@TrameField public ShortField appartNumber;
	
	/**
	 * Eight characters, the last field after appartNumber.
	 */
	@TrameField public StringField phoneNumber = new StringField(8);
	
	
	// ------------------------------------------------------------------------
	// Constructeurs
	// ------------------------------------------------------------------------
	
	public DataWriteKeyResident1356()
	{
		// The field initializer for annulationInfo has already run, so the same listener is added
		// to all three sources here.
		cancel.addChangeListener(annulationInfo);
		killkey.addChangeListener(annulationInfo);
		interdict.addChangeListener(annulationInfo);
	}
	
	// Recalcule l'octet annulation : cancel + 64 si killkey + 128 si interdict
	private FieldTrameChangeListener annulationInfo = new FieldTrameChangeListener()
	{
		@Override
		public void change(IFieldTrameType fieldSource, Object oldValue, Object newValue)
		{
			// The cancel value is read as a signed byte and becomes the starting total.
			int valeur = cancel.getValue().byteValue();
			
			if(killkey.getValue())
			{
				// For example, cancel 2 with killkey set gives 66.
				valeur += 64;
			}
			
			if(interdict.getValue())
			{
				// With both flags set and cancel 0 the total is 192.
				valeur += 128;
			}
			
			// All three inputs are read on each call, so annulation reflects their latest values
			// whichever one changed.
			annulation.setValue(valeur);
		}
	};
}
