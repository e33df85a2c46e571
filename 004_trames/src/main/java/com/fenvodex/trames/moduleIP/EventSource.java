package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

/**
 * Liste des sources d'Event dans les trames ModuleIP
 */
public enum EventSource implements IEnumValuable<ByteField>{
	/**
	 * Source 0x00 means undefined. This differs from EventCode, where UNDEFINED is 0xff.
	 */
	UNDEFINED((byte)0x00),
	PUSH_BUTTON((byte)0x01),					// bouton poussoir
	R1356_VIGIK((byte)0x02),					// lecteur electronique 13.56MHz compatible VIGIK avec contact C1-C8
	R1356_BADGE((byte)0x03),					// lecteur electronique 13.56MHz sans contact C1-C8
	REMOTE_HF((byte)0x04),						// telecommande radio HF
	OPEN_FROM_APT((byte)0x05),					// ouverture issue d'un poste d'appartement
	KEYBOARD_PLATINE((byte)0x06),				// code clavier platine 26pts
	OUTPUT_PUSH_BUTTON((byte)0x07),				// bouton poussoir de sortie
	PASSE_REMOTE_HF((byte)0x08),				// passe de reception des telecommande 13.56MHz
	OPEN_FROM_SERVER((byte)0x09),				// ouverture venant d'un serveur
	READER_125((byte)0x0A),						// valide par lecteur 125kHz
	B2F_READER((byte)0x0B),						// valide par lecteur B2F
	B2F_RS485_PLATINE((byte)0x0C),				// valide par RS485 platine vitwo
	V3_PLATINE((byte)0x0D),						// valide par RS485 platine v3
	INTERN_VITWO((byte)0x0E),					// ouverture de porte en interne sur platine
	KEYBOARD_PLATINEINTERN((byte)0x0F),			// code clavier platine vitwo
	RELAIS_DEDET((byte)0x10), 					// relais dedetection pour valider un lecteur
	/**
	 * The values jump from 0x10 to 0x1E, and no constants are defined for the bytes between them.
	 */
	INPUT_TOR((byte)0x1E),						// entree TOR
	INPUT_ANALOG((byte)0x1F), 					// entree analogique
	OUTPUT((byte)0x20),							// sortie
	INT_RS485((byte)0x21),						// bus interne RS485
	VITWO((byte)0x22),							// vitwo
	I10E10S((byte)0x23),						// platine 10e/10s
	MODULEIP((byte)0x24);						// module ip
	
	private byte value;

	/**
	 * Wraps the raw byte in a new ByteField for each call.
	 */
	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}

	private EventSource(byte value){
		this.value = value;
	}
	
	/**
	 * A plain cast that keeps the low 8 bits, so for example 0x124 would become 0x24.
	 */
	private EventSource(int value){
		this.value = (byte)value;
	}
}
