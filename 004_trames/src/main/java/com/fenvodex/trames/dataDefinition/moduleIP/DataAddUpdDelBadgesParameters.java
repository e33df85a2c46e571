/*
 * Defines a message with a version byte, a badge count and a badges byte. As in
 * DataAddUpdDelBadges, a listener registered in the constructor keeps nbBadge within 1 to 20.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 9242, lastUpdate = "2010-12-17")
public class DataAddUpdDelBadgesParameters extends AbstractDataDefinition {

	// Paramètres:
	@TrameField
    public ByteField version;
    @TrameField
    public ByteField	nbBadge = new ByteField(1);
    /**
     * Starts at 1, and no listener ties it to nbBadge.
     */
    @TrameField
    public ByteField	badges = new ByteField(1);
    
    public DataAddUpdDelBadgesParameters()
    {
    	nbBadge.addChangeListener(new FieldTrameChangeListener()
		{
        	@Override
        	public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
        	{
	    		// The reset target 1 is itself in range, so any notification raised by the reset
	    		// leaves the value unchanged.
	    		if(    (DataAddUpdDelBadgesParameters.this.nbBadge.getValue().byteValue() < 1)
	    			|| (DataAddUpdDelBadgesParameters.this.nbBadge.getValue().byteValue() > 20))
	    			{
	    				DataAddUpdDelBadgesParameters.this.nbBadge.setValue(1);
	    			}
        	}
		});
    }
}
