/*
 * Request of type 0x16 that writes an HF key. It holds the key type, site and key codes, an author
 * block, the resident's intercom and name data, and decoder and apartment numbers. The annulation
 * byte is hidden and is not set directly. A shared listener rebuilds it from three display-only
 * fields, cancel, killkey and interdict, whenever any of them changes. channel is display-only as
 * well and carries no @TrameField.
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

@TrameMessageType(value = 0x16)
public class DataWriteKeyHF extends AbstractDataDefinition
{

	// ------------------------------------------------------------------------
	// Enum
	// ------------------------------------------------------------------------
	
	public static enum ChannelHF
	{
		/**
		 * Declaration order gives CANAL_1 the ordinal 0 and CANAL_2 the ordinal 1.
		 */
		CANAL_1,
		CANAL_2; 
	}
	
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameFieldDisplay 
	public EnumField<ChannelHF> channel = new EnumField<ChannelHF>(ChannelHF.CANAL_1);
	
	/**
	 * Sent as 0x01 unless changed.
	 */
	@TrameField public ShortField typeKey = new ShortField(0x01);
	
	@TrameField public IntegerField codeSite;
	@TrameField public ShortField codeKey;
	
	/**
	 * Hidden field written only by annulationInfo; it does not follow the display fields until one
	 * of them changes.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField annulation;
	
	/**
	 * Adds 128 to annulation when true.
	 */
	@TrameFieldDisplay
	public BooleanField interdict = new BooleanField(false);
	/**
	 * Adds 64 to annulation when true.
	 */
	@TrameFieldDisplay
	public BooleanField killkey = new BooleanField(false);
	/**
	 * Its value is the base that the two flags are added to.
	 */
	@TrameFieldDisplay
	public ByteField cancel = new ByteField(0);
	
	// author est un tableau de 16 octets
	@TrameField public ArrayByteField author = new ArrayByteField(16, false);

	@TrameField public ByteField interphoneNumber;
	/**
	 * Four characters, against twelve for lastname.
	 */
	@TrameField public StringField firstname = new StringField(4);
	@TrameField public StringField lastname = new StringField(12);
	
	@TrameField public ShortField decoderNumber;
	@TrameField public ShortField appartNumber;

	// ------------------------------------------------------------------------
	// Constructeurs
	// ------------------------------------------------------------------------
	
	public DataWriteKeyHF()
	{
		// annulationInfo is a field initializer, so it is set before this constructor body runs
		// even though it is declared below it.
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
			// byteValue reads the cancel value as a signed byte before the flags are added.
			int valeur = cancel.getValue().byteValue();
			
			if(killkey.getValue())
			{
				// For example, cancel 3 with killkey set gives 67.
				valeur += 64;
			}
			
			if(interdict.getValue())
			{
				// With cancel 0 and both flags set, the result is 192.
				valeur += 128;
			}
			
			// Recomputed from all three sources on every change, so the order in which they are
			// set does not matter.
			annulation.setValue(valeur);
		}
	};
}
