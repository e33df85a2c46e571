/*
 * Wraps another frame in a 0x1BA0 message made of a split byte, a recipient byte and the raw frame
 * buffer. The split byte is not edited directly: splitNum and splitCount, which carry only display
 * annotations, are watched by listeners that rebuild it through updateSplit.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(0x1BA0)
public class DataEncapsuleTrameFDI extends AbstractDataDefinition {

    /**
     * Split on 4bit each :
     * - Most significant bit : split number (min 1)
     * - Lesser significant bit : split quantity (max 15)
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField split = new ByteField( 0 );

    /**
     * Generated address by 3 digits the unit identifier, and 3 digits for the module identifier.
     * - i.e.: 2048 = module 2 unit 48
     */
    @TrameField
    public ByteField recipient;

    /** Encapsulated frame */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteBufferField trameRequest = new ByteBufferField();


    @TrameFieldDisplay
    public ByteField applicationId = new ByteField( 27 );

    @TrameFieldDisplay
    public ByteField splitNum = new ByteField( 1 );

    @TrameFieldDisplay
    public ByteField splitCount = new ByteField( 1 );

    /**
     * Calls updateSplit before the listeners are added so split starts at 0x11 rather than its 0
     * default.
     */
    public DataEncapsuleTrameFDI() {
        updateSplit();

        splitCount.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                updateSplit();
            }
        });

        splitNum.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                updateSplit();
            }
        });
    }

    /**
     * Keeps splitCount at least splitNum, then packs splitNum in the high nibble and splitCount in
     * the low one: 2 and 3 give 0x23, while 5 and 3 first raise the count and give 0x55; values
     * above 15 keep only their low 4 bits, so 17 counts as 1.
     */
    private void updateSplit() {
        if( splitNum.getValue() > splitCount.getValue() ) {
            splitCount.setValue( splitNum.getValue() );
        }

        split.setValue( (byte)(((splitNum.getValue() & 0xF) << 4) + (splitCount.getValue() & 0xF)) );
    }
}
