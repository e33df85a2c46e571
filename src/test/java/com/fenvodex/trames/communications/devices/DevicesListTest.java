package com.fenvodex.trames.communications.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvodex.communication.CheckLengthExpectedListener;
import com.fenvodex.communication.Serial;
import com.fenvodex.communication.TcpIp;
import com.fenvodex.communication.Usb;
import com.fenvodex.trames.commun.TrameReadWriteComServer;
import com.fenvodex.trames.communications.TrameEntry;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Test;

import stubs.device.DeviceStandIn;

public class DevicesListTest {

    /** The stand-in answers on one end of a socat pseudo-terminal pair; gnu.io opens the other end. */
    @Test(timeout = 30000)
    public void findsTheDeviceOnASerialLineAndOverTcp() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        File tty = new File(dir, "fenvodex-ttyA"), standInTty = new File(dir, "fenvodex-ttyB");
        Process socat;
        try {
            // Creates two linked raw pseudo-terminals with echo off; each link path names one end.
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + tty, "pty,raw,echo=0,link=" + standInTty)
                    .redirectErrorStream(true).start();
        } catch (java.io.IOException ex) {
            // Without socat the test is skipped, not failed.
            Assume.assumeNoException("socat absent", ex);
            return;
        }
        DeviceStandIn standIn = null;
        try {
            for (int i = 0; i < 100 && !standInTty.exists(); i++) {
                Thread.sleep(20);
            }
            standIn = new DeviceStandIn(DeviceStandIn.properties("count=1", "search=127.0.2.1", "device.1.ip=127.0.2.2",
                    "device.1.version=fv1045", "device.1.serial=" + standInTty.getPath()));
            // read by gnu.io when it first lists the ports
            System.setProperty("gnu.io.rxtx.SerialPorts", tty.getPath());

            DevicesList list = new DevicesList(false);
            list.setTimeout(500); // the 25 ms default is short for a cold JVM
            AtomicInteger updates = new AtomicInteger();
            list.addOnListUpdatedListener(updates::incrementAndGet);
            list.init();
            // init has called the listener exactly once by the time it returns.
            assertEquals(1, updates.get());
            DeviceConnected serial = list.getDevices().get(0);
            assertTrue(serial.getComm() instanceof Serial);
            assertEquals(tty.getPath(), ((Serial) serial.getComm()).getPort());
            assertEquals(0x24, serial.getIdApp());
            assertEquals("fv1045", serial.getVersion().toString());

            // addTcpIp appends a TCP device at index 1; its host is set next and refresh queries
            // it.
            list.addTcpIp();
            DeviceConnected tcp = list.getDevices().get(1);
            ((TcpIp) tcp.getComm()).setHost("tcp://127.0.2.2:1872");
            assertTrue(tcp.refresh());
            assertEquals(0x24, tcp.getIdApp());
            assertEquals("fv1045", tcp.getVersion().toString());
        } finally {
            if (standIn != null) {
                standIn.close();
            }
            socat.destroy();
            socat.waitFor(5, TimeUnit.SECONDS);
        }
    }

    /**
     * The libusb stand-in (pom.xml gives the tests -Dlibusb.device=tcp://127.0.2.7:1872) shows a device on the bus
     * while the stand-in's TCP port is open; packets carry at most 63 bytes, so the com server answer spans two.
     */
    @Test(timeout = 30000)
    public void findsAUsbDeviceAnswersOverItAndSeesItUnplugged() throws Exception {
        String url = "/a/path/long/enough/to/need/two/packets";
        DeviceStandIn standIn = new DeviceStandIn(DeviceStandIn.properties("count=1", "search=127.0.2.1", "device.1.ip=127.0.2.7",
                "device.1.version=fv1045", "device.1.comServer.4=8080,127.0.2.8," + url));
        try {
            DevicesList list = new DevicesList(false);
            list.setTimeout(500);
            BlockingQueue<DeviceConnected> plugged = new LinkedBlockingQueue<>(), unplugged = new LinkedBlockingQueue<>();
            list.addOnPlugUsbDeviceListener(plugged::add);
            list.addOnUnplugUsbDeviceListener(unplugged::add);
            list.init();
            // poll gives null after 10 s, so a device never seen fails at the next line.
            DeviceConnected usb = plugged.poll(10, TimeUnit.SECONDS); // at once, or at the next survey scan
            assertTrue(usb.getComm() instanceof Usb);
            assertEquals(0x24, usb.getIdApp());
            assertEquals("fv1045", usb.getVersion().toString());

            TrameReadWriteComServer comServer = new TrameReadWriteComServer();
            comServer.getRequest().macReadWrite.fromString("00:50:c2:00:00:01");
            comServer.getRequest().infoIP.setValue(4);
            TrameEntry<TrameReadWriteComServer> entry = new TrameEntry<>(comServer);
            entry.setTimeout(1000);
            // The frame goes over the USB link with the protocol found for that device.
            assertTrue(entry.run(usb.getComm(), usb.getProtocol()));
            assertEquals(url, comServer.getAnswer().extUrl.getValue().toString().trim());

            standIn.close();
            // The unplug listener hands back the same DeviceConnected object that was plugged.
            assertSame(usb, unplugged.poll(10, TimeUnit.SECONDS));
            assertFalse(list.getDevices().contains(usb));
        } finally {
            standIn.close();
        }
    }

    /** A frame cut short by the read timeout reads as empty, not as the whole frame padded with zeros. */
    @Test(timeout = 30000)
    public void aFrameCutShortByTheTimeoutReadsEmpty() throws Exception {
        // Port 0 lets the system pick a free port, and the backlog of 1 serves the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            TcpIp tcp = new TcpIp("tcp://127.0.0.1:" + server.getLocalPort());
            assertTrue(tcp.connect());
            try (Socket peer = server.accept()) {
                // The first byte is the length that the listener below reports, so 8 bytes are
                // expected and only 3 arrive.
                peer.getOutputStream().write(new byte[]{8, 1, 2}); // announces 8 bytes, sends 3
                tcp.setTimeout(300);
                // The read waits for the missing bytes until the timeout and then returns nothing.
                assertEquals(0, tcp.read(100, new CheckLengthExpectedListener() {
                    @Override
                    public short checkLengthExpected(byte[] data) {
                        // The first byte is taken as the expected frame length.
                        return data[0];
                    }

                    @Override
                    public short getMaxAutorisedLength() {
                        return 100;
                    }
                }).length);
            } finally {
                tcp.close();
            }
        }
    }

    @AfterClass
    public static void stopUsbSurvey() {
        // Stops the USB controller only if one was created.
        if (Usb.CTRL_USB != null) {
            Usb.CTRL_USB.stop(); // its survey timer thread
        }
    }
}
