/*
 * Sends a relay output configuration whose outs array holds one RelayOut structure per output.
 * nbOuts has no @TrameField annotation; it drives the array length through a listener and accepts
 * 1 to 25 outputs.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.RelayOut;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * Configuration 10E10S fonction : 0x17C4 
 * 
 */
@TrameMessageType(value = 0x17c4, lastUpdate = "2012-05-09")
public class DataSetOutputs extends AbstractDataDefinition {

    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

    /** nb de sorties */
    @TrameFieldDisplay(linkedField="outs")
    public ByteField nbOuts = new ByteField(0x01);  // par defaut à 1 sortie

    /**
     * Starts with one entry, matching the default nbOuts of 1.
     */
    @TrameField
    public ArrayField<ObjectField<RelayOut>> outs = new ArrayField<>(new ObjectField<RelayOut>(new RelayOut()), 1);


    public DataSetOutputs() {
        // On désactive le tableau d'alarme
        disableField("alarms");
        
        // With dynamic length off, the listener below is what resizes outs.
        outs.setDynLength(false);

        nbOuts.addChangeListener(new FieldTrameChangeListener() {

            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Unlike the input counts in this package, zero is rejected here: 0 or 26 resets
                // nbOuts to 1 rather than resizing, while 25 gives 25 RelayOut entries.
                if (nbOuts.getValue() < 0x01 || nbOuts.getValue() > 25) {
                    nbOuts.setValue(0x01);
                } else {
                    outs.setLength(nbOuts.getValue());
                }
            }
        });
    }
}
