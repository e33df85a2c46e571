/*
 * Holds message type 223: error code, version, DesFire error code, then a count byte nbFile and an
 * array of ByteField file numbers. The array starts empty, and a listener resizes it whenever
 * nbFile changes.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 223, lastUpdate = "2011-05-02")
public class DataGetFileIDsAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField	errorCode;

	@TrameField(isVersionField = true)
	public ByteField	version;

	@TrameField
	public ByteField	errorCodeDesFire;

	@TrameField
	public ByteField	nbFile	= new ByteField();

	@TrameField
	public ArrayField<ByteField> fileID = new ArrayField(new ByteField(),0);

	{
		// Has to come after the nbFile and fileID declarations, because Java runs field
		// initializers and this block in source order.
		nbFile.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType type, Object oldValue, Object newValue) {
				// Uses nbFile's current value; for example, a count of 5 gives fileID five
				// ByteField entries.
				fileID.setLength(nbFile.intValue());
			}

		});
	}

}
