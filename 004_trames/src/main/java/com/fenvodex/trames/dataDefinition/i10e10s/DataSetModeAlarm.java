/*
 * Builds the set-alarm-mode request, where two display booleans are packed into the single
 * internal byte that goes into the frame. One shared listener is attached to both flags, so
 * changing either one recomputes internal from the current values of both.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * Set alarm Mode
 * Code Fonction : 0x17CA
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17ca, lastUpdate = "2011-10-20")
public class DataSetModeAlarm extends AbstractDataDefinition {

    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

	/**
     * Internal value: bit 0 = enabled, bit 7 = inverted mode
     */
    @TrameFieldDisplay(visible=false)
    @TrameField
    public ByteField internal = new ByteField();

    
    @TrameFieldDisplay
    public BooleanField enabled = new BooleanField();
    
    @TrameFieldDisplay
    public BooleanField invertedMode = new BooleanField();
    
    /**
     * Nine hidden frame bytes with no display or listener logic.
     */
    @TrameFieldDisplay(visible=false)
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(9);

    private FieldTrameChangeListener updInternal = new FieldTrameChangeListener() {

        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // Packs enabled into bit 0 and invertedMode into bit 7: both true gives 0x81, only
            // invertedMode gives 0x80, and neither gives 0. Nothing in this class copies internal
            // back into the flags.
            int v = enabled.getValue() ? 1 : 0;
            
            if( invertedMode.getValue() ) v+=0x80;
            
            // Internal is created with the object, so it exists before a flag changes.
            internal.setValue(v);
        }
    };       

    public DataSetModeAlarm() {
        enabled.addChangeListener(updInternal);
        invertedMode.addChangeListener(updInternal);
    }
}
