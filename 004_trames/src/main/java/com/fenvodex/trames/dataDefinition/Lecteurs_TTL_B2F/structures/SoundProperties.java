/*
 * Holds one sound's length, CRC, level and bitrate. It adds a sound number and a chaining flag
 * that are marked as present only from version 1. The version is stored for the IVersionable
 * contract.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.IVersionable;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.files.EnumSoundBitrate;

public class SoundProperties implements IVersionable
{
	private int version = 0;
	
	public ShortField length = new ShortField(0);
	public ShortField crc = new ShortField(0);
	/**
	 * Level defaults to 63 and bitrate to F16K; each takes an extra second constructor argument (6
	 * and 2).
	 */
	public ByteField level = new ByteField(63, 6);
	public EnumField<EnumSoundBitrate> bitrate = new EnumField<EnumSoundBitrate>(EnumSoundBitrate.F16K, 2);
	/**
	 * Both fields below are tagged enableFromVersion=1, so at the default version 0 they are
	 * marked as absent.
	 */
	@TrameField(enableFromVersion=1)
	public ByteField physicalSoundNumber = new ByteField();
	@TrameField(enableFromVersion=1)
	public BooleanField chaining = new BooleanField(); 
	
	/**
	 * Only the four fields present at every version are printed; physicalSoundNumber and chaining
	 * are left out.
	 */
	@Override
	public String toString()
	{
		return ("length=" + length + " crc=" + crc + " level=" + level  + " bitrate="+ bitrate);
	}
	
	@Override
	public int getVersion() { return this.version; }

	@Override
	public void setVersion(int version) 
	{
		// Only the stored number changes; this class pushes nothing on to its fields.
		if(this.version != version)
		{
			this.version = version;
		}
	}
}
