/*
 * Requests the state of a chosen number of inputs. nbInputs has no @TrameField annotation, and its
 * listener keeps the length of the inputs byte array equal to it, within 0 to 27.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * Read inputs state switch
 * Code Fonction : 0x17CC
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17cc, lastUpdate = "2011-10-20")
public class DataReadInputState extends AbstractDataDefinition {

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
     * Input states list
     */
    @TrameField
    public ArrayByteField inputs = new ArrayByteField(0x01);

    public DataReadInputState() {

        // With dynamic length off, the array length is set by the listener below, and entries may
        // be sorted.
        inputs.setDynLength(false);
        inputs.setSortable(true);


        this.nbInputs.addChangeListener(new FieldTrameChangeListener() {
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Out-of-range counts are replaced by 0 rather than applied: 30 resets nbInputs to
                // 0 and does not resize inputs in this branch, while 5 resizes inputs to 5
                // entries.
                if (nbInputs.getValue() < 0 || nbInputs.getValue() > 27)
                    nbInputs.setValue(0);
                else
                    inputs.setLength(nbInputs.getValue());
            }
        });
    }
}
