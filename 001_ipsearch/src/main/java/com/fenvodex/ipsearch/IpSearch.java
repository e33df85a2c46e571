/*
 * Runs a Swing window that finds networked devices, lists them in a table and lets the user change
 * a chosen device's IP settings, communication-server settings and clock. chargerListe clears the
 * shared CopyOnWriteArrayList and starts one background thread that sends request frames through
 * TcpIp and TrameEntry. Answers flow into the addData methods, which merge them into Materiel rows
 * by MAC or IP and post table repaints to the event thread. Selecting a row calls displayDetail,
 * which fills the edit panel and, for some firmware, reads server settings on another thread. IP
 * and server writes go login dialog, send frame, then deconnexion.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.ipsearch.presentation.JTextFieldLimit;
import com.fenvodex.ipsearch.presentation.TableMaterielModel;
import com.fenvodex.ipsearch.presentation.TableMaterielRenderer;
import com.fenvodex.ipsearch.presentation.TypeAppliComboboxModel;
import com.fenvodex.trames.JarVersion;
import com.fenvodex.trames.commun.TrameGetSetDateTime;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.commun.TrameReadWriteComServer;
import com.fenvodex.trames.commun.TrameReadWriteIpPort;
import com.fenvodex.trames.commun.TrameReadWriteNetworkInfo;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.events.ReceiverListener;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTime;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTimeAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteComServerAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfoAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumIPMode;
import com.fenvodex.trames.dataDefinition.commun.EnumIpTargetTCP;
import com.fenvodex.trames.dataDefinition.commun.EnumNetworkConnectors;
import com.fenvodex.trames.dataDefinition.commun.EnumOpenCloseDialogAction;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The frame owns both the widgets and the device state. Work that waits on the network runs on
 * plain threads: the search in chargerListe and the server-parameter read in displayDetail. The
 * button handlers for writes run their exchanges directly on the event thread, so the window
 * handles no other events until each TrameEntry.run call returns.
 */
public class IpSearch extends JFrame
{
    // Held here: a logger nothing holds is garbage-collected with the level main gives it.
    private static final Logger[] LOGGERS = {Logger.getLogger("application"), Logger.getLogger("tramesComm"), Logger.getLogger("trames")};
    /**
     * Device rows shared by two threads: the search thread appends and updates them, and the event
     * thread reads them through the table model. CopyOnWriteArrayList iterators work on a
     * snapshot, so the for-each loops in the addData methods and checkListMateriel never throw
     * ConcurrentModificationException while rows are being added.
     */
    private CopyOnWriteArrayList<Materiel> listMateriel;
    /**
     * Rebuilt by createTableModel on every language change, so the listeners read this field at
     * use time instead of keeping a reference of their own.
     */
    private TableMaterielModel tableModel;
    /**
     * User preference node for this package. It holds LANGUAGE_INDEX, the cmbLangue index that is
     * restored at start-up and written back on each change.
     */
    private Preferences prefs;
    /**
     * Row shown in the edit panel. displayDetail compares it by identity, so selecting the same
     * Materiel again does not refill the fields. The write handlers read it without a null check;
     * the panels holding their buttons are shown only after a non-null selection.
     */
    private Materiel selectedMateriel;
    /**
     * Jar version text that cmbLangueActionPerformed appends to the window title. It is "?" when
     * the version cannot be read.
     */
    private String ipSearchVersion;
    private JButton btnActualiser;
    private JButton btnClose;
    private JButton btnFirmware;
    private JButton btnHelp;
    private JButton btnLinkedDevices;
    private JButton btnListerPort;
    private JButton btnLogo;
    private JButton btnModifier;
    private JButton btnModifierServerCom;
    private JButton btnSearchIPAddress;
    private JButton btnSendDateTime;
    private JCheckBox chkFilterDHCP;
    private JCheckBox chkFilterIPFixe;
    private JCheckBox chkFilterRJ45;
    private JCheckBox chkFilterWifi;
    private JCheckBox chkFiltre;
    private JCheckBox chkForcerIP;
    private JComboBox cmbFilterApplication;
    private JComboBox cmbLangue;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private JLabel lblAdrEnCours;
    private JLabel lblAdrMac;
    private JLabel lblAdrMacValue;
    private JLabel lblAppliValue;
    private JLabel lblApplication;
    private JLabel lblDNS1;
    private JLabel lblDNS2;
    private JLabel lblDateTime;
    private JLabel lblDateTimeValue;
    private JLabel lblFilterApplication;
    private JLabel lblMask;
    private JLabel lblNvlAdresse;
    private JLabel lblPasserelle;
    private JLabel lblPort;
    private JLabel lblSearchIpAddress;
    private JLabel lblServerAddress;
    private JLabel lblServerPort;
    private JLabel lblUrlExt;
    private JPanel pnInfo;
    private JPanel pnlAide;
    private JPanel pnlBottom;
    private JPanel pnlCenter;
    private JPanel pnlCible;
    private JPanel pnlFilter;
    private JPanel pnlFilterCible;
    private JPanel pnlFilterMode;
    private JPanel pnlIPSearch;
    private JPanel pnlModeFct;
    private JPanel pnlServerComParam;
    private JPanel pnlTop;
    private JPanel pnlUpdateParam;
    private JRadioButton rdDHCP;
    private ButtonGroup rdGroupSearchProtocol;
    private JRadioButton rdIpfixe;
    private JRadioButton rdRJ45;
    private JRadioButton rdSearchMulticast;
    private JRadioButton rdSearchTcp;
    private JRadioButton rdSearchUdp;
    private JRadioButton rdWifi;
    private JScrollPane scrollPnlListMat;
    private JSpinner spiServerPort;
    private JSpinner spinSearchPort;
    /**
     * Package-visible, unlike the other widgets. Column 11 of its model is the single-click target
     * that opens a device's web page.
     */
    JTable tableMat;
    private JToolBar toolBarMain;
    private JTextField txtAdresseIP;
    private JTextField txtDns1;
    private JTextField txtDns2;
    private JTextField txtMask;
    private JTextField txtNvAdrIp;
    private JTextField txtPasserelle;
    private JTextField txtSearchIPAddress;
    private JTextField txtServerAddress;
    private JTextField txtUrlExt;

