/*
 * Drives the port, firmware and RS485-child dialogs against a DeviceStandIn built from key=value
 * properties for each test. start() must run before found(), which locates a device through one
 * UDP network-info request and wraps the matching answer in a Materiel. Dialogs are opened or
 * clicked with invokeLater, and the test thread then polls Window.getWindows() for the login
 * window, file chooser or message box it expects, filling or answering it. The listen time and the
 * French locale are set once for the class, and the old listen time is restored after the last
 * test.
 */
package com.fenvodex.ipsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvodex.ipsearch.IpSearchJobsTest.edt;
import static com.fenvodex.ipsearch.IpSearchJobsTest.field;
import static com.fenvodex.ipsearch.IpSearchJobsTest.find;
import static com.fenvodex.ipsearch.IpSearchJobsTest.listenTime;
import static com.fenvodex.trames.files.FirmwareFilesTest.image;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.trames.commun.TrameReadWriteNetworkInfo;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfoAnswer;
import com.fenvodex.trames.files.BinFile;
import com.fenvodex.trames.files.FirmwareFilesTest;
import com.fenvodex.trames.files.MotFile;
import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.device.DeviceStandIn;

/**
 * Ports, web page, firmware and RS485 children through the program's dialogs against the stand-in
 * (search 127.0.3.101, devices 127.0.3.102...); logins and message boxes are answered from the test.
 */
public class IpSearchDeviceJobsTest {

    private static final String SEARCH = "udp://127.0.3.101:2362";
    /**
     * Listen-time value replaced in shortListen, possibly null, and put back by restore.
     */
    private static String listen;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Built by start(); still null when a test fails before start(), which is why stop() checks
     * it.
     */
    private DeviceStandIn standIn;

    @BeforeClass
    public static void shortListen() {
        // Fixed for the whole class before any window is built or any bundle string is compared.
        Locale.setDefault(new Locale("fr", "FR"));
        // Sets the search listen time to 300 ms; listenTime returns the previous value so it can
        // be restored.
        listen = listenTime("300");
    }

    @AfterClass
    public static void restore() {
        // A null saved value removes the key, leaving the settings' own value.
        listenTime(listen);
    }

    @After
    public void stop() throws Exception {
        // Every window left open (dialogs, choosers, message boxes) is disposed on the event
        // thread, so the next test's polling cannot pick up a stale one.
        for (Window w : Window.getWindows()) {
            edt(w::dispose);
        }
        if (standIn != null) {
            standIn.close();
        }
    }

