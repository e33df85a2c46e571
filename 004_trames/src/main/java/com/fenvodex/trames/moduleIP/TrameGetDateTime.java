package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.moduleIP.DataGetDateTime;

/**
 * Trame emise par le module IP pour prévenir du changement de DateTime
 */
public class TrameGetDateTime extends AbstractTrameEventFromDevice<DataGetDateTime> {

	public TrameGetDateTime() {
		super(new DataGetDateTime());
		// The 750 timeout is stored through the setter; it is not returned by an override.
		setRecommendedTimeout(750);
	}

	/**
	 * The date/time event is answered with TrameGetDateTimeAsk, which uses the same 750 timeout.
	 */
	@Override
	public AbstractTrame getAckTrame() {
		return new TrameGetDateTimeAsk();
	}
}
