package com.fenvodex.trames.RS485;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.RS485.DataSet485Num;
import com.fenvodex.trames.dataDefinition.RS485.DataSet485NumAnswer;

/**
 * Définition de la trame RS485 pour la gestion du numéro a l'intérieur de 
 * l'équipement.
 */
public class TrameSet485Num extends AbstractTrame<DataSet485Num, DataSet485NumAnswer> {

	/**
	 * Sets the device's RS485 number.
	 */
	public TrameSet485Num() {
		super(new DataSet485Num(), new DataSet485NumAnswer());
	}
}
