package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;

/**
 * Finalise la mise à jour de la centrale après avoir transféré toutes les infos
 */
@TrameMessageType(0x1B22)
public class DataEndUpdCentrale extends AbstractDataDefinition {

    /**
     * 8 reserved bytes, sent to keep the frame at its fixed length.
     */
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(8);
}
