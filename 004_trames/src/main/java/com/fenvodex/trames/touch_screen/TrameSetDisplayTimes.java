/*
 * Frame that carries display times to the touch screen, pairing a request payload with its
 * expected answer payload and advertising a recommended timeout.
 */
package com.fenvodex.trames.touch_screen;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.touch_screen.DataSetDisplayTimes;
import com.fenvodex.trames.dataDefinition.touch_screen.DataSetDisplayTimesAnswer;

public class TrameSetDisplayTimes extends AbstractTrame<DataSetDisplayTimes, DataSetDisplayTimesAnswer> {

    /**
     * Create trame
     */
    public TrameSetDisplayTimes() {
        // Both payloads are created per frame, so separate frames never share data objects.
        super(new DataSetDisplayTimes(), new DataSetDisplayTimesAnswer());
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fenvodex.trames.AbstractTrame#getRecommendedTimeout()
     */
    @Override
    public int getRecommendedTimeout() {
        // Same value as the video-parameter and write-parameter frames.
        return 100;
    }

}
