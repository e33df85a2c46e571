/*
 * Defines a request trame whose payload is a default DataIncVigikCounter and whose answer part is
 * a DataDefinitionAnswer. It implements TrameWithoutAnswer, and awaitedAnswer reports that no
 * reply is expected.
 */
package com.fenvodex.trames.T1356_clavier_2f_125k;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameWithoutAnswer;
import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.DataIncVigikCounter;

public class TrameIncVigikCounter extends AbstractTrame<DataIncVigikCounter, DataDefinitionAnswer> implements TrameWithoutAnswer {

    /**
     * This constructor init the trame with default values
     */
    public TrameIncVigikCounter() {
        super(new DataIncVigikCounter(), new DataDefinitionAnswer());
    }

    /**
     * Always false, consistent with the TrameWithoutAnswer marker, even though an answer object is
     * still passed to super.
     */
    @Override
    public boolean awaitedAnswer() {
        return false;
    }
}
