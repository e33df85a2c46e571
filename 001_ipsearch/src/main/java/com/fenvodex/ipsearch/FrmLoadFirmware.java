/*
 * Lets the user pick a firmware file for one device (a Materiel), checks the file's header against
 * that device's application number, and sends the file over the network. The constructor fills the
 * device labels and restores the last used directory from user preferences. Choosing a file picks
 * a reader by firmware type and reads the header on a worker thread; Load is enabled only if the
 * file is compatible. Load opens a dialog with the device, asks for credentials, then runs a chain
 * of trame entries (login, sync boot, load) on a background thread. The shared teLoad entry
 * carries the file name, and its receiver drives the progress bar.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.tools.crypto.FDICipher;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.commun.TrameLoadFirmware;
import com.fenvodex.trames.commun.TrameLogin;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.commun.TrameSyncBoot;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.events.ReceiverListener;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.dataDefinition.commun.DataLoadFirmware;
import com.fenvodex.trames.dataDefinition.commun.DataLoadFirmwareAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataLogin;
import com.fenvodex.trames.dataDefinition.commun.DataLoginCryptFDI;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialog;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumLoadFirmwareType;
import com.fenvodex.trames.dataDefinition.commun.EnumOpenCloseDialogAction;
import com.fenvodex.trames.files.BinFile;
import com.fenvodex.trames.files.FirmwareFile;
import com.fenvodex.trames.files.MotFile;
import com.fenvodex.trames.files.TarGzFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class FrmLoadFirmware extends JDialog {

	/**
	 * Device whose application number, addresses, MAC and protocols feed every exchange in this
	 * dialog; set once by the constructor.
	 */
	private Materiel materiel;
	/**
	 * Load trame entry shared by every attempt: idApplication is set in the constructor, fileName
	 * and timeout just before each load, and it is added as the last child of the login chain.
	 */
	private final TrameEntry<TrameLoadFirmware> teLoad = new TrameEntry<>(new TrameLoadFirmware());
	/**
	 * Per-user preferences node for IpSearch's package; the key FILE_DIRECTORY holds the parent
	 * directory of the last existing file chosen.
	 */
	private Preferences prefs;

	/**
	 * Creates new form FrmLoadFirmware
	 */
	public FrmLoadFirmware(Frame parent, boolean modal, Materiel materiel) {
		super(parent, modal);
		this.materiel = materiel;
		initComponents();
		// The error panel, progress widgets and analysis label start hidden, and Load stays
		// disabled until a file header has been read and found compatible.
		pnlTop.setVisible(false);
		progressBar.setVisible(false);
		lblprogression.setVisible(false);
		btnLoad.setEnabled(false);
		lblLoadInProgress.setVisible(false);
		lblMatAppliValue.setText(materiel.getAppliLib());
		lblMatVersionValue.setText(materiel.getVersion());
		lblMatVersionDateValue.setText(materiel.getDateVersion());
		// Only the height is forced to 220, keeping the packed width. The dialog is then centred,
		// e.g. a 1920x1080 screen and a 530x220 dialog give location (695, 430).
		setSize(getSize().width, 220);
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((s.width - getSize().width) / 2, (s.height - getSize().height) / 2);
		prefs = Preferences.userNodeForPackage(IpSearch.class);
		// The empty default means no directory was stored; a stored directory is reused only if it
		// still exists and is a directory, otherwise the field stays blank.
		String tempDirectory = prefs.get("FILE_DIRECTORY", "");
		if (!tempDirectory.equals("")) {
			File f = new File(tempDirectory);
			if (f.exists() && f.isDirectory()) {
				txtFile.setText(tempDirectory);
			}
		}
		// The application id is written once here, so every load request sent from this dialog
		// carries the device's application number.
		teLoad.getTrame().getRequest().idApplication.setValue(materiel.getNumAppli());
	}

	/**
	 * Builds the widget tree: a centre panel with the file field, device and file information
	 * panels and the progress row, a top panel for errors and a bottom panel with Load and Cancel.
	 * It ends with pack, which the constructor then overrides for the height only.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlCenter = new JPanel();
		txtFile = new JTextField();
		btnChooseFile = new JButton();
		lblSelectFile = new JLabel();
		pnlMateriel = new JPanel();
		lblMatAppli = new JLabel();
		lblMatVersion = new JLabel();
		lblMatVersionDAte = new JLabel();
		lblMatAppliValue = new JLabel();
		lblMatVersionValue = new JLabel();
		lblMatVersionDateValue = new JLabel();
		pnlFile = new JPanel();
		lblFileAppli = new JLabel();
		lblFileVersion = new JLabel();
		lblFileAppliValue = new JLabel();
		lblFileVersionDateValue = new JLabel();
		lblFileVersionDate = new JLabel();
		lblFileVersionValue = new JLabel();
		lblLoadInProgress = new JLabel();
		progressBar = new JProgressBar();
		lblprogression = new JLabel();
		pnlTop = new JPanel();
		lblErreur = new JLabel();
		pnlBottom = new JPanel();
		btnLoad = new JButton();
		btnCancel = new JButton();

		// Closing the window disposes the dialog, whereas Cancel only hides it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Application.getBundle().getString("LOAD_FIRMWARE"));

		pnlCenter.setPreferredSize(new Dimension(508, 180));

		txtFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtFileActionPerformed(evt);
			}
		});

		btnChooseFile.setText(Application.getBundle().getString("..."));
		btnChooseFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnChooseFileActionPerformed(evt);
			}
		});

		lblSelectFile.setText(Application.getBundle().getString("SELECT_FILE"));

		// Panel borders and accessible names read this bundle directly; the other texts go through
		// Application.getBundle().
		ResourceBundle bundle = ResourceBundle.getBundle("com/fenvodex/ipsearch/bundle");
		pnlMateriel.setBorder(BorderFactory.createTitledBorder(bundle.getString("DEVICE_INFORMATIONS")));

		lblMatAppli.setText(Application.getBundle().getString("APPLICATION"));

		lblMatVersion.setText(Application.getBundle().getString("VERSION"));

		lblMatVersionDAte.setText(Application.getBundle().getString("DATE"));

		lblMatAppliValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		// Placeholder texts: device values are replaced in the constructor, file values after a
		// header is read.
		lblMatAppliValue.setText(Application.getBundle().getString("XXXXXXXXX"));

		lblMatVersionValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		lblMatVersionValue.setText(Application.getBundle().getString("XXXXXXXXX"));

		lblMatVersionDateValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		lblMatVersionDateValue.setText(Application.getBundle().getString("XXXXXXXXX"));

		GroupLayout pnlMaterielLayout = new GroupLayout(pnlMateriel);
		pnlMateriel.setLayout(pnlMaterielLayout);
		pnlMaterielLayout.setHorizontalGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlMaterielLayout.createSequentialGroup()
						.addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblMatAppli).addComponent(lblMatVersion)
								.addComponent(lblMatVersionDAte))
						.addGap(28, 28, 28)
						.addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblMatAppliValue).addComponent(lblMatVersionValue)
								.addComponent(lblMatVersionDateValue))
						.addContainerGap(39, Short.MAX_VALUE)));
		pnlMaterielLayout.setVerticalGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlMaterielLayout.createSequentialGroup()
						.addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblMatAppli).addComponent(lblMatAppliValue))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblMatVersion).addComponent(lblMatVersionValue))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlMaterielLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblMatVersionDAte).addComponent(lblMatVersionDateValue))));

		pnlFile.setBorder(BorderFactory.createTitledBorder(bundle.getString("FILE_INFORMATIONS")));

		lblFileAppli.setText(Application.getBundle().getString("APPLICATION"));

		lblFileVersion.setText(Application.getBundle().getString("VERSION"));

		lblFileAppliValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		lblFileAppliValue.setText(Application.getBundle().getString("XXXXXXXXX"));

		lblFileVersionDateValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		lblFileVersionDateValue.setText(Application.getBundle().getString("XXXXXXXXX"));

		lblFileVersionDate.setText(Application.getBundle().getString("DATE"));

		lblFileVersionValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		lblFileVersionValue.setText(Application.getBundle().getString("XXXXXXXXX"));

		GroupLayout pnlFileLayout = new GroupLayout(pnlFile);
		pnlFile.setLayout(pnlFileLayout);
		pnlFileLayout.setHorizontalGroup(pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlFileLayout.createSequentialGroup()
						.addGroup(pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblFileAppli).addComponent(lblFileVersion)
								.addComponent(lblFileVersionDate))
						.addGap(18, 18, 18)
						.addGroup(pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblFileVersionDateValue).addComponent(lblFileVersionValue)
								.addComponent(lblFileAppliValue))
						.addContainerGap(24, Short.MAX_VALUE)));
		pnlFileLayout.setVerticalGroup(pnlFileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlFileLayout.createSequentialGroup().addComponent(lblFileAppli).addGap(7, 7, 7)
						.addComponent(lblFileVersion).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblFileVersionDate))
				.addGroup(pnlFileLayout.createSequentialGroup().addComponent(lblFileAppliValue).addGap(7, 7, 7)
						.addComponent(lblFileVersionValue).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblFileVersionDateValue)));

		lblLoadInProgress.setFont(new Font("Tahoma", 1, 11));
		lblLoadInProgress.setForeground(new Color(0, 0, 255));
		lblLoadInProgress.setText(Application.getBundle().getString("ANALYSE_INPROGESS"));

		// Placeholder replaced by the load receiver with "n sur total".
		lblprogression.setText("X sur X");

		GroupLayout pnlCenterLayout = new GroupLayout(pnlCenter);
		pnlCenter.setLayout(pnlCenterLayout);
		pnlCenterLayout.setHorizontalGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlCenterLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblSelectFile).addGroup(pnlCenterLayout
										.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
										.addGroup(GroupLayout.Alignment.LEADING, pnlCenterLayout
												.createSequentialGroup().addComponent(lblLoadInProgress)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(lblprogression)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 228,
														GroupLayout.PREFERRED_SIZE))
										.addGroup(
												GroupLayout.Alignment.LEADING,
												pnlCenterLayout
														.createSequentialGroup()
														.addComponent(pnlMateriel, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
																GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(pnlFile, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(GroupLayout.Alignment.LEADING, pnlCenterLayout
												.createSequentialGroup()
												.addComponent(txtFile, GroupLayout.PREFERRED_SIZE, 323,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(btnChooseFile, GroupLayout.PREFERRED_SIZE, 48,
														GroupLayout.PREFERRED_SIZE))))
						.addContainerGap(31, Short.MAX_VALUE)));
		// In the vertical layout the progress bar sits in its own branch after a fixed 150 gap, so
		// it aligns with the bottom label row independently of the panels above.
		pnlCenterLayout
				.setVerticalGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlCenterLayout.createSequentialGroup()
								.addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(pnlCenterLayout.createSequentialGroup().addContainerGap()
												.addComponent(lblSelectFile)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(txtFile, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(btnChooseFile))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(
														pnlCenterLayout.createParallelGroup(
																GroupLayout.Alignment.LEADING)
																.addComponent(pnlMateriel,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(pnlFile, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(pnlCenterLayout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(lblLoadInProgress)
														.addComponent(lblprogression)))
										.addGroup(pnlCenterLayout.createSequentialGroup().addGap(150, 150, 150)
												.addComponent(progressBar, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addContainerGap(45, Short.MAX_VALUE)));

		pnlMateriel.getAccessibleContext().setAccessibleName(bundle.getString("DEVICE_INFORMATIONS"));
		pnlFile.getAccessibleContext().setAccessibleName(bundle.getString("FILE_INFORMATIONS"));

		getContentPane().add(pnlCenter, BorderLayout.CENTER);

		pnlTop.setPreferredSize(new Dimension(400, 30));

		lblErreur.setFont(new Font("Tahoma", 1, 11)); // NOI18N
		lblErreur.setForeground(new Color(255, 0, 0));
		lblErreur.setText(Application.getBundle().getString("XXXXXXXXXXXXXXXX"));

		GroupLayout pnlTopLayout = new GroupLayout(pnlTop);
		pnlTop.setLayout(pnlTopLayout);
		pnlTopLayout.setHorizontalGroup(pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				pnlTopLayout.createSequentialGroup().addContainerGap().addComponent(lblErreur)
						.addContainerGap(368, Short.MAX_VALUE)));
		pnlTopLayout.setVerticalGroup(pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				pnlTopLayout.createSequentialGroup().addContainerGap().addComponent(lblErreur)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		getContentPane().add(pnlTop, BorderLayout.PAGE_START);

		pnlBottom.setPreferredSize(new Dimension(400, 35));

		btnLoad.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/ok.png"))); // NOI18N
		btnLoad.setText(Application.getBundle().getString("CHARGER"));
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnLoadActionPerformed(evt);
			}
		});

		btnCancel
				.setIcon(new ImageIcon(getClass().getResource("/com/fenvodex/ipsearch/resources/images/cancel.png"))); // NOI18N
		btnCancel.setText(Application.getBundle().getString("ANNULER"));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		GroupLayout pnlBottomLayout = new GroupLayout(pnlBottom);
		pnlBottom.setLayout(pnlBottomLayout);
		pnlBottomLayout.setHorizontalGroup(pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				pnlBottomLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(btnLoad)
						.addGap(256, 256, 256)
						.addComponent(btnCancel)
						.addContainerGap()));
		pnlBottomLayout.setVerticalGroup(pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				pnlBottomLayout.createSequentialGroup()
						.addGroup(pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(btnLoad).addComponent(btnCancel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		getContentPane().add(pnlBottom, BorderLayout.PAGE_END);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Delegates to loadFirmware, which disables this button before talking to the device.
	 */
	private void btnLoadActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnLoadActionPerformed
		loadFirmware();
	}// GEN-LAST:event_btnLoadActionPerformed

	/**
	 * Hides the dialog and drops modality instead of disposing it, so the object and its fields
	 * stay usable and a caller blocked in a modal setVisible(true) resumes.
	 */
	private void btnCancelActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnCancelActionPerformed
		this.setVisible(false);
		this.setModal(false);
	}// GEN-LAST:event_btnCancelActionPerformed

	private void txtFileActionPerformed(ActionEvent evt) {// GEN-FIRST:event_txtFileActionPerformed
	}// GEN-LAST:event_txtFileActionPerformed

	/**
	 * Lets the user pick a file, clears previous file details, stores the directory, then reads
	 * the header in the background to decide whether Load may be enabled.
	 */
	private void btnChooseFileActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnChooseFileActionPerformed
		final JFileChooser fileChooser = new JFileChooser();
		// The filter comes from the load trame, so the chooser offers the file types that trame
		// defines.
		fileChooser.addChoosableFileFilter(teLoad.getTrame().getFileFilter());
		// The current text is tried as the start location; any exception is ignored, and the
		// chooser then opens at its default location.
		if (!txtFile.getText().isEmpty()) {
			try {
				fileChooser.setCurrentDirectory(new File(txtFile.getText()));
			} catch (Exception ex) {
			}
		}
		// The component three levels above the text field serves as the chooser's parent for
		// positioning.
		if (fileChooser.showOpenDialog(txtFile.getParent().getParent().getParent()) == JFileChooser.APPROVE_OPTION) {
			// Backslashes become forward slashes, e.g. C:\fw\a.mot is stored as C:/fw/a.mot; this
			// text is later passed to the header reader and to the load request.
			txtFile.setText(fileChooser.getSelectedFile().getAbsolutePath().replace("\\", "/"));
			// Resets file details and disables Load, so a file checked earlier cannot be loaded
			// under a new selection before the new check finishes.
			lblFileAppliValue.setText(Application.getBundle().getString("XXXXXXXX"));
			lblFileVersionValue.setText(Application.getBundle().getString("XXXXXXXX"));
			lblFileVersionDateValue.setText(Application.getBundle().getString("XXXXXXXX"));
			progressBar.setVisible(false);
			lblprogression.setVisible(false);
			lblLoadInProgress.setVisible(false);
			btnLoad.setEnabled(false);
			File f = new File(txtFile.getText());
			if (f.exists()) {
				// The parent directory is stored as soon as the file exists, before the header is
				// validated; the constructor restores it next time.
				prefs.put("FILE_DIRECTORY", f.getParent());
				try {
					EnumLoadFirmwareType enumLoadFirmwareType;
					// The reader type depends on the device's application number, not on the
					// file's extension; any type other than BIN, MOT or TAR_GZ falls back to a MOT
					// reader.
					enumLoadFirmwareType = Applications.getFirmwareType(materiel.getNumAppli());
					final FirmwareFile ffile;
					switch (enumLoadFirmwareType) {
					case BIN:
						ffile = new BinFile();
						break;
					case MOT:
						ffile = new MotFile();
						break;
					case TAR_GZ:
						ffile = new TarGzFile();
						break;
					default:
						ffile = new MotFile();
						break;
					}
					// The analysis label is shown and the dialog repacked so it has room for the
					// label before the worker thread starts.
					lblLoadInProgress.setVisible(true);
					this.pack();
					// The header is read off the event thread so the dialog stays responsive. Load
					// is enabled only when Applications reports the device and file ids as
					// compatible, but the file's caption, version and date are shown in either
					// case.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								ffile.readHeader(txtFile.getText());

								if (Applications.isFirmwareCompatible(materiel.getNumAppli(), ffile.getIdApp())) {
									btnLoad.setEnabled(true);
								} else {
									JOptionPane.showMessageDialog(null, Application.getBundle().getString("FILE_INCORRECT"));
								}
								lblLoadInProgress.setVisible(false);
								lblFileAppliValue.setText(ffile.getCaption());
								lblFileVersionValue.setText(ffile.getVersion().toString());
								lblFileVersionDateValue.setText(ffile.getMotDate());
							} catch (Exception ex) {
								JOptionPane.showMessageDialog(null, Application.getBundle().getString("FILE_INCORRECT"));
								Logger.getLogger("application").log(Level.SEVERE, null, ex);
							}
						}
					}).start();
				} catch (Exception ex) {
					Logger.getLogger("application").log(Level.SEVERE, null, ex);
				}
			} else {
				// A path that no longer exists only shows a message; nothing is stored in the
				// preferences.
				JOptionPane.showMessageDialog(this, Application.getBundle().getString("FILE_NOT_EXSIT"));
			}
		}
	}// GEN-LAST:event_btnChooseFileActionPerformed

	/**
	 * Sends OPEN_DIALOG to the device's multicast address and returns true only if one answer
	 * carries this device's MAC, since other devices may answer the multicast. Otherwise the same
	 * entry is sent once more directly, over TCP to the maintenance port for old-loading devices
	 * or to the non-multicast address for others; on that retry any successful run counts, with no
	 * MAC check.
	 */
	private boolean openDialogFF80() {
		boolean dialogOpened = false;
		TrameEntry<TrameOpenCloseDialog> te = new TrameEntry<>(new TrameOpenCloseDialog());
		te.getTrame().getRequest().action.setValue(EnumOpenCloseDialogAction.OPEN_DIALOG);
		te.setTimeout(Application.getTpsEcoute());
		TcpIp device = new TcpIp(materiel.getMultiCastAddress());
		// The boolean returned by run decides whether answers are inspected; with no answers the
		// loop simply leaves dialogOpened false.
		if (te.run(device, materiel.getProtocols(), false)) {
			for (int i = 0; i < te.getTrame().getAnswerCount(); i++) {
				DataOpenCloseDialogAnswer data = te.getTrame().getAnswer(i);
				// MACs are compared as strings, so the answer's toString must match
				// materiel.getAdresseMac() exactly.
				if (data.macAdresse.toString().equals(materiel.getAdresseMac())) {
					dialogOpened = true;
				}
			}
		}
		// The multicast connection is closed before any fallback connection is opened.
		device.close();
		if (!dialogOpened) {
			TcpIp deviceUdp;
			if (materiel.isOldLoading()) {
				deviceUdp = new TcpIp("tcp://" + materiel.getAdresseIP() + ":" + materiel.getPortMaintenance());
			} else {
				deviceUdp = new TcpIp(materiel.getNoMultiCastAddress());
			}
			if (te.run(deviceUdp, materiel.getProtocols(), false)) {
				dialogOpened = true;
			}
			deviceUdp.close();
		}
		return dialogOpened;
	}

	/**
	 * Runs in order: open the device dialog, ask for credentials, then start the matching upload.
	 * Load is disabled first so a second click cannot start a parallel run; it is re-enabled only
	 * when a compatible file is chosen again.
	 */
	private void loadFirmware() {
		btnLoad.setEnabled(false);
		if (openDialogFF80()) {
			// The login form is modal, so setVisible(true) blocks until it closes and isConnectOk
			// can be read right after.
			FrmLoginMateriel frmLogin = new FrmLoginMateriel(null, true, materiel);
			frmLogin.setVisible(true);
			if (frmLogin.isConnectOk()) {
				// The receiver adds 1 to the current value, so the bar is reset before each upload
				// starts counting.
				progressBar.setValue(0);
				if (materiel.isOldLoading()) {
					laucnhMajFirmwareOldModuleIp(frmLogin.getPassword());
				} else {
					this.launchMajFirmware(frmLogin.getLogin(), frmLogin.getPassword());
				}
			} else {
				// A refused login is only logged at FINEST level; the user sees no message and
				// Load stays disabled.
				Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("CONNEXION_KO"));
			}
		} else {
			JOptionPane.showMessageDialog(this, Application.getBundle().getString("ERREUR_ONDIALOGOPEN"));
		}
	}

	/**
	 * Upload path for old-loading devices: a plain login with the password is the root, with a
	 * sync boot child and then teLoad, all sent over TCP to the maintenance port. All three
	 * entries use the load timeout rather than the listening time used by launchMajFirmware.
	 */
	private void laucnhMajFirmwareOldModuleIp(String password) {
		final TcpIp device = new TcpIp("tcp://" + materiel.getAdresseIP() + ":" + materiel.getPortMaintenance());
		TrameEntry<TrameLogin> te = new TrameEntry<>(new TrameLogin());
		te.getTrame().getRequest().password.setValue(password);
		TrameEntry<TrameSyncBoot> teSyncBoot = new TrameEntry<>(new TrameSyncBoot());
		teSyncBoot.setTimeout(Application.getLoadTimeout());
		te.addChild(teSyncBoot);
		// Each time the receiver runs, it sets the bar maximum to the number of child trames of
		// the load trame and adds one step, e.g. with 40 children the third call shows "3 sur 40"
		// and a full bar at 40.
		teLoad.addReciever(new ReceiverListener() {

			@Override
			protected void doRun() {
				lblLoadInProgress.setVisible(false);
				lblprogression.setVisible(true);
				progressBar.setVisible(true);
				progressBar.setMaximum(teLoad.getTrame().getChilds().size());
				progressBar.setValue(progressBar.getValue() + 1);
				lblprogression.setText(progressBar.getValue() + " sur " + teLoad.getTrame().getChilds().size());
			}
		});
		te.setTimeout(Application.getLoadTimeout());
		teLoad.setTimeout(Application.getLoadTimeout());
		// The path typed or chosen in the text field is what the load trame sends.
		teLoad.getTrame().getRequest().fileName.setValue(txtFile.getText());
		te.addChild(teLoad);
		lblLoadInProgress.setText(Application.getBundle().getString("BUILD_TRAME_IN_PROGRESS"));
		lblLoadInProgress.setVisible(true);
		// The chain runs on a worker thread. On success the progress widgets are hidden, a
		// confirmation is shown and the dialog is hidden. On failure deconnexion is sent first,
		// then an error message. The device is closed in both cases.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (te.run(device, materiel.getProtocols(), false)) {
					lblprogression.setVisible(false);
					progressBar.setVisible(false);
					JOptionPane.showMessageDialog(null, Application.getBundle().getString("FIRMWARE_LOAD"));
					setVisible(false);
				} else {
					deconnexion(device);
					JOptionPane.showMessageDialog(null, Application.getBundle().getString("ERREUR_FIRMWARE_LOAD"));
				}
				device.close();
			}
		}).start();
	}

	/**
	 * Upload path for other devices, all over the non-multicast address. If that address contains
	 * "tcp", the root is an encrypted login carrying the MAC and cipher bytes built from password,
	 * MAC and login, with a sync boot child; otherwise a sync boot entry is the root. teLoad is
	 * appended last in both cases.
	 */
	private void launchMajFirmware(String login, String password) {
		final TcpIp device = new TcpIp(materiel.getNoMultiCastAddress());
		TrameEntry<?> te;

		if (materiel.getNoMultiCastAddress().contains("tcp")) {
			FDICipher fdiCipher = new FDICipher(FDICipher.ModeCryptes.FDI);
			te = new TrameEntry<>(new TrameLoginCryptFDI());
			((TrameLoginCryptFDI) te.getTrame()).getRequest().macAdress.setValue(materiel.getAdresseMac());
			// The cipher input is the three strings password, MAC and login, in that order. The
			// length field is set from the resulting byte array, e.g. a 48-byte result sets
			// mdpLength to 48.
			byte[] crypt = fdiCipher.asBytes(FDICipher.ModeCryptes.FDI,
					new String[] { password, materiel.getAdresseMac(), login });
			((TrameLoginCryptFDI) te.getTrame()).getRequest().mdpLength.setValue(crypt.length);
			((TrameLoginCryptFDI) te.getTrame()).getRequest().mdp.fromBytes(crypt);
			TrameEntry<TrameSyncBoot> teSyncBoot = new TrameEntry<TrameSyncBoot>(new TrameSyncBoot());
			teSyncBoot.setTimeout(Application.getTpsEcoute());
			te.addChild(teSyncBoot);
		} else {
			te = new TrameEntry<>(new TrameSyncBoot());
		}
		// This path uses the listening time for the root, the sync boot child and teLoad.
		te.setTimeout(Application.getTpsEcoute());
		teLoad.setTimeout(Application.getTpsEcoute());
		teLoad.getTrame().getRequest().fileName.setValue(txtFile.getText());
		teLoad.addReciever(new ReceiverListener() {

			@Override
			protected void doRun() {
				lblLoadInProgress.setVisible(false);
				lblprogression.setVisible(true);
				progressBar.setVisible(true);
				progressBar.setMaximum(teLoad.getTrame().getChilds().size());
				progressBar.setValue(progressBar.getValue() + 1);
				lblprogression.setText(progressBar.getValue() + " sur " + teLoad.getTrame().getChilds().size());
			}
		});
		te.addChild(teLoad);
		lblLoadInProgress.setText(Application.getBundle().getString("BUILD_TRAME_IN_PROGRESS"));
		lblLoadInProgress.setVisible(true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A successful chain ends the upload for BIN and MOT types. TAR_GZ devices must
				// then be polled until they report ready, and loadFirmwareOK starts false for
				// them.
				if (te.run(device, materiel.getProtocols(), false)) {
					lblprogression.setVisible(false);
					progressBar.setVisible(false);
					boolean loadFirmwareOK = true;
					if (Applications.getFirmwareType(materiel.getNumAppli()) == EnumLoadFirmwareType.TAR_GZ) {
						loadFirmwareOK = false;
						lblLoadInProgress.setText(Application.getBundle().getString("BUILD_MAT_READ"));
						lblLoadInProgress.setVisible(true);
						@SuppressWarnings("unchecked")
						TrameEntry<TrameLoadFirmware> teReady = new TrameEntry<>(new TrameLoadFirmware());
						teReady.getTrame().setReadyAsk(true);
						boolean exit = false;
						int cpt = 0;
						// Poll the device every second until it is ready or reports an error
						while (!exit) {
							try {
								Thread.sleep(1000);
								if (teReady.run(device, materiel.getProtocols(), false)) {
									loadFirmwareOK = true;
									exit = true;
								} else {
									// After a failed poll, the return code from the trame's answer
									// decides the next step: 23 ends polling as a failure, 38
									// means keep waiting, and any other code ends as a failure.
									int errorCode = teReady.getTrame().getAnswer()
											.returnCode.getValue().intValue();
									if (errorCode == 23) {
										exit = true;
									} else {
										if (errorCode == 38) {
											cpt++;
											// Keep waiting on code 38, up to the ready timeout
											if (cpt == Application.getReadyTimeout()) {
												// The counter grows only on code 38 answers, e.g.
												// with a ready timeout of 5 the fifth such answer
												// stops the loop with loadFirmwareOK still false;
												// each poll takes at least one second plus the run
												// time.
												exit = true;
											}
										} else {
											exit = true;
										}
									}
								}
							} catch (InterruptedException ex) {
								Logger.getLogger("application").log(Level.SEVERE, null, ex);
							}
						}
						// Reached only on the TAR_GZ path, once polling has ended either way.
						lblLoadInProgress.setVisible(false);
					}
					// A failed readiness check is handled like a failed transfer: deconnexion is
					// sent, then the error message is shown.
					if (loadFirmwareOK) {
						JOptionPane.showMessageDialog(null, Application.getBundle().getString("FIRMWARE_LOAD"));
						setVisible(false);
					} else {
						deconnexion(device);
						JOptionPane.showMessageDialog(null, Application.getBundle().getString("ERREUR_FIRMWARE_LOAD"));
					}
				} else {
					deconnexion(device);
					JOptionPane.showMessageDialog(null, Application.getBundle().getString("ERREUR_FIRMWARE_LOAD"));
				}
				device.close();
			}
		}).start();
	}

	/**
	 * Sends an encrypted-login trame with the device MAC and a zero password length, using the
	 * listening time, and then closes the device. The run result is not used, so this call always
	 * ends by closing the connection.
	 */
	public void deconnexion(TcpIp device) {
		TrameEntry<TrameLoginCryptFDI> te = new TrameEntry<>(new TrameLoginCryptFDI());
		te.getTrame().getRequest().macAdress.setValue(materiel.getAdresseMac());
		te.getTrame().getRequest().mdpLength.setValue(0);
		te.setTimeout(Application.getTpsEcoute());
		if (te.run(device, materiel.getProtocols(), false)) {
		}
		device.close();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnCancel;
	private JButton btnChooseFile;
	private JButton btnLoad;
	private JLabel lblErreur;
	private JLabel lblFileAppli;
	private JLabel lblFileAppliValue;
	private JLabel lblFileVersion;
	private JLabel lblFileVersionDate;
	private JLabel lblFileVersionDateValue;
	private JLabel lblFileVersionValue;
	/**
	 * One label reused for three stages: file analysis, building the trames before upload, and
	 * waiting for TAR_GZ readiness.
	 */
	private JLabel lblLoadInProgress;
	private JLabel lblMatAppli;
	private JLabel lblMatAppliValue;
	private JLabel lblMatVersion;
	private JLabel lblMatVersionDAte;
	private JLabel lblMatVersionDateValue;
	private JLabel lblMatVersionValue;
	private JLabel lblSelectFile;
	/**
	 * Shows "n sur total" once the load receiver has run.
	 */
	private JLabel lblprogression;
	private JPanel pnlBottom;
	private JPanel pnlCenter;
	private JPanel pnlFile;
	private JPanel pnlMateriel;
	private JPanel pnlTop;
	/**
	 * Its maximum is reset by each receiver call; its value counts how many times the receiver has
	 * run since loadFirmware reset it to 0.
	 */
	private JProgressBar progressBar;
	/**
	 * Holds the chosen path with forward slashes; the constructor prefills it with the stored
	 * directory, and both the header reader and the load request read it.
	 */
	private JTextField txtFile;
	// End of variables declaration//GEN-END:variables
}
