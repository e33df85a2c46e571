/*
 * Frame that sets input parameters for a device named by its MAC/production address. It carries a
 * version byte, the address and a sortable, non-dynamic array of InputParameter structures, four
 * by default. nbInputs is a display-only field linked to inputs, and the listener added in the
 * constructor resizes the array whenever that count changes.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.moduleIP.structures.InputParameter;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.MacProdField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(9240)
public class DataSetInputsParameters extends AbstractDataDefinition {
	
	@TrameField
	public ByteField									version;
	
	@TrameField
	public MacProdField									addressMacprod;
	
	@TrameFieldDisplay(linkedField="inputs")
	public ByteField									nbInputs = new ByteField(4);
	
	@TrameField
	public ArrayField<ObjectField<InputParameter>>	inputs		= new ArrayField<ObjectField<InputParameter>>(new ObjectField<InputParameter>(new InputParameter()),4);
	
	public DataSetInputsParameters() {
		this.inputs.setDynLength(false);
		this.inputs.setSortable(true);
		this.nbInputs.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Counts outside 1 to 27 are ignored and the array keeps its old length: setting 5
				// gives five entries, while setting 0 or 30 changes nothing.
				if( DataSetInputsParameters.this.nbInputs.getValue()>0&&DataSetInputsParameters.this.nbInputs.getValue()<=27) {
					DataSetInputsParameters.this.inputs.setLength(DataSetInputsParameters.this.nbInputs.getValue());	
				} 
			}
		});
	}
	
}
