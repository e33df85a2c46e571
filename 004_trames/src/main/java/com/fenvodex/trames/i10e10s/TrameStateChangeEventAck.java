/*
 * Acknowledgement frame whose payload is a new DataStateChangeEventAck, filled by
 * TrameStateChangeEvent with the input states it received.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.i10e10s.DataStateChangeEventAck;

public class TrameStateChangeEventAck extends AbstractTrameAck<DataStateChangeEventAck>{

    public TrameStateChangeEventAck(){
        super(new DataStateChangeEventAck());
    }
}
