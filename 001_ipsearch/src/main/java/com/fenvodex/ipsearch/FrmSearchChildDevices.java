/*
 * Modal Swing dialog that lists the Device485 entries found under one Materiel and lets the user
 * start a firmware upload for the selected one. The constructor builds the widgets and then calls
 * search(). search() queues work on the event thread that loads, by reflection, a Searcher class
 * whose name ends in the material's application number as two uppercase hex digits. That searcher
 * fills the shared devList, and the table model is then rebuilt over it. Selecting rows enables
 * upload only when an Uploader class exists for their application id, and upload() opens
 * FrmUploadFirmwareDevice485 for that row. main runs a separate login-and-scan sequence over TCP
 * and only logs what it finds.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.ipsearch.presentation.TableDevice485Model;
import com.fenvodex.ipsearch.searchers.Searcher;
import com.fenvodex.tools.crypto.FDICipher;
import com.fenvodex.trames.ByteBufferLogger;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataEncapsuleTrameFDI;
import com.fenvodex.trames.interface_sarah.TrameEncapsuleTrameFDI;
import com.fenvodex.trames.moduleIP.TrameSearchDevice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Classe d'afichage des la fenêtre de recherche des perhpérique / sous perhiphérique
 */
@SuppressWarnings("serial")
public final class FrmSearchChildDevices extends JDialog
{
    /**
     * The searcher fills this list and the table model reads it; the selection listener and
     * upload() both index it with table row numbers.
     */
    private CopyOnWriteArrayList<Device485>   devList;
    /**
     * Set once in the constructor and read only by search(), which uses it to choose the Searcher
     * class and passes it to that class's constructor.
     */
    private Materiel                          selectedMat;
    
    private JButton btnClose, btnUpload;
    private JButton btnRefresh;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JToolBar jToolBar1;
    private JPanel pnlBar;
    private JPanel pnlBottom;
    private JPanel pnlCenter;
    private JTable tblDevices;
    
