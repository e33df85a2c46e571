/*
 * Frame that writes parameters to the touch screen, coupling a request payload with the answer
 * payload it expects back and stating a recommended timeout.
 */
package com.fenvodex.trames.touch_screen;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.touch_screen.DataWriteParameters;
import com.fenvodex.trames.dataDefinition.touch_screen.DataWriteParametersAnswer;

public class TrameWriteParameters extends AbstractTrame<DataWriteParameters, DataWriteParametersAnswer> {

    /**
     * Create trame
     */
    public TrameWriteParameters() {
        // Fresh payload objects per instance keep each frame's data independent.
        super(new DataWriteParameters(), new DataWriteParametersAnswer());
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fenvodex.trames.AbstractTrame#getRecommendedTimeout()
     */
    @Override
    public int getRecommendedTimeout() {
        // Shares the 100 used by the other touch-screen set frames.
        return 100;
    }
}
