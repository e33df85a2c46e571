/*
 * Request, type 0x1BC2, carrying a MacProdField named mac, a second hidden MacProdField and a
 * short named crc. Nothing in the class computes crc, so it holds whatever value is put into it.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.MacProdField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0x1BC2)
public class DataSetId extends AbstractDataDefinition {

	public DataSetId() {
		super();
	}
	
	
	@TrameField
	public MacProdField mac;
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public MacProdField udf;
	
	@TrameField
	public ShortField crc;
}
