package com.fenvodex.ipsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenvodex.ipsearch.presentation.TableMaterielModel;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.device.DeviceStandIn;
import stubs.device.DeviceState;

/**
 * IpSearch jobs against the device stand-in (search 127.0.0.1:2362, devices on 127.0.0.2...), through the
 * window's own methods; modal message boxes are answered from the test.
 */
public class IpSearchJobsTest {

    /**
     * Listen time replaced in shortListen and put back after the last test.
     */
    private static String listen;
    private DeviceStandIn standIn;
    private IpSearch frame;

    @BeforeClass
    public static void shortListen() throws Exception {
        Locale.setDefault(new Locale("fr", "FR"));
        // A 1000 ms listen time for every search in this class.
        listen = listenTime("1000");
    }

    @AfterClass
    public static void restore() {
        listenTime(listen);
    }

    /** Sets the search's listen time (ms; null: the settings' own) and returns the value it replaces. */
    static String listenTime(String ms) {
        // The private "props" of the live settings object, so a change is seen by the next search.
        Properties props = field(Application.getProperties(), "props");
        // setProperty and remove both return the value they replace, or null; e.g.
        // listenTime("1000") returns the old value, and passing null later removes the key.
        return (String) (ms == null ? props.remove("ipSearch.broadcast.tempsEcoute") : props.setProperty("ipSearch.broadcast.tempsEcoute", ms));
    }

    /** Stand-in devices (key=value...), then the window and its first search. */
    private void start(String... keys) throws Exception {
        Properties p = DeviceStandIn.properties(keys);
        // Two devices unless the keys set a count.
        p.putIfAbsent("count", "2");
        standIn = new DeviceStandIn(p);
        joinNew(() -> edt(() -> frame = new IpSearch()));
    }

