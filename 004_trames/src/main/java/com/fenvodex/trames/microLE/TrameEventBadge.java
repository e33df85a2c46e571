package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.microLE.DataBadge;

/**
 * Trame evenement badge emise par les lecteurs micro G1 (sans acquittement)
 */
public class TrameEventBadge extends AbstractTrameEventFromDevice<DataBadge> {

	/**
	 * The frame takes only a request definition, because the badge event arrives from the device
	 * and nothing is awaited.
	 */
	public TrameEventBadge() {
		super(new DataBadge());
	}

	/**
	 * Returns null on purpose, since these readers send badge events without any acknowledgement,
	 * so no reply frame is built.
	 */
	@Override
	public AbstractTrame getAckTrame() {
		return null;
	}
}
