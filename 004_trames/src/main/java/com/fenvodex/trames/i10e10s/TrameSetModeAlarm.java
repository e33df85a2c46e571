/*
 * Frame pairing a DataSetModeAlarm request with a DataSetModeAlarmAnswer reply; its recommended
 * timeout of 9000 is far above the 50 to 500 of the other i10e10s frames.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetModeAlarm;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetModeAlarmAnswer;

public class TrameSetModeAlarm extends AbstractTrame<DataSetModeAlarm,DataSetModeAlarmAnswer> {

    public TrameSetModeAlarm() {
        super(new DataSetModeAlarm(), new DataSetModeAlarmAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        return 9000;
    }

}
