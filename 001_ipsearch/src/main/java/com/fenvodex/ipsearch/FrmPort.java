/*
 * Shows, in a Swing dialog, the IP ports that one piece of equipment reports, and lets the user
 * write a new number for one of them. The constructor and the refresh button call chargeListPort.
 * It starts one read request per port type and sub-application on its own thread. Each answer is
 * added to the list returned by materiel.getListDataPort(), the list the table model was built on.
 * Selecting a row calls displayPort, which stores the port in selectedPort and fills read-only
 * controls. A key press in the number field can enable Modifier. Modifier opens a login dialog,
 * then calls sendConfigPort and deconnexion. Whether materiel.isOldLoading() is set decides the
 * address, the request version and how answers are accepted.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.ipsearch.presentation.TablePortModel;
import com.fenvodex.ipsearch.presentation.TablePortRenderer;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.commun.TrameReadWriteIpPort;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.events.ReceiverListener;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumIpTargetTCP;
import com.fenvodex.trames.dataDefinition.commun.EnumIpTargetUDP;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FrmPort extends javax.swing.JDialog
{
    /**
     * Equipment the dialog works on: it gives the MAC address, both addresses, the protocols, the
     * old-loading flag and the port list that answers are added to.
     */
    private Materiel                 materiel;
    /**
     * Table model over the equipment's port list; receiver threads call fireTableDataChanged on it
     * whenever an answer arrives.
     */
    private TablePortModel          tablePortModel;
    /**
     * Row shown in the edit panel, set only by displayPort; null until a row is selected and again
     * when the selection yields no port. The key handler and sendConfigPort read its version and
     * infoIP.
     */
    private DataReadWriteIpPortAnswer selectedPort;
    
    /**
     * Creates new form FrmPort
     */
    public FrmPort(java.awt.Frame parent, boolean modal,Materiel materiel)
    {
        super(parent, modal);
        this.materiel = materiel;
        // Must run first: it creates every component used below, and its pack() gives the size
        // that the centring on the next lines divides by two.
        initComponents();
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog: with a 1920x1080 screen and an 800x600 dialog the corner is at (560,
        // 240).
        setLocation((screen.width-getSize().width)/2, (screen.height-getSize().height)/2);
        setTitle(Application.getBundle().getString("PORT_LIST")+materiel.getAdresseMac());
        setIconImage(Application.getIconAppli());
        setAlwaysOnTop(true);
        // The edit panel stays hidden until a row is selected, and the advanced filter stays
        // hidden until its check box is ticked.
        pnlUpdatePort.setVisible(false);
        pnlFilter.setVisible(false);
        
        // Built before chargeListPort runs, because chargeListPort and the receivers it registers
        // call fireTableDataChanged on this model.
        tablePortModel = new TablePortModel(materiel.getListDataPort());
 
        tablePort.setModel(tablePortModel);
        // Registered for Object.class, so this renderer draws every column whose class the model
        // reports as Object or leaves undeclared.
        tablePort.setDefaultRenderer(Object.class, new TablePortRenderer());
        
        ListSelectionModel listSelectionModel = tablePort.getSelectionModel();
        
        listSelectionModel.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                DataReadWriteIpPortAnswer port = null;
                // getSelectedRow gives -1 when the selection is cleared; displayPort hides the
                // edit panel whenever getPortAt returns null.
                port = tablePortModel.getPortAt(tablePort.getSelectedRow());
                displayPort(port);
            }
        });

        // First load; answers arrive later on background threads, so the table can still be empty
        // when the dialog first appears.
        chargeListPort();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        pnlCenter = new javax.swing.JPanel();
        scrollPnlTablePort = new javax.swing.JScrollPane();
        tablePort = new javax.swing.JTable();
        pnlUpdatePort = new javax.swing.JPanel();
        pnlCible = new javax.swing.JPanel();
        rdTcp = new javax.swing.JRadioButton();
        rdUDP = new javax.swing.JRadioButton();
        pnlSousAppli = new javax.swing.JPanel();
        rdHTTP = new javax.swing.JRadioButton();
        rdApplication = new javax.swing.JRadioButton();
        rdMaintenance = new javax.swing.JRadioButton();
        rdInterCentrale = new javax.swing.JRadioButton();
        rdMulticast = new javax.swing.JRadioButton();
        rdInterCentraleMulti = new javax.swing.JRadioButton();
        rdAutre = new javax.swing.JRadioButton();
        txtAutre = new javax.swing.JTextField();
        lblNumPort = new javax.swing.JLabel();
        btnModifier = new javax.swing.JButton();
        txtNumPort = new javax.swing.JFormattedTextField();
        pnlTop = new javax.swing.JPanel();
        toolBarPort = new javax.swing.JToolBar();
        btnActualiser = new javax.swing.JButton();
        chkFiltre = new javax.swing.JCheckBox();
        pnlFilter = new javax.swing.JPanel();
        pnlFilterCible = new javax.swing.JPanel();
        chkFilterTCP = new javax.swing.JCheckBox();
        chkFilterUDP = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        chkFilterHTTP = new javax.swing.JCheckBox();
        chkFilterApplication = new javax.swing.JCheckBox();
        chkFilterMaintenance = new javax.swing.JCheckBox();
        ChkFilterMulticast = new javax.swing.JCheckBox();
        chkFilterInterCentrale = new javax.swing.JCheckBox();
        chkFilterInterCentraleMulticast = new javax.swing.JCheckBox();
        pnlBottom = new javax.swing.JPanel();
        btnFermer = new javax.swing.JButton();

        pnlCenter.setLayout(new java.awt.BorderLayout());

        // Placeholder four-by-four model; the constructor replaces it with the port model right
        // after this method returns.
        tablePort.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPnlTablePort.setViewportView(tablePort);

        pnlCenter.add(scrollPnlTablePort, java.awt.BorderLayout.CENTER);

        pnlUpdatePort.setBorder(BorderFactory.createTitledBorder("Modifier le paramétrage des ports"));
        pnlUpdatePort.setPreferredSize(new java.awt.Dimension(617, 140));

        pnlCible.setBorder(BorderFactory.createTitledBorder("Type de port"));

        rdTcp.setText(Application.getBundle().getString("TCP"));
        // The type and sub-application radio buttons are disabled and unfocusable, so they only
        // show the selected port. They are not in a ButtonGroup, so displayPort clears each one
        // before it sets the matching one.
        rdTcp.setEnabled(false);
        rdTcp.setFocusable(false);

        rdUDP.setText(Application.getBundle().getString("UDP"));
        rdUDP.setEnabled(false);
        rdUDP.setFocusable(false);

        GroupLayout pnlCibleLayout = new GroupLayout(pnlCible);
        pnlCible.setLayout(pnlCibleLayout);
        pnlCibleLayout.setHorizontalGroup(
            pnlCibleLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCibleLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rdTcp)
                    .addGap(18, 18, 18)
                    .addComponent(rdUDP)
                    .addContainerGap(32, Short.MAX_VALUE))
        );
        pnlCibleLayout.setVerticalGroup(
            pnlCibleLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCibleLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(rdTcp)
                    .addComponent(rdUDP))
        );

        pnlSousAppli.setBorder(BorderFactory.createTitledBorder("Sous Application"));

        rdHTTP.setText(Application.getBundle().getString("HTTP"));
        rdHTTP.setEnabled(false);
        rdHTTP.setFocusable(false);

        rdApplication.setText(Application.getBundle().getString("APPLICATION"));
        rdApplication.setEnabled(false);
        rdApplication.setFocusable(false);

        rdMaintenance.setText(Application.getBundle().getString("MAINTENANCE"));
        rdMaintenance.setEnabled(false);
        rdMaintenance.setFocusable(false);

        rdInterCentrale.setText(Application.getBundle().getString("INTERCENTRALE"));
        rdInterCentrale.setEnabled(false);
        rdInterCentrale.setFocusable(false);

        rdMulticast.setText(Application.getBundle().getString("MULTICAST"));
        rdMulticast.setEnabled(false);
        rdMulticast.setFocusable(false);

        rdInterCentraleMulti.setText(Application.getBundle().getString("INTERCENTRALE_MULTICAST"));
        rdInterCentraleMulti.setEnabled(false);
        rdInterCentraleMulti.setFocusable(false);

        rdAutre.setText(Application.getBundle().getString("AUTRE"));
        rdAutre.setEnabled(false);
        rdAutre.setFocusable(false);

        // Shows the raw target number of a port whose target matches none of the named cases;
        // displayPort fills it in and the user never edits it.
        txtAutre.setEnabled(false);
        txtAutre.setFocusable(false);

        GroupLayout pnlSousAppliLayout = new GroupLayout(pnlSousAppli);
        pnlSousAppli.setLayout(pnlSousAppliLayout);
        pnlSousAppliLayout.setHorizontalGroup(
            pnlSousAppliLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlSousAppliLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlSousAppliLayout.createSequentialGroup()
                            .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(rdHTTP)
                                .addComponent(rdMulticast))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(rdInterCentrale)
                                .addComponent(rdApplication))
                            .addPreferredGap(ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                            .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(rdMaintenance)
                                .addComponent(rdInterCentraleMulti)))
                        .addGroup(pnlSousAppliLayout.createSequentialGroup()
                            .addComponent(rdAutre)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(txtAutre, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        pnlSousAppliLayout.setVerticalGroup(
            pnlSousAppliLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlSousAppliLayout.createSequentialGroup()
                    .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rdHTTP)
                        .addComponent(rdApplication)
                        .addComponent(rdMaintenance))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rdInterCentrale)
                        .addComponent(rdMulticast)
                        .addComponent(rdInterCentraleMulti))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(pnlSousAppliLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rdAutre)
                        .addComponent(txtAutre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        lblNumPort.setText(Application.getBundle().getString("PORT_NUMBER"));

        btnModifier.setText(Application.getBundle().getString("MODIFIER"));
        // The only action that writes to the equipment; it first goes through a login dialog (see
        // btnModifierActionPerformed).
        btnModifier.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnModifierActionPerformed(evt);
            }
        });

        // The "#0" pattern parses and shows plain integer digits, without grouping separators, in
        // the port field.
        txtNumPort.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        // Each key press re-evaluates whether Modifier may be enabled (see txtNumPortKeyPressed).
        txtNumPort.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtNumPortKeyPressed(evt);
            }
        });

        GroupLayout pnlUpdatePortLayout = new GroupLayout(pnlUpdatePort);
        pnlUpdatePort.setLayout(pnlUpdatePortLayout);
        pnlUpdatePortLayout.setHorizontalGroup(
            pnlUpdatePortLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlUpdatePortLayout.createSequentialGroup()
                    .addGroup(pnlUpdatePortLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlUpdatePortLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(lblNumPort)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(txtNumPort, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .addComponent(pnlCible, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(pnlSousAppli, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btnModifier)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlUpdatePortLayout.setVerticalGroup(
            pnlUpdatePortLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlUpdatePortLayout.createSequentialGroup()
                    .addGroup(pnlUpdatePortLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlUpdatePortLayout.createSequentialGroup()
                            .addComponent(pnlCible, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addGroup(pnlUpdatePortLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(lblNumPort)
                                .addComponent(txtNumPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(pnlUpdatePortLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(btnModifier)
                            .addComponent(pnlSousAppli, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The edit panel sits under the table inside the centre panel, so showing or hiding it
        // changes the height left for the table.
        pnlCenter.add(pnlUpdatePort, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlTop.setLayout(new BorderLayout());

        toolBarPort.setRollover(true);

        btnActualiser.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/refresh.png"))); // NOI18N
        btnActualiser.setText(Application.getBundle().getString("ACTUALISER"));
        btnActualiser.setFocusable(false);
        btnActualiser.setHorizontalTextPosition(SwingConstants.CENTER);
        btnActualiser.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Reloads the port list, which is also the only way a changed filter affects what is
        // shown.
        btnActualiser.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnActualiserActionPerformed(evt);
            }
        });

        toolBarPort.add(btnActualiser);

        chkFiltre.setText(Application.getBundle().getString("FILTER_ADVANCED"));
        chkFiltre.setFocusable(false);
        chkFiltre.setHorizontalTextPosition(SwingConstants.CENTER);
        chkFiltre.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Ticking or unticking only shows or hides the filter panel; isFiltered reads the same box
        // at the next load, so the list shown does not change until then.
        chkFiltre.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                chkFiltreActionPerformed(evt);
            }
        });

        toolBarPort.add(chkFiltre);

        pnlTop.add(toolBarPort, java.awt.BorderLayout.CENTER);

        pnlFilter.setBorder(BorderFactory.createTitledBorder(null, "Filtre avancé", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11)));
        pnlFilter.setPreferredSize(new java.awt.Dimension(684, 110));

        pnlFilterCible.setBorder(BorderFactory.createTitledBorder("Définition de la cible"));

        // Every filter box starts ticked. With the advanced filter turned on and nothing else
        // changed, only sub-application values outside 0 to 2 are skipped by isFiltered.
        chkFilterTCP.setSelected(true);
        chkFilterTCP.setText(Application.getBundle().getString("TCP"));

        chkFilterUDP.setSelected(true);
        chkFilterUDP.setText(Application.getBundle().getString("UDP"));

        GroupLayout pnlFilterCibleLayout = new GroupLayout(pnlFilterCible);
        pnlFilterCible.setLayout(pnlFilterCibleLayout);
        pnlFilterCibleLayout.setHorizontalGroup(
            pnlFilterCibleLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlFilterCibleLayout.createSequentialGroup()
                    .addComponent(chkFilterTCP)
                    .addGap(18, 18, 18)
                    .addComponent(chkFilterUDP)
                    .addContainerGap(22, Short.MAX_VALUE))
        );
        pnlFilterCibleLayout.setVerticalGroup(
            pnlFilterCibleLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlFilterCibleLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(chkFilterTCP)
                    .addComponent(chkFilterUDP))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Filtre type protocole"));

        chkFilterHTTP.setSelected(true);
        chkFilterHTTP.setText(Application.getBundle().getString("HTTP"));

        chkFilterApplication.setSelected(true);
        chkFilterApplication.setText(Application.getBundle().getString("APPLICATION"));

        chkFilterMaintenance.setSelected(true);
        chkFilterMaintenance.setText(Application.getBundle().getString("MAINTENANCE"));

        ChkFilterMulticast.setSelected(true);
        ChkFilterMulticast.setText(Application.getBundle().getString("MULTICAST"));

        chkFilterInterCentrale.setSelected(true);
        chkFilterInterCentrale.setText(Application.getBundle().getString("INTERCENTRALE"));

        chkFilterInterCentraleMulticast.setSelected(true);
        chkFilterInterCentraleMulticast.setText(Application.getBundle().getString("INTERCENTRALE_MULTICAST"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(chkFilterHTTP)
                        .addComponent(ChkFilterMulticast))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(chkFilterApplication)
                        .addComponent(chkFilterInterCentrale))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(chkFilterInterCentraleMulticast)
                        .addComponent(chkFilterMaintenance))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(chkFilterHTTP)
                        .addComponent(chkFilterApplication)
                        .addComponent(chkFilterMaintenance))
                    .addPreferredGap(ComponentPlacement.RELATED, 3, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(ChkFilterMulticast)
                        .addComponent(chkFilterInterCentrale)
                        .addComponent(chkFilterInterCentraleMulticast)))
        );

        GroupLayout pnlFilterLayout = new GroupLayout(pnlFilter);
        pnlFilter.setLayout(pnlFilterLayout);
        pnlFilterLayout.setHorizontalGroup(
            pnlFilterLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlFilterLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pnlFilterCible, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(26, 26, 26)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(119, Short.MAX_VALUE))
        );
        pnlFilterLayout.setVerticalGroup(
            pnlFilterLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlFilterLayout.createSequentialGroup()
                    .addGroup(pnlFilterLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pnlFilterCible, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlTop.add(pnlFilter, java.awt.BorderLayout.PAGE_END);

        // The toolbar and filter panel sit above the table; the filter panel shows or hides inside
        // pnlTop without touching the centre area.
        getContentPane().add(pnlTop, java.awt.BorderLayout.PAGE_START);

        pnlBottom.setPreferredSize(new java.awt.Dimension(428, 25));

        btnFermer.setText(Application.getBundle().getString("FERMER"));
        btnFermer.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnFermerActionPerformed(evt);
            }
        });

        GroupLayout pnlBottomLayout = new GroupLayout(pnlBottom);
        pnlBottom.setLayout(pnlBottomLayout);
        // The large leading gap pushes Fermer to the right edge of the bottom bar.
        pnlBottomLayout.setHorizontalGroup(
            pnlBottomLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, pnlBottomLayout.createSequentialGroup()
                    .addContainerGap(687, Short.MAX_VALUE)
                    .addComponent(btnFermer))
        );
        pnlBottomLayout.setVerticalGroup(
            pnlBottomLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlBottomLayout.createSequentialGroup()
                    .addComponent(btnFermer)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnlBottom, java.awt.BorderLayout.PAGE_END);

        // Sizes the dialog from the preferred sizes set above; the constructor centres the window
        // with this size.
        pack();
    }

    private void btnFermerActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Only hides the dialog; the object keeps its fields and the port list.
        setVisible(false);
    }

    private void chkFiltreActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Visibility only; the list is not reloaded here.
        if(chkFiltre.isSelected())
            pnlFilter.setVisible(true);
        else
            pnlFilter.setVisible(false);
    }

    private void btnActualiserActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Clears the list and sends the read requests again, using the filter state at the time of
        // the click.
        chargeListPort();
    }
    
    private void btnModifierActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The login dialog is created modal, so setVisible(true) returns only after it is closed.
        // isConnectOk is read only after that.
        FrmLoginMateriel frmLogin = new FrmLoginMateriel(null,true,materiel);
        frmLogin.setVisible(true);
        if(frmLogin.isConnectOk())
        {
            Logger.getLogger("application").log(Level.FINEST,"connexion ok");
            // The write, then the logout request; nothing is sent when the login fails, and that
            // case is only logged.
            sendConfigPort();
            deconnexion();
        }
        else
        {
            Logger.getLogger("application").log(Level.FINEST,"connexion ko");
        }
    }

    private void txtNumPortKeyPressed(java.awt.event.KeyEvent evt)
    {
        // Modifier is enabled only when the selected port answered with version 1, or when the
        // equipment uses old loading. displayPort disables it, so the user must type in the field
        // before writing; this reads selectedPort, which displayPort sets.
        btnModifier.setEnabled((selectedPort.version.getValue().intValue() == 1) || materiel.isOldLoading());
    }

    /**
     * Verifie si le port ne doit pas apparaître dans l'affichage
     * @param type 0 TCP 1 UDP
     * @param ipTarget sous-application du port
     * @return true si le port est masqué par le filtre avancé
     */
    private boolean isFiltered(int type,int ipTarget)
    {
        // With the advanced filter off nothing is skipped, whatever the other boxes hold.
        if(chkFiltre.isSelected())
        {
            // For TCP, sub-application 0 is gated by HTTP, 1 by Maintenance and 2 by Application;
            // any other value falls through to true, so it is hidden.
            if(type == 0)  // TCP
            {
                if(chkFilterTCP.isSelected())
                {
                    if(ipTarget == 0)
                    {
                        if(chkFilterHTTP.isSelected())
                            return false;
                    }
                    else if(ipTarget == 1)
                    {
                        if(chkFilterMaintenance.isSelected())
                            return false;
                    }
                    else if(ipTarget == 2)
                    {
                        if(chkFilterApplication.isSelected())
                            return false;
                    }
                    // Reached when the matching box is unticked or the target is outside 0 to 2.
                    // For example, TCP with target 3 is always hidden while the filter is on.
                    return true;
                }
                else
                {
                    return true;
                }
            }
            else if(type == 1)   // UDP
            {
                if(chkFilterUDP.isSelected())
                {
                    if(ipTarget == 0)
                    {
                        if(ChkFilterMulticast.isSelected())
                            return false;
                    }
                    else if(ipTarget == 1)
                    {
                        if(chkFilterInterCentrale.isSelected())
                            return false;
                    }
                    else if(ipTarget == 2)
                    {
                        if(chkFilterInterCentraleMulticast.isSelected())
                            return false;
                    }
                    return true;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                // A type other than 0 or 1 is hidden when the filter is on; chargeListPort only
                // passes 0 and 1.
                return true;
            }
        }
        else
        {
            return false;
        }
    }
    
    private void chargeListPort()
    {
        // Clears the shared list and refreshes the table before sending, so the old rows disappear
        // at once and the rows are rebuilt from the answers.
        final CopyOnWriteArrayList<DataReadWriteIpPortAnswer> listPort = materiel.getListDataPort();
        listPort.clear();
        tablePortModel.fireTableDataChanged();
        String address;
        // Old equipment is queried on its non-multicast address, newer equipment on its multicast
        // address. The same choice is made again in sendConfigPort.
        if(materiel.isOldLoading()) // ancien materiel
        {
            address = materiel.getNoMultiCastAddress();
        }
        else
        {
            address = materiel.getMultiCastAddress();
        }
        // Eight combinations: type 0 (TCP) or 1 (UDP) by target 0 to 3. With the filter off, all
        // eight requests go out.
        for(int type=0;type<2;type++)
        {
            for(int ipTarget=0;ipTarget<4;ipTarget++)
            {
                if(isFiltered(type,ipTarget))
                    continue;
                
                // Each request gets its own connection object, which its thread closes once the
                // exchange ends.
                final TcpIp device = new TcpIp(address);
                final TrameEntry<TrameReadWriteIpPort> te = new TrameEntry(new TrameReadWriteIpPort());
                if(materiel.isOldLoading())  // ancien materiel
                    te.getTrame().getRequest().version.setValue(0);
                else
                {
                    te.getTrame().getRequest().version.setValue(1);
                    te.getTrame().getRequest().macReadWrite.setValue(materiel.getAdresseMac());
                }
                // Packs the type into bit 0 and the target into the bits above it. Type 1 with
                // target 2 gives 1 + (2<<1) = 5, and type 0 with target 3 gives 6.
                te.getTrame().getRequest().infoIP.setValue(type+(ipTarget<<1));

                Logger.getLogger("application").log(Level.FINEST,"request : {0}",te.getTrame().getRequest());

                // How long the exchange waits for answers; the value comes from
                // Application.getTpsEcoute.
                te.setTimeout(Application.getTpsEcoute());

                // Runs for each answer received. It reads the answer through
                // getTrame().getLastAnswer(), so it sees the frame's latest answer each time.
                te.addReciever(new ReceiverListener()
                {
                    @Override
                    public void doRun()
                    {
                        try
                        {
                            DataReadWriteIpPortAnswer data = (DataReadWriteIpPortAnswer) getTrame().getLastAnswer();
                            // For old loading every answer is taken. Otherwise only answers whose
                            // MAC text equals the equipment's MAC are kept, since others may
                            // answer on the multicast address.
                            if((materiel.isOldLoading()) || (materiel.getAdresseMac().equals(data.macAdress.toString())))
                            {
                                // An answer carrying port 0 is dropped; the table is still
                                // refreshed below.
                                if(data.port.getValue().intValue() != 0)
                                    listPort.add(data);
                            }
                            // Called on the receiver's thread after every answer, kept or not.
                            tablePortModel.fireTableDataChanged();
                            
                            Logger.getLogger("application").log(Level.FINEST,">data {0}",data);
                        }
                        catch(Exception ex)
                        {
                            // A failing cast or a missing field is logged, and this answer is
                            // skipped; the refresh above is skipped too when the failure comes
                            // before it.
                            Logger.getLogger("application").log(Level.SEVERE,null,ex);
                        }
                    }
                });

                // decale les envois pour ne pas emettre toutes les requetes en meme temps
                final long decalage = type*ipTarget*100;
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // If this sleep is interrupted, the exception is logged and this
                            // request is never sent.
                            Thread.sleep(decalage);
                            // The return value is only logged; the rows come from the receiver
                            // registered above, not from this result.
                            if(te.run(device,materiel.getProtocols(),false))
                                Logger.getLogger("application").log(Level.FINEST,Application.getBundle().getString("RUN OK"));
                            else
                                Logger.getLogger("application").log(Level.FINEST,Application.getBundle().getString("RUN KO"));

                            device.close();
                        }
                        catch(InterruptedException ex)
                        {
                            Logger.getLogger("application").log(Level.SEVERE,null,ex);
                        }
                    }
                }).start();
            }
        }
    }

    private void displayPort(DataReadWriteIpPortAnswer data)
    {
        // Stored before the null check, so a cleared selection also resets selectedPort to null
        // and hides the panel.
        selectedPort = data;
        pnlUpdatePort.setVisible(data != null);
        if(data == null)
            return;
        
        // Resets every radio button and the other-target field, because the buttons are not
        // grouped and a previous port's choice would otherwise stay selected.
        rdTcp.setSelected(false);
        rdUDP.setSelected(false);
        rdHTTP.setSelected(false);
        rdApplication.setSelected(false);
        rdMaintenance.setSelected(false);
        rdMulticast.setSelected(false);
        rdInterCentrale.setSelected(false);
        rdInterCentraleMulti.setSelected(false);
        rdAutre.setSelected(false);
        txtAutre.setText("");
        
        if(data.isTCP.getValue()) // TCP
        {
            rdTcp.setSelected(true);
            // The target field is read as a TCP enum here and as a UDP enum in the other branch,
            // according to isTCP; a value matching none of the named cases falls to default.
            switch((EnumIpTargetTCP)selectedPort.ipTarget.getValue())
            {
                case HTTP :
                    rdHTTP.setSelected(true);
                    break;
                case MAINTENANCE :
                    rdMaintenance.setSelected(true);
                    break;
                case BUSINESS_APPLICATION :
                    rdApplication.setSelected(true);
                    break;
                default :
                    rdAutre.setSelected(true);
                    // Shifting infoIP right by one drops the type bit and leaves the target
                    // number. infoIP 7 (UDP, target 3) shows 3, and infoIP 6 (TCP, target 3) shows
                    // 3 too.
                    txtAutre.setText(""+(selectedPort.infoIP.getValue().intValue()>>1));
                    break;
            }
        }
        else
        {
            rdUDP.setSelected(true);
            switch((EnumIpTargetUDP)selectedPort.ipTarget.getValue())
            {
                case MULTICAST :
                    rdMulticast.setSelected(true);
                    break;
                case INTER_DIALOG_CENTRAL :
                    rdInterCentrale.setSelected(true);
                    break;
                case INTER_DIALOG_CENTRAL_MCAST :
                    rdInterCentraleMulti.setSelected(true);
                    break;
                default :
                    rdAutre.setSelected(true);
                    txtAutre.setText(""+(selectedPort.infoIP.getValue().intValue()>>1));
                    break;
            }
        }
        
        // The mask keeps the low 16 bits, so a negative value such as -1 shows as 65535 instead of
        // a minus sign.
        txtNumPort.setText(""+(selectedPort.port.getValue() & 0xFFFF));
        // Disabled until the user presses a key in the port field, where txtNumPortKeyPressed
        // decides.
        btnModifier.setEnabled(false);
        // Already made visible at the top of the method for a non-null port; this repeats it after
        // the fields are filled.
        pnlUpdatePort.setVisible(true);
    }
    
    private void deconnexion()
    {
        TcpIp device;
        // Uses the multicast address whether or not the equipment uses old loading, unlike the
        // read and write methods.
        device = new TcpIp(materiel.getMultiCastAddress());

        TrameEntry<TrameLoginCryptFDI> te = new TrameEntry(new TrameLoginCryptFDI());
        te.getTrame().getRequest().macAdress.setValue(materiel.getAdresseMac());
        // A login frame with the MAC and a password length of 0; this method sends it to end the
        // session opened by the login dialog.
        te.getTrame().getRequest().mdpLength.setValue(0);

        // Fixed 500 ms wait; the result is not checked, and the connection is closed either way.
        te.setTimeout(500);
        if(te.run(device,materiel.getProtocols(),false))
        {
            // deconnexion ok
        }

        device.close();
    }
    
    private void sendConfigPort()
    {
        TcpIp device;
        // Same address choice as chargeListPort: non-multicast for old loading, multicast
        // otherwise.
        if(materiel.isOldLoading()) // ancien materiel
        {
            device = new TcpIp(materiel.getNoMultiCastAddress());
        }
        else
        {
            device = new TcpIp(materiel.getMultiCastAddress());
        }
        try
        {
            // Moves the connection to port 2362 before sending the write. If setting it fails, the
            // error is logged and the send still goes ahead.
            device.setPort(2362);
        }
        catch(Exception ex)
        {
            Logger.getLogger("application").log(Level.SEVERE,null,ex);
        }
        
        TrameEntry<TrameReadWriteIpPort> te = new TrameEntry(new TrameReadWriteIpPort());
                
        te.setTimeout(Application.getTpsEcoute());
        // The version and MAC rule is the same as for the read requests: version 0 without MAC, or
        // version 1 with the equipment's MAC.
        if(materiel.isOldLoading())  // ancien materiel
            te.getTrame().getRequest().version.setValue(0);
        else
        {
            te.getTrame().getRequest().version.setValue(1);
            te.getTrame().getRequest().macReadWrite.setValue(materiel.getAdresseMac());
        }
        // Marks the frame as a write; the read requests in chargeListPort never set this flag.
        te.getTrame().getRequest().writing.setValue(true);
        // Copies the selected port's infoIP, so the type and target stay as they were and only the
        // number is changed.
        te.getTrame().getRequest().infoIP.setValue(selectedPort.infoIP.getValue());
        // The number is written as the field's 16 bits, so ports up to 65535 go through. Empty
        // text is reported as a send error here, before anything is sent.
        try
        {
            te.getTrame().getRequest().port.setValue(Integer.parseInt(txtNumPort.getText()));
        }
        catch(NumberFormatException ex)
        {
            Logger.getLogger("application").log(Level.SEVERE,null,ex);
            JOptionPane.showMessageDialog(this,Application.getBundle().getString("SEND_ERROR"),Application.getBundle().getString("CONFIGURATION"),JOptionPane.ERROR_MESSAGE);
            device.close();
            return;
        }

        // Success flag, decided differently for old and new equipment below.
        Boolean sendOk = false;
        if(te.run(device,materiel.getProtocols(),false))
        {
            Logger.getLogger("application").log(Level.FINEST,"after run");
            // Old equipment sends back no answer that is checked here; a run that returns true
            // counts as success.
            if(materiel.isOldLoading()) // ancien materiel
            {
                sendOk = true;
            }
            else
            {
                Logger.getLogger("application").log(Level.FINEST,"te.getTrame().getAnswerCount():"+te.getTrame().getAnswerCount());
                for(int i=0;i<te.getTrame().getAnswerCount();i++)
                {
                    DataReadWriteIpPortAnswer data = te.getTrame().getAnswer(i);

                    Logger.getLogger("application").log(Level.FINEST,"port send "+materiel.getAdresseMac());
                    Logger.getLogger("application").log(Level.FINEST,"data port send "+data.macAdress.toString());

                    // For new equipment, success needs at least one answer with version 1 whose
                    // MAC text equals the equipment's MAC; answers from other devices are ignored.
                    if((data.version.getValue().intValue() == 1) && data.macAdress.toString().equals(materiel.getAdresseMac()))
                    {
                        sendOk = true;
                    }
                }
            }
            if(sendOk)
                JOptionPane.showMessageDialog(this,Application.getBundle().getString("MATERIEL_%JA"),Application.getBundle().getString("CONFIGURATION"),JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(this,Application.getBundle().getString("SEND_ERROR"),Application.getBundle().getString("CONFIGURATION"),JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            // Even when run returns false, the same answer scan runs. A matching version 1 answer
            // from this MAC still reports success, while old equipment always ends with the error
            // message on this path.
            for(int i=0;i<te.getTrame().getAnswerCount();i++)
            {
                DataReadWriteIpPortAnswer data = te.getTrame().getAnswer(i);

                Logger.getLogger("application").log(Level.FINEST,"port send "+materiel.getAdresseMac());
                Logger.getLogger("application").log(Level.FINEST,"data port send "+data.macAdress.toString());

                if((data.version.getValue().intValue() == 1) && data.macAdress.toString().equals(materiel.getAdresseMac()))
                {
                    sendOk = true;
                }
            }
            if(sendOk)
                JOptionPane.showMessageDialog(this,Application.getBundle().getString("MATERIEL_%JA"),Application.getBundle().getString("CONFIGURATION"),JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(this,Application.getBundle().getString("SEND_ERROR"),Application.getBundle().getString("CONFIGURATION"),JOptionPane.ERROR_MESSAGE);
        }
        // Closed on both paths; the early return for an unparsable number closes it before
        // returning.
        device.close();
    }

    /**
     * Check box for multicast in the UDP filter, target 0; isFiltered reads it by this name.
     */
    private javax.swing.JCheckBox ChkFilterMulticast;
    private javax.swing.JButton btnActualiser;
    private javax.swing.JButton btnFermer;
    private javax.swing.JButton btnModifier;
    private javax.swing.JCheckBox chkFilterApplication;
    private javax.swing.JCheckBox chkFilterHTTP;
    private javax.swing.JCheckBox chkFilterInterCentrale;
    private javax.swing.JCheckBox chkFilterInterCentraleMulticast;
    private javax.swing.JCheckBox chkFilterMaintenance;
    private javax.swing.JCheckBox chkFilterTCP;
    private javax.swing.JCheckBox chkFilterUDP;
    private javax.swing.JCheckBox chkFiltre;
    /**
     * Panel holding the six sub-application filter boxes.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblNumPort;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlCible;
    private javax.swing.JPanel pnlFilter;
    private javax.swing.JPanel pnlFilterCible;
    private javax.swing.JPanel pnlSousAppli;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JPanel pnlUpdatePort;
    private javax.swing.JRadioButton rdApplication;
    private javax.swing.JRadioButton rdAutre;
    private javax.swing.JRadioButton rdHTTP;
    private javax.swing.JRadioButton rdInterCentrale;
    private javax.swing.JRadioButton rdInterCentraleMulti;
    private javax.swing.JRadioButton rdMaintenance;
    private javax.swing.JRadioButton rdMulticast;
    private javax.swing.JRadioButton rdTcp;
    private javax.swing.JRadioButton rdUDP;
    private javax.swing.JScrollPane scrollPnlTablePort;
    private javax.swing.JTable tablePort;
    private javax.swing.JToolBar toolBarPort;
    /**
     * Read-only field that shows the target number of a port outside the named cases.
     */
    private javax.swing.JTextField txtAutre;
    /**
     * Port number field; sendConfigPort parses its text and sends it as the new port.
     */
    private javax.swing.JFormattedTextField txtNumPort;
}
