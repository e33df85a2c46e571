/*
 * PIO hardware configuration read: a plain frame that pairs a new DataReadConfig request with a
 * new DataReadConfigAnswer reply for each instance.
 */
package com.fenvodex.trames.PIO;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.PIO.DataReadConfig;
import com.fenvodex.trames.dataDefinition.PIO.DataReadConfigAnswer;

public class TrameReadHardConfig extends AbstractTrame<DataReadConfig, DataReadConfigAnswer> {

	public TrameReadHardConfig() {
		super(new DataReadConfig(), new DataReadConfigAnswer());
	}

}
