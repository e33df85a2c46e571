package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.structure.EnumKeyNumber;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 0x0212, lastUpdate = "2012-05-10 15:50")
public class DataReadBlocks extends AbstractDataDefinition {

	/**
	 * Numéro de block de donnée
	 */
	@TrameField
	public ByteField firstBlock;
	
	/**
	 * Données noctuple permettant de fournir en un mot de 8bits l'ensemble des paramètres
	 * ou seul firstBlock est modifiable.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField internal = new ByteField();
	
	/**
	 * Bit [1-0]: Choix de la clé à utiliser pour lire les données<br />
	 * <ul>
	 * 	<li>KEY_MAD: clé MAD</li>
	 * 	<li>KEY_PROJ1: clé projet 1</li>
	 * 	<li>KEY_PROJ2: clé projet 2</li>
	 * 	<li>KEY_PROJ3: clé projet 3</li>
	 * </ul>
	 */
	@TrameFieldDisplay(linkedField="internal")
	public EnumField<EnumKeyNumber> useKeyNumber = new EnumField<EnumKeyNumber>(EnumKeyNumber.KEY_MAD);
	
	/**
	 * Bit[3]: A 0 si la clé A doit être utilisée<br />
	 *         A 1 si la clé B doit être utilisée
	 */
	@TrameFieldDisplay(linkedField="internal")
	public BooleanField isKeyB = new BooleanField();
	
	/**
	 * Bit [7-4]: Nombre de block ne doivent pas dépasser le numéro de secteur
	 */
	@TrameFieldDisplay(linkedField="internal")
	public ByteField blockCount = new ByteField(1);
	
	
	private FieldTrameChangeListener updInternal = new FieldTrameChangeListener() {
		public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
			// Bits 0-1 hold the key ordinal and bit 3 the key B flag (8). blockCount sits in bits
			// 4-7, so KEY_PROJ1 with key B and 3 blocks gives 1 + 8 + 48 = 57.
			int v = useKeyNumber.getValue().ordinal();
			if (isKeyB.getValue()) {
				v += 8;
			}
			// blockCount is clamped to 1..15 so it fits in four bits. Calling setValue here fires
			// this same listener again, which then rebuilds internal from the clamped value.
			if (blockCount.getValue() <= 0) {
				blockCount.setValue(1);
			}
			if (blockCount.getValue() > 15) {
				blockCount.setValue(15);
			}
			v += (blockCount.intValue() << 4);
			internal.setValue(v);
		}
	};
	
	/**
	 * internal is built from the defaults here, blockCount starting at 1, and rebuilt whenever
	 * one of these three fields changes.
	 */
	public DataReadBlocks() {
		useKeyNumber.addChangeListener(updInternal);
		isKeyB.addChangeListener(updInternal);
		blockCount.addChangeListener(updInternal);
		updInternal.change(null, null, null);
	}
	
}
