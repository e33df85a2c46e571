package com.fenvodex.trames.RS485;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameWithoutAnswer;
import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.RS485.DataRAZ485Num;

/**
 * Définition de la trame RS485 pour la gestion du numéro a l'intérieur de 
 * l'équipement.
 */
public class TrameRAZ485Num extends AbstractTrame<DataRAZ485Num, DataDefinitionAnswer>
			 implements TrameWithoutAnswer {

	/**
	 * Number reset; the device sends no answer.
	 */
	public TrameRAZ485Num() {
		super(new DataRAZ485Num(), new DataDefinitionAnswer());
	}
}
