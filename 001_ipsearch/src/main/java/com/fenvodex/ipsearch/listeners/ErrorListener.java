/*
 * Callback interface for receiving error text as listener events.
 */
package com.fenvodex.ipsearch.listeners;

import java.util.EventListener;

public interface ErrorListener extends EventListener{

    public void error(String error);
}
