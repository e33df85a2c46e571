/*
 * Drives a TrameEntryPooling over TCP. A first test queues a low-priority and a high-priority
 * task, starts the pool, waits for two answered polls, and checks the run order and the file
 * written by an attached TrameEntryPoolingSaver. A second test points the pool at an address where
 * nothing answers and checks that it stops by itself after unanswered polls and can be started
 * again.
 */
package com.fenvodex.trames.communications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.trames.commun.TrameGetSetDateTime;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.commun.TramePolling;
import com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderXML;
import com.fenvodex.trames.communications.tools.PoolingWaitter;
import com.fenvodex.trames.consts.Protocols;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import stubs.device.DeviceStandIn;

public class TrameEntryPoolingTest {

    @Test(timeout = 30000)
    public void queueRunsTasksByPriorityThenPolls() throws Exception {
        DeviceStandIn standIn = new DeviceStandIn(DeviceStandIn.properties("count=1", "search=127.0.2.1", "device.1.ip=127.0.2.4"));
        TcpIp tcp = new TcpIp("tcp://127.0.2.4:1872");
        File saved = File.createTempFile("pooling", ".xml");
        TrameEntryPooling pool = new TrameEntryPooling(tcp, Protocols.FDI, 20);
        try {
            // Without auto-login no login frame runs first, so the two tasks are the first entries
            // in ran.
            pool.setAutoLogin(false);
            TrameEntryPoolingSaver saver = new TrameEntryPoolingSaver(TramePolling.class);
            // The saver records into the temporary file what the pool runs, leaving TramePolling
            // frames out, as the reload below shows.
            saver.attach(pool, saved.getPath());
            List<String> ran = Collections.synchronizedList(new ArrayList<>());
            // "?" marks a frame whose answer is not informed.
            pool.addOnRunListener((te, ok) -> ran.add(te.getTrame().getClass().getSimpleName()
                    + (te.getTrame().getAnswer().isInformed() ? "" : "?")));
            TrameEntryTask low = new TrameEntryTask(new TrameGetSetDateTime(), TrameEntryPriority.PRIORITY_LOW);
            TrameEntryTask high = new TrameEntryTask(new TrameOpenCloseDialog(), TrameEntryPriority.PRIORITY_HIGHT);
            low.setTimeout(1000);
            high.setTimeout(1000);
            assertTrue(pool.add(low));
            // high is added after low but runs first; both are queued before start.
            assertTrue(pool.add(high));
            pool.start();
            // the queue is emptied before each poll; two polls answered
            assertTrue(PoolingWaitter.start(pool, 2));
            pool.stop();
            // Only the first four are checked, since more polls may run before stop takes effect.
            assertEquals("[TrameOpenCloseDialog, TrameGetSetDateTime, TramePolling, TramePolling]", ran.subList(0, 4).toString());
            assertEquals(1, high.getTrame().getAnswer().getErrorCode());

            // the saver wrote what ran, polls left out
            TrameEntryManager back = new TrameEntryManager();
            assertTrue(new TrameEntryManagerLoaderXML().load(back, saved));
            // Two entries, the two tasks, without the polls.
            assertEquals(2, back.size());
            assertTrue(back.get(0).getTrame() instanceof TrameOpenCloseDialog);
            assertTrue(back.get(1).getTrame() instanceof TrameGetSetDateTime);
        } finally {
            pool.stop();
            tcp.close();
            standIn.close();
            saved.delete();
        }
    }

    @Test(timeout = 30000)
    public void stopsAfterUnansweredPollsAndStartsAgain() throws Exception {
        TcpIp tcp = new TcpIp("tcp://127.0.2.250:1872"); // nothing answers there
        TrameEntryPooling pool = new TrameEntryPooling(tcp, Protocols.FDI, 1);
        try {
            pool.setAutoLogin(false);
            // After five unanswered polls the pool is expected to stop, which the state listener
            // records.
            pool.setPoolingFailAfter(5);
            List<Boolean> states = Collections.synchronizedList(new ArrayList<>());
            pool.addChangeStateListener(p -> states.add(p.isStarted()));
            for (int run = 0; run < 2; run++) {
                pool.start();
                // Waits up to 500 × 10 ms = 5 s for the pool to stop on its own before starting it
                // again.
                for (int i = 0; i < 500 && pool.isStarted(); i++) {
                    Thread.sleep(10);
                }
            }
            // Each start and each automatic stop fires a state change, over both runs.
            assertEquals("[true, false, true, false]", states.toString());
        } finally {
            pool.stop();
            tcp.close();
        }
    }
}
