package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * <p>Classe de définition d'un message de changement des paramètres de la clé<br/>
 * <b>Message : Change key setting (0xC8)</b></p>
 */
@TrameMessageType(value = 0xC8,lastUpdate = "2011-05-02")
public class DataChangeKeySetting extends AbstractDataDefinition {

	@TrameField
	public ByteField 								version;

	/**
	 * Not sent itself; this 4-bit value goes into the low nibble of keySettingMasterKeyAppli.
	 */
	@TrameFieldDisplay
	public BitsEnumField<EnumDesfireKeySettings>	keySettings = new BitsEnumField<EnumDesfireKeySettings>(EnumDesfireKeySettings.class, 0x09L, 4);

	/**
	 * A 4-bit value that becomes the high nibble of the combined byte.
	 */
	@TrameFieldDisplay
	public ByteField 								masterKeyAppli = new ByteField(0, 4);

	/**
	 * The byte actually sent. It is computed from both parts when the message is built,
	 * and rebuilt whenever either part changes.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField								keySettingMasterKeyAppli = new ByteField(0x0B);

	@TrameField
	public ByteField 								accessKey = new ByteField();

	public DataChangeKeySetting() {
		// Paramètres sur les 4 bits de poids faible, clé maître de l'application sur les 4 bits de poids fort
		FieldTrameChangeListener listener = new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType field, Object old, Object value) {
				// Example: settings 0x09 and master key 2 give 0x09 + (2 << 4) = 0x29.
				keySettingMasterKeyAppli.setValue(keySettings.getValue().intValue() + (masterKeyAppli.getValue().intValue() << 4));
			}

		};
		// The same listener is put on both parts, so changing either one rebuilds the byte.
		keySettings.addChangeListener(listener);
		masterKeyAppli.addChangeListener(listener);
		listener.change(null, null, null);
	}
	
}
