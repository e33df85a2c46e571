/*
 * Frame that carries a DataSetInputsConfig request and a DataSetInputsConfigAnswer reply, built
 * new for each instance; it recommends a timeout of 500, ten times that of TrameReadConfig.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetInputsConfig;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetInputsConfigAnswer;

public class TrameSetInputsConfig extends AbstractTrame<DataSetInputsConfig,DataSetInputsConfigAnswer> {

    public TrameSetInputsConfig() {
        super(new DataSetInputsConfig(), new DataSetInputsConfigAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        return 500;
    }

}
