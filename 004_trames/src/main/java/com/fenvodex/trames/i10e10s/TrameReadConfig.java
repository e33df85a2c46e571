/*
 * Frame that sends a DataReadConfig request and reads a DataReadConfigAnswer reply, both new per
 * instance, and suggests a timeout of 50 to callers.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.i10e10s.DataReadConfig;
import com.fenvodex.trames.dataDefinition.i10e10s.DataReadConfigAnswer;

public class TrameReadConfig extends AbstractTrame<DataReadConfig,DataReadConfigAnswer> {

    public TrameReadConfig() {
        super(new DataReadConfig(), new DataReadConfigAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        return 50;
    }

}
