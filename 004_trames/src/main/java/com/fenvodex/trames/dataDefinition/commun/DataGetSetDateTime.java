/*
 * Request message type 0xff86 whose action field chooses between reading and writing the date and
 * time, with a flag byte and a marker for the Ciprox request.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTime8Field;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(0xff86)
public class DataGetSetDateTime extends AbstractDataDefinition {

	/**
	 * Only action gets an instance here, bound to the enum class, while the other fields start
	 * null.
	 */
	@TrameField
	public EnumField<DataGetSetDateTimeAction> action = new EnumField<DataGetSetDateTimeAction>(DataGetSetDateTimeAction.class);
	
	@TrameField
	public DateTime8Field dateTime;
	
	/**
	 * The display annotation names a bits editor by class name for this flag byte.
	 */
	@TrameField
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	public ByteField bitsFlags;

	/**
	 * 1 pour la demande Ciprox
	 */
	@TrameField
	public ByteField ciprox;
	
	public enum DataGetSetDateTimeAction {
		READ_DATE_TIME,
		WRITE_DATE_TIME
	}
}
