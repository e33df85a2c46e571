package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Lecture infos générales
 * 
 */
@TrameMessageType(value = 2656, lastUpdate = "2011-08-22")
public class DataReadInfos extends AbstractDataDefinition {


	/** Version */
	@TrameField
	public ByteField version;
}
