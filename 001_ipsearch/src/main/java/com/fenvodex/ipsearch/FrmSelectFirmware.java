/*
 * Swing dialog for picking a firmware file for the application identified by idApp: it reads the
 * file's header in the background and shows its application, version and date next to the device
 * details panel. Choosing a file builds a FirmwareFile reader whose concrete type comes from
 * Applications.getFirmwareType(idApp) and starts a worker thread that calls readHeader. The worker
 * then returns to the event thread to fill the labels, and enables Load only when
 * Applications.isFirmwareCompatible accepts the file. The reader is kept in ffile, which getFfile
 * exposes and which the event-thread callback checks so that results for a file that is no longer
 * current are dropped. The last folder used is stored in user preferences under FILE_DIRECTORY and
 * offered again the next time the dialog is built, while labels and the Load action go through the
 * overridable hooks setLabels and doAction.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.dataDefinition.commun.EnumLoadFirmwareType;
import com.fenvodex.trames.files.BinFile;
import com.fenvodex.trames.files.FirmwareFile;
import com.fenvodex.trames.files.MotFile;
import com.fenvodex.trames.files.TarGzFile;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FrmSelectFirmware extends javax.swing.JDialog {
  
  /**
   * Application id that picks both the file filter and the reader type, and is the reference for
   * the compatibility check; setIdApp can change it after construction.
   */
  private int idApp;
  /**
   * User preference node keyed on IpSearch's package, shared with any other code using that node;
   * only FILE_DIRECTORY is read and written here.
   */
  private Preferences prefs;
  /**
   * Reader for the most recently chosen existing file; stays null until a file is chosen, and is
   * replaced on each new choice.
   */
  private FirmwareFile ffile;
  
  /**
   * initComponents must run first because every widget touched below is created there.
   */
  public FrmSelectFirmware(java.awt.Frame parent, boolean modal, int idApp) {
    super(parent, modal);
    initComponents();
    this.idApp = idApp;
    
    // Error strip, progress widgets and the in-progress label start hidden, and Load stays
    // disabled until a header has been read and judged compatible.
    pnlTop.setVisible(false);
    progressBar.setVisible(false);
    lblprogression.setVisible(false);
    btnLoad.setEnabled(false);
    lblLoadInProgress.setVisible(false);
    
    // Overrides the height that pack() computed in initComponents, keeping the width, so the
    // dialog opens at 220 pixels tall.
    setSize(getSize().width, 220);
    
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the dialog, e.g. on a 1920x1080 screen with a 540-wide dialog: x = (1920 - 540) / 2
    // = 690 and y = (1080 - 220) / 2 = 430.
    setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);

    prefs = Preferences.userNodeForPackage(IpSearch.class);
    
    // Empty default means no folder was saved yet; the folder is written after a successful file
    // choice in btnChooseFileActionPerformed.
    String tempDirectory = prefs.get("FILE_DIRECTORY","");
    
    if(!tempDirectory.equals("")) {
      File f = new File(tempDirectory);
      // A saved folder that has since been deleted or replaced by a file is ignored, so the text
      // field starts empty instead of pointing at a missing folder.
      if(f.exists() && f.isDirectory()) {
        txtFile.setText(tempDirectory);
      }
    }
  }
  
  @Override
  public void setVisible(boolean b) {
    // Refreshes labels on every show, not only the first, so a dialog reused after setIdApp
    // reflects the current application; hiding skips the refresh.
    if (b) {
      setLabels();
    }
    super.setVisible(b);
  }
  
  /**
   * Changing the id does not reset ffile or the shown file details; a file chosen earlier keeps
   * the reader built for the old id.
   */
  public void setIdApp(int idApp) {
    this.idApp = idApp;
    setLabels();
  }
  
  // Hook for subclasses; does nothing here
  protected void setLabels() {
  }
  
  // Hook for subclasses; does nothing here
  protected void doAction() {

  }
  
  /**
   * ffile is assigned before the background header read starts, so right after a choice this can
   * return a reader whose header is still being read; Load is only enabled once the read and the
   * compatibility check have finished.
   */
  public FirmwareFile getFfile() {
    return this.ffile;
  }

  
  
  
  /**
   * Builds all widgets and nested GroupLayouts, wires the three buttons, and ends with pack(),
   * which the constructor then overrides for height.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    pnlCenter = new javax.swing.JPanel();
    txtFile = new javax.swing.JTextField();
    btnChooseFile = new javax.swing.JButton();
    lblSelectFile = new javax.swing.JLabel();
    pnlMateriel = new javax.swing.JPanel();
    lblMatAppli = new javax.swing.JLabel();
    lblMatVersion = new javax.swing.JLabel();
    lblMatVersionDAte = new javax.swing.JLabel();
    lblMatAppliValue = new javax.swing.JLabel();
    lblMatVersionValue = new javax.swing.JLabel();
    lblMatVersionDateValue = new javax.swing.JLabel();
    pnlFile = new javax.swing.JPanel();
    lblFileAppli = new javax.swing.JLabel();
    lblFileVersion = new javax.swing.JLabel();
    lblFileAppliValue = new javax.swing.JLabel();
    lblFileVersionDateValue = new javax.swing.JLabel();
    lblFileVersionDate = new javax.swing.JLabel();
    lblFileVersionValue = new javax.swing.JLabel();
    lblLoadInProgress = new javax.swing.JLabel();
    progressBar = new javax.swing.JProgressBar();
    lblprogression = new javax.swing.JLabel();
    pnlTop = new javax.swing.JPanel();
    lblErreur = new javax.swing.JLabel();
    pnlBottom = new javax.swing.JPanel();
    btnLoad = new javax.swing.JButton();
    btnCancel = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // Most texts come from Application.getBundle(); the two panel borders below use a separately
    // loaded package bundle instead.
    setTitle(Application.getBundle().getString("LOAD_FIRMWARE"));

    // Preferred size of the center area, 508 by 180; the final window height is still forced to
    // 220 in the constructor.
    pnlCenter.setPreferredSize(new java.awt.Dimension(508, 180));

    btnChooseFile.setText(Application.getBundle().getString("..."));
    btnChooseFile.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnChooseFileActionPerformed(evt);
      }
    });

    lblSelectFile.setText(Application.getBundle().getString("SELECT_FILE"));

    ResourceBundle bundle = ResourceBundle.getBundle("com/fenvodex/ipsearch/bundle");

    pnlMateriel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("DEVICE_INFORMATIONS")));

    lblMatAppli.setText(Application.getBundle().getString("APPLICATION"));

    lblMatVersion.setText(Application.getBundle().getString("VERSION"));

    lblMatVersionDAte.setText(Application.getBundle().getString("DATE"));

    // Font style 1 is bold, so every value label is bold Tahoma 11 while the captions use the
    // default font.
    lblMatAppliValue.setFont(new java.awt.Font("Tahoma", 1, 11));
    // The value labels start with a placeholder text from the bundle and are overwritten once a
    // file header has been read.
    lblMatAppliValue.setText(Application.getBundle().getString("XXXXXXXXX"));

    lblMatVersionValue.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblMatVersionValue.setText(Application.getBundle().getString("XXXXXXXXX"));

    lblMatVersionDateValue.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblMatVersionDateValue.setText(Application.getBundle().getString("XXXXXXXXX"));

    GroupLayout pnlMaterielLayout = new GroupLayout(pnlMateriel);
    pnlMateriel.setLayout(pnlMaterielLayout);
    // Two columns: captions on the left, values on the right, 28 pixels apart, with a container
    // gap on the right that can stretch.
    pnlMaterielLayout.setHorizontalGroup(
      pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlMaterielLayout.createSequentialGroup()
                .addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(lblMatAppli)
                          .addComponent(lblMatVersion)
                          .addComponent(lblMatVersionDAte))
                .addGap(28, 28, 28)
                .addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(lblMatAppliValue)
                          .addComponent(lblMatVersionValue)
                          .addComponent(lblMatVersionDateValue))
                .addContainerGap(39, Short.MAX_VALUE))
      );
    // Each caption shares a baseline row with its value so pairs line up even if fonts differ.
    pnlMaterielLayout.setVerticalGroup(
      pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlMaterielLayout.createSequentialGroup()
                .addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(lblMatAppli)
                          .addComponent(lblMatAppliValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(lblMatVersion)
                          .addComponent(lblMatVersionValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(lblMatVersionDAte)
                          .addComponent(lblMatVersionDateValue)))
      );

    pnlFile.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FILE_INFORMATIONS")));

    lblFileAppli.setText(Application.getBundle().getString("APPLICATION"));

    lblFileVersion.setText(Application.getBundle().getString("VERSION"));

    lblFileAppliValue.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblFileAppliValue.setText(Application.getBundle().getString("XXXXXXXXX"));

    lblFileVersionDateValue.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblFileVersionDateValue.setText(Application.getBundle().getString("XXXXXXXXX"));

    lblFileVersionDate.setText(Application.getBundle().getString("DATE"));

    lblFileVersionValue.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblFileVersionValue.setText(Application.getBundle().getString("XXXXXXXXX"));

    GroupLayout pnlFileLayout = new GroupLayout(pnlFile);
    pnlFile.setLayout(pnlFileLayout);
    pnlFileLayout.setHorizontalGroup(
      pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlFileLayout.createSequentialGroup()
                .addGroup(pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(lblFileAppli)
                          .addComponent(lblFileVersion)
                          .addComponent(lblFileVersionDate))
                .addGap(18, 18, 18)
                .addGroup(pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(lblFileVersionDateValue)
                          .addComponent(lblFileVersionValue)
                          .addComponent(lblFileAppliValue))
                .addContainerGap(24, Short.MAX_VALUE))
      );
    // Unlike the device panel, the file panel stacks captions and values as two independent
    // columns with the same gaps (7 pixels, then the related gap), which keeps rows aligned only
    // while both columns have equal heights.
    pnlFileLayout.setVerticalGroup(
      pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlFileLayout.createSequentialGroup()
                .addComponent(lblFileAppli)
                .addGap(7, 7, 7)
                .addComponent(lblFileVersion)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblFileVersionDate))
      .addGroup(pnlFileLayout.createSequentialGroup()
                .addComponent(lblFileAppliValue)
                .addGap(7, 7, 7)
                .addComponent(lblFileVersionValue)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblFileVersionDateValue))
      );

    lblLoadInProgress.setFont(new java.awt.Font("Tahoma", 1, 11));
    // Blue text for the in-progress label; the error label below uses red.
    lblLoadInProgress.setForeground(new java.awt.Color(0, 0, 255));
    lblLoadInProgress.setText(Application.getBundle().getString("ANALYSE_INPROGESS"));

    // Fixed literal text, not taken from a bundle; lblprogression stays hidden by the constructor
    // and by each file choice.
    lblprogression.setText("X sur X");

    GroupLayout pnlCenterLayout = new GroupLayout(pnlCenter);
    pnlCenter.setLayout(pnlCenterLayout);
    // Horizontal order: the caption, then a right-aligned group holding the in-progress row
    // (label, stretchable gap, counter, 228-wide bar), the two info panels side by side, and the
    // 323-wide path field with a 48-wide chooser button.
    pnlCenterLayout.setHorizontalGroup(
      pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlCenterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(lblSelectFile)
                          .addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addGroup(GroupLayout.Alignment.LEADING, pnlCenterLayout.createSequentialGroup()
                                              .addComponent(lblLoadInProgress)
                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                              .addComponent(lblprogression)
                                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                              .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(GroupLayout.Alignment.LEADING, pnlCenterLayout.createSequentialGroup()
                                              .addComponent(pnlMateriel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                              .addComponent(pnlFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(GroupLayout.Alignment.LEADING, pnlCenterLayout.createSequentialGroup()
                                              .addComponent(txtFile, GroupLayout.PREFERRED_SIZE, 323, GroupLayout.PREFERRED_SIZE)
                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                              .addComponent(btnChooseFile, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(31, Short.MAX_VALUE))
      );
    // progressBar sits in its own branch 150 pixels from the top rather than in the row with
    // lblLoadInProgress, so its vertical place does not follow the other rows.
    pnlCenterLayout.setVerticalGroup(
      pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlCenterLayout.createSequentialGroup()
                .addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addGroup(pnlCenterLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(lblSelectFile)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                              .addComponent(txtFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                              .addComponent(btnChooseFile))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                              .addComponent(pnlMateriel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                              .addComponent(pnlFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                              .addComponent(lblLoadInProgress)
                                              .addComponent(lblprogression)))
                          .addGroup(pnlCenterLayout.createSequentialGroup()
                                    .addGap(150, 150, 150)
                                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(45, Short.MAX_VALUE))
      );

    pnlMateriel.getAccessibleContext().setAccessibleName(bundle.getString("DEVICE_INFORMATIONS"));
    pnlFile.getAccessibleContext().setAccessibleName(bundle.getString("FILE_INFORMATIONS"));

    // BorderLayout places the center panel between the error strip at the top and the button row
    // at the bottom.
    getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

    pnlTop.setPreferredSize(new java.awt.Dimension(400, 30));

    lblErreur.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblErreur.setForeground(new java.awt.Color(255, 0, 0));
    // The error label's text comes from the bundle here, but its panel is hidden in the
    // constructor and nothing in this class shows it again.
    lblErreur.setText(Application.getBundle().getString("XXXXXXXXXXXXXXXX"));

    GroupLayout pnlTopLayout = new GroupLayout(pnlTop);
    pnlTop.setLayout(pnlTopLayout);
    pnlTopLayout.setHorizontalGroup(
      pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlTopLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblErreur)
                .addContainerGap(368, Short.MAX_VALUE))
      );
    pnlTopLayout.setVerticalGroup(
      pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlTopLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblErreur)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

    getContentPane().add(pnlTop, java.awt.BorderLayout.PAGE_START);

    pnlBottom.setPreferredSize(new java.awt.Dimension(400, 35));

    // Button icons are loaded from the classpath, so the images must be packaged under that
    // resource path.
    btnLoad.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/ok.png")));
    btnLoad.setText(Application.getBundle().getString("CHARGER"));
    btnLoad.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnLoadActionPerformed(evt);
      }
    });

    btnCancel.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/cancel.png")));
    btnCancel.setText(Application.getBundle().getString("ANNULER"));
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancelActionPerformed(evt);
      }
    });

    GroupLayout pnlBottomLayout = new GroupLayout(pnlBottom);
    pnlBottom.setLayout(pnlBottomLayout);
    pnlBottomLayout.setHorizontalGroup(
      pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlBottomLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnLoad)
                .addGap(256, 256, 256)
                .addComponent(btnCancel)
                .addContainerGap())
      );
    pnlBottomLayout.setVerticalGroup(
      pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlBottomLayout.createSequentialGroup()
                .addGroup(pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(btnLoad)
                          .addComponent(btnCancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

    getContentPane().add(pnlBottom, java.awt.BorderLayout.PAGE_END);

    // Sizes the dialog to its components' preferred sizes; after this the constructor keeps the
    // width and replaces the height.
    pack();
  }

  private void btnLoadActionPerformed(java.awt.event.ActionEvent evt) {
    // Load only delegates to the doAction hook; the button is enabled only after a compatible
    // header was read.
    doAction();
  }

  private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
    // Hides the dialog without disposing it; when shown modally this returns control to whoever
    // called setVisible(true), and clearing modal afterwards means a later show will not block.
    setVisible(false);
    setModal(false);
  }

  /**
   * Returns the chooser filter for the current idApp; it only restricts what the chooser lists and
   * does not check the file that is finally picked.
   */
  private FileFilter getFileFilter() {

    FileFilter ff;

    EnumLoadFirmwareType enumLoadFirmwareType = Applications.getFirmwareType(idApp);

    switch (enumLoadFirmwareType) {
      case BIN:
        ff = new FileNameExtensionFilter("Fichier BIN", "bin");
        break;
      case MOT:
        ff = new FileNameExtensionFilter("Fichier MOT", "mot");
        break;
      // TAR_GZ offers the same bin filter as BIN; any other type falls back to the mot filter.
      case TAR_GZ:

        ff = new FileNameExtensionFilter("Fichier BIN", "bin");
        break;
      default :
        ff = new FileNameExtensionFilter("Fichier MOT", "mot");
    }
    return ff;
  }

  private void btnChooseFileActionPerformed(java.awt.event.ActionEvent evt) {

    JFileChooser fileChooser = new JFileChooser();

    FileFilter ff = getFileFilter();

    // Adding the filter and then selecting it makes it active when the chooser opens, while the
    // chooser's default filter stays in the list.
    fileChooser.addChoosableFileFilter(ff);

    fileChooser.setFileFilter(ff);

    // Starts the chooser at the path in the text field, which may be the saved folder or the last
    // chosen file; any failure is ignored and the chooser keeps its default folder.
    if (!txtFile.getText().isEmpty()) {
      try {
        fileChooser.setCurrentDirectory(new File(txtFile.getText()));
      }
      catch (Exception ex) {
      }
    }
    // The owner passed is the container three levels above the text field, so the chooser is
    // placed over this dialog; anything but approval leaves the current state untouched.
    if (fileChooser.showOpenDialog(this.txtFile.getParent().getParent().getParent()) == JFileChooser.APPROVE_OPTION) {

      // Backslashes become forward slashes for display; java.io.File accepts forward slashes on
      // Windows too, so the same text is reused as the path below.
      txtFile.setText(fileChooser.getSelectedFile().getAbsolutePath().replace("\\", "/"));

      // Resets the file details and disables Load before reading, so details and the Load action
      // from an earlier file cannot be confused with the new one.
      lblFileAppliValue.setText(Application.getBundle().getString("XXXXXXXX"));
      lblFileVersionValue.setText(Application.getBundle().getString("XXXXXXXX"));
      lblFileVersionDateValue.setText(Application.getBundle().getString("XXXXXXXX"));

      progressBar.setVisible(false);
      lblprogression.setVisible(false);
      lblLoadInProgress.setVisible(false);
      btnLoad.setEnabled(false);

      // A missing file leaves ffile on its previous reader and shows a message, with the labels
      // already reset and Load disabled.
      File f = new File(txtFile.getText());
      if (f.exists()) {

        // Saves the folder, not the file, so the next dialog opens in the same place.
        prefs.put("FILE_DIRECTORY", f.getParent());

        try {
          EnumLoadFirmwareType enumLoadFirmwareType = Applications.getFirmwareType(idApp);

          // MOT and any unlisted type share the MotFile branch; TAR_GZ being last means it needs
          // no break.
          switch (enumLoadFirmwareType) {
            case BIN:
              ffile = new BinFile();
              break;
            case MOT:
            default :
              ffile = new MotFile();
              break;
            case TAR_GZ:
              ffile = new TarGzFile();
            
          }

          // pack() lets the dialog resize to make room for the label just made visible.
          lblLoadInProgress.setVisible(true);
          pack();
          // Read the firmware header in the background and show its details
          final FirmwareFile reader = ffile;
          final String path = txtFile.getText();
          // Reading the header off the event thread keeps the dialog responsive during a slow
          // read; a new thread is started for each choice.
          new Thread(new Runnable() {

            @Override
            public void run() {
              try {
                // The worker reads only the reader and path captured when the file was chosen.
                // The results are shown on the event thread, and only if no newer file was chosen.
                reader.readHeader(path);
                SwingUtilities.invokeLater(new Runnable() {

                  @Override
                  public void run() {
                    // Identity check: if the user chose another existing file while this read ran,
                    // ffile now holds a newer reader and this result is discarded.
                    if (reader != ffile) {
                      return;
                    }
                    try {
                      // Compares the dialog's application id with the id read from the file
                      // header; on a mismatch Load stays disabled and the details are still shown
                      // below.
                      if(Applications.isFirmwareCompatible(idApp, reader.getIdApp())) {
                        btnLoad.setEnabled(true);                  
                      } else {
                        // A null parent centers the message on the screen rather than over this
                        // dialog.
                        JOptionPane.showMessageDialog(null, Application.getBundle().getString("FILE_INCORRECT"));                  
                      }
                      // The "analysis in progress" label is hidden only on the path where readHeader and
                      // the compatibility check do not throw. If they throw, the catch only logs,
                      // so the label stays visible and Load stays disabled.
                      lblLoadInProgress.setVisible(false);

                      // Filled from the reader after its header has been read; getVersion() must
                      // return a non-null value, or the toString call throws and the catch below
                      // only logs it.
                      lblFileAppliValue.setText(reader.getCaption());
                      lblFileVersionValue.setText(reader.getVersion().toString());
                      lblFileVersionDateValue.setText(reader.getMotDate());
                    }
                    catch (Exception ex) {
                      Logger.getLogger("application").log(Level.SEVERE, null, ex);
                    }
                  }
                });
              }
              catch (Exception ex) {
                // Reached when readHeader throws; nothing is posted to the event thread, so the
                // placeholders remain, the in-progress label stays visible and Load stays
                // disabled.
                Logger.getLogger("application").log(Level.SEVERE, null, ex);
              }
            }
          }).start();
        }
        catch (Exception ex) {
          // Covers failures while picking or constructing the reader before the thread starts;
          // errors inside the thread never reach this handler.
          Logger.getLogger("application").log(Level.SEVERE, null, ex);
        }
      }
      else {
        // Shown over this dialog; the preference is not updated for a missing file.
        JOptionPane.showMessageDialog(this, Application.getBundle().getString("FILE_NOT_EXSIT"));
      }
    }
  }  
  /**
   * Widgets are protected so subclasses can fill labels in setLabels and read the path or state in
   * doAction; all of them are created in initComponents.
   */
  protected JButton btnCancel;
  protected JButton btnChooseFile;
  protected JButton btnLoad;
  protected JLabel lblErreur;
  protected JLabel lblFileAppli;
  protected JLabel lblFileAppliValue;
  protected JLabel lblFileVersion;
  protected JLabel lblFileVersionDate;
  protected JLabel lblFileVersionDateValue;
  protected JLabel lblFileVersionValue;
  protected JLabel lblLoadInProgress;
  protected JLabel lblMatAppli;
  protected JLabel lblMatAppliValue;
  protected JLabel lblMatVersion;
  protected JLabel lblMatVersionDAte;
  protected JLabel lblMatVersionDateValue;
  protected JLabel lblMatVersionValue;
  protected JLabel lblSelectFile;
  protected JLabel lblprogression;
  protected JPanel pnlBottom;
  protected JPanel pnlCenter;
  protected JPanel pnlFile;
  protected JPanel pnlMateriel;
  protected JPanel pnlTop;
  protected JProgressBar progressBar;
  protected JTextField txtFile;

}