    /**
     * Construceur
     * 
     * @param parent Fentre Parente
     * @param mat Matériel à recheercher
     */
    public FrmSearchChildDevices(Frame parent, Materiel mat)
    {
        // The second argument makes the dialog modal over the parent frame.
        super(parent, true);
        
        // Must run first: every later step touches tblDevices or the buttons, which are created
        // here.
        initComponents();
        
        // Centers the dialog using the size that pack() set in initComponents; for example, a
        // 1920-pixel-wide screen and an 800-pixel dialog give x = (1920 - 800) / 2 = 560.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 2);
        
        selectedMat = mat;
        
        // Created before setTableModel so the first real model wraps an empty list.
        devList = new CopyOnWriteArrayList<>();
        
        // Replaces the four-column placeholder model from initComponents.
        setTableModel();
        
        tblDevices.setRowSelectionAllowed(true);
        tblDevices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblDevices.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // While a search or upload has the table disabled, selection changes are ignored
                // so the upload button stays off.
                if(!tblDevices.isEnabled())
                {
                    return;
                }
                
                boolean ok = false;
                
                // Starts disabled and is switched on only if every check below passes.
                btnUpload.setEnabled(false);
                
                int[] select = tblDevices.getSelectedRows();
                
                int id = -1;
                
                // Every selected row must allow a firmware update and share one application id; an
                // empty selection never enters the loop, so ok stays false.
                for(int i=0;i<select.length;i++)
                {
                    Device485 dv = devList.get(select[i]);
                    if(!dv.canUpdateFirmware() || (id != -1 && dv.getIdApp() != id))
                    {
                        ok = false;
                        break;
                    }
                    id = dv.getIdApp();
                    ok = true;
                }
                
                if(ok)
                {
                    String idApp = "00";
                    try
                    {
                        // Masks to one byte and pads to two hex digits; for example, id 10 gives
                        // "a", then "0a", and the class looked up is Uploader0A.
                        idApp = Integer.toHexString(id & 0xFF);
                        
                        if(idApp.length() < 2)
                        {
                            idApp = "0" + idApp;
                        }
                        
                        // Only checks that the class can be loaded; nothing is instantiated here.
                        Class.forName("com.fenvodex.ipsearch.uploaders.Uploader" + idApp.toUpperCase());
                    }
                    catch(Exception ex)
                    {
                        // Any failure, including a missing class, keeps upload disabled and is
                        // logged only at FINEST.
                        ok = false;
                        Logger.getLogger("application").log(Level.FINEST, "La classe de chargement de firmware n''existe pas pour l''aplication 0x{0}", idApp);
                    }
                }
                
                btnUpload.setEnabled(ok);
            }
        });
        
        search();
    }
    
    /**
     * Lancement de la recherche
     */
    public final void search()
    {
        // Controls stay disabled until the queued search finishes. The upload button is not
        // re-enabled afterwards and comes back only through a new selection.
        tblDevices.setEnabled(false);
        btnClose.setEnabled(false);
        btnRefresh.setEnabled(false);
        
        btnUpload.setEnabled(false);
        
        // Deferred to the event queue, so the constructor returns before the searcher runs. The
        // search itself still executes on the Swing event thread.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    try
                    {
                        // Same naming rule as the uploader check; for example, an application
                        // number of 5 becomes "05", and the class loaded is Searcher05.
                        String idApp = Integer.toHexString(selectedMat.getNumAppli() & 0xFF);
                        
                        if(idApp.length() < 2)
                        {
                            idApp = "0" + idApp;
                        }
                        
                        Class<?> schClass = Class.forName("com.fenvodex.ipsearch.searchers.Searcher" + idApp.toUpperCase());
                        
                        // The Searcher class must expose a public constructor that takes a
                        // Materiel; otherwise the catch below handles it.
                        Constructor<?> constructor = schClass.getConstructor(Class.forName("com.fenvodex.ipsearch.Materiel"));
                        Searcher sch = (Searcher) constructor.newInstance(selectedMat);
                        sch.search(devList);
                    }
                    catch(Exception ex)
                    {
                        // Reflection errors and exceptions thrown by the searcher alike end here,
                        // and the table is still refreshed with whatever devList holds.
                        Logger.getLogger("application").log(Level.FINEST, "La classe de recherche des périphériques pour cette application n'existe pas ou n'es pas correctemeent implementée", ex);
                    }
                    
                    // A new model is required for the table to show rows the searcher added to
                    // devList.
                    setTableModel();
                }
                finally
                {
                    // Runs even if rebuilding the model throws, so the dialog never stays locked.
                    btnClose.setEnabled(true);
                    btnRefresh.setEnabled(true);
                    tblDevices.setEnabled(true);
                }
            }
        });
    }
    
    /**
     * Charger le firmware du périphérique sélectionné
     */
    public final void upload()
    {
        tblDevices.setEnabled(false);
        btnClose.setEnabled(false);
        btnRefresh.setEnabled(false);
        btnUpload.setEnabled(false);
        
        // Single-selection mode makes this the only selected row, and the row number doubles as
        // the index into devList.
        int n = tblDevices.getSelectedRow();
        if(n < 0)
        {
            return;
        }
        
        Device485 dv = devList.get(n);
        FrmUploadFirmwareDevice485 frm = new FrmUploadFirmwareDevice485(null, true, dv);
        frm.setVisible(true);
        
        // Clearing the selection fires the listener. By then the table has been re-enabled below,
        // so the listener runs, sees an empty selection and leaves upload disabled.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                tblDevices.getSelectionModel().clearSelection();
            
                // Reinstalls the table's UI delegate so the rows are redrawn.
                tblDevices.updateUI();
            }
        });
        
        btnClose.setEnabled(true);
        btnRefresh.setEnabled(true);
        tblDevices.setEnabled(true);
    }
    
    /**
     * Chargement du modèle de la table
     */
    private void setTableModel()
    {
        // Setting a new model rebuilds the columns, so the widths must be reapplied each time; the
        // code assumes the model has at least five columns.
        tblDevices.setModel(new TableDevice485Model(devList));
        
        // Under AUTO_RESIZE_ALL_COLUMNS these preferred widths act mainly as proportions when the
        // table is resized.
        tblDevices.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblDevices.getColumnModel().getColumn(1).setPreferredWidth(250);
        tblDevices.getColumnModel().getColumn(2).setPreferredWidth(170);
        tblDevices.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblDevices.getColumnModel().getColumn(4).setPreferredWidth(120);
    }
    
    /**
     * Construction par l'éditeur de code
     */
    private void initComponents()
    {
        pnlBar = new JPanel();
        jToolBar1 = new JToolBar();
        btnRefresh = new JButton();
        pnlCenter = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblDevices = new JTable();
        pnlBottom = new JPanel();
        jSeparator1 = new JSeparator();
        jPanel2 = new JPanel();
        btnClose = new JButton();
        btnUpload = new JButton();
        
        // The window close box does nothing by itself; it is routed through formWindowClosing so
        // it obeys the same enabled check as the Close button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("Recherche des périphériques");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        
        pnlBar.setLayout(new BorderLayout());
        
        jToolBar1.setRollover(true);
        
        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/refresh.png"))); // NOI18N
        btnRefresh.setText(Application.getBundle().getString("ACTUALISER"));
        btnRefresh.setFocusable(false);
        btnRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRefresh);
        
        pnlBar.add(jToolBar1, BorderLayout.CENTER);
        
        getContentPane().add(pnlBar, BorderLayout.PAGE_START);
        
        pnlCenter.setLayout(new BorderLayout());
        
        // Placeholder model only; the constructor replaces it through setTableModel.
        tblDevices.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblDevices.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jScrollPane1.setViewportView(tblDevices);
        
        pnlCenter.add(jScrollPane1, BorderLayout.CENTER);
        
        getContentPane().add(pnlCenter, BorderLayout.CENTER);
        
        pnlBottom.setLayout(new BorderLayout());
        
        pnlBottom.add(jSeparator1, BorderLayout.PAGE_START);

        ResourceBundle bundle = ResourceBundle.getBundle("com/fenvodex/ipsearch/bundle");
        btnClose.setText(bundle.getString("FERMER"));
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        
        btnUpload.setText(bundle.getString("FIRMWARE_UPLOAD"));
        btnUpload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUploadActionPerformed(evt);
            }
        });
        
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // A leading gap of at least 550 pixels pushes Upload and Close to the right edge, with
        // Close fixed at 108 pixels wide.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap(550, Short.MAX_VALUE)
                                .addComponent(btnUpload)
                                .addGap(18, 18, 18)
                                .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnClose)
                                        .addComponent(btnUpload))
                                .addContainerGap()));
        
        pnlBottom.add(jPanel2, BorderLayout.CENTER);
        
        getContentPane().add(pnlBottom, BorderLayout.PAGE_END);
        
        // Sets the dialog size that the constructor uses for centering.
        pack();
    }
    
    /**
     * Click sur le bouton de réactualisation
     * 
     * @param evt Donnée de l'évènement
     */
    private void btnRefreshActionPerformed(ActionEvent evt)
    {
        search();
    }
    
    /**
     * Click sur le bouton fermer
     * 
     * @param evt Donnée de l'évènement
     */
    private void btnCloseActionPerformed(ActionEvent evt)
    {
        // Closing is refused while a search or upload has the button disabled.
        if(btnClose.isEnabled())
        {
            dispose();
        }
    }
    
    /**
     * Fermeture de la fenêtre
     * 
     * @param evt Donnée de l'évènement
     */
    private void formWindowClosing(WindowEvent evt)
    {
        // The event is not used by the close handler, so null is passed.
        btnCloseActionPerformed(null);
    }
    
    /**
     * Click sur le bouton de chargement du frmware
     * 
     * @param evt Donnée de l'évènement
     */
    private void btnUploadActionPerformed(ActionEvent evt)
    {
        upload();
    }
    
    public static void main(String[] args) throws InterruptedException
    {
        // Turning the root logger off silences every logger without its own level, including
        // "application" unless it is configured elsewhere.
        Logger.getLogger("").setLevel(Level.OFF);
        
        TcpIp device = new TcpIp("tcp://172.18.0.92:1872");
        
        // Login task
        TrameEntry<TrameLoginCryptFDI>     te = new TrameEntry<>(new TrameLoginCryptFDI());
        // The login request carries a MAC string plus a password block that FDICipher encrypts
        // from three strings; the length field is set from the cipher output before the bytes are
        // copied in.
        te.getTrame().getRequest().macAdress.setValue("00:26:DE:10:00:75");
        FDICipher fdiCipher = new FDICipher(FDICipher.ModeCryptes.FDI);
        byte[] crypt = fdiCipher.asBytes(FDICipher.ModeCryptes.FDI, new String[] { "admin", "00:26:DE:10:00:75", "admin" }); 
        te.getTrame().getRequest().mdpLength.setValue(crypt.length);
        te.getTrame().getRequest().mdp.fromBytes(crypt);
        te.setTimeout(500);
        // A failed login closes the connection and ends the run.
        if(te.run(device, Protocols.FDI) == true)
        {
            Logger.getLogger("application").log(Level.FINEST, "Login Ok");
        }
        else
        {
            Logger.getLogger("application").log(Level.FINEST, "Login Fail");
            device.close();
            
            return;
        }
        
        TrameEntry<TrameSearchDevice> ts = new TrameEntry<>(new TrameSearchDevice());
        // A first request with num 0xff is sent once and its answer is ignored. After a 500 ms
        // pause, indexes are scanned from 1 with up to three retries each.
        ts.getTrame().getRequest().num.setValue(0xff);
        ts.getTrame().setCentrale("DE100075");
        ts.setMaxRetry(1);
        ts.run(device, Protocols.MAC);
        Thread.sleep(500);
        int num = 1;
        
        ts.setMaxRetry(3);
        
        while(true)
        {
            ts.getTrame().getRequest().num.setValue(num);
                
            ts.run(device, Protocols.MAC);
            // Answer state 0 stops the scan, states 1 and 4 mean a present device, state 3 an
            // absent one, and any other value stops the scan.
            if(ts.getTrame().getAnswer().state.intValue() == 0)
            {
                Logger.getLogger("application").log(Level.FINEST, "Module pas près");
                break;
            }
            else if(ts.getTrame().getAnswer().state.intValue() == 1 || ts.getTrame().getAnswer().state.intValue() == 4)
            {
                TrameEntry<TrameOpenCloseDialog> topen = new TrameEntry<>(new TrameOpenCloseDialog());
                topen.setTimeout(100);
                // The result of this open-dialog frame is not checked; the encapsulated frame
                // below is what gets logged.
                topen.run(device, Protocols.MAC);
                
                Logger.getLogger("application").log(Level.FINEST, "device trouvé & présent : "
                                                                  + Applications.asText(ts.getTrame().getAnswer().idApp.intValue())
                                                                  + " (" + ts.getTrame().getAnswer().address.toString() + ")");
        

                // Envoi d'une trame
                TrameOpenCloseDialog    tocd = new TrameOpenCloseDialog();
                // Wraps a new TrameOpenCloseDialog in an encapsulation frame addressed to the
                // device address from the search answer.
                TrameEntry<TrameEncapsuleTrameFDI<TrameOpenCloseDialog>> to = new TrameEntry<>(new TrameEncapsuleTrameFDI());
                ((TrameEncapsuleTrameFDI) to.getTrame()).setEncTrame(tocd);
                ((TrameEncapsuleTrameFDI) to.getTrame()).setCentrale(ts.getTrame().getAnswer().address.toString());
                // Devices whose application id is INT_IP_485_232 get recipient 0x09 with
                // INTERFACE_485_232 as the application id. All others get recipient 0 and their
                // own application id.
                if(ts.getTrame().getAnswer().idApp.intValue() == Applications.INT_IP_485_232)
                {
                    ((DataEncapsuleTrameFDI) ((TrameEncapsuleTrameFDI) to.getTrame()).getRequest()).recipient.setValue(0x09);
                    ((DataEncapsuleTrameFDI) ((TrameEncapsuleTrameFDI) to.getTrame()).getRequest()).applicationId.setValue(Applications.INTERFACE_485_232);
                }
                else
                {
                    ((DataEncapsuleTrameFDI) ((TrameEncapsuleTrameFDI) to.getTrame()).getRequest()).recipient.setValue(0x00);
                    ((DataEncapsuleTrameFDI) ((TrameEncapsuleTrameFDI) to.getTrame()).getRequest()).applicationId.setValue(ts.getTrame().getAnswer().idApp.intValue());
                }
                if(to.run(device, Protocols.MAC) == true)
                {
                    // The inner frame's answer is logged as JSON after the encapsulated exchange
                    // succeeds.
                    Logger.getLogger("application").log(Level.FINEST, "tocd.getAnswer()=" + tocd.getAnswer().toJSON());
                    
                }
                else
                {
                    Logger.getLogger("application").log(Level.FINEST, "Open dialog fail");
                    // On failure, the outgoing encapsulated bytes are dumped for inspection.
                    Logger.getLogger("application").log(Level.FINEST, ByteBufferLogger.toString(((TrameEncapsuleTrameFDI) to.getTrame()).getBytes()));
                }
            }
            else if(ts.getTrame().getAnswer().state.intValue() == 3)
            {
                Logger.getLogger("application").log(Level.FINEST, "device trouvé & absent : "
                                                                  + Applications.asText(ts.getTrame().getAnswer().idApp.intValue())
                                                                  + " (" + ts.getTrame().getAnswer().address.toString() + ")");

                // Advances here because continue skips the increment at the end of the loop; each
                // path therefore moves on by exactly one index.
                num++;
                
                continue;
            }
            else
            {
                Logger.getLogger("application").log(Level.FINEST, "Arrêt de la recherche");
                break;
            }
            
            num++;
        }
        
        // Reached only through one of the break statements, after the scan stops.
        device.close();
    }
}
