/*
 * HF key write exchange whose request and answer message types both depend on the request's
 * channel field, which is read again each time either type is asked for.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeyHF;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeyHFAnswer;

public class TrameWriteKeyHF extends AbstractTrame<DataWriteKeyHF, DataWriteKeyHFAnswer>
{
	public TrameWriteKeyHF()
	{
		super(new DataWriteKeyHF(), new DataWriteKeyHFAnswer());
	}
	
	/**
	 * Example: if the inherited type were 0x30, CANAL_2 gives 0x32 and any other channel keeps
	 * 0x30; += on a short narrows without warning.
	 */
	@Override
	public short getMessageType()
	{
		short messageType = super.getMessageType();
		
		if (this.getRequest().channel.getValue() == DataWriteKeyHF.ChannelHF.CANAL_2)
		{
			messageType += 2;
		}
		
		return messageType;
	}
	
	/**
	 * Applies the same +2 shift as the request, so both types move together when the channel
	 * changes.
	 */
	@Override
	public short getMessageTypeAnswer()
	{
		short messageTypeAnswer = super.getMessageTypeAnswer();
		
		if (this.getRequest().channel.getValue() == DataWriteKeyHF.ChannelHF.CANAL_2)
		{
			messageTypeAnswer += 2;
		}
		
		return messageTypeAnswer;
	}
}
