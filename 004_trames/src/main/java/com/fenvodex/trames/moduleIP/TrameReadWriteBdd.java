/*
 * Defines the ReadWriteBdd exchange with an IP module by passing a new DataReadWriteBdd request
 * and DataReadWriteBddAnswer reply to the base class.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataReadWriteBdd;
import com.fenvodex.trames.dataDefinition.moduleIP.DataReadWriteBddAnswer;

public class TrameReadWriteBdd extends AbstractTrameModuleIP<DataReadWriteBdd, DataReadWriteBddAnswer> {

    public TrameReadWriteBdd() {
        super(new DataReadWriteBdd(), new DataReadWriteBddAnswer());
    }

}
