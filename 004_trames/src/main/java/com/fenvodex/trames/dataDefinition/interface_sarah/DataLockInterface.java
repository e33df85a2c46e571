package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Lock the oceo interface (unlock with C.R.C calculation, see message 0xc2)
 */
@TrameMessageType(0x1BC4)
public class DataLockInterface extends AbstractDataDefinition {

}
