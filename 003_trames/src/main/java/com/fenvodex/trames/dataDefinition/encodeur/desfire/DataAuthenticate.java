/*
 * Defines the request, message type 0xC2, that sends a version, a cipher type, a key number, key
 * bytes and a hidden padding field rfu. A listener on typeCrypt resizes key and rfu so that
 * together they always take 24 bytes: DES gives 8 plus 16, TDES and AES give 16 plus 8, and
 * TROISKTDES gives 24 plus 0.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * <p>Classe de définition d'un message d'authentification d'une clé DES/3KDES/AES<br/>
 * <b>Message : Authentification key (0xC2)</b></p>
 */
@TrameMessageType(value = 0xC2,lastUpdate = "2011-05-25")
public class DataAuthenticate extends AbstractDataDefinition {

	@TrameField
	public ByteField 								version;

	@TrameField
	@TrameFieldDisplay(linkedField = "key")
	public EnumField<EnumDesfireCryptage> 			typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES);

	@TrameField
	public ByteField 								keyNum;

	/**
	 * Starts at 16 bytes, with rfu at 8, matching the AES default, because the listener does not
	 * run at construction.
	 */
	@TrameField
	public ArrayByteField							key = new ArrayByteField(16);

	/**
	 * Hidden from display but still a frame field, so its length still counts in the message.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ArrayByteField							rfu = new ArrayByteField(8);

	public DataAuthenticate() {
		typeCrypt.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType field, Object old, Object value) {
				// The switch reads typeCrypt directly rather than the value argument, so it always
				// sees the field's current state.
				switch(typeCrypt.getValue()) {
				case DES:
					key.setLength(8);
					rfu.setLength(16);
					break;
				case TDES:
					key.setLength(16);
					rfu.setLength(8);
					break;
				case TROISKTDES:
					key.setLength(24);
					rfu.setLength(0);
					break;
				case AES:
					key.setLength(16);
					rfu.setLength(8);
					break;
				// Any other cipher value leaves both lengths as they were.
				default:
					
					break;
				}
			}

		});
	}

}
