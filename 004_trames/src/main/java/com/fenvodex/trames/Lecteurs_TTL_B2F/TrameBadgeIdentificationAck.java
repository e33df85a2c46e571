/*
 * Acknowledgement for the badge-identification event, built around an empty
 * DataBadgeIdentificationAck payload, with nothing added to its base class.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataBadgeIdentificationAck;

public class TrameBadgeIdentificationAck extends AbstractTrameAck<DataBadgeIdentificationAck> {

	public TrameBadgeIdentificationAck() {
		super(new DataBadgeIdentificationAck());
	}
	
}
