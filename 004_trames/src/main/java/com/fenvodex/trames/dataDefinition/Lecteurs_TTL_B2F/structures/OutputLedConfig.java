/*
 * Holds one LED output's colour, cycle and two delays as bytes.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ByteField;

public class OutputLedConfig
{
	/**
	 * The colour byte is shown in the editor bit by bit.
	 */
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	public ByteField color = new ByteField();
	public ByteField cycle = new ByteField();
	public ByteField firstDelay = new ByteField();
	public ByteField secondDelay = new ByteField();
}
