/*
 * Holds message type 211: error code, version, DesFire error code, then a count byte nbAppli and
 * an array of three-unit hex AIDs. The array starts with zero entries, and a change listener on
 * nbAppli resizes it to match the count.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 211, lastUpdate = "2011-05-30")
public class DataGetAppIDsAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField	errorCode;

	@TrameField(isVersionField = true)
	public ByteField	version;

	@TrameField
	public ByteField	errorCodeDesFire;

	@TrameField
	public ByteField	nbAppli	= new ByteField();

	@TrameField
	public ArrayField<HexaStringField> codeAID = new ArrayField(new HexaStringField(3),0);

	{
		// Java runs field initializers and this block in source order, so the block has to stay
		// after the declarations of nbAppli and codeAID.
		nbAppli.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType type, Object oldValue, Object newValue) {
				// Reads nbAppli's current value instead of newValue; for example, when nbAppli
				// changes to 3, codeAID is set to three entries.
				codeAID.setLength(nbAppli.intValue());
			}

		});
	}

}
