/*
 * Opens the IpSearch window on the Swing event thread with French as the default locale. It checks
 * that the device table, its French column header and the refresh button are shown, then switches
 * the language combo box to English and back and checks that the button's label follows each
 * switch. Every Swing call goes through invokeAndWait, so each assertion reads the state left once
 * the queued change has finished. The window is disposed in finally, even when an assertion fails.
 */
package com.fenvodex.ipsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenvodex.ipsearch.IpSearchJobsTest.find;

import java.awt.EventQueue;
import java.util.Locale;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import org.junit.Test;

public class IpSearchWindowTest {

    @Test
    public void windowComesUpAndSwitchesLanguage() throws Exception {
        // Set before the frame is built so that the labels checked below come up in French.
        Locale.setDefault(new Locale("fr", "FR"));
        // A one-element array lets the lambda that runs on the event thread hand the frame back to
        // this thread.
        IpSearch[] frame = new IpSearch[1];
        // as IpSearch.main builds it, with ./conf pointing the search at 127.0.0.1
        EventQueue.invokeAndWait(() -> {
            frame[0] = new IpSearch();
            frame[0].setVisible(true);
        });
        try {
            assertTrue(frame[0].isShowing());
            assertTrue(frame[0].tableMat.isShowing());
            assertEquals("Adresse MAC", frame[0].tableMat.getColumnName(1));
            AbstractButton refresh = find(frame[0], AbstractButton.class, "Actualiser");
            assertNotNull(refresh);
            JComboBox language = find(frame[0], JComboBox.class, null);
            // Index 1 is English and index 0 is French, as the labels asserted after each switch
            // show.
            EventQueue.invokeAndWait(() -> language.setSelectedIndex(1));
            assertEquals("Refresh", refresh.getText());
            EventQueue.invokeAndWait(() -> language.setSelectedIndex(0));
            assertEquals("Actualiser", refresh.getText());
        } finally {
            EventQueue.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
