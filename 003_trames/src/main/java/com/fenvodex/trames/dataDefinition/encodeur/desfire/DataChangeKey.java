/*
 * Defines the request, message type 0xCA, that replaces a key. It sends a version, a key number, a
 * key version, the new key with padding, an authentication key byte, and the old key with padding.
 * typeCrypt sizes both keys at once through its listener, so the old and new keys always share one
 * length.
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
 * <p>Classe de définition d'un message de changément de clé<br/>
 * <b>Message : Change key (0xCA)</b></p>
 */
@TrameMessageType(value = 0xCA,lastUpdate = "2011-05-24")
public class DataChangeKey extends AbstractDataDefinition {

	@TrameField
	public ByteField 								version;

	@TrameField
	public ByteField 								keyNum;

	@TrameField
	public ByteField 								keyVersion;

	/**
	 * Has no TrameField annotation, unlike its counterpart in DataAuthenticate, so it acts only by
	 * resizing the key fields through the listener.
	 */
	@TrameFieldDisplay(linkedField = "newKey,oldKey")
	public EnumField<EnumDesfireCryptage> 			typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES);

	@TrameField
	public ArrayByteField							newKey = new ArrayByteField(16);

	@TrameField
	@TrameFieldDisplay(visible = false)
	public ArrayByteField							rfu1 = new ArrayByteField(8);

	@TrameField
	public ByteField 								keyAuthentification;

	/**
	 * Starts at 16 bytes like newKey, matching the AES default, since the listener has not run
	 * yet.
	 */
	@TrameField
	public ArrayByteField							oldKey = new ArrayByteField(16);

	@TrameField
	@TrameFieldDisplay(visible = false)
	public ArrayByteField							rfu2 = new ArrayByteField(8);

	public DataChangeKey() {
		typeCrypt.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType field, Object old, Object value) {
				// Each key and its padding sum to 24 bytes. With TDES, for example, newKey 16 plus
				// rfu1 8 and oldKey 16 plus rfu2 8 give 48 bytes of key data in all.
				switch(typeCrypt.getValue()) {
				case DES:
					newKey.setLength(8);
					rfu1.setLength(16);
					oldKey.setLength(8);
					rfu2.setLength(16);
					break;
				case TDES:
					newKey.setLength(16);
					rfu1.setLength(8);
					oldKey.setLength(16);
					rfu2.setLength(8);
					break;
				case TROISKTDES:
					newKey.setLength(24);
					rfu1.setLength(0);
					oldKey.setLength(24);
					rfu2.setLength(0);
					break;
				case AES:
					newKey.setLength(16);
					rfu1.setLength(8);
					oldKey.setLength(16);
					rfu2.setLength(8);
					break;
				// Unlisted cipher values leave all four lengths unchanged.
				default:
					
					break;
				}
			}

		});
	}

}
