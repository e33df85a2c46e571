/*
 * Builds a DataGetIdnZero request, optionally preset with an action, and parses the reply into
 * DataGetIdnZeroAnswer. It overrides setSource so that an OPEN_DIALOG request always carries the
 * SRC_PC source, and it is marked NotEncapsulatable.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.NotEncapsulatable;
import com.fenvodex.trames.dataDefinition.cerbere.DataGetIdnZero;
import com.fenvodex.trames.dataDefinition.cerbere.DataGetIdnZeroAnswer;
import com.fenvodex.trames.dataDefinition.cerbere.EnumActionGetIdnZero;

public class TrameGetIdZero extends AbstractTrame<DataGetIdnZero, DataGetIdnZeroAnswer> implements NotEncapsulatable {

    private final static byte MASTER_CENTRAL = 0;
    private final static byte SLAVE_CENTRAL = 1;
    private final static byte MASTER_CENTRAL_CONFLICT = 2;
    private final static byte SLAVE_CENTRAL_CONFLICT = 3;
    private final static byte NEUTRAL_CENTRAL = 4;

    /**
     * This constructor init the trame with default values
     */
    public TrameGetIdZero() {
        super(new DataGetIdnZero(), new DataGetIdnZeroAnswer());
    }

    /**
     * This constructor init the trame with the given action
     *
     * @param action action to send
     */
    public TrameGetIdZero(EnumActionGetIdnZero action) {
        // The default constructor must run first so that the request object exists before its
        // action field is written.
        this();
        getRequest().action.setValue(action);
    }

    /**
     * The result depends on the current action: with OPEN_DIALOG the given source is ignored and
     * SRC_PC is used, otherwise it is passed through. Set the action before calling this, for
     * example through the action constructor.
     */
    @Override
    public void setSource(byte source) {
        if (getRequest().action.getValue() == EnumActionGetIdnZero.OPEN_DIALOG) {
            super.setSource(SRC_PC);
        } else {
            super.setSource(source);
        }
    }
}