    /**
     * Creates new form IpSearch
     */
    public IpSearch()
    {
        // Must run first, because every widget used below is created there.
        initComponents();
        // Setting the preferred size before pack makes the frame 970 by 700. The centring below
        // uses that packed size; for example, a screen 1920 wide gives x = (1920 - 970) / 2 = 475.
        setPreferredSize(new Dimension(970, 700));
        pack();

        JarVersion.Version version = JarVersion.getVersion(getClass());
        // Any Throwable from getVersion leaves "?" so start-up continues. The version has to be
        // known before cmbLangue is set below, because that fires the language handler, which
        // builds the title from ipSearchVersion.
        try {
            ipSearchVersion = version.getVersion();
        } catch (Throwable th ) {
            ipSearchVersion = "?";
        }

        // Replaces the logo icon set in initComponents with the one Application.getClientIcon
        // returns.
        btnLogo.setIcon(Application.getClientIcon());
        // Both server fields get a JTextFieldLimit document built with 127. writeParamComServer
        // sends their text lengths as well as the text.
        txtServerAddress.setDocument(new JTextFieldLimit(127));
        txtUrlExt.setDocument(new JTextFieldLimit(127));

        // prefs must exist before the combo selection below. That selection fires
        // cmbLangueActionPerformed, which writes LANGUAGE_INDEX back.
        prefs = Preferences.userNodeForPackage(IpSearch.class);

        // JComboBox fires its action listeners on setSelectedIndex even when the index is
        // unchanged, so this call runs cmbLangueActionPerformed. That handler sets the default
        // locale, relabels the widgets and puts the version in the title. listMateriel is still
        // null at this point, so the handler's createTableModel call receives null; the
        // createTableModel call below then binds the model to the real list.
        cmbLangue.setSelectedIndex(prefs.getInt("LANGUAGE_INDEX", 0));

        setIconImage(Application.getIconAppli());

        // Centres the packed frame on the screen size reported by the default toolkit.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screen.width - this.getSize().width) / 2, (screen.height - this.getSize().height) / 2);

        listMateriel = new CopyOnWriteArrayList<Materiel>();
        // The model is built over this same list instance. Rows the search thread adds later
        // therefore appear after updateTblMateriel, without re-creating the model.
        createTableModel(listMateriel);

        // Ecouteur sélection tablemodel
        ListSelectionModel listSelectionModel = tableMat.getSelectionModel();
        // Fires on every selection change, including the clearSelection in chargerListe and the
        // selection loss that happens when the model is replaced.
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Reads the tableModel field on each event, so it follows the model swapped in on
                // a language change. getSelectedRow gives -1 when nothing is selected.
                Materiel materiel = tableModel.getMaterielAt(tableMat.getSelectedRow());
                // When getMaterielAt returns null, displayDetail(null) runs only if the list is
                // empty, as right after chargerListe clears it; this hides the detail panels. With
                // rows present, a null result leaves the current detail on screen.
                if(materiel != null || (materiel == null && listMateriel.isEmpty()))
                    displayDetail(materiel);
            }
        });

        // Ecouteur pour lancer la page serveur
        tableMat.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Takes the row and column from the click point. The column is converted to a
                // model index, so the check against column 11 still holds after the user drags
                // columns into a new order.
                Point p = e.getPoint();
                Materiel m = null;
                int row = tableMat.rowAtPoint(p);
                int column = tableMat.convertColumnIndexToModel(tableMat.columnAtPoint(p));

                // rowAtPoint and columnAtPoint return -1 outside the cells, for example on a click
                // below the last row, and that leaves m null.
                if(row >= 0 && column >= 0)
                    m = tableModel.getMaterielAt(row);
                else
                    m = null;

                // Only device types whose getTypeAppli().hasWebInterface() is true react to clicks
                // at all.
                if(m != null && m.getTypeAppli().hasWebInterface())
                {
                    // A double click on any cell, or a single click on model column 11, opens the
                    // device page.
                    if(e.getClickCount() == 2 || (e.getClickCount() == 1 && column == 11))
                    {
                        if(row >= 0 && column >= 0)
                        {
                            try
                            {
                                Desktop d = Desktop.getDesktop();
                                d.browse(new URI("http://" + m.getAdresseIP() + ":" + m.getPortInternet()));
                            } catch (Exception ex) {
                                Logger.getLogger("application").log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }
        });

        // All optional panels start hidden. The edit and server panels stay hidden until a row is
        // picked, and the filter and search-address panels until their toolbar check boxes are
        // ticked.
        pnlUpdateParam.setVisible(false);
        pnlFilter.setVisible(false);
        pnlIPSearch.setVisible(false);
        pnlServerComParam.setVisible(false);

        // Default port for a forced search address. sendDateTime and sendConfigIp hard-code the
        // same 2362.
        spinSearchPort.setValue(new Integer(2362));

        // chargerListeMateriel casts the selected item of this combo to EnumTypeAppli, so this
        // model must supply EnumTypeAppli items.
        cmbFilterApplication.setModel(new TypeAppliComboboxModel());

        // Starts the first search straight away. It runs on its own thread, so the constructor
        // returns and the frame is shown while answers are still arriving.
        chargerListe();
    }

    /**
     * Fills the edit panel from a Materiel, or hides both detail panels for null. The identity
     * check keeps repeated selection events for the same row from overwriting what the user has
     * typed. The radio pairs are set by hand because rdDHCP/rdIpfixe and rdRJ45/rdWifi are not in
     * a ButtonGroup.
     */
    public void displayDetail(Materiel materiel)
    {
        if(selectedMateriel != materiel)
        {
            selectedMateriel = materiel;
            if(selectedMateriel == null)
            {
                pnlUpdateParam.setVisible(false);
                pnlServerComParam.setVisible(false);
            }
            else
            {
                lblAppliValue.setText(selectedMateriel.getAppliLib());
                lblAdrMacValue.setText(selectedMateriel.getAdresseMac());
                // The current address goes into both the read-only field and the editable
                // new-address field, so an unedited form sends the same address back.
                txtAdresseIP.setText(selectedMateriel.getAdresseIP());
                txtNvAdrIp.setText(selectedMateriel.getAdresseIP());
                txtMask.setText(selectedMateriel.getMask());
                txtPasserelle.setText(selectedMateriel.getGateway());
                txtDns1.setText(selectedMateriel.getDns1());
                txtDns2.setText(selectedMateriel.getDns2());

                // Both buttons of each pair are set explicitly, so exactly one of each pair is on
                // after a fill.
                rdDHCP.setSelected(selectedMateriel.isDHCP());
                rdIpfixe.setSelected(!(selectedMateriel.isDHCP()));
                rdRJ45.setSelected(!selectedMateriel.isWifi());
                rdWifi.setSelected(selectedMateriel.isWifi());

                // btnModifier stays off until a key press in an address field, or a click on a
                // mode radio, runs modifyData. The port and firmware buttons need network data
                // with a version above 0, or a device marked old-loading by checkListMateriel.
                btnModifier.setEnabled(false);
                btnListerPort.setEnabled((selectedMateriel.getDataNetWork() != null && selectedMateriel.getDataNetWork().version.getValue().intValue() > 0) || (selectedMateriel.isOldLoading()));
                btnFirmware.setEnabled((selectedMateriel.getDataNetWork() != null && selectedMateriel.getDataNetWork().version.getValue().intValue() > 0)|| (selectedMateriel.isOldLoading()));

                // Kept hidden until the background read below succeeds, so the server values of
                // the previous device are never shown for this one.
                pnlServerComParam.setVisible(false);

                // A date-time text of a single space hides the date row. Any other text is shown
                // as it is.
                if(selectedMateriel.getDateTime().equals(" "))
                {
                    lblDateTime.setVisible(false);
                    lblDateTimeValue.setVisible(false);
                }
                else
                {
                    lblDateTime.setVisible(true);
                    lblDateTimeValue.setVisible(true); 
                    lblDateTimeValue.setText(selectedMateriel.getDateTime());
                }
                
                // Server settings are read only for two device types above a firmware threshold.
                // Characters 2 to 5 of getVersion, parsed as a decimal integer, must exceed 1002
                // for ECRAN_IP or 1030 for MODULEIP_VITWO. For example, "AB1031" gives 1031 and
                // passes for either type, while "AB1020" passes only for ECRAN_IP. The length
                // guard of 6 keeps substring in range, and those four characters must be digits or
                // parseInt throws.
                if((selectedMateriel.getVersion().length() >= 6) && (((EnumTypeAppli.getEnum(selectedMateriel.getNumAppli()) == EnumTypeAppli.ECRAN_IP) && (Integer.parseInt(selectedMateriel.getVersion().substring(2, 6)) > 1002)) || ((EnumTypeAppli.getEnum(selectedMateriel.getNumAppli()) == EnumTypeAppli.MODULEIP_VITWO) && (Integer.parseInt(selectedMateriel.getVersion().substring(2, 6)) > 1030))))
                {
                    // The read waits on the network, so it runs on its own thread.
                    // readParamComServer sets spiServerPort, whose change listener enables
                    // btnModifierServerCom, so the button is switched off again after a successful
                    // read. The panel then shows the device's values, and only a later edit
                    // enables the button.
                    new Thread(new Runnable() {
                        @Override
                        public void run()
                        {
                            if((readParamComServer() == true))
                            {
                                btnModifierServerCom.setEnabled(false);
                                pnlServerComParam.setVisible(true);
                            }
                        }
                    }).start();
                }
                
                // Each of these buttons is shown or hidden per device type, through methods on
                // getTypeAppli().
                btnLinkedDevices.setVisible(selectedMateriel.getTypeAppli().isDeviceChildSearchable());
                btnSendDateTime.setVisible(selectedMateriel.getTypeAppli().canSetDateTime());

                pnlUpdateParam.setVisible(true);
                
                // Enables the static-address fields only when rdIpfixe is selected, matching the
                // mode just loaded.
                modifyEnabled();
            }
        }
    }

    /**
     * Asks the device, through the current search address, for its communication-server settings
     * and copies them into the server fields. The request names the device by MAC. Every answer
     * carrying the same MAC fills the fields and makes the result true, so when several answers
     * match, the last one wins. Returns false when run fails or no answer matches. It is called
     * from the worker thread started in displayDetail.
     */
    public boolean readParamComServer()
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameReadWriteComServer> te = new TrameEntry<>(new TrameReadWriteComServer());
        te.setTimeout(Application.getTpsEcoute());
        te.getTrame().getRequest().macReadWrite.setValue(selectedMateriel.getAdresseMac());
        te.getTrame().getRequest().isTCP.setValue(true);
        // The target depends on the device: ECRAN_IP is asked for its HTTP target and all other
        // types for BUSINESS_APPLICATION. writeParamComServer makes the same choice.
        if(EnumTypeAppli.getEnum(selectedMateriel.getNumAppli()) == EnumTypeAppli.ECRAN_IP)
            te.getTrame().getRequest().ipTarget.setValue(EnumIpTargetTCP.HTTP);
        else
            te.getTrame().getRequest().ipTarget.setValue(EnumIpTargetTCP.BUSINESS_APPLICATION);
        // Uses the device's own protocols. The answers are scanned only when run reports success.
        if(te.run(device, selectedMateriel.getProtocols(), false))
        {
            Boolean sendOk = false;
            for(int i = 0; i < te.getTrame().getAnswerCount(); i++)
            {
                DataReadWriteComServerAnswer data = te.getTrame().getAnswer(i);
                if(data.macReadWrite.toString().equals(selectedMateriel.getAdresseMac()))
                {
                    txtServerAddress.setText(data.addressServer.getValue());
                    txtUrlExt.setText(data.extUrl.getValue());
                    spiServerPort.setValue(data.port.intValue());
                    sendOk = true;
                }
            }

            return sendOk;
        }
        else
            return false;
    }

    /**
     * Always returns true. It is the gate btnModifierServerComActionPerformed checks before asking
     * for a login.
     */
    public boolean checkDataAddressServer()
    {
        return true;
    }

    /**
     * Sends the edited server address, external URL and port to the selected device. The request
     * sets writing and adds the application id to the fields used for reading. The two length
     * fields hold the character counts of the texts; for example, an address of 14 characters
     * sends 14. Success means some answer echoes the selected MAC; otherwise, or if run fails, an
     * error dialog appears.
     */
    public void writeParamComServer()
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameReadWriteComServer> te = new TrameEntry<>(new TrameReadWriteComServer());
        te.setTimeout(Application.getTpsEcoute());
        te.getTrame().getRequest().writing.setValue(true);
        te.getTrame().getRequest().idApplication.setValue(selectedMateriel.getNumAppli());
        te.getTrame().getRequest().macReadWrite.setValue(selectedMateriel.getAdresseMac());
        te.getTrame().getRequest().isTCP.setValue(true);
        if(EnumTypeAppli.getEnum(selectedMateriel.getNumAppli()) == EnumTypeAppli.ECRAN_IP)
            te.getTrame().getRequest().ipTarget.setValue(EnumIpTargetTCP.HTTP);
        else
            te.getTrame().getRequest().ipTarget.setValue(EnumIpTargetTCP.BUSINESS_APPLICATION);
        // JSpinner's default number model holds Integer values, and readParamComServer stores an
        // int, so this cast holds.
        te.getTrame().getRequest().port.setValue((Integer) spiServerPort.getValue());
        te.getTrame().getRequest().addressServerLenght.setValue(txtServerAddress.getText().length());
        te.getTrame().getRequest().extUrlLenght.setValue(txtUrlExt.getText().length());
        te.getTrame().getRequest().addressServer.setValue(txtServerAddress.getText());
        te.getTrame().getRequest().extUrl.setValue(txtUrlExt.getText());
        if(te.run(device, selectedMateriel.getProtocols(), false))
        {
            Boolean sendOk = false;
            for(int i = 0; i < te.getTrame().getAnswerCount(); i++)
            {
                DataReadWriteComServerAnswer data = te.getTrame().getAnswer(i);
                if(data.macReadWrite.toString().equals(selectedMateriel.getAdresseMac()))
                {
                    sendOk = true;
                }
            }

            if(sendOk == true)
            {
                JOptionPane.showMessageDialog(this, Application.getBundle().getString("MATERIEL_MAG"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(this, Application.getBundle().getString("SEND_ERROR"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, Application.getBundle().getString("SEND_ERROR"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
        }

        // Closes the connection whatever the outcome. JOptionPane dialogs are modal, so this
        // happens only after the user dismisses the message.
        device.close();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Only the three search-protocol radios join this group. The mode and connector pairs
        // below stay ungrouped and are kept exclusive by their handlers and by displayDetail.
        rdGroupSearchProtocol = new ButtonGroup();
        pnlTop = new JPanel();
        toolBarMain = new JToolBar();
        btnActualiser = new JButton();
        // Fixed-width gaps in the toolbar: 10 pixels after the refresh button and 15 after the
        // filter check box.
        filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        chkFiltre = new JCheckBox();
        filler1 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        chkForcerIP = new JCheckBox();
        pnlAide = new JPanel();
        cmbLangue = new JComboBox<>();
        btnHelp = new JButton();
        btnLogo = new JButton();
        pnlFilter = new JPanel();
        pnlFilterCible = new JPanel();
        chkFilterRJ45 = new JCheckBox();
        chkFilterWifi = new JCheckBox();
        pnlFilterMode = new JPanel();
        chkFilterIPFixe = new JCheckBox();
        chkFilterDHCP = new JCheckBox();
        lblFilterApplication = new JLabel();
        cmbFilterApplication = new JComboBox<>();
        pnlIPSearch = new JPanel();
        lblSearchIpAddress = new JLabel();
        txtSearchIPAddress = new JTextField();
        btnSearchIPAddress = new JButton();
        lblPort = new JLabel();
        spinSearchPort = new JSpinner();
        rdSearchUdp = new JRadioButton();
        rdSearchTcp = new JRadioButton();
        rdSearchMulticast = new JRadioButton();
        pnlBottom = new JPanel();
        btnClose = new JButton();
        pnlCenter = new JPanel();
        scrollPnlListMat = new JScrollPane();
        tableMat = new JTable();
        pnInfo = new JPanel();
        pnlUpdateParam = new JPanel();
        lblApplication = new JLabel();
        lblAppliValue = new JLabel();
        lblAdrEnCours = new JLabel();
        lblNvlAdresse = new JLabel();
        lblMask = new JLabel();
        lblPasserelle = new JLabel();
        lblDNS1 = new JLabel();
        lblDNS2 = new JLabel();
        txtAdresseIP = new JTextField();
        txtPasserelle = new JTextField();
        txtDns1 = new JTextField();
        txtDns2 = new JTextField();
        lblAdrMac = new JLabel();
        lblAdrMacValue = new JLabel();
        pnlCible = new JPanel();
        rdRJ45 = new JRadioButton();
        rdWifi = new JRadioButton();
        pnlModeFct = new JPanel();
        rdIpfixe = new JRadioButton();
        rdDHCP = new JRadioButton();
        btnListerPort = new JButton();
        btnModifier = new JButton();
        btnFirmware = new JButton();
        txtNvAdrIp = new JTextField();
        txtMask = new JTextField();
        btnLinkedDevices = new JButton();
        btnSendDateTime = new JButton();
        lblDateTime = new JLabel();
        lblDateTimeValue = new JLabel();
        pnlServerComParam = new JPanel();
        lblServerAddress = new JLabel();
        lblUrlExt = new JLabel();
        lblServerPort = new JLabel();
        txtServerAddress = new JTextField();
        txtUrlExt = new JTextField();
        spiServerPort = new JSpinner();
        btnModifierServerCom = new JButton();

        // Closing the window ends the JVM, the same as btnClose.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // This title has no version; cmbLangueActionPerformed, run from the constructor, appends
        // it.
        setTitle(Application.getBundle().getString("TITLE"));

        pnlTop.setLayout(new BorderLayout());

        toolBarMain.setRollover(true);

        btnActualiser.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/refresh.png"))); // NOI18N
        btnActualiser.setText(Application.getBundle().getString("ACTUALISER"));
        btnActualiser.setFocusable(false);
        btnActualiser.setHorizontalTextPosition(SwingConstants.CENTER);
        btnActualiser.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnActualiser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnActualiserActionPerformed(evt);
            }
        });
        toolBarMain.add(btnActualiser);
        toolBarMain.add(filler2);

        chkFiltre.setText(Application.getBundle().getString("ADVANCED_FILTER"));
        chkFiltre.setFocusable(false);
        chkFiltre.setHorizontalTextPosition(SwingConstants.CENTER);
        chkFiltre.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkFiltre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.chkFiltreActionPerformed(evt);
            }
        });
        toolBarMain.add(chkFiltre);
        toolBarMain.add(filler1);

        // A second bundle, loaded by base name with the default locale current at this point. Some
        // labels come from it and others from Application.getBundle(), and
        // cmbLangueActionPerformed rereads them all from Application.getBundle().
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenvodex/ipsearch/bundle"); //NOI18N
        chkForcerIP.setText(bundle.getString("SEARCH_ADDR"));     // NOI18N
        chkForcerIP.setFocusable(false);
        chkForcerIP.setHorizontalTextPosition(SwingConstants.CENTER);
        chkForcerIP.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkForcerIP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.chkForcerIPActionPerformed(evt);
            }
        });
        toolBarMain.add(chkForcerIP);

        pnlAide.setPreferredSize(new Dimension(335, 20));

        // Index 0 selects French in cmbLangueActionPerformed and any other index selects English.
        // LANGUAGE_INDEX stores this index.
        cmbLangue.setModel(new DefaultComboBoxModel<>(new String[] { "Francais", "English" }));
        cmbLangue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.cmbLangueActionPerformed(evt);
            }
        });

        GroupLayout pnlAideLayout = new GroupLayout(pnlAide);
        pnlAide.setLayout(pnlAideLayout);
        pnlAideLayout.setHorizontalGroup(
            pnlAideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlAideLayout.createSequentialGroup()
                .addContainerGap(447, Short.MAX_VALUE)
                .addComponent(cmbLangue, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlAideLayout.setVerticalGroup(
            pnlAideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlAideLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cmbLangue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        toolBarMain.add(pnlAide);

        btnHelp.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/help.png"))); // NOI18N
        btnHelp.setText(Application.getBundle().getString("AIDE"));
        btnHelp.setFocusable(false);
        btnHelp.setHorizontalTextPosition(SwingConstants.CENTER);
        btnHelp.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnHelpActionPerformed(evt);
            }
        });
        toolBarMain.add(btnHelp);

        btnLogo.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/fdi.png"))); // NOI18N
        btnLogo.setFocusable(false);
        btnLogo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnLogo.setPreferredSize(new Dimension(70, 32));
        btnLogo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnLogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnLogoActionPerformed(evt);
            }
        });
        toolBarMain.add(btnLogo);

        pnlTop.add(toolBarMain, BorderLayout.PAGE_START);

        pnlFilter.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("FILTER"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); //NOI18N
        pnlFilter.setPreferredSize(new Dimension(943, 90));

        pnlFilterCible.setBorder(BorderFactory.createTitledBorder(bundle.getString("FILTER_TARGET"))); // NOI18N
        pnlFilterCible.setPreferredSize(new Dimension(120, 80));

        // All four filter boxes start ticked, so a first filtered search sends connector 3 and
        // mode 3 from chargerListeMateriel.
        chkFilterRJ45.setSelected(true);
        chkFilterRJ45.setText(Application.getBundle().getString("RJ45"));

        chkFilterWifi.setSelected(true);
        chkFilterWifi.setText(Application.getBundle().getString("WIFI"));

        GroupLayout pnlFilterCibleLayout = new GroupLayout(pnlFilterCible);
        pnlFilterCible.setLayout(pnlFilterCibleLayout);
        pnlFilterCibleLayout.setHorizontalGroup(
            pnlFilterCibleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterCibleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkFilterRJ45)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkFilterWifi)
                .addContainerGap(10, Short.MAX_VALUE))
        );
        pnlFilterCibleLayout.setVerticalGroup(
            pnlFilterCibleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterCibleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(chkFilterRJ45)
                .addComponent(chkFilterWifi))
        );

        pnlFilterMode.setBorder(BorderFactory.createTitledBorder(bundle.getString("FILTER_MODE"))); // NOI18N

        chkFilterIPFixe.setSelected(true);
        chkFilterIPFixe.setText(Application.getBundle().getString("IP_FIXE"));

        chkFilterDHCP.setSelected(true);
        chkFilterDHCP.setText(Application.getBundle().getString("DHCP"));

        GroupLayout pnlFilterModeLayout = new GroupLayout(pnlFilterMode);
        pnlFilterMode.setLayout(pnlFilterModeLayout);
        pnlFilterModeLayout.setHorizontalGroup(
            pnlFilterModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterModeLayout.createSequentialGroup()
                .addComponent(chkFilterIPFixe)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkFilterDHCP)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlFilterModeLayout.setVerticalGroup(
            pnlFilterModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterModeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(chkFilterIPFixe)
                .addComponent(chkFilterDHCP))
        );

        lblFilterApplication.setText(Application.getBundle().getString("APPLICATION"));

        cmbFilterApplication.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.cmbFilterApplicationActionPerformed(evt);
            }
        });

        GroupLayout pnlFilterLayout = new GroupLayout(pnlFilter);
        pnlFilter.setLayout(pnlFilterLayout);
        pnlFilterLayout.setHorizontalGroup(
            pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterLayout.createSequentialGroup()
                .addComponent(pnlFilterCible, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlFilterMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblFilterApplication)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cmbFilterApplication, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(575, Short.MAX_VALUE))
        );
        pnlFilterLayout.setVerticalGroup(
            pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterLayout.createSequentialGroup()
                .addGroup(pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlFilterLayout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addGroup(pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblFilterApplication)
                            .addComponent(cmbFilterApplication, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(pnlFilterCible, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                    .addComponent(pnlFilterMode, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        pnlFilterCible.getAccessibleContext().setAccessibleDescription("");

        pnlTop.add(pnlFilter, BorderLayout.PAGE_END);

        pnlFilter.getAccessibleContext().setAccessibleDescription("");

        pnlIPSearch.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("SEARCH_ADDR"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N
        pnlIPSearch.setPreferredSize(new Dimension(943, 60));

        lblSearchIpAddress.setText(bundle.getString("SEARCH_IPADDR")); // NOI18N

        btnSearchIPAddress.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/find.png"))); // NOI18N
        btnSearchIPAddress.setText(bundle.getString("SEARCH")); // NOI18N
        btnSearchIPAddress.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnSearchIPAddressActionPerformed(evt);
            }
        });

        lblPort.setText("port"); // NOI18N

        // UDP starts selected. Because the three radios are grouped, exactly one scheme is chosen
        // when getSearchAddress builds its text.
        rdGroupSearchProtocol.add(rdSearchUdp);
        rdSearchUdp.setSelected(true);
        rdSearchUdp.setText("UDP");

        rdGroupSearchProtocol.add(rdSearchTcp);
        rdSearchTcp.setText("TCP");

        rdGroupSearchProtocol.add(rdSearchMulticast);
        rdSearchMulticast.setText("Multicast");

        GroupLayout pnlIPSearchLayout = new GroupLayout(pnlIPSearch);
        pnlIPSearch.setLayout(pnlIPSearchLayout);
        pnlIPSearchLayout.setHorizontalGroup(
            pnlIPSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlIPSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSearchIpAddress)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtSearchIPAddress, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblPort)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(spinSearchPort, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(rdSearchUdp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdSearchTcp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdSearchMulticast)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSearchIPAddress)
                .addContainerGap(285, Short.MAX_VALUE))
        );
        pnlIPSearchLayout.setVerticalGroup(
            pnlIPSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlIPSearchLayout.createSequentialGroup()
                .addGroup(pnlIPSearchLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSearchIpAddress)
                    .addComponent(txtSearchIPAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPort)
                    .addComponent(spinSearchPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rdSearchUdp)
                    .addComponent(rdSearchTcp)
                    .addComponent(btnSearchIPAddress)
                    .addComponent(rdSearchMulticast))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        pnlTop.add(pnlIPSearch, BorderLayout.CENTER);

        pnlIPSearch.getAccessibleContext().setAccessibleName("Recherche une adresse"); // NOI18N

        getContentPane().add(pnlTop, BorderLayout.PAGE_START);

        pnlBottom.setPreferredSize(new Dimension(472, 25));

        btnClose.setText(Application.getBundle().getString("FERMER"));
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnCloseActionPerformed(evt);
            }
        });

        GroupLayout pnlBottomLayout = new GroupLayout(pnlBottom);
        pnlBottom.setLayout(pnlBottomLayout);
        pnlBottomLayout.setHorizontalGroup(
            pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlBottomLayout.createSequentialGroup()
                .addContainerGap(876, Short.MAX_VALUE)
                .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
        );
        pnlBottomLayout.setVerticalGroup(
            pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlBottomLayout.createSequentialGroup()
                .addComponent(btnClose)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnlBottom, BorderLayout.PAGE_END);

        pnlCenter.setLayout(new BorderLayout());

        // Four placeholder columns only; createTableModel replaces this model in the constructor.
        tableMat.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        scrollPnlListMat.setViewportView(tableMat);

        pnlCenter.add(scrollPnlListMat, BorderLayout.CENTER);

        pnInfo.setLayout(new BorderLayout());

        pnlUpdateParam.setBorder(BorderFactory.createTitledBorder(null, "Modification du param\u00E9trage TCP/IP", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N
        pnlUpdateParam.setPreferredSize(new Dimension(707, 210));

        lblApplication.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblApplication.setText(Application.getBundle().getString("APPLICATION"));

        lblAppliValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblAppliValue.setText(Application.getBundle().getString("XXXXXXXXXX"));

        lblAdrEnCours.setText(Application.getBundle().getString("ADDRESS_INPORGRESS"));

        lblNvlAdresse.setText(Application.getBundle().getString("NEW_ADDRESS"));

        lblMask.setText(Application.getBundle().getString("NETWORK_MASK"));

        lblPasserelle.setText(Application.getBundle().getString("GATEWAY"));

        lblDNS1.setText(Application.getBundle().getString("DNS1"));

        lblDNS2.setText(Application.getBundle().getString("DNS2"));

        // Read-only. It shows the address the device has now, which sendConfigIp sends as the old
        // address for old-loading devices.
        txtAdresseIP.setEditable(false);
        // Key presses in the gateway, DNS, new-address and mask fields all call txtDns2KeyPressed,
        // which only re-evaluates btnModifier. keyPressed fires before the character reaches the
        // field, and no text is read.
        txtPasserelle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtDns2KeyPressed(evt);
            }
        });

        txtDns1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtDns2KeyPressed(evt);
            }
        });

        txtDns2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtDns2KeyPressed(evt);
            }
        });

        lblAdrMac.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblAdrMac.setText(Application.getBundle().getString("MAC_ADRESSE"));

        lblAdrMacValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblAdrMacValue.setText(Application.getBundle().getString("XXXXXXXXXX"));

        pnlCible.setBorder(BorderFactory.createTitledBorder(bundle.getString("FILTER_TARGET"))); // NOI18N

        rdRJ45.setText(Application.getBundle().getString("RJ45"));
        // The connector radios are disabled and set only by displayDetail, yet sendConfigIp reads
        // them to fill the connector field.
        rdRJ45.setEnabled(false);

        rdWifi.setText(Application.getBundle().getString("WIFI"));
        rdWifi.setEnabled(false);

        GroupLayout pnlCibleLayout = new GroupLayout(pnlCible);
        pnlCible.setLayout(pnlCibleLayout);
        pnlCibleLayout.setHorizontalGroup(
            pnlCibleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCibleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rdRJ45)
                .addGap(39, 39, 39)
                .addComponent(rdWifi)
                .addContainerGap(51, Short.MAX_VALUE))
        );
        pnlCibleLayout.setVerticalGroup(
            pnlCibleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCibleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(rdRJ45)
                .addComponent(rdWifi))
        );

        pnlModeFct.setBorder(BorderFactory.createTitledBorder(bundle.getString("FILTER_MODE"))); // NOI18N

        rdIpfixe.setText(Application.getBundle().getString("IP_FIXE"));
        // These two radios are not in a ButtonGroup; each handler sets the other radio to the
        // opposite state.
        rdIpfixe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.rdIpfixeActionPerformed(evt);
            }
        });

        rdDHCP.setText(Application.getBundle().getString("DHCP"));
        rdDHCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.rdDHCPActionPerformed(evt);
            }
        });

        GroupLayout pnlModeFctLayout = new GroupLayout(pnlModeFct);
        pnlModeFct.setLayout(pnlModeFctLayout);
        pnlModeFctLayout.setHorizontalGroup(
            pnlModeFctLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlModeFctLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rdIpfixe)
                .addGap(27, 27, 27)
                .addComponent(rdDHCP)
                .addContainerGap(43, Short.MAX_VALUE))
        );
        pnlModeFctLayout.setVerticalGroup(
            pnlModeFctLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlModeFctLayout.createSequentialGroup()
                .addGroup(pnlModeFctLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rdDHCP)
                    .addComponent(rdIpfixe))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnListerPort.setText(Application.getBundle().getString("LISTER_PORTS"));
        btnListerPort.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnListerPortActionPerformed(evt);
            }
        });

        btnModifier.setText(Application.getBundle().getString("MODIFIER"));
        btnModifier.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnModifierActionPerformed(evt);
            }
        });

        btnFirmware.setText(Application.getBundle().getString("FIRMWARE_UPLOAD"));
        btnFirmware.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnFirmwareActionPerformed(evt);
            }
        });

        txtNvAdrIp.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtDns2KeyPressed(evt);
            }
        });

        txtMask.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtDns2KeyPressed(evt);
            }
        });

        // The literal texts set on these two buttons are replaced from the bundle keys
        // SEARCH_DEVICES and SEND_DATETIME when the language handler runs.
        btnLinkedDevices.setText("P\u00E9riph\u00E9riques"); // NOI18N
        btnLinkedDevices.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnLinkedDevicesActionPerformed(evt);
            }
        });

        btnSendDateTime.setText("Mise \u00E0 l'heure"); // NOI18N
        btnSendDateTime.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnSendDateTimeActionPerformed(evt);
            }
        });

        lblDateTime.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        // Starts with the MAC label text. The language handler, which runs once during
        // construction, sets it from DATE_TIME.
        lblDateTime.setText(Application.getBundle().getString("MAC_ADRESSE"));

        lblDateTimeValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblDateTimeValue.setText(Application.getBundle().getString("XXXXXXXXXX"));

        GroupLayout pnlUpdateParamLayout = new GroupLayout(pnlUpdateParam);
        pnlUpdateParam.setLayout(pnlUpdateParamLayout);
        pnlUpdateParamLayout.setHorizontalGroup(
            pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                            .addComponent(lblApplication)
                            .addGap(18, 18, 18)
                            .addComponent(lblAppliValue, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                        .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                            .addComponent(lblAdrMac)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(lblAdrMacValue, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                        .addComponent(pnlModeFct, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlCible, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                        .addComponent(lblDateTime)
                        .addGap(18, 18, 18)
                        .addComponent(lblDateTimeValue, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblNvlAdresse)
                            .addComponent(lblAdrEnCours)
                            .addComponent(lblPasserelle)
                            .addComponent(lblDNS1)
                            .addComponent(lblDNS2))
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(txtDns1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(txtDns2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(txtNvAdrIp, GroupLayout.Alignment.LEADING)
                                    .addComponent(txtAdresseIP, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)))
                            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(txtPasserelle, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlUpdateParamLayout.createSequentialGroup()
                        .addComponent(lblMask)
                        .addGap(18, 18, 18)
                        .addComponent(txtMask, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)))
                .addGap(273, 273, 273)
                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnModifier, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                    .addComponent(btnListerPort, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                    .addComponent(btnFirmware, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                    .addComponent(btnLinkedDevices, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                    .addComponent(btnSendDateTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlUpdateParamLayout.setVerticalGroup(
            pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAdrEnCours)
                    .addComponent(lblApplication)
                    .addComponent(lblAppliValue)
                    .addComponent(txtAdresseIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSendDateTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblNvlAdresse)
                        .addComponent(txtNvAdrIp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnLinkedDevices))
                    .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblAdrMac)
                        .addComponent(lblAdrMacValue)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                                .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(lblDateTime)
                                    .addComponent(lblDateTimeValue))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlCible, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                                .addComponent(btnFirmware)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnListerPort)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlModeFct, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlUpdateParamLayout.createSequentialGroup()
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtMask, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblMask))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblPasserelle)
                            .addComponent(txtPasserelle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblDNS1)
                            .addComponent(txtDns1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlUpdateParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtDns2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnModifier))
                            .addComponent(lblDNS2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pnInfo stacks the edit panel above the server panel at the bottom of the centre area,
        // under the device table.
        pnInfo.add(pnlUpdateParam, BorderLayout.PAGE_START);

        pnlServerComParam.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("COMSRV_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N
        pnlServerComParam.setPreferredSize(new Dimension(943, 110));

        lblServerAddress.setText(bundle.getString("COMSRV_ADDRESS")); // NOI18N

        lblUrlExt.setText(bundle.getString("COMSRV_URL")); // NOI18N

        lblServerPort.setText("Port du serveur"); // NOI18N

        txtServerAddress.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtServerAddressKeyPressed(evt);
            }
        });

        txtUrlExt.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                IpSearch.this.txtUrlExtKeyPressed(evt);
            }
        });

        // Any change of the port spinner enables btnModifierServerCom through modifyDataServerCom,
        // including a change made by code.
        spiServerPort.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                IpSearch.this.spiServerPortStateChanged(evt);
            }
        });

        btnModifierServerCom.setText(Application.getBundle().getString("MODIFIER"));
        btnModifierServerCom.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                IpSearch.this.btnModifierServerComActionPerformed(evt);
            }
        });

        GroupLayout pnlServerComParamLayout = new GroupLayout(pnlServerComParam);
        pnlServerComParam.setLayout(pnlServerComParamLayout);
        pnlServerComParamLayout.setHorizontalGroup(
            pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlServerComParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblServerAddress)
                    .addComponent(lblUrlExt)
                    .addComponent(lblServerPort))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlServerComParamLayout.createSequentialGroup()
                        .addComponent(spiServerPort, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addGap(630, 630, 630)
                        .addComponent(btnModifierServerCom, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE))
                    .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(txtUrlExt, GroupLayout.Alignment.LEADING)
                        .addComponent(txtServerAddress, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlServerComParamLayout.setVerticalGroup(
            pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlServerComParamLayout.createSequentialGroup()
                .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblServerAddress)
                    .addComponent(txtServerAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUrlExt)
                    .addComponent(txtUrlExt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblServerPort)
                    .addGroup(pnlServerComParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(spiServerPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnModifierServerCom)))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        pnInfo.add(pnlServerComParam, BorderLayout.PAGE_END);

        pnlCenter.add(pnInfo, BorderLayout.PAGE_END);

        getContentPane().add(pnlCenter, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnActualiserActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnActualiserActionPerformed
    {//GEN-HEADEREND:event_btnActualiserActionPerformed
        // Refresh reruns the whole search and discards the current rows.
        chargerListe();
    }//GEN-LAST:event_btnActualiserActionPerformed

    private void btnCloseActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnCloseActionPerformed
    {//GEN-HEADEREND:event_btnCloseActionPerformed
        // Ends the process at once with status 0.
        System.exit(0);
    }//GEN-LAST:event_btnCloseActionPerformed

    private void chkFiltreActionPerformed(ActionEvent evt)//GEN-FIRST:event_chkFiltreActionPerformed
    {//GEN-HEADEREND:event_chkFiltreActionPerformed
        // Only shows or hides the filter panel. Whether filters apply is read from chkFiltre
        // itself, by chargerListeMateriel and addDataVersion during the next search.
        if(chkFiltre.isSelected())
        {
            pnlFilter.setVisible(true);
        }
        else
        {
            pnlFilter.setVisible(false);
        }
    }//GEN-LAST:event_chkFiltreActionPerformed

    /**
     * The five static-address fields are editable only in fixed-IP mode. Under DHCP they keep
     * their text but are disabled.
     */
    private void modifyEnabled()
    {
        txtNvAdrIp.setEnabled(rdIpfixe.isSelected());
        txtMask.setEnabled(rdIpfixe.isSelected());
        txtPasserelle.setEnabled(rdIpfixe.isSelected());
        txtDns1.setEnabled(rdIpfixe.isSelected());
        txtDns2.setEnabled(rdIpfixe.isSelected());
    }

    /**
     * Empty: the chosen application is read only when the next search starts.
     */
    private void cmbFilterApplicationActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmbFilterApplicationActionPerformed
    {//GEN-HEADEREND:event_cmbFilterApplicationActionPerformed
    }//GEN-LAST:event_cmbFilterApplicationActionPerformed

    private void cmbLangueActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmbLangueActionPerformed
    {//GEN-HEADEREND:event_cmbLangueActionPerformed
        // Stored before anything else, so the preference is written on the constructor's first run
        // as well.
        prefs.putInt("LANGUAGE_INDEX", cmbLangue.getSelectedIndex());

        // Index 0 gives fr-FR and any other index gives en-GB. This changes the JVM default
        // locale, not only this window.
        if(cmbLangue.getSelectedIndex() == 0)
            Locale.setDefault(new Locale("fr", "FR"));
        else
            Locale.setDefault(new Locale("en", "GB"));

        // Frame
        setTitle(Application.getBundle().getString("TITLE") + " - " + ipSearchVersion);
        // The labels from here on are reloaded from Application.getBundle() after the locale
        // switch.
        btnActualiser.setText(Application.getBundle().getString("ACTUALISER"));
        chkFiltre.setText(Application.getBundle().getString("ADVANCED_FILTER"));
        btnHelp.setText(Application.getBundle().getString("AIDE"));

        // Panels
        pnlFilter.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("ADVANCED_FILTER"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        pnlFilterCible.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("FILTER_TARGET"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        pnlCible.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("FILTER_TARGET"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        pnlFilterMode.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("FILTER_MODE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        pnlModeFct.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("FILTER_MODE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        pnlIPSearch.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("SEARCH_ADDR"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));

        // Controls
        chkFilterRJ45.setText(Application.getBundle().getString("RJ45"));
        chkFilterWifi.setText(Application.getBundle().getString("WIFI"));
        chkFilterIPFixe.setText(Application.getBundle().getString("IP_FIXE"));
        chkFilterDHCP.setText(Application.getBundle().getString("DHCP"));
        lblFilterApplication.setText(Application.getBundle().getString("APPLICATION"));
        btnClose.setText(Application.getBundle().getString("FERMER"));

        // Panel modif
        pnlUpdateParam.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("MODIF_PARAM"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        lblApplication.setText(Application.getBundle().getString("APPLICATION"));
        // Both value labels go back to the placeholder key. Device data returns to them only when
        // displayDetail fills a different row.
        lblAppliValue.setText(Application.getBundle().getString("XXXXXXXXXX"));
        lblAdrEnCours.setText(Application.getBundle().getString("ADDRESS_INPORGRESS"));
        lblNvlAdresse.setText(Application.getBundle().getString("NEW_ADDRESS"));
        lblMask.setText(Application.getBundle().getString("NETWORK_MASK"));
        lblPasserelle.setText(Application.getBundle().getString("GATEWAY"));
        lblDNS1.setText(Application.getBundle().getString("DNS1"));
        lblDNS2.setText(Application.getBundle().getString("DNS2"));
        lblAdrMac.setText(Application.getBundle().getString("MAC_ADRESSE"));
        lblAdrMacValue.setText(Application.getBundle().getString("XXXXXXXXXX"));

        rdRJ45.setText(Application.getBundle().getString("RJ45"));
        rdWifi.setText(Application.getBundle().getString("WIFI"));

        rdIpfixe.setText(Application.getBundle().getString("IP_FIXE"));
        rdDHCP.setText(Application.getBundle().getString("DHCP"));

        btnListerPort.setText(Application.getBundle().getString("LISTER_PORTS"));
        btnModifier.setText(Application.getBundle().getString("MODIFIER"));
        btnFirmware.setText(Application.getBundle().getString("FIRMWARE_UPLOAD"));

        lblSearchIpAddress.setText(Application.getBundle().getString("SEARCH_IPADDR"));
        btnSearchIPAddress.setText(Application.getBundle().getString("SEARCH"));
        chkForcerIP.setText(Application.getBundle().getString("SEARCH_ADDR"));

        pnlServerComParam.setBorder(BorderFactory.createTitledBorder(null, Application.getBundle().getString("COMSRV_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11)));
        lblServerAddress.setText(Application.getBundle().getString("COMSRV_ADDRESS"));
        lblUrlExt.setText(Application.getBundle().getString("COMSRV_URL"));
        lblServerPort.setText(Application.getBundle().getString("COMSRV_PORT"));

        btnLinkedDevices.setText(Application.getBundle().getString("SEARCH_DEVICES"));
        btnSendDateTime.setText(Application.getBundle().getString("SEND_DATETIME"));
        btnModifierServerCom.setText(Application.getBundle().getString("MODIFIER"));
        
        // lblDateTime gets DATE_TIME here, replacing the MAC text set in initComponents. The table
        // model is rebuilt last, over the same list, which reapplies the column widths and the
        // renderer.
        lblDateTime.setText(Application.getBundle().getString("DATE_TIME"));

        // tableau listmateriel.
        createTableModel(listMateriel);
    }//GEN-LAST:event_cmbLangueActionPerformed

    private void btnHelpActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnHelpActionPerformed
    {//GEN-HEADEREND:event_btnHelpActionPerformed
        // Looks for IPSearch.pdf relative to the process working directory; if the file does not
        // exist, the click does nothing.
        File f = new File("IPSearch.pdf");
        if(f.exists())
        {
            try
            {
                Desktop d = Desktop.getDesktop();
                d.open(f);
            }
            catch (IOException ex)
            {
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_btnHelpActionPerformed

    private void modifyData()
    {
        // Enables btnModifier only when network data exists and either its version is above 0 or
        // the device is old-loading. Unlike the checks in displayDetail, an old-loading device
        // with no network data stays disabled here. For example, network data of version 0 on a
        // device that is not old-loading leaves the button off whatever is typed.
        btnModifier.setEnabled(selectedMateriel.getDataNetWork() != null && (selectedMateriel.getDataNetWork().version.getValue().intValue() > 0 || selectedMateriel.isOldLoading()));
    }

    private void modifyDataServerCom()
    {
        // Any edit of the server fields enables the write button; no field is checked here.
        btnModifierServerCom.setEnabled(true);
    }

    private void btnLogoActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnLogoActionPerformed
    {//GEN-HEADEREND:event_btnLogoActionPerformed
        Desktop d = Desktop.getDesktop();
        try
        {
            // Picks one of three web sites by comparing Application.getClient() with two fixed
            // names; any other value gets the default site. A null client name throws inside the
            // try and is logged.
            if(Application.getClient().equals("CASTEL"))
                d.browse(new URI("http://www.brand-a.example/"));
            else if(Application.getClient().equals("URMET"))
                d.browse(new URI("http://www.brand-b.example/"));
            else
                d.browse(new URI("http://www.vendor.example/"));
        }
        catch (Exception ex)
        {
            Logger.getLogger("application").log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnLogoActionPerformed

    private void btnModifierServerComActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnModifierServerComActionPerformed
    {//GEN-HEADEREND:event_btnModifierServerComActionPerformed
        // The login comes first: writeParamComServer and deconnexion run only when the dialog
        // reports success. isConnectOk is read right after setVisible, so the dialog must block
        // until it is closed.
        if(checkDataAddressServer() == true)
        {
            FrmLoginMateriel frmLogin = new FrmLoginMateriel(this, true, selectedMateriel);
            frmLogin.setVisible(true);
            if(frmLogin.isConnectOk())
            {
                Logger.getLogger("application").log(Level.FINEST, "connexion ok");
                // deconnexion follows the write. It sends a login frame with an empty password
                // length for the same MAC.
                writeParamComServer();
                deconnexion();
            }
            else
                Logger.getLogger("application").log(Level.FINEST, "connexion ko");
        }
    }//GEN-LAST:event_btnModifierServerComActionPerformed

    private void txtServerAddressKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtServerAddressKeyPressed
    {//GEN-HEADEREND:event_txtServerAddressKeyPressed
        modifyDataServerCom();
    }//GEN-LAST:event_txtServerAddressKeyPressed

    private void txtUrlExtKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtUrlExtKeyPressed
    {//GEN-HEADEREND:event_txtUrlExtKeyPressed
        modifyDataServerCom();
    }//GEN-LAST:event_txtUrlExtKeyPressed

    private void spiServerPortStateChanged(ChangeEvent evt)//GEN-FIRST:event_spiServerPortStateChanged
    {//GEN-HEADEREND:event_spiServerPortStateChanged
        modifyDataServerCom();
    }//GEN-LAST:event_spiServerPortStateChanged

    private void chkForcerIPActionPerformed(ActionEvent evt)//GEN-FIRST:event_chkForcerIPActionPerformed
    {//GEN-HEADEREND:event_chkForcerIPActionPerformed
        // Ticking this also switches getSearchAddress to the typed host, scheme and port.
        // Unticking returns it to Application.getAdresse().
        if(chkForcerIP.isSelected())
        {
            pnlIPSearch.setVisible(true);
        }
        else
        {
            pnlIPSearch.setVisible(false);
        }
    }//GEN-LAST:event_chkForcerIPActionPerformed

    private void btnSearchIPAddressActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSearchIPAddressActionPerformed
    {//GEN-HEADEREND:event_btnSearchIPAddressActionPerformed
        // The typed text must be a dotted IPv4 address. A host name or an empty field shows the
        // error dialog, and no search runs.
        if(checkDataIp(txtSearchIPAddress))
            chargerListe();
    }//GEN-LAST:event_btnSearchIPAddressActionPerformed

    private void btnSendDateTimeActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSendDateTimeActionPerformed
    {//GEN-HEADEREND:event_btnSendDateTimeActionPerformed
        sendDateTime();
    }//GEN-LAST:event_btnSendDateTimeActionPerformed

    private void btnLinkedDevicesActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnLinkedDevicesActionPerformed
    {//GEN-HEADEREND:event_btnLinkedDevicesActionPerformed
        // Opens the child-device window for the selected row. This constructor gets no boolean
        // flag, unlike the port and firmware dialogs.
        FrmSearchChildDevices frm = new FrmSearchChildDevices(this, selectedMateriel);
        frm.setVisible(true);
    }//GEN-LAST:event_btnLinkedDevicesActionPerformed

    private void txtDns2KeyPressed(KeyEvent evt)//GEN-FIRST:event_txtDns2KeyPressed
    {//GEN-HEADEREND:event_txtDns2KeyPressed
        // Shared by all five address fields. It only decides whether btnModifier is enabled and
        // does not look at what was typed.
        modifyData();
    }//GEN-LAST:event_txtDns2KeyPressed

    private void btnFirmwareActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnFirmwareActionPerformed
    {//GEN-HEADEREND:event_btnFirmwareActionPerformed
        // Built with true and disposed right after setVisible returns, which works only if
        // setVisible blocks until the dialog closes.
        FrmLoadFirmware frmFirmware = new FrmLoadFirmware(this, true, selectedMateriel);
        frmFirmware.setVisible(true);
        frmFirmware.dispose();
    }//GEN-LAST:event_btnFirmwareActionPerformed

    private void btnModifierActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnModifierActionPerformed
    {//GEN-HEADEREND:event_btnModifierActionPerformed
        // checkData validates all five address fields before the login dialog appears, so an
        // invalid entry stops the write before any network traffic.
        if(checkData())
        {
            FrmLoginMateriel frmLogin = new FrmLoginMateriel(this, true, selectedMateriel);
            frmLogin.setVisible(true);
            if(frmLogin.isConnectOk())
            {
                Logger.getLogger("application").log(Level.FINEST, "connexion ok");
                sendConfigIp();
                deconnexion();
            }
            else
                Logger.getLogger("application").log(Level.FINEST, "connexion ko");
        }
    }//GEN-LAST:event_btnModifierActionPerformed

    private void btnListerPortActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnListerPortActionPerformed
    {//GEN-HEADEREND:event_btnListerPortActionPerformed
        // Same pattern as the firmware dialog: it is shown with true and disposed once setVisible
        // returns.
        FrmPort frmPort = new FrmPort(this, true, selectedMateriel);
        frmPort.setVisible(true);
        frmPort.dispose();
    }//GEN-LAST:event_btnListerPortActionPerformed

    private void rdDHCPActionPerformed(ActionEvent evt)//GEN-FIRST:event_rdDHCPActionPerformed
    {//GEN-HEADEREND:event_rdDHCPActionPerformed
        // Keeps the pair exclusive by hand, then re-evaluates the write button and which fields
        // are enabled. Clicking a JRadioButton that is already selected leaves it selected, so the
        // other radio stays cleared.
        rdIpfixe.setSelected(!rdDHCP.isSelected());
        modifyData();
        modifyEnabled();
    }//GEN-LAST:event_rdDHCPActionPerformed

    private void rdIpfixeActionPerformed(ActionEvent evt)//GEN-FIRST:event_rdIpfixeActionPerformed
    {//GEN-HEADEREND:event_rdIpfixeActionPerformed
        rdDHCP.setSelected(!rdIpfixe.isSelected());
        modifyData();
        modifyEnabled();
    }//GEN-LAST:event_rdIpfixeActionPerformed

    // Set l'heure
    public void sendDateTime()
    {
        // Talks to the device directly over UDP on port 2362 at its listed IP, whatever the search
        // settings say. The frame carries the local clock, taken from new Date() at send time.
        // Unlike the other writes, success is judged only by run returning true, with no MAC check
        // on the answers.
        TcpIp device = new TcpIp("udp://" + selectedMateriel.getAdresseIP() + ":" + 2362);

        TrameEntry<TrameGetSetDateTime> te = new TrameEntry<>(new TrameGetSetDateTime());
        te.setTimeout(Application.getTpsEcoute());
        te.getTrame().getRequest().action.setValue(DataGetSetDateTime.DataGetSetDateTimeAction.WRITE_DATE_TIME);
        te.getTrame().getRequest().dateTime.setValue(new Date());
        Boolean sendOk = false;

        if(te.run(device, selectedMateriel.getProtocols(), false))
        {
            JOptionPane.showMessageDialog(this, Application.getBundle().getString("MATERIEL_MAG"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            JOptionPane.showMessageDialog(this, Application.getBundle().getString("SEND_ERROR"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
        }

        device.close();
    }

    /**
     * Writes the edited network settings to the selected device and reports the outcome in a
     * dialog. Old-loading devices get a version-0 frame on their unicast address that also names
     * their current IP, and success is just run returning true. Other devices get a version-1
     * frame through the search address, with the DNS servers and their MAC, and success needs a
     * version-1 answer that echoes that MAC.
     */
    public void sendConfigIp()
    {
        TcpIp device;
        if(selectedMateriel.isOldLoading())
            device = new TcpIp(selectedMateriel.getNoMultiCastAddress());
        else
            device = new TcpIp(getSearchAddress());

        // Forces port 2362 on either address. A failure is logged, and the send still goes ahead
        // on the address as built.
        try
        {
            device.setPort(2362);
        }
        catch(Exception ex)
        {
            Logger.getLogger("application").log(Level.SEVERE, null, ex);
        }

        TrameEntry<TrameReadWriteNetworkInfo> te = new TrameEntry<>(new TrameReadWriteNetworkInfo());
        te.setTimeout(Application.getTpsEcoute());
        if(selectedMateriel.isOldLoading())
        {
            te.getTrame().getRequest().version.setValue(0);
            // The version-0 frame takes the current IP from the read-only field; the DNS and MAC
            // fields below are filled only for version 1.
            te.getTrame().getRequest().rfu1_oldActualIp.fromString(txtAdresseIP.getText());
        }
        else
        {
            te.getTrame().getRequest().version.setValue(1);
        }
        te.getTrame().getRequest().writing.setValue(true);
        // Reset to 0 first, then set from whichever radio is on; if neither is on, 0 is sent. The
        // mode field below works the same way.
        te.getTrame().getRequest().connector.setValue(0);
        if(rdRJ45.isSelected())
            te.getTrame().getRequest().connector.setEnumValue(EnumNetworkConnectors.RJ45);
        if(rdWifi.isSelected())
            te.getTrame().getRequest().connector.setEnumValue(EnumNetworkConnectors.WIFI);
        te.getTrame().getRequest().mode.setValue(0);
        if(rdDHCP.isSelected())
            te.getTrame().getRequest().mode.setEnumValue(EnumIPMode.DHCP);
        if(rdIpfixe.isSelected())
            te.getTrame().getRequest().mode.setEnumValue(EnumIPMode.FIXED);
        te.getTrame().getRequest().idApplication.setValue(selectedMateriel.getNumAppli());
        // fromString parses the field text. checkData has already matched each of these fields
        // against the IPv4 pattern.
        te.getTrame().getRequest().ipAddress.fromString(txtNvAdrIp.getText());
        te.getTrame().getRequest().maskIp.fromString(txtMask.getText());
        te.getTrame().getRequest().gateway.fromString(txtPasserelle.getText());
        if(!selectedMateriel.isOldLoading())
        {
            te.getTrame().getRequest().dns1.fromString(txtDns1.getText());
            te.getTrame().getRequest().dns2.fromString(txtDns2.getText());
            te.getTrame().getRequest().macWrite.setValue(selectedMateriel.getAdresseMac());
        }

        Boolean sendOk = false;
        if(te.run(device, selectedMateriel.getProtocols(), false))
        {
            if(selectedMateriel.isOldLoading())
                sendOk = true;
            else
            {
                for(int i = 0; i < te.getTrame().getAnswerCount(); i++)
                {
                    DataReadWriteNetworkInfoAnswer data = te.getTrame().getAnswer(i);
                    // Only version-1 answers whose MAC equals the selected one count. An answer
                    // from another device on the same search address is ignored.
                    if(data.version.getValue().intValue() == 1)
                    {
                        if(data.macAddress.toString().equals(selectedMateriel.getAdresseMac()))
                        {
                            sendOk = true;
                        }
                    }
                }
            }

            if(sendOk == true)
            {
                JOptionPane.showMessageDialog(this, Application.getBundle().getString("MATERIEL_MAG"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(this, Application.getBundle().getString("SEND_ERROR"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, Application.getBundle().getString("SEND_ERROR"), Application.getBundle().getString("CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
        }

        // Closed after the dialog is dismissed, whatever the result.
        device.close();
    }

    /**
     * Sends a login frame for the selected MAC with a password length of 0 through the search
     * address. It uses a 500 ms timeout and ignores the result.
     */
    public void deconnexion()
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameLoginCryptFDI> te = new TrameEntry<TrameLoginCryptFDI>(new TrameLoginCryptFDI());
        te.getTrame().getRequest().macAdress.setValue(selectedMateriel.getAdresseMac());
        te.getTrame().getRequest().mdpLength.setValue(0);
        te.setTimeout(500);

        if(te.run(device, selectedMateriel.getProtocols(), false))
        {
        }

        device.close();
    }

    /**
     * Restarts discovery. The list is cleared and the selection dropped on the calling thread, so
     * the selection listener sees an empty list and hides the detail panels. One background thread
     * then runs the queries in a fixed order.
     */
    public void chargerListe()
    {
        listMateriel.clear();
        tableMat.clearSelection();
        updateTblMateriel();

        // A new thread is started on each call. A refresh clicked while a search is running starts
        // a second thread over the same list.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // The order matters. FDI network-info answers create the rows that the version,
                // hardware-version and date-time passes look up by MAC or IP. addDataVersionHard
                // and addDataDateTime never add rows, so an answer for an unlisted device is
                // dropped. The multipoint pass then merges into the same list, and
                // checkListMateriel fills the remaining gaps one device at a time.
                chargerListeMateriel(Protocols.FDI);
                lectureListeVersion(Protocols.FDI);
                lectureListeVersionHard(Protocols.FDI);
                lectureListeDateHeure(Protocols.FDI);
                chargerListeMateriel(Protocols.MULTI_POINTS);
                checkListMateriel();
            }
        }).start();
    }

    public String getSearchAddress()
    {
        if(chkForcerIP.isSelected())
        {
            String url = "";
            if(rdSearchUdp.isSelected())
                url = url + "udp://";
            if(rdSearchTcp.isSelected())
                url = url + "tcp://";
            if(rdSearchMulticast.isSelected())
                url = url + "mcast://";

            url = url + txtSearchIPAddress.getText();
            url = url + ":" + spinSearchPort.getValue();
            return url;
        }
        else
        {
            return Application.getAdresse();
        }
    }

    /**
     * Sends one network-info request in the given protocol and turns each answer into a row update
     * through addDataNetwork. The request version comes from Application.getFFF2VersionMultiPoint
     * or getFFF2VersionFDI, depending on the protocol. It uses one retry and the listen time from
     * Application.
     */
    public void chargerListeMateriel(Protocols protocols)
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameReadWriteNetworkInfo> te = new TrameEntry<TrameReadWriteNetworkInfo>(new TrameReadWriteNetworkInfo());
        if(protocols == Protocols.MULTI_POINTS)
            te.getTrame().getRequest().version.setValue(Application.getFFF2VersionMultiPoint());
        if(protocols == Protocols.FDI)
            te.getTrame().getRequest().version.setValue(Application.getFFF2VersionFDI());
        te.setTimeout(Application.getTpsEcoute());
        te.setMaxRetry(1);

        // With the advanced filter on, the request carries bit masks: connector is 1 for RJ45 plus
        // 2 for Wi-Fi, and mode is 1 for fixed plus 2 for DHCP. Ticking only Wi-Fi and DHCP sends
        // connector 2 and mode 2; unticking both boxes of a pair sends 0. The application id comes
        // from the selected EnumTypeAppli.
        if(chkFiltre.isSelected())
        {
            int tempConnector = 0;

            if(chkFilterRJ45.isSelected())
                tempConnector += 1;
            if(chkFilterWifi.isSelected())
                tempConnector += 2;
            te.getTrame().getRequest().connector.setValue(tempConnector);

            int tempMode = 0;
            if(chkFilterIPFixe.isSelected())
                tempMode += 1;
            if(chkFilterDHCP.isSelected())
                tempMode += 2;
            te.getTrame().getRequest().mode.setValue(tempMode);

            te.getTrame().getRequest().idApplication.setValue(((EnumTypeAppli) cmbFilterApplication.getSelectedItem()).getValue());
        }
        te.setTimeout(Application.getTpsEcoute());

        // Each time the listener runs, it reads the last answer and merges it. Any exception, such
        // as a failed cast, is logged, so later answers are still handled.
        te.addReciever(new ReceiverListener() {
            @Override
            public void doRun()
            {
                try
                {
                    DataReadWriteNetworkInfoAnswer data = (DataReadWriteNetworkInfoAnswer) getTrame().getLastAnswer();
                    addDataNetwork(data, protocols);
                    Logger.getLogger("application").log(Level.FINEST, ">data {0}", data);
                }
                catch(Exception ex)
                {
                    Logger.getLogger("application").log(Level.SEVERE, null, ex);
                }
            }
        });

        // The run result is only logged; the rows are added by the listener.
        if(te.run(device, protocols, false))
            Logger.getLogger("application").log(Level.FINEST, "run ok");
        else
            Logger.getLogger("application").log(Level.FINEST, "run ko");

        device.close();
    }

    /**
     * Merges one network-info answer into the list. It updates the row with the same MAC if there
     * is one, otherwise the row with the same IP as the answer, and otherwise adds a new row
     * tagged with the current search address. For example, an answer whose MAC matches no row but
     * whose IP equals a listed row's IP updates that row. Each update posts a table refresh.
     */
    public void addDataNetwork(DataReadWriteNetworkInfoAnswer data, Protocols protocols)
    {
        // Built up front only to compare its IP and, when nothing matches, to be added as the new
        // row.
        Materiel mat = new Materiel(data, protocols);

        boolean maj = false;

        for(Materiel materiel : listMateriel)
        {
            if(materiel.getAdresseMac().equals(data.macAddress.toString()))
            {
                materiel.setDataNetworkInfo(data);
                updateTblMateriel();
                maj = true;
                break;
            }
        }

        if(!maj)
        {
            for(Materiel materiel : listMateriel)
            {
                if(materiel.getAdresseIP().equals(mat.getAdresseIP()))
                {
                    materiel.setDataNetworkInfo(data);
                    updateTblMateriel();
                    maj = true;
                    break;
                }
            }
        }

        if(!maj)
        {
            mat.setSearchUrl(getSearchAddress());
            listMateriel.add(mat);
            updateTblMateriel();
        }
    }

    /**
     * Asks the devices for their name and version. The listener reads the last responder's address
     * from the TcpIp and passes both to addDataVersion; an answer is skipped when the TcpIp
     * reports no client address.
     */
    public void lectureListeVersion(Protocols protocols)
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameOpenCloseDialog> te = new TrameEntry<TrameOpenCloseDialog>(new TrameOpenCloseDialog());
        te.getTrame().getRequest().action.getValue().setAskName(true);
        te.setTimeout(Application.getTpsEcoute());
        te.setMaxRetry(1);

        te.addReciever(new ReceiverListener() {
            @Override
            public void doRun()
            {
                try
                {
                    if(device != null && device.getClientAdr() != null)
                    {
                        String adresseReponse = device.getClientAdr().getHostAddress();
                        DataOpenCloseDialogAnswer data = (DataOpenCloseDialogAnswer) getTrame().getLastAnswer();
                        addDataVersion(data, adresseReponse, protocols);
                    }
                }
                catch(Exception ex)
                {
                    Logger.getLogger("application").log(Level.SEVERE, null, ex);
                }
            }
        });

        if(te.run(device, protocols, false))
            Logger.getLogger("application").log(Level.FINEST, "run ok");
        else
            Logger.getLogger("application").log(Level.FINEST, "run ko");

        device.close();
    }

    /**
     * Same exchange as lectureListeVersion, with the action set to HARD_VERSION. setAskName is
     * called after setValue, so it applies to the action just set.
     */
    public void lectureListeVersionHard(Protocols protocols)
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameOpenCloseDialog> te = new TrameEntry<TrameOpenCloseDialog>(new TrameOpenCloseDialog());
        te.getTrame().getRequest().action.setValue(EnumOpenCloseDialogAction.HARD_VERSION);
        te.getTrame().getRequest().action.getValue().setAskName(true);
        te.setTimeout(Application.getTpsEcoute());
        te.setMaxRetry(1);

        te.addReciever(new ReceiverListener() {
            @Override
            public void doRun()
            {
                try
                {
                    if(device != null && device.getClientAdr() != null)
                    {
                        String adresseReponse = device.getClientAdr().getHostAddress();
                        DataOpenCloseDialogAnswer data = (DataOpenCloseDialogAnswer) getTrame().getLastAnswer();
                        addDataVersionHard(data, adresseReponse, protocols);
                    }
                }
                catch(Exception ex)
                {
                    Logger.getLogger("application").log(Level.SEVERE, null, ex);
                }
            }
        });

        if(te.run(device, protocols, false))
            Logger.getLogger("application").log(Level.FINEST, "run ok");
        else
            Logger.getLogger("application").log(Level.FINEST, "run ko");

        device.close();
    }

    /**
     * Reads each device's clock. Answers are matched to rows by the responder address, not by MAC.
     */
    public void lectureListeDateHeure(Protocols protocols)
    {
        TcpIp device = new TcpIp(getSearchAddress());

        TrameEntry<TrameGetSetDateTime> te = new TrameEntry<TrameGetSetDateTime>(new TrameGetSetDateTime());
        te.getTrame().getRequest().action.setValue(DataGetSetDateTime.DataGetSetDateTimeAction.READ_DATE_TIME);
        te.setTimeout(Application.getTpsEcoute());
        te.setMaxRetry(1);

        te.addReciever(new ReceiverListener() {
            @Override
            public void doRun()
            {
                try
                {
                    if(device != null && device.getClientAdr() != null)
                    {
                        String adresseReponse = device.getClientAdr().getHostAddress();
                        DataGetSetDateTimeAnswer data = (DataGetSetDateTimeAnswer) getTrame().getLastAnswer();
                        addDataDateTime(data, adresseReponse, protocols);
                    }
                }
                catch(Exception ex)
                {
                    Logger.getLogger("application").log(Level.SEVERE, null, ex);
                }
            }
        });

        if(te.run(device, protocols, false))
            Logger.getLogger("application").log(Level.FINEST, "run ok");
        else
            Logger.getLogger("application").log(Level.FINEST, "run ko");

        device.close();
    }
    
    /**
     * Updates the row with the same MAC; a MAC text of all zeros never matches. When nothing
     * matches and the filter is off, a new row is built from the version answer and the responder
     * address, so a device that answers here but has no network-info row still appears. With the
     * filter on, only rows from the filtered network pass remain.
     */
    public void addDataVersion(DataOpenCloseDialogAnswer data, String adresseIP, Protocols protocols)
    {
        Logger.getLogger("application").log(Level.FINEST, adresseIP + "-" + data);
        boolean maj = false;
        for(Materiel materiel : listMateriel)
        {
            if(materiel.getAdresseMac().equals(data.macAdresse.toString()) && !(data.macAdresse.toString().equals("00:00:00:00:00:00")))
            {
                    materiel.setDataVersion(data);
                    updateTblMateriel();
                    maj = true;
                    break;
            }
        }

        if((maj == false) && (chkFiltre.isSelected() == false)) // pas mis à jour?.. on ajoute.
        {
            Materiel mat = new Materiel(data, adresseIP, protocols);
            mat.setSearchUrl(getSearchAddress());
            listMateriel.add(mat);
            updateTblMateriel();

            // An old-loading device found through a forced address takes the search spinner's port
            // as its maintenance port.
            if((mat.isOldLoading() == true) && (chkForcerIP.isSelected() == true))
                mat.setPortMaintenance((Integer) spinSearchPort.getValue());
        }
    }

    /**
     * Attaches hardware-version data to the row with the same MAC. Unmatched or all-zero MACs are
     * ignored, and no row is ever added.
     */
    public void addDataVersionHard(DataOpenCloseDialogAnswer data, String adresseIP, Protocols protocols)
    {
        Logger.getLogger("application").log(Level.FINEST, adresseIP + "-" + data);
        boolean maj = false;
        for(Materiel materiel : listMateriel)
        {
            if(materiel.getAdresseMac().equals(data.macAdresse.toString()) && !(data.macAdresse.toString().equals("00:00:00:00:00:00")))
            {
                    materiel.setDataVersionHard(data);
                    updateTblMateriel();
                    maj = true;
                    break;
            }
        }
    }

    /**
     * Matches by the responder's IP text, which must equal getAdresseIP exactly. A reply from an
     * unlisted address is dropped.
     */
    public void addDataDateTime(DataGetSetDateTimeAnswer data, String adresseIP, Protocols protocols)
    {
        Logger.getLogger("application").log(Level.FINEST, adresseIP + "-" + data);
        boolean maj = false;
        for(Materiel materiel : listMateriel)
        {
            if(materiel.getAdresseIP().equals(adresseIP))
            {
                    materiel.setDataDateTime(data);
                    updateTblMateriel();
                    maj = true;
                    break;
            }
        }
    }

    /**
     * Makes a second pass over every row, one device at a time on its unicast address. It fetches
     * the version or network info when that data is still null after the earlier passes. For
     * MODULEIP_VITWO and MODULE_IPERVOICE rows that have network data but no version, it asks for
     * the maintenance TCP port and queries the version over TCP there; on success it marks the row
     * old-loading with that port. One table refresh follows the loop.
     */
    public void checkListMateriel()
    {
        for(Materiel materiel : listMateriel)
        {
            // A fresh TcpIp on the row's unicast address for each device, closed at the end of
            // each iteration.
            TcpIp deviceUdp = new TcpIp(materiel.getNoMultiCastAddress());

            // vérification individuel du materiel si besoin.
            if(materiel.getDataVersion() == null)
            {
                TrameEntry<TrameOpenCloseDialog> te = new TrameEntry<TrameOpenCloseDialog>(new TrameOpenCloseDialog());
                te.getTrame().getRequest().action.getValue().setAskName(true);
                // Uses TrameEntry's own timeout and retry settings, unlike the search passes,
                // which set the listen time and one retry.
                if(te.run(deviceUdp, materiel.getProtocols(), false))
                    materiel.setDataVersion(te.getTrame().getAnswer());
            }

            if(materiel.getDataNetWork() == null)
            {
                TrameEntry<TrameReadWriteNetworkInfo> te = new TrameEntry<TrameReadWriteNetworkInfo>(new TrameReadWriteNetworkInfo());
                if(te.run(deviceUdp, materiel.getProtocols(), false))
                    materiel.setDataNetworkInfo(te.getTrame().getAnswer());
            }

            if(materiel.getDataNetWork() != null && materiel.getDataVersion() == null && (materiel.getNumAppli() == EnumTypeAppli.MODULEIP_VITWO.getValue() || materiel.getNumAppli() == EnumTypeAppli.MODULE_IPERVOICE.getValue()))
            {
                TrameEntry<TrameReadWriteIpPort> te = new TrameEntry<TrameReadWriteIpPort>(new TrameReadWriteIpPort());

                te.getTrame().getRequest().macReadWrite.setValue(materiel.getAdresseMac());
                te.getTrame().getRequest().isTCP.setValue(true);
                te.getTrame().getRequest().ipTarget.setValue(EnumIpTargetTCP.MAINTENANCE);

                te.getTrame().getRequest().updateIpInfo();
                te.setTimeout(Application.getTpsEcoute());

                // Here run is called with two arguments, unlike the other calls, which pass false
                // as a third.
                if(te.run(deviceUdp, materiel.getProtocols()))
                {
                    int port = te.getTrame().getAnswer().port.intValue();

                    TcpIp deviceTcp = new TcpIp("tcp://" + materiel.getAdresseIP() + ":" + port);
                    TrameEntry<TrameOpenCloseDialog> teTcp = new TrameEntry<TrameOpenCloseDialog>(new TrameOpenCloseDialog());
                    if(teTcp.run(deviceTcp, materiel.getProtocols(), false))
                    {
                        materiel.setDataVersion(teTcp.getTrame().getAnswer());
                        // Marking the row old-loading changes later behaviour. displayDetail
                        // enables the port and firmware buttons, and sendConfigIp uses the
                        // version-0 frame on the unicast address.
                        materiel.setOldLoading(true);
                        materiel.setPortMaintenance(port);
                    }
                    deviceTcp.close();
                }
            }

            deviceUdp.close();
        }

        updateTblMateriel();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Logging is on when the first argument is "log" in any letter case. Otherwise it is on
        // when a marker file exists at an OS-dependent path. Any error while checking is ignored
        // and leaves logging off.
        boolean showLogs = args.length > 0 && args[0].toLowerCase().equals("log");
		try {
			if ( ! showLogs ) {
	            String os = System.getProperty("os.name").toLowerCase();
	            String fileName = os.indexOf("win") >= 0 ? "c:/fdi_bedev.txt" : "/var/www/fdi_bedev";
		 		File f = new File(fileName);
				showLogs = f.exists();
			}
		}
		catch( Throwable th ) {
		}

        // Setting the root level to OFF silences every logger that has no level of its own. The
        // three named loggers get explicit levels only when logging is on; their records then pass
        // their own check and still reach the root's handlers. Otherwise they inherit OFF.
        Logger.getLogger("").setLevel(Level.OFF);
        if (showLogs) {
	        Logger.getLogger("application").setLevel(Level.FINEST);
	        Logger.getLogger("tramesComm").setLevel(Level.FINEST);
	        Logger.getLogger("trames").setLevel(Level.INFO);
        }

        // The console handler accepts FINEST, so the logger levels above decide what is printed.
        Handler systemOutHandler = new ConsoleHandler();
        systemOutHandler.setLevel(Level.FINEST);
        Logger.getLogger("").addHandler(systemOutHandler);

        try
        {
            // Asks for the Windows look and feel by class name. Where that class is absent or
            // unsupported, the exception is logged and the default look and feel stays.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch(Exception e)
        {
            Logger.getLogger("application").log(Level.SEVERE, null, e);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                // The frame is built and shown on the event dispatch thread.
                new IpSearch().setVisible(true);
            }
        });
    }

    /**
     * Binds a new TableMaterielModel over the given list and sets preferred widths for columns 0
     * to 11, so the model needs at least twelve columns or getColumn throws. With
     * AUTO_RESIZE_ALL_COLUMNS these widths act as proportions of the table width. Column 11 gets
     * 20 and is the narrow single-click target for the web page.
     */
    private void createTableModel(CopyOnWriteArrayList<Materiel> listMateriel)
    {
        tableModel = new TableMaterielModel(listMateriel);
        tableMat.setModel(tableModel);
        // Registered for Object.class, so this renderer serves every column whose class has no
        // more specific default renderer.
        tableMat.setDefaultRenderer(Object.class, new TableMaterielRenderer());

        tableMat.getColumnModel().getColumn(0).setPreferredWidth(20);
        tableMat.getColumnModel().getColumn(1).setPreferredWidth(200);
        tableMat.getColumnModel().getColumn(2).setPreferredWidth(250);
        tableMat.getColumnModel().getColumn(3).setPreferredWidth(170);
        tableMat.getColumnModel().getColumn(4).setPreferredWidth(150);
        tableMat.getColumnModel().getColumn(5).setPreferredWidth(150);
        tableMat.getColumnModel().getColumn(6).setPreferredWidth(100);
        tableMat.getColumnModel().getColumn(7).setPreferredWidth(120);
        tableMat.getColumnModel().getColumn(8).setPreferredWidth(150);
        tableMat.getColumnModel().getColumn(9).setPreferredWidth(100);
        tableMat.getColumnModel().getColumn(10).setPreferredWidth(100);
        tableMat.getColumnModel().getColumn(11).setPreferredWidth(20);

        tableMat.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }

    private boolean validateAnIpAddressWithRegularExpression(String iPaddress)
    {
        // Compiled on each call. Each of the four parts must be 0 to 255. 25[0-5] covers 250 to
        // 255, 2[0-4][0-9] covers 200 to 249, and [01]?[0-9][0-9]? covers 0 to 199 with up to one
        // leading 0 or 1, so a part such as 007 also matches. A part of 256 fails every branch,
        // and an empty string or a host name fails.
        final Pattern IP_PATTERN = Pattern.compile(
                "^\\b(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b$");
        return IP_PATTERN.matcher(iPaddress).matches();
    }

    /**
     * Returns true for valid IPv4 text. Otherwise it shows an error dialog with the rejected text
     * appended to the message and returns false.
     */
    private boolean checkDataIp(JTextField txt)
    {
        if(validateAnIpAddressWithRegularExpression(txt.getText()))
            return true;
        JOptionPane.showMessageDialog(this, Application.getBundle().getString("ADDRESS_IP_INVALID") + txt.getText(), Application.getBundle().getString("CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Checks the new address, mask, DNS 1, DNS 2 and gateway in that order and stops at the first
     * failure, so only one dialog appears. All five must be valid even in DHCP mode, where the
     * fields are disabled but still hold text.
     */
    private boolean checkData()
    {
        if(checkDataIp(txtNvAdrIp) == false)
            return false;

        if(checkDataIp(txtMask) == false)
            return false;

        if(checkDataIp(txtDns1) == false)
            return false;

        if(checkDataIp(txtDns2) == false)
            return false;

        if(checkDataIp(txtPasserelle) == false)
            return false;

        return true;
    }

    /**
     * Can be called from any thread, because the refresh is posted to the event thread. updateUI
     * reinstalls the table's UI delegate, which lays out and repaints every row from the model
     * again.
     */
    private void updateTblMateriel()
    {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                tableMat.updateUI();
            }
        });
    }
}
