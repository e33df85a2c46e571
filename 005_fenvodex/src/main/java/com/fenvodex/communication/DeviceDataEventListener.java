package com.fenvodex.communication;

import java.util.EventListener;

/**
 * Réception de données non sollicitées d'un périphérique.
 */
public interface DeviceDataEventListener extends EventListener {

    /**
     * data holds bytes that arrived outside any request.
     */
    void dataEvent(byte[] data);
}
