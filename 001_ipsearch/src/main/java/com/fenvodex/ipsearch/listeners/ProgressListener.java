/*
 * Callback interface for receiving a progress value together with its maximum.
 */
package com.fenvodex.ipsearch.listeners;

import java.util.EventListener;

public interface ProgressListener  extends EventListener{
    public void progress(int val, int maximum);
}
