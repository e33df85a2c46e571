/*
 * Sends a configuration for a chosen number of inputs, each held as an InputConfig structure.
 * nbInputs carries no @TrameField annotation, and its listener resizes the inputs array to match,
 * accepting 0 to 27.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.InputConfig;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * Set inputs Configuration 
 * Code Fonction : 0x17C6
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17c6, lastUpdate = "2011-10-20")
public class DataSetInputsConfig extends AbstractDataDefinition {

    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

    /**
     * Number of inputs (0 to 27)
     */
    @TrameFieldDisplay(linkedField = "inputs")
    public ByteField nbInputs = new ByteField(0x01); // 1


    /**
     * input configs list
     */
    @TrameField
    public ArrayField<ObjectField<InputConfig>> inputs = new ArrayField<>(new ObjectField<InputConfig>(new InputConfig()), 1);

    public DataSetInputsConfig() {
        // Dynamic length is off and entries may be sorted, so the count only changes through the
        // nbInputs listener.
        inputs.setDynLength(false);
        inputs.setSortable(true);

        this.nbInputs.addChangeListener(new FieldTrameChangeListener() {
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Values below 0 or above 27 reset nbInputs to 0 instead of resizing; for example,
                // 12 gives an inputs array of 12 InputConfig entries, and 28 resets the count to
                // 0.
                if (nbInputs.getValue() < 0 || nbInputs.getValue() > 27)
                    nbInputs.setValue(0);
                else
                    inputs.setLength(nbInputs.getValue());
            }
        });
    }
}
