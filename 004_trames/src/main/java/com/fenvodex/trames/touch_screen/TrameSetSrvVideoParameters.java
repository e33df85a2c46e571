/*
 * Frame that sends video server parameters to the touch screen, binding a request payload to its
 * answer payload type and giving a recommended timeout for the exchange.
 */
package com.fenvodex.trames.touch_screen;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.touch_screen.DataSetSrvVideoParameters;
import com.fenvodex.trames.dataDefinition.touch_screen.DataSetSrvVideoParametersAnswer;

public class TrameSetSrvVideoParameters extends AbstractTrame<DataSetSrvVideoParameters, DataSetSrvVideoParametersAnswer> {

    /**
     * Create trame
     */
    public TrameSetSrvVideoParameters() {
        // A new request and answer pair is built for every frame instance.
        super(new DataSetSrvVideoParameters(), new DataSetSrvVideoParametersAnswer());
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fenvodex.trames.AbstractTrame#getRecommendedTimeout()
     */
    @Override
    public int getRecommendedTimeout() {
        // Matches the 100 used by the display-times and write-parameters frames.
        return 100;
    }
}
