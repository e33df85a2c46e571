package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.moduleIP.DataGetDateTimeAsk;

/**
 * Trame envoyée par le serveur pour prévenir le module IP de mettre à jour sa
 * DateTime
 */
public class TrameGetDateTimeAsk extends AbstractTrameAck<DataGetDateTimeAsk> {

	/**
	 * The timeout is set to 750 to match the event frame that this one acknowledges.
	 */
	public TrameGetDateTimeAsk() {
		super(new DataGetDateTimeAsk());
		setRecommendedTimeout(750);
	}
}
