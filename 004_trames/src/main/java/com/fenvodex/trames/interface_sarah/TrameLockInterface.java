/*
 * Frame type pairing the DataLockInterface request with the generic DataDefinitionModuleIPAnswer
 * rather than a dedicated answer type.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataLockInterface;

public class TrameLockInterface extends AbstractTrameModuleIP<DataLockInterface,DataDefinitionModuleIPAnswer>{
    public TrameLockInterface() { super(new DataLockInterface(), new DataDefinitionModuleIPAnswer()); }
}
