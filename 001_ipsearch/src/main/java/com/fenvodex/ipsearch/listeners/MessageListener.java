/*
 * Callback interface for receiving message text as listener events.
 */
package com.fenvodex.ipsearch.listeners;

import java.util.EventListener;

public interface MessageListener extends EventListener{

    public void message(String message);
}
