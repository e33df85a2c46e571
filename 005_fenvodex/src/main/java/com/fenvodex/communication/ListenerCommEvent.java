/*
 * Empty connect and close callbacks; subclasses override only what they need.
 */
package com.fenvodex.communication;

import java.util.EventListener;

public abstract class ListenerCommEvent implements EventListener {

    public void connect(AbstractCommDevice com) {
    }

    public void close(AbstractCommDevice com) {
    }
}
