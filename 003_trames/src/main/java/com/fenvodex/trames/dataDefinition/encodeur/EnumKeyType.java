package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

/**
 * <p>Enumération du type d'une clé au sein de l'encodeur</p>
 */
public enum EnumKeyType implements IEnumValuable<ByteField> {

	/** Clé A */
	CLE_A((byte)0x60),

	/** Clé B */
	CLE_B((byte)0x61),
	
	/** Clé inconnue */
	UNKNOWN((byte) 0xFF);;

	/** Valeur de la clé encodée sous forme d'octet */
	private byte value;

	/**
	 * Only 0x60 and 0x61 are real key types; 0xFF is UNKNOWN.
	 */
	private EnumKeyType(byte value) {
		this.value = value;
	}

	@Override
	public ByteField getValue() {
		// A new ByteField is built on each call from the stored byte.
		return new ByteField(value);
	}
}
