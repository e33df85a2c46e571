/*
 * Groups the settings of one relay structure: a relay mode from EnumBalManage, first and last
 * relay numbers, timing bytes and a minutes flag, followed by a reserved block.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

public class BalAsc
{
	public ByteField tempoRelay = new ByteField();
	public EnumField<EnumBalManage> relay = new EnumField<EnumBalManage>(EnumBalManage.class);
	public ByteField firstRelay = new ByteField();
	public ByteField	lastRelay = new ByteField();
	public ByteField	tempoDetdets = new ByteField(0,7);
	public BooleanField	minutes = new BooleanField(false, 1);
	/**
	 * Reserved block, kept out of display by the annotation.
	 */
	@TrameFieldDisplay(visible = false)
	public ArrayByteField	rfu = new ArrayByteField(79,false);
}
