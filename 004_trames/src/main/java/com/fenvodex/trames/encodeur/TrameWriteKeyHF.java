/*
 * Pairs a DataWriteKeyHF request with its answer and moves both the request and answer message
 * types up by 2 when the request's channel is CANAL_2. The channel is read on every call, so set
 * it on the request before reading either type.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeyHF;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeyHFAnswer;

/**
 * Description of TrameWriteKeyHF
 *
 */
public class TrameWriteKeyHF extends AbstractTrame<DataWriteKeyHF, DataWriteKeyHFAnswer> {

    /**
	 * Constructor
	 */
    public TrameWriteKeyHF() {
        super(new DataWriteKeyHF(), new DataWriteKeyHFAnswer());
    }

    /**
	 * Message type depends on the HF channel:
	 * channel 2 adds 2 to the base message type
	 * @return 
	 */
    @Override
    public short getMessageType() {
        short num = super.getMessageType();
        // Example: a base type of 0x10 becomes 0x12 on CANAL_2, and stays 0x10 on any other
        // channel.
        if (getRequest().channel.getValue() == DataWriteKeyHF.ChannelHF.CANAL_2) {
            num += 2;
        }
        return num;
    }

    @Override
    public short getMessageTypeAnswer() {
        // Uses the same channel rule as getMessageType, so the request and the reply stay matched
        // on the same channel.
        short num = super.getMessageTypeAnswer();
        if (getRequest().channel.getValue() == DataWriteKeyHF.ChannelHF.CANAL_2) {
            num += 2;
        }
        return num;
    }
}
