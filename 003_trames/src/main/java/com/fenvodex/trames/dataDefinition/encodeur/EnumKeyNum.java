package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

/**
 * <p>Enumération des numéros de clés au sein de l'encodeur</p>
 */
public enum EnumKeyNum implements IEnumValuable<ByteField> {
	/** Clé par défaut */
	CLE_DEF((byte)0x00), 
	
	/** Clé mémoire FDI */
	CLE_FDI((byte)0x01), 
	
	/** Clé mémoire RFU */
	KS_DEFAULT((byte)0x04), 

	/** Clé mémoire VGK-MAD */
	KS_VGK_MAD((byte)0x05), 

	/** Clé mémoire VGK */
	KS_VGK((byte)0x06), 

	/** Clé mémoire Clé par défaut Sécurisée */
	KS_DEFAULT2((byte)0x07), 

	/** Clé mémoire KS en cours */
	KS_EN_COURS((byte)0x08),
	
	/** Clé inconnue */
	UNKNOWN((byte) 0xFF);;

	/** Valeur de la clé encodée sous forme d'octet */
	private byte value;

	/**
	 * Key slot numbers as bytes; slots 2 and 3 have no constant, and UNKNOWN uses 0xFF.
	 */
	private EnumKeyNum(byte value) {
		this.value = value;
	}

	@Override
	public ByteField getValue() {
		// Returns a new ByteField on each call, so a caller cannot change the stored slot number.
		return new ByteField(value);
	}
}
