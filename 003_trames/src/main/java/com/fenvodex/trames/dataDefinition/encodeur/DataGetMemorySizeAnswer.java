/*
 * Answer of type 0x2D carrying an error byte and a size code. getSize turns the size code into a
 * number.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2D)
public class DataGetMemorySizeAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	@TrameField
	public ByteField errorCode = new ByteField(1);
	
	/**
	 * Size code read by getSize; only 0 to 3 give a value from the switch.
	 */
	@TrameField
	public ByteField codeSize;
	
	// ------------------------------------------------------------------------
	// Méthodes
	// ------------------------------------------------------------------------
	
	public int getSize()
	{
		// Each value from 1 to 3 doubles the last: 135168, then 270336, then 540672. Code 0 and
		// any other value both return 0.
		switch(codeSize.getValue())
		{
			case 0 : 
				return 0;
			case 1:
				return 135168;
			case 2:
				return 270336;
			case 3:
				return 540672;
		}
		
		return 0;
	}
	
	
}// class DataGetMemorySizeAnswer
