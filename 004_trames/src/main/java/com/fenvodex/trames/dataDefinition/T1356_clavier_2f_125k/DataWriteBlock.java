package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.structure.EnumKeyNumber;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 0x0218, lastUpdate = "2012-05-10 17:00")
public class DataWriteBlock extends AbstractDataDefinition {

	/**
	 * Numéro de block de donnée
	 */
	@TrameField
	public ByteField blockNumber;
	
	/**
	 * Donnée noctuple permettant de fournir en un mot de 8bits 2 paramètres.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField internal = new ByteField();
	
	/**
	 * Bit [1-0]: Choix de la clé à utiliser pour écrire les données<br />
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
	 * Donnée sur 16 bytes.
	 */
	@TrameField
	public ArrayByteField dataBlock=new ArrayByteField(16);
	
	
	private FieldTrameChangeListener updInternal = new FieldTrameChangeListener() {
		public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
			// Bits 0-1 take the key ordinal and bit 3 the key B flag. Bit 2 and bits 4-7 are
			// always zero, so KEY_PROJ3 with key B gives 3 + 8 = 11.
			int v = useKeyNumber.getValue().ordinal();
			if (isKeyB.getValue()) {
				v += 8;
			}
			internal.setValue(v);
		}
	};
	
	/**
	 * internal is only recomputed when the key choice or key type changes. Neither listener
	 * touches blockNumber or dataBlock.
	 */
	public DataWriteBlock() {
		useKeyNumber.addChangeListener(updInternal);
		isKeyB.addChangeListener(updInternal);
	}
	
}
