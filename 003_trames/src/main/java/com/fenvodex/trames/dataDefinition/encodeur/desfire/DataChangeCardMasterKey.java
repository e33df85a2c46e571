/*
 * Defines the request, message type 0xCE, that replaces the card master key. It sends a version,
 * the cipher type, the new key bytes and hidden padding. Changing typeCrypt resizes key and rfu so
 * their combined length stays 24 bytes: for example, DES makes key 8 bytes and rfu 16, while
 * TROISKTDES makes key 24 and rfu empty.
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
 * <p>Classe de définition d'un message de changement de la clé maître de la carte (DES/3KDES/AES)<br/>
 * <b>Message : Change card master key (0xCE)</b></p>
 */
@TrameMessageType(value = 0xCE,lastUpdate = "2011-05-25")
public class DataChangeCardMasterKey extends AbstractDataDefinition {

	@TrameField
	public ByteField 								version;

	@TrameField
	@TrameFieldDisplay(linkedField = "key")
	public EnumField<EnumDesfireCryptage> 			typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES);

	/**
	 * Built at 16 bytes to match the AES default, because the listener only runs on a later
	 * change.
	 */
	@TrameField
	public ArrayByteField							key = new ArrayByteField(16);

	/**
	 * Not displayed, but sent: it pads the key out to 24 bytes.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ArrayByteField							rfu = new ArrayByteField(8);

	public DataChangeCardMasterKey() {
		typeCrypt.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType field, Object old, Object value) {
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
				// Unlisted cipher values keep the current key and padding lengths.
				default:
					
					break;
				}
			}

		});
	}

}
