/*
 * Frame that sets phone-number parameters. It carries a version byte, a count byte, a reserved
 * short and a non-dynamic array of PhoneNumberParameter structures, one by default. The
 * constructor registers a listener on nbPhoneNumber that calls setLength on the array with each
 * new count. Unlike nbInputs in the inputs frame, nbPhoneNumber is itself annotated @TrameField.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.moduleIP.structures.PhoneNumberParameter;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value=9258,lastUpdate="2012-04-02")
public class DataSetParamPhoneNumber extends AbstractDataDefinition {

	@TrameField
	public ByteField									version = new ByteField(0);

	@TrameField
	public ByteField									nbPhoneNumber = new ByteField(1);

	/** RFU */
	@TrameField
	public ShortField									rfu				= new ShortField();

	/** Zones de numero */
	@TrameField
	public ArrayField<ObjectField<PhoneNumberParameter>>	phonesNumber	= new ArrayField<ObjectField<PhoneNumberParameter>>(new ObjectField<PhoneNumberParameter>(new PhoneNumberParameter()),1);

	
	public DataSetParamPhoneNumber() {
		this.phonesNumber.setDynLength(false);
		this.nbPhoneNumber.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Every non-negative count resizes the array, so the count and the array always
				// agree.
				if (DataSetParamPhoneNumber.this.nbPhoneNumber.getValue() >= 0) {
					// No upper bound is checked here, unlike the inputs and badges frames: a count
					// of 3 gives three entries, and 200 gives two hundred.
					DataSetParamPhoneNumber.this.phonesNumber.setLength(DataSetParamPhoneNumber.this.nbPhoneNumber.getValue());
				} 
			}
		});
	}
	
}
