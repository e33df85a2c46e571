package com.fenvodex.trames.files;

/**
 * Exception de type WAV 
 */
public class WavException extends Exception {
    
    /**
     * The message is passed unchanged to Exception.
     */
    public WavException(String msg) {
        super(msg);
    }
    
}
