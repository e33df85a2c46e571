package com.fenvodex.trames.RS485;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.RS485.DataGetOrSetIdn;
import com.fenvodex.trames.dataDefinition.RS485.DataGetOrSetIdnAnswer;

/**
 * Définition de la trame RS485 pour la gestion du numéro a l'intérieur de 
 * l'équipement.
 */
public class TrameGetOrSetIdn extends AbstractTrame<DataGetOrSetIdn, DataGetOrSetIdnAnswer> {

	/**
	 * Reads or sets the number stored inside the device.
	 */
	public TrameGetOrSetIdn() {
		super(new DataGetOrSetIdn(), new DataGetOrSetIdnAnswer());
	}

	/**
	 * Much shorter timeout than the LED mode frame.
	 */
	@Override
	public int getRecommendedTimeout() {
		return 30;
	}
}
