/*
 * Poolable frame that, unlike the others here, extends AbstractTrame directly rather than
 * AbstractTrameModuleIP. It pairs DataSentinelle with DataSentinelleAnswer and reports MAC as its
 * reference protocol.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.Poolable;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSentinelle;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSentinelleAnswer;

public class TrameSentinelle extends AbstractTrame<DataSentinelle, DataSentinelleAnswer> implements Poolable{

    public TrameSentinelle() {
        super(new DataSentinelle(), new DataSentinelleAnswer());
    }

    @Override
    public Protocols getReferenceProtocol() {
        return Protocols.MAC;
    }
    
    
   
}
