package com.fenvodex.trames.moduleIP;

/**
 * Trame de reception d'evenement vers les modules IP
 */
public class TrameReadEvents extends com.fenvodex.trames.interface_sarah.TrameReadEvents{

	/**
	 * Reuses the interface_sarah layout, changing only the message types: 0x2424 for the request
	 * and 0x2425 for the answer.
	 */
	@Override
	public short getMessageType(){
		return (short)0x2424;
	}

	@Override
	public short getMessageTypeAnswer(){
		return (short)0x2425;
	}
}
