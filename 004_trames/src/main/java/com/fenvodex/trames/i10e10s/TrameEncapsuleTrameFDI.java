/*
 * Reuses the interface_sarah frame that wraps another frame of type T, overriding just the request
 * and answer message type codes it reports.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;

public class TrameEncapsuleTrameFDI<T extends AbstractTrame> extends com.fenvodex.trames.interface_sarah.TrameEncapsuleTrameFDI<T> {

    public TrameEncapsuleTrameFDI() {
        super();
    }

    public TrameEncapsuleTrameFDI(T trame) {
        super(trame);
    }

    @Override
    public short getMessageType() {
        return (short) 0x17A0;
    }

    @Override
    public short getMessageTypeAnswer() {
        return (short) 0x17A1;
    }

}