    @Test
    public void portsListedOnceAndOneWritten() throws Exception {
        start("device.1.appId=0x24");
        Materiel m = found(1);
        FrmPort[] f = new FrmPort[1];
        edt(() -> f[0] = new FrmPort(null, false, m));
        Thread.sleep(1200); // 8 requests, sent within 300 ms, each listening 300 ms
        // ports() gives sorted "infoIP:port" pairs and fails if any pair is listed twice.
        assertEquals("[0:80, 1:2362, 2:1872, 4:4000]", ports(m));
        JTable table = field(f[0], "tablePort");
        JTextField number = field(f[0], "txtNumPort");
        int http = 0;
        // Index of the entry whose infoIP is 0, listed above as 0:80; the loop has no bound and
        // runs past the list if no such entry exists.
        while (m.getListDataPort().get(http).infoIP.intValue() != 0) {
            http++;
        }
        // Copied into an effectively final local for the lambda.
        int row = http;
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            number.setText("40000"); // above 32767: a port takes all 16 bits
            // setText raises no key events, so each key listener gets a '0' key press directly, as
            // typing would; the next check expects the modify button enabled after it.
            for (KeyListener k : number.getKeyListeners()) {
                k.keyPressed(new KeyEvent(number, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_0, '0'));
            }
        });
        AbstractButton modify = field(f[0], "btnModifier");
        assertTrue(modify.isEnabled());
        // invokeLater rather than edt(): the click opens the login window, and login() finds it by
        // polling instead of waiting on the event thread.
        EventQueue.invokeLater(modify::doClick);
        login();
        assertEquals(Application.getBundle().getString("MATERIEL_%JA"), message());
        edt(((AbstractButton) field(f[0], "btnActualiser"))::doClick);
        // the selection is gone with the old list: the edit panel goes with it
        assertFalse(IpSearchJobsTest.<JPanel>field(f[0], "pnlUpdatePort").isVisible());
        // Waits again for the refreshed list's requests before reading it.
        Thread.sleep(1200);
        assertEquals("[0:40000, 1:2362, 2:1872, 4:4000]", ports(m));
    }

    @Test
    public void webPageAddressTakesHttpPortOr80() throws Exception {
        // Device 2 lists only 2:1872, with no infoIP 0 entry, so its web port falls back to 80.
        start("device.1.ports=0:40000,2:1872", "device.2.appId=0x29", "device.2.ports=2:1872");
        assertEquals(40000, found(1).getPortInternet());
        assertEquals(80, found(2).getPortInternet());
    }

    @Test
    public void binAndTarGzLoadedAndIncompatibleRefused() throws Exception {
        start("device.1.appId=0x24", "device.1.readyWaits=0", "device.2.appId=0x29", "device.2.readyWaits=1");
        File other = file("other.bin", image(300, 55, 0x3B, 56, "IPERVOIC", "fv2.20", "Nov 03 2026"));
        File bin = file("fw.bin", image(300, 55, 0x24, 56, "MODULEIP", "fv1.50", "Dec 12 2026"));
        ByteArrayOutputStream tgz = new ByteArrayOutputStream();
        // Closing the tar stream finishes the gzip stream too, so tgz holds complete bytes before
        // toByteArray below.
        try (TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(tgz))) {
            entry(tar, "HEADER.BIN", image(64, 16, 0x29, 20, "CENTRALE CERBERE", "fv3.10", "12/12/2026"));
            byte[] rootfs = new byte[5000];
            // Seed 1 makes the rootfs bytes the same on every run.
            new Random(1).nextBytes(rootfs);
            entry(tar, "rootfs.img", rootfs);
        }
        File tarGz = file("fw.tar.gz", tgz.toByteArray());

        FrmLoadFirmware d = new FrmLoadFirmware(null, false, found(1));
        assertEquals(Application.getBundle().getString("FILE_INCORRECT"), choose(d, other));
        // null means no message box appeared and the load button became enabled, so the header was
        // accepted.
        assertNull(choose(d, bin));
        assertEquals("MODULEIP", IpSearchJobsTest.<JLabel>field(d, "lblFileAppliValue").getText());
        assertEquals(Application.getBundle().getString("FIRMWARE_LOAD"), load(d));
        BinFile image = new BinFile();
        image.load(bin.getPath());
        // The device receives the data as BinFile parses it from the file.
        assertArrayEquals(image.getData(), standIn.device(1).lastFirmware);

        d = new FrmLoadFirmware(null, false, found(2));
        assertNull(choose(d, tarGz));
        assertEquals(Application.getBundle().getString("FIRMWARE_LOAD"), load(d));
        // The .tar.gz is sent byte for byte.
        assertArrayEquals(tgz.toByteArray(), standIn.device(2).lastFirmware);
        // readyLeft reaching 0 shows the dialog kept polling while the device still had a ready
        // wait left.
        assertEquals(0, standIn.device(2).readyLeft); // polled until ready
    }

    @Test
    public void childFoundAndMotUploaded() throws Exception {
        // One device with one child, whose colon-separated fields reappear in table columns 2 to 4
        // below.
        start("count=1", "device.1.password=admin", "device.1.children=0x17:0000A101:V01017:2025-05-05");
        Materiel m = found(1);
        // Shown through invokeLater and found with await, so the test thread is never held by the
        // window.
        EventQueue.invokeLater(() -> new FrmSearchChildDevices(null, m).setVisible(true));
        FrmSearchChildDevices s = await(FrmSearchChildDevices.class);
        JTable table = field(s, "tblDevices");
        // the search disables the table until its versions are read
        for (long end = System.currentTimeMillis() + 10000; !table.isEnabled() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertEquals(1, table.getRowCount());
        assertEquals("Interface 10E10S 0000A101 V01017 2025-05-05",
                table.getValueAt(0, 1) + " " + table.getValueAt(0, 2) + " " + table.getValueAt(0, 3) + " " + table.getValueAt(0, 4));
        edt(() -> table.setRowSelectionInterval(0, 0));
        EventQueue.invokeLater(((AbstractButton) field(s, "btnUpload"))::doClick);
        FrmUploadFirmwareDevice485 u = await(FrmUploadFirmwareDevice485.class);
        // The image is turned into S-record text and written as US-ASCII bytes.
        File mot = file("child.mot", FirmwareFilesTest.mot(image(600, 21, 0x17, 22, "CHILD 17", "fv1.07", "Jan 05 2027")).getBytes(StandardCharsets.US_ASCII));
        assertNull(choose(u, mot));
        EventQueue.invokeLater(((AbstractButton) field(u, "btnLoad"))::doClick);
        assertEquals(Application.getBundle().getString("FIRMWARE_LOAD"), message());
        MotFile f = new MotFile();
        f.load(mot.getPath());
        byte[] held = standIn.device(1).children.get(0).lastFirmware; // the image, then the end word
        // Arrays.copyOf cuts held to the image length, dropping the end word; a shorter held would
        // be zero-padded and fail the comparison.
        assertArrayEquals(f.getData(), Arrays.copyOf(held, f.getData().length));
    }

    private void start(String... keys) throws Exception {
        Properties p = DeviceStandIn.properties(keys);
        p.putIfAbsent("search", "127.0.3.101");
        for (int k = 1; k <= 2; k++) {
            p.putIfAbsent("device." + k + ".ip", "127.0.3." + (101 + k));
        }
        standIn = new DeviceStandIn(p);
    }

    /** Device k as the search finds it (its network info answer). */
    private Materiel found(int k) {
        // A single version-1 network-info request to SEARCH that gathers answers for 300 ms; the
        // connection is closed before the answers are scanned.
        TcpIp com = new TcpIp(SEARCH);
        TrameEntry<TrameReadWriteNetworkInfo> te = new TrameEntry<>(new TrameReadWriteNetworkInfo());
        te.getTrame().getRequest().version.setValue(1);
        te.setTimeout(300);
        te.run(com, Protocols.FDI, false);
        com.close();
        for (int i = 0; i < te.getTrame().getAnswerCount(); i++) {
            DataReadWriteNetworkInfoAnswer a = te.getTrame().getAnswer(i);
            if (standIn.device(k).isMac(a.macAddress.toString())) {
                Materiel m = new Materiel(a, Protocols.FDI);
                m.setSearchUrl(SEARCH);
                return m;
            }
        }
        throw new AssertionError("device " + k + " not found");
    }

    private static String ports(Materiel m) {
        TreeSet<String> s = new TreeSet<>();
        for (DataReadWriteIpPortAnswer a : m.getListDataPort()) {
            // The mask reads the 16 bits as unsigned: a port held as -25536 gives -25536 & 0xFFFF
            // = 40000. A pair already in the set fails the assert.
            assertTrue("listed twice: " + a, s.add(a.infoIP.intValue() + ":" + (a.port.intValue() & 0xFFFF)));
        }
        return s.toString();
    }

    /** f chosen in the dialog's file chooser, whose filter must take it; the message box shown, or null. */
    private static String choose(JDialog d, File f) throws Exception {
        // Shows the dialog, clicks its chooser button later, then polls every 50 ms with no time
        // limit until a showing window holds a JFileChooser.
        edt(() -> d.setVisible(true));
        EventQueue.invokeLater(((AbstractButton) field(d, "btnChooseFile"))::doClick);
        JFileChooser fc = null;
        while (fc == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                // Keeps the first chooser found and ignores any later ones.
                fc = fc == null && w.isShowing() ? find(w, JFileChooser.class, null) : fc;
            }
        }
        JFileChooser c = fc;
        boolean offered = false;
        for (FileFilter ff : c.getChoosableFileFilters()) {
            // Passes only if a filter other than accept-all takes the file.
            offered |= ff != c.getAcceptAllFileFilter() && ff.accept(f);
        }
        assertTrue(f.getName() + " not offered", offered);
        edt(() -> {
            c.setSelectedFile(f);
            c.approveSelection();
        });
        AbstractButton load = field(d, "btnLoad");
        // For up to 5 s, returns the text of a message box (answering it) or null once the load
        // button is enabled; message(0) looks once and does not wait.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            String msg = message(0);
            if (msg != null || load.isEnabled()) {
                return msg;
            }
        }
        throw new AssertionError("header of " + f + " not read");
    }

    private static String load(FrmLoadFirmware d) throws Exception {
        EventQueue.invokeLater(((AbstractButton) field(d, "btnLoad"))::doClick);
        // The load click needs a login before its result message appears.
        login();
        return message();
    }

    /** The login dialog the program opens, filled and sent. */
    private static void login() throws Exception {
        FrmLoginMateriel l = await(FrmLoginMateriel.class);
        edt(() -> {
            // find skips password fields when asked for text fields, but here the password field
            // is the target type itself.
            find(l, JPasswordField.class, null).setText("1234");
            ((JTextField) field(l, "txtUtilisateur")).setText("admin");
            ((AbstractButton) field(l, "btnConnect")).doClick();
        });
    }

    private static String message() throws Exception {
        String m = message(40000); // the ready poll listens 10 s (TrameLoadFirmware's timeout)
        assertTrue("no message box", m != null);
        return m;
    }

    /** The text of a message box shown within ms, answered; null if none. */
    private static String message(long ms) throws Exception {
        // Looks at every window at least once even when ms is 0, then sleeps 50 ms between passes
        // until the deadline.
        for (long end = System.currentTimeMillis() + ms; ; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class, null) : null;
                if (pane != null) {
                    // Setting the pane's value answers the box as an OK click would; the message
                    // text is still readable after it.
                    edt(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return String.valueOf(pane.getMessage());
                }
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
        }
    }

    /**
     * Polls for up to 10 s, every 50 ms, for a showing window of the given type.
     */
    private static <W extends Window> W await(Class<W> type) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private File file(String name, byte[] content) throws Exception {
        // A new file in the test's temporary folder; each name is used only once per test.
        File f = folder.newFile(name);
        Files.write(f.toPath(), content);
        return f;
    }

    private static void entry(TarOutputStream tar, String name, byte[] content) throws Exception {
        TarEntry e = new TarEntry(name);
        // The tar header carries the size, so it is set before putNextEntry and must match the
        // bytes written.
        e.setSize(content.length);
        tar.putNextEntry(e);
        tar.write(content);
        tar.closeEntry();
    }
}
