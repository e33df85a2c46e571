/*
 * Pairs a default DataWriteBlock request with a DataWriteBlockAnswer answer. All sending and
 * parsing behaviour comes from AbstractTrame.
 */
package com.fenvodex.trames.T1356_clavier_2f_125k;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.DataWriteBlock;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.DataWriteBlockAnswer;

public class TrameWriteBlock extends AbstractTrame<DataWriteBlock, DataWriteBlockAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameWriteBlock() {
        super(new DataWriteBlock(), new DataWriteBlockAnswer());
    }
}
