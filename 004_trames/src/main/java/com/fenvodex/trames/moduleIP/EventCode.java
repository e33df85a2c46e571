package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

/**
 * Liste des codes d'Event dans les trames ModuleIP
 */
public enum EventCode implements IEnumValuable<ByteField>{
	/**
	 * UNDEFINED is stored as 0xff, outside the used ranges, so it cannot collide with
	 * AUTORIZED_ACCESS at 0x00.
	 */
	UNDEFINED((byte) 0xff),
	AUTORIZED_ACCESS((byte) 0x00),
	BAD_CODE_PAT((byte) 0x01),
	BAD_CODE_SITE((byte) 0x02),
	BAD_CODE_GEST((byte) 0x03),
	KEY_DELETED((byte) 0x04),
	OUTSIDE_HOURS_FRAMES((byte) 0x05),			// Touche utilisee hors plage horaire
	OUTSIDE_VALIDE_PERIODE((byte) 0x06),		// Touche utilisee en dehors d'une plage de validite (datetme)
	UNAUTHORIZED_ACCESS((byte) 0x07),
	ROLLING_CODE_ERROR((byte) 0x08),
	SUSPENDED_KEY((byte) 0x09),
	KILLED_KEY((byte) 0x0A),
	UNAUTORIZED_INPUT_ANTI_PASSBACK((byte) 0x0B),	// Interdit par anti-passback
	UNAUTORIZED_OUTPUT_ANTI_PASSBACK((byte) 0x0C),	// Interdit par anti-passback
	UNKNOWN_KEY((byte) 0x0D),					// Generer par vegetal (demande de reson a carte connue d'ou la generation de ce code), il faut construire le message en fonction de la cause
	/**
	 * These two entries use the int constructor, which narrows to a byte; 0x0E stays 14 and 0x0F
	 * stays 15.
	 */
	UNKNOWN_0E(0x0E),
	UNKNOWN_0F(0x0F),
	DISPLAY_MESSAGE((byte)0x10),
	ALERT_MONITORED((byte) 0x11),
	/**
	 * The UNKNOWN_xx placeholders fill the gaps so that the codes in each block stay contiguous;
	 * the xx part matches the byte value.
	 */
	UNKNOWN_12((byte) 0x12),
	UNKNOWN_13((byte) 0x13),
	UNKNOWN_14((byte) 0x14),
	UNKNOWN_15((byte) 0x15),
	UNKNOWN_16((byte) 0x16),
	UNKNOWN_17((byte) 0x17),
	CALLING((byte) 0x18),						// Appel emis
	OCCUPED_LINE((byte) 0x19),					// Ligne occupee
	CALL_END((byte) 0x1A),						// Fin d'appel
	UNKNOWN_1B((byte) 0x1B),
	UNKNOWN_1C((byte) 0x1C),
	UNKNOWN_1D((byte) 0x1D),
	UNKNOWN_1E((byte) 0x1E),
	UNKNOWN_1F((byte) 0x1F),
	COMM_OK((byte) 0x20),
	COMM_FAIL((byte) 0x21),
	UNKNOWN_22((byte) 0x22),
	UNKNOWN_23((byte) 0x23),
	UNKNOWN_24((byte) 0x24),
	UNKNOWN_25((byte) 0x25),
	UNKNOWN_26((byte) 0x26),
	UNKNOWN_27((byte) 0x27),
	OPENED_DOOR((byte) 0x28),						// Porte ouverte
	CLOSED_DOOR((byte) 0x29),						// Porte fermee
	FORCED_DOOR((byte) 0x2A),						// Porte forcee
	OPENT_DOOR_TOO_LONG((byte) 0x2B),
	UNKNOWN_2C((byte) 0x2C),
	UNKNOWN_2D((byte) 0x2D),
	UNKNOWN_2E((byte) 0x2E),
	UNKNOWN_2F((byte) 0x2F),
	RELAY_ON((byte) 0x30),
	RELAY_OFF((byte) 0x31),
	INPUT_TOR_ON((byte) 0x32),
	INPUT_TOR_OFF((byte) 0x33),
	INPUT_ANALOG_LOW_LEVEL((byte) 0x34),
	INPUT_ANALOG_MEDIUM_LOW_LEVEL((byte) 0x35),
	INPUT_ANALOG_MEDIUM_HIGH_LEVEL((byte) 0x36),
	INPUT_ANALOG_HIGH_LEVEL((byte) 0x37),
	UNKNOWN_38((byte) 0x38),
	UNKNOWN_39((byte) 0x39),
	UNKNOWN_3A((byte) 0x3A),
	UNKNOWN_3B((byte) 0x3B),
	UNKNOWN_3C((byte) 0x3C),
	UNKNOWN_3D((byte) 0x3D),
	UNKNOWN_3E((byte) 0x3E),						// Generation en service local
	UNKNOWN_3F((byte) 0x3F),
	UNKNOWN_SERVICE((byte) 0x40),			// Code envoyé par le lecteur RFID912de et 912i apres qu'un "Identify/Read Group/Function" est reussi
	BAD_RSA_KEY((byte) 0x41),						// Code envoyé par le lecteur RFID912de et 912i apres qu'un "Identify/Read Group/Function" a echoue a cause d'une cle RSA non-valide
	EXCEED_84H((byte) 0x42),						// Code envoyé par le lecteur RFID912de et 912i apres qu'un "Identify/Read Group/Function" a echoue a cause d'un acces VIGIK hors plage allottee (>12h)
	OUTSIDE_DATES((byte) 0x43),					// Code envoyé par le lecteur RFID912de apres qu'un "Identifier/Rock Group/Function" a echoue a cause d'un acces VIGIK hors date
	OTHER_VIGIK_ERROR((byte) 0x44),				// Code envoyé par le lecteur RFID912de apres qu'un "Identifier/Rock Group/Function" a echoue à cause d'une autre raison VIGIK
	OUTSIDE_HOURS((byte) 0x45),					// Code envoyé par le lecteur RFID912de apres qu'un "Identifier/Rock Group/Function" a echoue à cause d'un acces en dehors d'une plage horaire
	UNKNOWN_46((byte) 0x46),
	UNKNOWN_47((byte) 0x47),
	UNKNOWN_48((byte) 0x48),
	UNKNOWN_49((byte) 0x49),
	UNKNOWN_4A((byte) 0x4A),
	UNKNOWN_4B((byte) 0x4B),
	UNKNOWN_4C((byte) 0x4C),
	UNKNOWN_4D((byte) 0x4D),
	UNKNOWN_4E((byte) 0x4E),
	UNKNOWN_4F((byte) 0x4F),
	ACTIVE_DEDET((byte) 0x50),
	UNACTIVE_DEDET((byte) 0x51),
	/**
	 * The values from 0x80 upward are negative as Java bytes, so 0x80 is stored as -128 and 0x8F
	 * as -113.
	 */
	SYSTEM_ERROR((byte) 0x80),
	DOOR_NOT_INSTALLED((byte) 0x81),
	BADGE_MAX_REACHED((byte) 0x82),
	SITE_INSTALLED_SIMULATE_NOT_INSTALLED((byte) 0x83),	// positionne un site installe, simulent qu'il n'y en a pas
	SITE_NOT_INSTALLED_WITH_ACCESS_OK((byte) 0x84),	// Acces autorise sur un lecteur qui n'a pas de site installe (je suppose en mode de simulation)
	ACCESS_DENIED_BY_MEMORY_OVERFLOW((byte) 0x85),	// ACCES REFUSER car sur le lecteurs il n'y a pas assez memoire pour charger les Cle ARG et leur Logs dans les registres, ou parce qu'il est dans un site non installe
	RELAY_2_ACTION((byte) 0x86),
	DATETIME_SETTING((byte) 0x87),
	BUFFER_EVENT_OVERFLOW_VITWO((byte) 0x88),
	BUFFER_EVENT_OVERFLOW_MIP((byte) 0x89),
	UNKNOWN_8A((byte) 0x8A),
	UNKNOWN_8B((byte) 0x8B),
	UNKNOWN_8C((byte) 0x8C),
	UNKNOWN_8D((byte) 0x8D),
	UNKNOWN_8E((byte) 0x8E),
	UNKNOWN_8F((byte) 0x8F);
	/**
	 * Holds the raw wire byte. No lookup from byte to constant is shown here, so duplicate values
	 * would not be detected.
	 */
	private byte value;

	/**
	 * Returns a new ByteField on each call, so callers can change the result without affecting the
	 * enum.
	 */
	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}

	private EventCode(byte value){
		this.value = value;
	}
	
	/**
	 * Narrows the value to its low 8 bits, so 0x1FF would be stored as -1, the same as 0xff.
	 */
	private EventCode(int value){
		this.value = Integer.valueOf(value).byteValue();
	}
}
