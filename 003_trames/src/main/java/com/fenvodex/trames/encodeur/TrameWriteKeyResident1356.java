/*
 * Request/answer pair that writes a resident 13.56 key; unlike the sector key write, it sets no
 * recommended timeout.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeyResident1356;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeyResident1356Answer;

public class TrameWriteKeyResident1356 extends AbstractTrame<DataWriteKeyResident1356, DataWriteKeyResident1356Answer>
{
	public TrameWriteKeyResident1356()
	{
		super(new DataWriteKeyResident1356(), new DataWriteKeyResident1356Answer());
	}
}
