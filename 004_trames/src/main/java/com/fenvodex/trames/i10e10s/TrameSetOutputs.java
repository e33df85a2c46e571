/*
 * Frame that sends a DataSetOutputs request and expects a DataSetOutputsAnswer reply, both created
 * per instance, recommending the same timeout of 50 as TrameReadConfig.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetOutputs;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetOutputsAnswer;

public class TrameSetOutputs  extends AbstractTrame<DataSetOutputs,DataSetOutputsAnswer> {

    public TrameSetOutputs() {
        super(new DataSetOutputs(), new DataSetOutputsAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        return 50;
    }
}
