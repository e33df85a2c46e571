/*
 * Defines the request frame, message type 0x1C, that writes a sector key. It carries a sector
 * number, a key type, a key number, then fifteen block fields. Blocks 0 to 2 are built at 16 bytes
 * and are never resized. Blocks 3 to 14 are built empty and are resized together by a listener on
 * sectorNum, so the block data totals 48 or 240 bytes depending on the sector. Callers must set
 * the sector before relying on the block lengths.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * <p>Classe de définition d'un message de demande d'écriture d'une clé d'un bloc d'un secteur 1356 de l'encodeur<br/>
 * <b>Message : Demande d'écriture de clé de secteur 1356 (0x1C)</b></p>
 */
@TrameMessageType(0x1C)
public class DataWriteKeySector1356 extends AbstractDataDefinition {

	/**
	 * The listener reads this value as a signed byte, so only 32 to 127 select the long layout.
	 * Values from 128 up wrap negative and take the empty-block branch.
	 */
	@TrameField
	@TrameFieldDisplay(linkedField = "blockN")
	public ByteField sectorNum = new ByteField();

	/**
	 * Defaults to CLE_A, so a frame built without setting it carries that key type.
	 */
	@TrameField
	public EnumField<EnumKeyType> keyType = new EnumField<EnumKeyType>(
			EnumKeyType.CLE_A);

	@TrameField
	public EnumField<EnumKeyNum> keyNum = new EnumField<EnumKeyNum>(
			EnumKeyNum.CLE_FDI);

	@TrameField
	public ArrayByteField block0 = new ArrayByteField(16, false);

	@TrameField
	public ArrayByteField block1 = new ArrayByteField(16, false);

	@TrameField
	public ArrayByteField block2 = new ArrayByteField(16, false);

	/**
	 * Blocks 3 to 14 start at length 0 and stay empty until sectorNum is set above 31.
	 */
	@TrameField
	public ArrayByteField block3 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block4 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block5 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block6 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block7 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block8 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block9 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block10 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block11 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block12 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block13 = new ArrayByteField(0, true);

	@TrameField
	public ArrayByteField block14 = new ArrayByteField(0, true);

	/**
	 * The constructor registers the listener but never calls it, so a new instance keeps blocks 3
	 * to 14 empty whatever sectorNum holds.
	 */
	public DataWriteKeySector1356() {
		sectorNum.addChangeListener(new FieldTrameChangeListener() {
			// Modification de la longueur selon le type de secteur
			@Override
			public void change(IFieldTrameType field, Object old, Object value) {
				// Example: sector 32 gives 15 blocks of 16 bytes, 240 bytes in all; sector 31 or
				// lower keeps 48 bytes. Going back from a high to a low sector sets blocks 3 to 14
				// back to 0 bytes.
				if (((ByteField) field).getValue().byteValue() > 31) {
					// All twelve upper blocks are resized in both branches, so a new block field
					// has to be added to each branch.
					block3.setLength(16);
					block4.setLength(16);
					block5.setLength(16);
					block6.setLength(16);
					block7.setLength(16);
					block8.setLength(16);
					block9.setLength(16);
					block10.setLength(16);
					block11.setLength(16);
					block12.setLength(16);
					block13.setLength(16);
					block14.setLength(16);
				} else {
					block3.setLength(0);
					block4.setLength(0);
					block5.setLength(0);
					block6.setLength(0);
					block7.setLength(0);
					block8.setLength(0);
					block9.setLength(0);
					block10.setLength(0);
					block11.setLength(0);
					block12.setLength(0);
					block13.setLength(0);
					block14.setLength(0);
				}
			}
		});
	}
}
