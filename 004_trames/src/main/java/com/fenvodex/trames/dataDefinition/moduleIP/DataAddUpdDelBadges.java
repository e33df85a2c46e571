/*
 * Defines a message that carries a version byte and a badge count. The constructor attaches a
 * listener to nbBadge, so any count written outside 1 to 20 is pulled back to 1.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 9242, lastUpdate = "2010-12-17")
public class DataAddUpdDelBadges extends AbstractDataDefinition {

	// Paramètres:
	@TrameField
    public ByteField version;
    @TrameField
    public ByteField	nbBadge = new ByteField(1);
    
    public DataAddUpdDelBadges()
    {
    	nbBadge.addChangeListener(new FieldTrameChangeListener()
		{
        	@Override
        	public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
        	{
	    		// byteValue is signed, so a count above 127 fails the lower bound too. For
	    		// example, 200 reads as -56, and 0 or 21 are also reset to 1.
	    		if(    (DataAddUpdDelBadges.this.nbBadge.getValue().byteValue() < 1)
	    			|| (DataAddUpdDelBadges.this.nbBadge.getValue().byteValue() > 20))
	    			{
	    				DataAddUpdDelBadges.this.nbBadge.setValue(1);
	    			}
        	}
		});
    }
}
