/*
 * Tests, over one TCP link to a DeviceStandIn sending unasked events, that a listener receives a
 * message event and acknowledges it. It then checks that an event arriving while an entry waits
 * for its own answer reaches that entry's alert listeners and is acknowledged too. A dialog frame
 * is sent first, because the device only sends events on a link that has sent it a frame.
 */
package com.fenvodex.trames.communications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.cerbere.TrameMessageEvent;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.communications.events.AlertCerbereListener;
import com.fenvodex.trames.consts.Protocols;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import stubs.device.DeviceStandIn;

public class TrameEntryListenToTest {

    /**
     * The 30-second limit stops the test if events never come.
     */
    @Test(timeout = 30000)
    public void unaskedEventsAreReceivedAndAcknowledged() throws Exception {
        // a cerbere message event and a module IP alarm every second
        DeviceStandIn standIn = new DeviceStandIn(DeviceStandIn.properties("count=1", "search=127.0.2.1", "device.1.ip=127.0.2.5", "events=1"));
        // Connects to the address configured as device 1 in the properties above.
        TcpIp tcp = new TcpIp("tcp://127.0.2.5:1872");
        try {
            // the stand-in sends events on links that have sent it a frame
            assertTrue(new TrameEntry<>(new TrameOpenCloseDialog()).run(tcp, Protocols.FDI));

            // Returns true for every event it is given, and the test inspects only the first event
            // kept.
            TrameEntryListenTo listenTo = new TrameEntryListenTo() {
                @Override
                protected boolean stopListen(AbstractTrameEventFromDevice trm) {
                    return true;
                }
            };
            // Synchronized, so it can be filled from whatever thread calls the ack listener.
            List<String> acks = Collections.synchronizedList(new ArrayList<>());
            // Records each acknowledgement as event and ack class names, for example
            // "TrameMessageEvent>TrameMessageEventAsk".
            listenTo.addAckTrameListener((event, ack) -> acks.add(event.getClass().getSimpleName() + ">" + ack.getClass().getSimpleName()));
            // Waits at most 3000 ms, enough for events sent once a second.
            assertTrue(listenTo.listen(tcp, Protocols.FDI, 3000));
            assertTrue(listenTo.get(0).getTrame() instanceof TrameMessageEvent);
            // Exactly one entry shows the listen acknowledged only the event it kept.
            assertEquals("[TrameMessageEvent>TrameMessageEventAsk]", acks.toString());
            // a PIO badge is acknowledged with the PIO code
            assertEquals(0x220A, new com.fenvodex.trames.PIO.TrameBadgeIdentification().getAckTrame().getMessageType());

            // an event that comes while an entry waits for its answer goes to its alert listeners
            List<Object> cerbere = Collections.synchronizedList(new ArrayList<>());
            TrameEntry<TrameLoginCryptFDI> unanswered = new TrameEntry<>(new TrameLoginCryptFDI()); // not its MAC
            // One try of 2.5 s makes the run fail quickly while still leaving time for an event to
            // come.
            unanswered.setMaxRetry(1);
            unanswered.setTimeout(2500);
            unanswered.addAlertTrameListener(new AlertCerbereListener() {
                @Override
                protected void doRun() {
                    cerbere.add(getTrame());
                }
            });
            // Fails because the device gives no answer to this login frame.
            assertFalse(unanswered.run(tcp, Protocols.FDI));
            assertTrue(unanswered.isAlertIntercepted());
            assertTrue(cerbere.get(0) instanceof TrameMessageEvent);
            // Gives the acknowledgement of the intercepted event time to reach the device before
            // counting.
            Thread.sleep(200);
            // At least two acks: one from the listen and one for the intercepted event.
            assertTrue(standIn.device(1).acks >= 2);
        } finally {
            // Closes the link before stopping the device it talks to.
            tcp.close();
            standIn.close();
        }
    }
}
