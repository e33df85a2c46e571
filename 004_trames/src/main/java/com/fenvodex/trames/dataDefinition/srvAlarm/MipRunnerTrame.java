/*
 * One entry of DataReadMipRunnerAsk's list: base id, state byte, trame count and counter. Entries
 * are ordered by idBase through ShortField's own compareTo, and the fields are set in the
 * initialiser block above their declarations.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;

public class MipRunnerTrame implements Comparable<MipRunnerTrame> {

	{
		idBase = new ShortField();
		state = new ByteField();
		nbTrame = new ShortField();
		cptTrame = new IntegerField();
	}
	
	public ShortField idBase;
	public ByteField state;
	public ShortField nbTrame;
	public IntegerField cptTrame;
	
	@Override
	public int compareTo(MipRunnerTrame o) {
		return idBase.compareTo(o.idBase);
	}
}
