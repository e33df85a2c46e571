/*
 * Declares message 6936, which deletes a badge picked by type, site id and logic number.
 * DataAddUpdBadge carries the same trio, but here the type is a raw byte rather than the TypeBadge
 * enum field.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(6936)
public class DataDelBadge extends AbstractDataDefinition {

	@TrameField
	public ByteField type;
	@TrameField
	public IntegerField siteId;
	@TrameField
	public ShortField logicNum;
}
