/*
 * Describes the state change event frame, built on AbstractDataDefinitionFromDevice, as a version
 * byte followed by a list of InputStateLevel entries.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.InputStateLevel;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * State change event
 * Code Fonction : 0x17C9
 *
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17c9, lastUpdate = "2011-10-20")
public class DataStateChangeEvent extends AbstractDataDefinitionFromDevice {

    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

  /**
     * Input states list
     * InputStateLevel structure
     */
    @TrameField
    public ArrayField<ObjectField<InputStateLevel>> inputs = new ArrayField<>(new ObjectField<InputStateLevel>(new InputStateLevel()), 1);
    

    public DataStateChangeEvent() {
    	// Dynamic length is turned on here, unlike the request classes in this package, and no
    	// count field or listener sets the length; the array starts with one entry.
    	inputs.setDynLength(true);
    }
}
