/*
 * Acknowledges a state change event with a version byte and a list of InputState entries.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.InputState;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * State change event acquitment
 * Code Fonction : 0x17C8
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17c8, lastUpdate = "2011-10-20")
public class DataStateChangeEventAck extends AbstractDataDefinition {

    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

    /**
     * Input states list
     */
    @TrameField
    public ArrayField<ObjectField<InputState>> values = new ArrayField<>(new ObjectField<InputState>(new InputState()), 0);

    public DataStateChangeEventAck() {
        // The array is created with zero entries and dynamic length off, and no count field or
        // listener in this class resizes it.
        values.setDynLength(false);
    }
}
