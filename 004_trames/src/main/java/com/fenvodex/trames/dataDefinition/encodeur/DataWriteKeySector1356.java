/*
 * Defines message type 28, which writes one sector of data to a key. The frame carries the sector
 * number, the key type, the key slot and fifteen 16-byte-capable blocks. Blocks 0 to 2 always hold
 * 16 bytes. Blocks 3 to 14 start empty and are resized by a listener on sectorNum. As a result,
 * the data carried is 48 bytes for sectors up to 31 and 240 bytes for higher sectors.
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

@TrameMessageType(28)
public class DataWriteKeySector1356 extends AbstractDataDefinition {

	/**
	 * Every change to this value goes through the constructor's listener, which decides how many
	 * blocks the frame carries.
	 */
	@TrameFieldDisplay(linkedField = "blockN")
	@TrameField()
	public ByteField sectorNum = new ByteField();

	/**
	 * Defaults to CLE_A, code 0x60; keyNum defaults to CLE_FDI, code 0x01.
	 */
	@TrameField()
	public EnumField<EnumKeyType> keyType = new EnumField<EnumKeyType>(
			EnumKeyType.CLE_A);

	@TrameField()
	public EnumField<EnumKeyNum> keyNum = new EnumField<EnumKeyNum>(
			EnumKeyNum.CLE_FDI);

	@TrameField()
	public ArrayByteField block0 = new ArrayByteField(16, false);

	@TrameField()
	public ArrayByteField block1 = new ArrayByteField(16, false);

	@TrameField()
	public ArrayByteField block2 = new ArrayByteField(16, false);

	/**
	 * Blocks 3 to 14 start at length 0 and only take a length through the sectorNum listener.
	 */
	@TrameField()
	public ArrayByteField block3 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block4 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block5 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block6 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block7 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block8 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block9 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block10 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block11 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block12 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block13 = new ArrayByteField(0, true);

	@TrameField()
	public ArrayByteField block14 = new ArrayByteField(0, true);

	/**
	 * Until sectorNum changes, the listener has not run, so blocks 3 to 14 stay at length 0
	 * whatever sectorNum holds initially.
	 */
	public DataWriteKeySector1356() {
		sectorNum.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue,
					Object newValue) {
				ByteField ft = (ByteField)fieldTrame;
				// The threshold is strictly above 31. Sector 31 keeps three blocks, or 48 bytes,
				// while sector 32 gives fifteen blocks of 16 bytes, or 240 bytes.
				if (ft.getValue() > 31) {
					// Moving back to a sector of 31 or less sets them to 0 again.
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
