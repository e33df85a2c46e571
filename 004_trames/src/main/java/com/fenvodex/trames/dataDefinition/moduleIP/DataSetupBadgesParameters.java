/*
 * Frame that sets badge parameters. It carries a version byte, the count nbBadge and a non-dynamic
 * array of BadgeParameters, one by default. nbBadge is both a frame field and a display field
 * linked to badges. The listener added in the constructor keeps the array length following the
 * count.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.moduleIP.structures.BadgeParameters;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(value=9242,lastUpdate="2010-12-17")
public class DataSetupBadgesParameters extends AbstractDataDefinition {
	
	@TrameField
	public ByteField									version;
	
	@TrameFieldDisplay(linkedField="badges")
	@TrameField
	public ByteField									nbBadge			= new ByteField(1);
	
	@TrameField
	public ArrayField<ObjectField<BadgeParameters>>	badges			= new ArrayField<ObjectField<BadgeParameters>>(new ObjectField<BadgeParameters>(new BadgeParameters()),1);
	
	public DataSetupBadgesParameters() {
		this.badges.setDynLength(false);
		this.nbBadge.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Counts 1 to 20 resize the array, so 4 gives four badges. Any other value, such
				// as 0 or 25, is set back to 1 instead of resizing the array.
				if(DataSetupBadgesParameters.this.nbBadge.getValue()>=1 && DataSetupBadgesParameters.this.nbBadge.getValue()<=20) {
					DataSetupBadgesParameters.this.badges.setLength(DataSetupBadgesParameters.this.nbBadge.getValue());	
				} else {
					DataSetupBadgesParameters.this.nbBadge.setValue(1);
				}
			}
		});
	}
	
}
