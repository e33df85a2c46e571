/*
 * Answer to a firmware load step, message type 0xff8b, accepted only when it succeeds and echoes
 * the offset of the pending request.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Réponse au chargement du firmware.
 */
@TrameMessageType(0xff8b)
public class DataLoadFirmwareAnswer extends DataDefinitionAnswer {

	/**
	 * 1 : le transfert est terminé
	 */
	@TrameField
	public ByteField returnCode = new ByteField((byte) 0xff);

	@TrameField
	public ShortField offsetInterne;
	
	@TrameField
	public ShortField offset;

	@TrameField
	public ShortField nbreOctets;

	@Override
	public boolean isValid() {
		// Valid needs the base checks, an error code of 1 and the request's offset; for example,
		// request offset 512 with answer offset 256 fails.
		if (super.isValid() && getErrorCode() == 1) {
			// The cast expects the parent trame's request to be a DataLoadFirmware.
			DataLoadFirmware request = (DataLoadFirmware) getParentTrame().getRequest();
			return request.offset.intValue() == offset.intValue();
		}
		return false;
	}

	/**
	 * A well-formed answer with code 1 but another offset is marked ignored rather than valid.
	 */
	@Override
	public boolean isIgnored() {
		if (super.isValid() && getErrorCode() == 1) {
			DataLoadFirmware request = (DataLoadFirmware) getParentTrame().getRequest();
			return request.offset.intValue() != offset.intValue(); // le message n'est pas pour moi ...
		}
		// An answer failing those checks is neither valid nor ignored.
		return false;
	}
}
