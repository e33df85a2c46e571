/*
 * Answer that decodes a Mifare badge. Some fields come straight from the frame: error, version,
 * format, ATQA, SAK, a seven-byte raw UID and two RFU bytes. uidSize and code carry no @TrameField
 * and are filled only by two change listeners. The ATQA listener sets the UID length, and the raw
 * UID listener then trims and formats the UID into code. The second step reads uidSize, so ATQA
 * must be set before tmpUid for code to get the right length.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

import java.util.Arrays;

@TrameMessageType(value = 0xA1, lastUpdate = "2012-12-17")
public class DataGetBadgeMifareAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField
	public ByteField errorCode = new ByteField(0xFF);
	
	/**
	 * Marked as the version field, like the version byte of the DataGetBadgeMifare request.
	 */
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();
	
	@TrameField public ByteField format = new ByteField();
	/**
	 * Bit 6 of this value sets uidSize through the listener in the constructor.
	 */
	@TrameField @TrameFieldDisplay public ShortField atqa = new ShortField();
	/**
	 * Derived value, 4 or 7, written by the atqa listener.
	 */
	@TrameFieldDisplay public ByteField uidSize = new ByteField();
	/**
	 * Starts at CLASSIC_1_AND_2_K until a frame sets it.
	 */
	@TrameField public EnumField<EnumCodingMifareAck> sak = new EnumField<EnumCodingMifareAck>(EnumCodingMifareAck.CLASSIC_1_AND_2_K);
	/**
	 * Always seven bytes on the wire; for a four-byte UID only its last four bytes are kept.
	 */
	@TrameField @TrameFieldDisplay(visible = false, linkedField = "uid") public ArrayByteField tmpUid = new ArrayByteField(7, false);
	/**
	 * Its length is reset to uidSize on each ATQA change.
	 */
	@TrameFieldDisplay public HexaStringField code = new HexaStringField(7);
	@TrameField @TrameFieldDisplay(visible = false) public ShortField rfu = new ShortField();
	
	
	/**
	 * Both listeners are attached here, so every new instance keeps uidSize and code in step with
	 * atqa and tmpUid.
	 */
	public DataGetBadgeMifareAnswer()
	{
		// Le champ uid size sera automatiquement set en fonction de la valeur du champ atqa (bit 6)
		atqa.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType fieldSource, Object oldValue, Object newValue)
			{
				// Bit 6 (0x40) clear gives 4 and set gives 7; for example, ATQA 0x0004 gives 4 and
				// 0x0044 gives 7.
				uidSize.setValue((atqa.intValue() & (1 << 6)) == 0 ? 4 : 7);
				
				// Resizes code right after uidSize changes, so the next UID written fits the new
				// length.
				code.setLength(uidSize.intValue());
			}
		});
		
		tmpUid.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType fieldSource, Object oldValue, Object newValue)
			{
				// The full seven raw bytes are read before any trimming.
				byte[] uidBytes = tmpUid.asBytes();
				
				// Keeps bytes 3 to 6. For example, raw bytes 00 00 00 A1 B2 C3 D4 become A1 B2 C3
				// D4.
				if(uidSize.getValue() == 4)
					uidBytes = Arrays.copyOfRange(uidBytes, 3, 7);
				
				// A temporary field sized to uidSize does the byte-to-hex conversion; its text is
				// copied into code.
				HexaStringField fieldUid = new HexaStringField(uidSize.getValue());
				fieldUid.fromBytes(uidBytes);
				code.setValue(fieldUid.toString());
			}
		});

	}

	
}// class DataGetBadgeMifareAnswer
