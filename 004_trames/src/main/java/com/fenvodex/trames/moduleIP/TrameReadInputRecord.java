package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataReadInputRecord;
import com.fenvodex.trames.dataDefinition.moduleIP.DataReadInputRecordAnswer;

/**
 * Trame d'envoi vers les modules IP pour lire l'éventuel enregistrement audio
 * associé aux entrées
 */
public class TrameReadInputRecord extends AbstractTrameModuleIP<DataReadInputRecord, DataReadInputRecordAnswer> {

	/**
	 * Reads the optional audio recording linked to the inputs, using the inherited timeout.
	 */
	public TrameReadInputRecord() {
		super(new DataReadInputRecord(), new DataReadInputRecordAnswer());
	}
}
