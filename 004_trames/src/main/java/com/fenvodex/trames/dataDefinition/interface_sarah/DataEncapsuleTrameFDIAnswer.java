package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.interface_sarah.TrameEncapsuleTrameFDI;

/**
 * Answer to an encapsulated frame. splitCount and splitNum are 4-bit fields.
 */
@TrameMessageType(0x1BA1)
public class DataEncapsuleTrameFDIAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Split count (1 minimum, 15 max)
     */
    @TrameField
    public ByteField splitCount = new ByteField(1, 4);

    /**
     * Split number (1 minimum, 15 max)
     */
    @TrameField
    public ByteField splitNum = new ByteField(1, 4);

    /**
     * Generated address by 3 digits the unit identifier, and 3 digits for the module identifier.
     *
     * - i.e.: 2048 = module 2 unit 48
     */
    @TrameField
    public ByteField recipient;

    /**
     * Encapsulated answer
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ArrayByteField trameAnswer = new ArrayByteField();

    /**
     * Not send by module, used to set error code
     */
    private byte errorCode = 0x01;

    /**
     * A reply shorter than 3 bytes carries no encapsulated answer, so its first byte is kept as
     * the error code. An empty array would throw here.
     */
    @Override
    public void setData(byte[] data) {
        super.setData(data);

        if( data.length < 3) {
            errorCode = data[0];
        }
    }

    /**
     * A stored code other than 0x01 wins. Otherwise the error comes from the wrapped frame's last
     * answer, if a parent frame and a wrapped frame exist. Failing both, the base class decides.
     * The cast assumes the parent is a TrameEncapsuleTrameFDI.
     */
    @Override
    public byte getErrorCode() {
        if( errorCode != 0x01 ) {
            return errorCode;
        }

        TrameEncapsuleTrameFDI parent = (TrameEncapsuleTrameFDI)getParentTrame();
        if( parent != null ) {
            if( parent.getEncTrame() != null ) {
                return parent.getEncTrame().getLastAnswer().getErrorCode();
            }
        }

        return super.getErrorCode();
    }

}
