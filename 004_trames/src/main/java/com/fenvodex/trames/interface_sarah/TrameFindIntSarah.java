/*
 * Reuses TrameSearchDevice unchanged except for its request code, 0x1bcc, and its answer code,
 * 0x1bcd.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.moduleIP.TrameSearchDevice;

public class TrameFindIntSarah extends TrameSearchDevice{
   
    @Override
    public short getMessageType(){
        return (short)0x1bcc;
    }

    @Override
    public short getMessageTypeAnswer(){
        return (short)0x1bcd;
    }
    
}