    @After
    public void stop() throws Exception {
        if (frame != null) {
            edt(frame::dispose);
        }
        if (standIn != null) {
            standIn.close();
            // a socket closed while its thread waits in receive() is let go when that thread ends
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("standin-")) {
                    t.join(2000);
                }
            }
        }
    }

    @Test
    public void searchListsBothDevicesWithVersionsAndDates() throws Exception {
        start();
        // Both default devices are listed after the first search.
        assertEquals(2, frame.tableMat.getRowCount());
        Materiel m = row("00:50:C2:00:00:01");
        assertEquals("127.0.0.2", m.getAdresseIP());
        assertEquals(EnumTypeAppli.MODULEIP_VITWO, m.getTypeAppli());
        assertEquals("fv1045", m.getVersion());
        assertEquals("26/02/2013", m.getDateVersion());
        assertEquals("MODULE IP 1", m.getNom());
        assertEquals("000102-MODULE IP 1", m.getVersionHard());
        assertEquals("127.0.0.1", m.getDns1());
        m = row("00:50:C2:00:00:02");
        assertEquals(EnumTypeAppli.MODULE_IPERVOICE, m.getTypeAppli());
        assertEquals("fv2010", m.getVersion());
        assertNotEquals(" ", m.getDateTime());
    }

    /** Rows are merged by MAC and typed by their version; the gaps are filled by asking each device alone. */
    @Test
    public void searchMergesByMacAndFillsGapsDeviceByDevice() throws Exception {
        // Device 2 answers the multipoint protocol with another address, and device 3 has no UDP
        // dialog and an FFF2 version of 0.
        start("count=3", "device.2.protocols.FFF2=MULTI_POINTS", "device.2.reportedIp=127.0.0.9", "device.2.appId=0x24",
                "device.3.udpDialog=false", "device.3.fff2Version=0", "device.3.version=V01030");
        assertEquals(3, frame.tableMat.getRowCount());
        // found by its version (no FDI network info), then by the multipoint pass under another address
        Materiel m = row("00:50:C2:00:00:02");
        assertEquals(EnumTypeAppli.MODULEIP_VITWO, m.getTypeAppli());
        assertEquals("127.0.0.9", m.getDataNetWork().ipAddress.toString());
        // an old module tells its version on its TCP maintenance port only
        m = row("00:50:C2:00:00:03");
        assertEquals("V01030", m.getVersion());
        assertTrue(m.isOldLoading());
        assertEquals(1872, m.getPortMaintenance());
    }

    @Test
    public void advancedFilterLeavesOneOut() throws Exception {
        start();
        edt(() -> {
            IpSearchJobsTest.<JCheckBox>field(frame, "chkFiltre").setSelected(true);
            IpSearchJobsTest.<JComboBox>field(frame, "cmbFilterApplication").setSelectedItem(EnumTypeAppli.MODULE_IPERVOICE);
        });
        // The search reruns with the filter applied, and joinNew waits for it to finish.
        joinNew(() -> edt(frame::chargerListe));
        assertEquals(1, frame.tableMat.getRowCount());
        // Only the IPERVOICE device remains.
        assertEquals("00:50:C2:00:00:02", ((TableMaterielModel) frame.tableMat.getModel()).getMaterielAt(0).getAdresseMac());
    }

    @Test
    public void ipChangeIsReadBackByNextSearch() throws Exception {
        start();
        select("00:50:C2:00:00:01");
        // a bad address, as typed, is refused with its message before any login
        JTextField ip = field(frame, "txtNvAdrIp");
        edt(() -> {
            ip.setText("127.0.0.300");
            for (KeyListener k : ip.getKeyListeners()) {
                // setText raises no key events, so each key listener is called with a key press,
                // as typing would.
                k.keyPressed(new KeyEvent(ip, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_0, '0'));
            }
        });
        // 300 is above 255, so the address is refused and the message ends with the text as typed.
        assertEquals(Application.getBundle().getString("ADDRESS_IP_INVALID") + "127.0.0.300",
                answerMessage(IpSearchJobsTest.<AbstractButton>field(frame, "btnModifier")::doClick));
        edt(() -> {
            IpSearchJobsTest.<JTextField>field(frame, "txtNvAdrIp").setText("127.0.0.6");
            IpSearchJobsTest.<JTextField>field(frame, "txtMask").setText("255.255.0.0");
            IpSearchJobsTest.<JTextField>field(frame, "txtPasserelle").setText("127.0.0.254");
            IpSearchJobsTest.<JTextField>field(frame, "txtDns1").setText("127.0.0.53");
        });
        // "" means the login succeeded.
        assertEquals("", login(row("00:50:C2:00:00:01"), "admin", "1234"));
        assertEquals(Application.getBundle().getString("MATERIEL_MAG"), answerMessage(frame::sendConfigIp));
        edt(frame::deconnexion);
        // A null loggedFrom shows deconnexion closed the session on the device.
        assertEquals(null, standIn.device(1).loggedFrom);
        // A fresh search reads the new settings back from the device.
        joinNew(() -> edt(frame::chargerListe));
        Materiel m = row("00:50:C2:00:00:01");
        assertEquals("127.0.0.6", m.getAdresseIP());
        assertEquals("255.255.0.0", m.getMask());
        assertEquals("127.0.0.254", m.getGateway());
        assertEquals("127.0.0.53", m.getDns1());
        assertFalse(m.isDHCP());
        // the same row chosen again shows what was read
        select("00:50:C2:00:00:01");
        assertEquals("127.0.0.6", IpSearchJobsTest.<JTextField>field(frame, "txtAdresseIP").getText());
    }

    @Test
    public void dateTimeIsSet() throws Exception {
        // The device clock starts 259200000 ms behind, that is 3 × 86400000, three days.
        start("device.2.clockOffset=-259200000");
        edt(() -> frame.displayDetail(row("00:50:C2:00:00:02")));
        assertEquals(Application.getBundle().getString("MATERIEL_MAG"), answerMessage(frame::sendDateTime));
        // After sendDateTime the offset is within 5 s.
        assertTrue(Math.abs(standIn.device(2).clockOffset) < 5000);
    }

    @Test
    public void comServerWrittenIsReadBack() throws Exception {
        start();
        Materiel m = row("00:50:C2:00:00:01");
        // displayDetail starts the com-server read, which joinNew waits for before the fields are
        // checked.
        joinNew(() -> edt(() -> frame.displayDetail(m)));
        JTextField address = field(frame, "txtServerAddress");
        JTextField url = field(frame, "txtUrlExt");
        JSpinner port = field(frame, "spiServerPort");
        assertEquals("127.0.0.1", address.getText());
        assertEquals("/app", url.getText());
        assertEquals(4000, port.getValue());
        edt(() -> {
            address.setText("127.0.0.8");
            url.setText("/srv");
            port.setValue(4100);
        });
        assertEquals("", login(m, "admin", "1234"));
        assertEquals(Application.getBundle().getString("MATERIEL_MAG"), answerMessage(frame::writeParamComServer));
        edt(frame::deconnexion);
        DeviceState.ComServer cs = standIn.device(1).comServers.get(4);
        assertEquals("127.0.0.8 /srv 4100", cs.address + " " + cs.url + " " + cs.port);
        // Cleared so that the read below must fill the field again.
        edt(() -> address.setText(""));
        assertTrue(frame.readParamComServer());
        assertEquals("127.0.0.8", address.getText());
        assertEquals(4100, port.getValue());
    }

    @Test
    public void loginRefusesWrongPasswordUserAndOpenSession() throws Exception {
        start();
        Materiel m = row("00:50:C2:00:00:01");
        assertTrue(login(m, "admin", "0000").startsWith(Application.getBundle().getString("LOGIN_PWD_INVALID")));
        assertEquals(Application.getBundle().getString("LOGIN_INVALID"), login(m, "bob", "1234"));
        // A session open from another address makes the next login report it as already open.
        standIn.device(1).loggedFrom = InetAddress.getByName("127.0.0.6");
        assertEquals(Application.getBundle().getString("LOGIN_ALLREADYOPEN"), login(m, "admin", "1234"));
        standIn.device(1).loggedFrom = null;
        assertEquals("", login(m, "admin", "1234"));
        joinNew(() -> edt(() -> frame.displayDetail(m)));
        edt(frame::deconnexion);
    }

    /** The login dialog as the user fills it; "" when connected, else the error shown. */
    private String login(Materiel m, String user, String password) throws Exception {
        // One-element arrays carry the dialog and its result out of the lambda.
        FrmLoginMateriel[] dlg = new FrmLoginMateriel[1];
        String[] shown = new String[1];
        edt(() -> {
            dlg[0] = new FrmLoginMateriel(frame, false, m);
            try {
                find(dlg[0], JPasswordField.class, null).setText(password);
                // find skips password fields when asked for text fields, so this is the user
                // field.
                find(dlg[0], JTextField.class, null).setText(user);
                find(dlg[0], AbstractButton.class, Application.getBundle().getString("CONNECTER")).doClick();
                // The click runs synchronously on the event thread, so the connect result can be
                // read right after it.
                shown[0] = dlg[0].isConnectOk() ? "" : find(dlg[0], JTextArea.class, null).getText();
            } finally {
                // Disposed even when a lookup throws.
                dlg[0].dispose();
            }
        });
        return shown[0];
    }

    /** Runs a window action on the event thread, answers its message box and returns the message. */
    private static String answerMessage(Runnable action) throws Exception {
        // invokeLater so the test thread stays free to find and answer the box the action opens.
        EventQueue.invokeLater(action);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() && w instanceof Container ? find((Container) w, JOptionPane.class, null) : null;
                if (pane != null) {
                    String msg = String.valueOf(pane.getMessage());
                    edt(() -> pane.setValue(JOptionPane.OK_OPTION));
                    // An empty event-thread call lets events already queued after the answer run
                    // before returning.
                    edt(() -> { });
                    return msg;
                }
            }
        }
        throw new AssertionError("no message box");
    }

    /** The row chosen in the table, as a click does. */
    private void select(String mac) throws Exception {
        TableMaterielModel model = (TableMaterielModel) frame.tableMat.getModel();
        int r = 0;
        while (!model.getMaterielAt(r).getAdresseMac().equals(mac)) {
            r++;
        }
        int row = r;
        // Selecting a row starts worker threads, which joinNew waits for.
        joinNew(() -> edt(() -> frame.tableMat.setRowSelectionInterval(row, row)));
    }

    private Materiel row(String mac) {
        TableMaterielModel model = (TableMaterielModel) frame.tableMat.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.getMaterielAt(i).getAdresseMac().equals(mac)) {
                return model.getMaterielAt(i);
            }
        }
        throw new AssertionError(mac + " not listed");
    }

    /** Runs r, then waits for the worker threads it started (the search, the com server read). */
    private static void joinNew(ThrowingRunnable r) throws Exception {
        // Snapshot of threads before r; new threads with default "Thread-" names are each given 30
        // s and must then have ended.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        r.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(30000);
                assertFalse(t.getName() + " still running", t.isAlive());
            }
        }
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    static void edt(Runnable r) throws Exception {
        // invokeAndWait blocks the caller until r has run on the event thread, so it is called
        // from the test thread.
        EventQueue.invokeAndWait(r);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        // Walks up the class chain, and the first class declaring the name wins; if none does, an
        // IllegalArgumentException is thrown.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ex) {
                // in the superclass
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException(name);
    }

    static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component c : parent.getComponents()) {
            // Depth-first search for the first match. Asking for JTextField skips its
            // JPasswordField subclass, and a non-null text compares button captions. Returns null
            // if nothing matches.
            if (type.isInstance(c) && !(type == JTextField.class && c instanceof JPasswordField)
                    && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
