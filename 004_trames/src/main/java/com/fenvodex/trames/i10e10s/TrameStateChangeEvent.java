/*
 * Handles a state change event sent by a device and builds the acknowledgement frame returned to
 * it. getAckTrame takes a fresh ack from getTrmAck, addresses it back to the event's sender, and
 * copies the num and value of each reported input into the ack's values list in the same order.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.i10e10s.DataStateChangeEvent;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.InputState;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.InputStateLevel;
import com.fenvodex.trames.fieldsTypes.ObjectField;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameStateChangeEvent extends AbstractTrameEventFromDevice<DataStateChangeEvent>{

    public TrameStateChangeEvent(){
        super(new DataStateChangeEvent());
    }

    @Override
    public AbstractTrame getAckTrame() {
        TrameStateChangeEventAck trm = getTrmAck();
        try {
            // Source 0 with the event's source as target sends the ack back to the device that
            // raised the event, keeping the event's centrale.
            trm.setSource(0);
            trm.setTarget(getSource());
            trm.setCentrale(getCentrale());

            int size = getRequest().inputs.getItemCount();

            // The values list is sized to the input count before the loop fills it by index; an
            // event with no inputs gives an empty list and skips the loop.
            trm.getRequest().values.setLength(size);

            for (int i = 0; i < size; i++) {
                InputStateLevel ref = getRequest().inputs.getItem(i).getValue();
                // A new InputState is built for each input instead of reusing the event's
                // InputStateLevel, because the ack list takes InputState items; only num and value
                // are carried over.
                InputState is = new InputState();
                is.num.setValue(ref.num.getValue());
                is.value.setValue(ref.value.getValue());
                trm.getRequest().values.setItem(i, new ObjectField<>(is));
            }

        } catch (Exception ex) {
            // Any failure is logged to the trames logger and the partly filled ack is still
            // returned, so the caller always receives a frame.
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        return trm;
    }

    /**
     * Permet de surcharger la classe de la trame Ack
     */
    protected TrameStateChangeEventAck getTrmAck() {
        return new TrameStateChangeEventAck();
    }

}
