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

/**
 * Lecture d'un badge Mifare
 */
@TrameMessageType(value = 161, lastUpdate = "2012-12-17")
public class DataGetBadgeMifareAnswer extends  DataDefinitionAnswer {
	@TrameField
	public ByteField errorCode = new ByteField(0xFF);
	
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();

	@TrameField
	public ByteField format = new ByteField();
	
	@TrameFieldDisplay
	@TrameField
	public ShortField atqa = new ShortField();

	/**
	 * Display-only and derived from atqa, so it is never read from the frame.
	 */
	@TrameFieldDisplay
	public ByteField uidSize = new ByteField();
	
	@TrameField
	public EnumField<EnumCodingMifareAck> sak = new EnumField<EnumCodingMifareAck>(EnumCodingMifareAck.CLASSIC_1_AND_2_K);
	
	/**
	 * L'uid de la carte
	 * NOTE : les 3 premiers octets ne sont pas concernés si le uid_size est de 0x04
	 */
	@TrameFieldDisplay(visible=false, linkedField="uid")
	@TrameField
	public ArrayByteField tmpUid = new ArrayByteField(7, false);

	/**
	 * Version formaté du tableau d'octet
	 */
	@TrameFieldDisplay
	public HexaStringField code = new HexaStringField(7);
	
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ShortField rfu = new ShortField();
	
	public DataGetBadgeMifareAnswer() {
		//Permet de changer la taille du champs code, avec un bon uid_Size		
		atqa.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Bit 0x40 of ATQA selects a 7-byte UID, otherwise 4; code is resized to match so
				// later formatting uses the right length.
				uidSize.setValue(((atqa.intValue() & 0x40) == 0) ? 4 : 7);
				
				//Change de code pour avoir la bonne taille
				code.setLength(uidSize.intValue());
			}
		});
		
		// Depends on uidSize already being set by the atqa listener, so atqa must be decoded
		// before tmpUid.
		tmpUid.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				byte[] tmp = tmpUid.asBytes();
				
				// tmpUid is always 7 bytes; with a 4-byte UID only bytes 3 to 6 are meaningful, so
				// the first 3 are dropped.
				if (uidSize.getValue() == 4) {
					//Alimente le mifare avec les 4 derniers octets
					tmp = Arrays.copyOfRange(tmp, 3, 7);
				}
				
				HexaStringField hx = new HexaStringField(uidSize.getValue());
				hx.fromBytes(tmp);
				
				code.setValue(hx.toString());
			}
		});
	}
}
