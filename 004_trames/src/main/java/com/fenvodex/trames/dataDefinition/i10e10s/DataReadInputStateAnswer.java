package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.InputState;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * Read inputs state Answer
 * Code Fonction : 0x17CD
 *
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17cd, lastUpdate = "2011-10-20")
public class DataReadInputStateAnswer extends DataDefinitionAnswer {

    /**
     * error code
     */
    @TrameField
    public ByteField returnCode;


    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

    /**
     * Input states list
     * InputState structure
     */
    @TrameField
    public ArrayField<ObjectField<InputState>> states = new ArrayField<>(new ObjectField<InputState>(new InputState()), 27);

}
