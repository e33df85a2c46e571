/*
 * Frame pairing a DataReadInputState request with a DataReadInputStateAnswer reply; each
 * constructor call builds its own fresh pair, and the recommended timeout it reports is 100.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.i10e10s.DataReadInputState;
import com.fenvodex.trames.dataDefinition.i10e10s.DataReadInputStateAnswer;

public class TrameReadInputState extends AbstractTrame<DataReadInputState,DataReadInputStateAnswer> {

    public TrameReadInputState() {
        super(new DataReadInputState(), new DataReadInputStateAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        return 100;
    }

}
