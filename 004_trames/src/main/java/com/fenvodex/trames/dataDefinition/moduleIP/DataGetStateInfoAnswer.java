package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.IPField;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Field order is the frame layout; free holds 4 bytes placed between address and state.
 */
@TrameMessageType(9409)
public class DataGetStateInfoAnswer extends DataDefinitionModuleIPAnswer {

    //MIP_STATE
    /** Adresse IP du cmd termine. */
    @TrameField
    public IPField  address;
    @TrameField
    public ArrayByteField	free = new ArrayByteField(4, false);
    @TrameField
    public ShortField 	state;
    /** MAC cmdt également envoyéé dans la trame radio pour sécurité */
    @TrameField
    public MacField	mac = new MacField(false);

    /** Mac interne au modem radio */
    @TrameField
    public MacField	macInterne = new MacField(false);
}
