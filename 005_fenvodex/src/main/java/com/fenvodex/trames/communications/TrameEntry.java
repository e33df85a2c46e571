package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.communication.CheckLengthExpectedListener;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.ByteBufferLogger;
import com.fenvodex.trames.ListTrameClass;
import com.fenvodex.trames.Poolable;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameRoutable;
import com.fenvodex.trames.cerbere.TrameGetIdZero;
import com.fenvodex.trames.communications.devices.DeviceConnected;
import com.fenvodex.trames.communications.events.AddEntryListener;
import com.fenvodex.trames.communications.events.AlertReceiverListener;
import com.fenvodex.trames.communications.events.EnumActionListener;
import com.fenvodex.trames.communications.events.ReceiverListener;
import com.fenvodex.trames.communications.events.RunnedTrameEntryListener;
import com.fenvodex.trames.communications.events.TrameChangeListener;
import com.fenvodex.trames.communications.events.TrameNotificationListener;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.errors.TrameCrcError;
import com.fenvodex.trames.errors.TrameNotification;
import com.fenvodex.trames.errors.TrameReturnCodeError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.TreeNode;

/**
 * Cette classe correspond à l'élément tel que présentée dans l'arbre
 * des trames des devices, que ce soit du côté serveur ou du côté client
 *
 */
public class TrameEntry<T extends AbstractTrame> implements TreeNode {

	/**
	 * Description de la trame : pris par défaut si non défini
	 * lors de l'appelle de getDefaultCaption
	 */
	private String caption;

	/**
	 * Nombre de tentaive d'envoi (et réception) de la trame
	 * avant de déclarer un échec.
	 */
	private int maxRetryCount;

	/**
	 * Temps d'attente, en millisecondes avant de rendre la
	 * main à une autre trame dans la liste si aucune réponse
	 * n'a été reçue (utile pour faire un Poll)
	 */
	private int timeout;

	/**
	 * Temps d'attente en millisecondes entre la fin de cette trame
	 * (quelque soit le résultat) et la suivante.
	 */
	private int wait;

	/**
	 * Nombre maximum de reponse attendu pour une trame
	 * (utile à 1 sauf pour certaines trames particulière
	 * lors des « runs » (par exemple, trame de loop runIO)
	 */
	private int maxAnswer;

	/**
	 * Indique si cette trame ne doit pas être prise en compte
	 * auquel cas elle ne sera pas envoyée
	 */
	private boolean enabled;

	/**
	 * Indique si un échec de cette trame n'arrête pas l'exécution
	 * de la liste des trames (TrameEntryManager)
	 */
	private boolean ignoreError;

	/**
	 * Liste des evenements attaché à cette trame
	 */
	private List<EventListener> listenerList;

	/**
	 * Statistique d'emission et de reception
	 */
	private TrameEntryStats stats;

	/**
	 * Indique qu'il faut réinitialisé les stats la
	 * prochaine fois que la méthode run est appelé
	 */
	private boolean resetStats;

	/**
	 * Lien vers le parent de cette trame
	 */
	private TrameEntry parent;

	/**
	 * Indique si cette trame doit construire les trames
	 * enfants
	 */
	private boolean autoBuild;

	/**
	 * Trame proprement dite, avec toutes les opérations
	 * associées à cette trame (NOTE : contrairement aux enfants
	 * le champ peux être null ! ) ceci implique que lors de la
	 * création d'un enfant la détection de l'existence de la
	 * variable trame n'est pas imédiate
	 */
	private T trame;

	/**
	 * Indique si une trame d'alerte c'est déclenché juste
	 * avant l'appel de la trame ou de se ou des enfants,
	 * afin d'indiquerce potentiellement à la trame (ou enfant)
	 * de faire un traitement spécial
	 */
	private boolean alertIntercepted;

	/**
	 * Manager via lequel cette trame est gérée
	 */
	private AbstractTrameEntryManager manager;

	private static final CheckLengthExpectedListener defaultChecklength = new DefaultChecklength();

	/**
	 * Liste des enfants de cette trame
	 */
	protected ArrayList<TrameEntry> childs;

	/**
	 * Constructeur TrameEntry
	 *
	 * @param trameRef Corresponds à la trame de cette derniere
	 * @param clone Defini si le constructeur copie en appelant clone
	 * 				sur la trame à créer
	 */
	public TrameEntry(T trameRef, boolean clone) {
		if (trameRef != null) {
			if (clone) {
				this.trame = (T) trameRef.clone();
			}
			else {
				this.trame = trameRef;
			}
			// Buffering is turned off on the frame itself, and without clone that also affects the
			// caller's instance.
			this.trame.setBuffered(false); /** Par defaut, pas de buffer */
		}

		stats = new TrameEntryStats();
		resetStats = true;
		enabled = true;
		caption = "";
		alertIntercepted = false;
		maxRetryCount = AbstractCommDevice.MAX_RETRY_COUNT;
		timeout = AbstractCommDevice.DEFAULT_TIMEOUT;
		wait = 0;
		childs = null;
		parent = null;
		autoBuild = true;
		manager = null;
		// The answer count is effectively unbounded by default, so the timeout normally ends
		// multi-answer reads.
		maxAnswer = 999;
	}

	/**
	 * Constructeur TrameEntry
	 *
	 * @param trameRef Corresponds à la trame de cette derniere
	 */
	public TrameEntry(T trameRef) {
		this(trameRef, false);
	}

	/**
	 * Permet de récupérer la trame définit pour cette entrée
	 *
	 * @return Trame associé à cette entrée (via son constructeur TrameEntry)
	 */
	public T getTrame() {
		return trame;
	}

	/**
	 * Permet de récupérer la trame définit pour cette entrée
	 *
	 * Note : Methode essentiellement prévu pour les classes
	 * 		  qui créé avec getTrame() une erreur est renvoyé
	 * 		  ne sachant pas quel type est associé à getTrame()
	 *
	 * @return Trame associé à cette entrée (via son constructeur TrameEntry)
	 */
	public <S extends AbstractTrame> S getTrame(Class<S> t) {
		return (S) getTrame();
	}

	/**
	 * Représentation textuelle de l'entrée
	 *
	 * @return La description, barrée si la trame est désactivée
	 */
	@Override
	public String toString() {
		if (!isEnabled()) {
			return "<html><strike>" + getCaption() + "</strike>";
		}

		return getCaption();
	}

	/**
	 * Permet de récupérer la description de cette trame/entrée
	 *
	 * @return La description définie, sinon la description par défaut
	 */
	public String getCaption() {
		if (caption.isEmpty()) {
			return getDefaultCaption();
		}

		return caption;
	}

	/**
	 * Permet de changer la description de cette trame
	 *
	 * @param caption Description de cette trame
	 */
	public void setCaption(String caption) {
		// This throws on null. Whitespace alone becomes an empty caption, which falls back to the
		// default caption.
		this.caption = caption.trim();
	}

	/**
	 * Permet de récupérer le manager de cette trame
	 *
	 * @return le manager de la trame (null si non défini)
	 */
	public AbstractTrameEntryManager getManager() {
		return manager;
	}

	/**
	 * Permet de déclaré le manager de la trame
	 *
	 * @param manager Manager de cette trame
	 */
	public void setManager(AbstractTrameEntryManager manager) {
		this.manager = manager;
	}

	/**
	 * Permet de savoir si la trame déclenche la construction
	 * automatique des enfants (si trame est buildable)
	 *
	 * @return true si la construction des enfants est demandé
	 */
	public boolean isAutoBuild() {
		return autoBuild;
	}

	/**
	 * Permet de demander si la trame doit construire
	 * automatiquement les enfants si cette dernière
	 * est de type TrameBuildable
	 *
	 * @param autoBuild Correspond à true si la construction doit se faire
	 */
	public void setAutoBuild(boolean autoBuild) {
		this.autoBuild = autoBuild;
	}

	/**
	 * Permet de récupérer le nombre de tentaive d'envoi
	 * d'une trame en cas d'absence de réponse
	 *
	 * @return Un minimum de 1
	 */
	public int getMaxRetry() {
		// A value of 0 or below still gives one attempt.
		if (maxRetryCount < 1) {
			return 1;
		}

		return maxRetryCount;
	}

	/**
	 * Permet de changer le nombre d'essaie possible
	 *
	 * @param maxRetry Nombre maximum d'essaie maximum
	 */
	public void setMaxRetry(int maxRetry) {
		maxRetryCount = maxRetry;
	}

	/**
	 * Permet de récupérer le nombre maximum de réponses attendues
	 *
	 * @return Nombre maximum de réponses
	 */
	public int getMaxAnswer() {
		return maxAnswer;
	}

	/**
	 * Permet de changer la valeur maxAnswer
	 *
	 * @param maxAnswer Valeur de maxAnswer (minimum 1)
	 */
	public void setMaxAnswer(int maxAnswer) {
		// Values below 1 are raised to 1 so that at least one answer is read.
		if (maxAnswer < 1) {
			maxAnswer = 1;
		}

		this.maxAnswer = maxAnswer;
	}

	/**
	 * Timeout : temps d'attente de réponse en milliseconde
	 *
	 * A noter que ce paramètre peut ne pas être utilisé selon la
	 * type de la trame
	 *
	 * @return Le timeout par defaut sinon celui recommandée par la trame
	 */
	public int getTimeout() {
		// The sentinel 25 equals the constructor default, so any timeout still at 25, even if set
		// explicitly, yields to the frame's recommended timeout when that is positive. Example:
		// recommended 200 with timeout 25 gives 200, while timeout 30 gives 30. This line
		// dereferences trame, so it assumes the entry holds a frame.
		if (trame.getRecommendedTimeout() > 0 && timeout == AbstractCommDevice.DEFAULT_TIMEOUT) {
			return trame.getRecommendedTimeout();
		}
		else {
			return timeout;
		}
	}

	/**
	 * Permet de définir le temps d'attente de réponse avant de considérer
	 * l'absence de réponse
	 *
	 * @param timeout Temps d'attente en milliseconde
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Permet de savoir le temps d'attente à la fin de l'appel de cette
	 * trame avant d'aller à la trame suivante
	 *
	 * @return Temps d'attente en milliseconde
	 */
	public int getWait() {
		return wait;
	}

	/**
	 * Permet de définir le temps d'attente à la fin de l'appel de
	 * cette trame avant d'aller à la trame suivante
	 *
	 * @param wait Temps d'attente en milliseconde
	 */
	public void setWait(int wait) {
		this.wait = wait;
	}

	/**
	 * Permet de savoir si la trame est activé lors de l'appelle
	 * de AbstractTrameEntryManager
	 *
	 * @return true si la trame est active
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Permet d'indiquer si la trame doit être pris en compte lors
	 * de l'appelle de run (sur le manager)
	 *
	 * @param enabled True si la trame doit être pris en compte
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Permet de savoir si un échec de cette trame est ignoré
	 * lors de l'exécution de la liste des trames
	 *
	 * @return true si l'échec n'arrête pas l'exécution
	 */
	public boolean isIgnoreError() {
		return ignoreError;
	}

	/**
	 * Permet de définir si un échec de cette trame est ignoré
	 * lors de l'exécution de la liste des trames
	 *
	 * @param ignoreError true pour poursuivre malgré l'échec
	 */
	public void setIgnoreError(boolean ignoreError) {
		this.ignoreError = ignoreError;
	}

	/**
	 * Permet de récupérer les statistiques associées à cette trame
	 * lors de son exécution
	 *
	 * @return Statistiques de la trame
	 */
	public TrameEntryStats getStats() {
		return stats;
	}

	/**
	 * Permet de savoir si la prochaine exécution doit ou
	 * non réinitialisée les statistiques
	 *
	 * @return true si les stats doivent être réinitialisé la prochaine fois
	 */
	public boolean isResetStats() {
		return resetStats;
	}

	/**
	 * Permet de définir si la prochaine exécution doit ou
	 * non réinitialiser les statistiques
	 *
	 * @param resetStats Correspond à true pour redémarrer les stats
	 */
	public void setResetStats(boolean resetStats) {
		this.resetStats = resetStats;
	}

	/**
	 * Permet de savoir si la trame en intercepté une trame d'alerte
	 *
	 * @return true si une trame d'alerte c'est déclencher pendant
	 * 		   la dernière exécution de la trame
	 */
	public boolean isAlertIntercepted() {
		return alertIntercepted;
	}

	/**
	 * Permet de définir la liste des evenements
	 *
	 * @param aListenerList Liste des evenements
	 */
	public void setListenerList(List<EventListener> aListenerList) {
		if (aListenerList != null && !aListenerList.isEmpty()) {
			if (listenerList == null) {
				createListenerList();
			}

			// The list is copied first so that it can still be walked when aListenerList is this
			// entry's own list. addListener skips listeners that are already present.
			CopyOnWriteArrayList<EventListener> lst = new CopyOnWriteArrayList<EventListener>(aListenerList);
			for (EventListener ev : lst) {
				addListener(ev);
			}
		}
	}

	/**
	 * Permet d'ajouter un listener par défaut
	 * Permet de créer un Listener permettant d'intercepter la création d'une
	 * entrée ajoutée
	 *
	 * @param l Listener à intercepter
	 */
	public void addOnAddListener(AddEntryListener l) {
		this.addListener(l);
	}

	/**
	 * Permet d'ajouter un listener par défaut
	 * Permet de créer un Listener permettant d'intercepter lorsque
	 * la trame à été exécuté
	 *
	 * @param l Listener à intercepter
	 */
	public void addOnRunListener(RunnedTrameEntryListener l) {
		this.addListener(l);
	}

	/**
	 * Permet d'ajouter un listener par défaut
	 * Permet de créer un Listener permettant d'intercepter lorsqu'une
 	 * trame d'alerte a été intercepté pendant la réception de la réponse
	 *
	 * @param l Listener à intercepter
	 */
	public void addAlertTrameListener(AlertReceiverListener l) {
		this.addListener(l);
	}

	/**
	 * Permet d'ajouter un listener par défaut
	 * Permet de créer un Listener permettant d'intercepter une erreur
	 *
	 * @param l Listener à intercepter
	 */
	public void addOnNotificationTrameListener(TrameNotificationListener l) {
		this.addListener(l);
	}

	/**
	 * Permet d'ajouter un EventListener
	 *
	 * @param l Listener à traiter
	 */
	synchronized public void addListener(EventListener l) {
		if (listenerList == null) {
			createListenerList();
		}

		if (!listenerList.contains(l)) {
			listenerList.add(l);
		}
	}

	/**
	 * Permet d'ajouter un Receiver pour la trame courante
	 *
	 * @param rec Receiver à ajouter
	 */
	public void addReciever(ReceiverListener rec) {
		if (rec != null) {
			// A receiver whose message type is -1 takes the answer type of this entry's frame.
			if (rec.getMessageType() == -1 && this.getTrame() != null) {
				rec.setMessageType(this.getTrame().getMessageTypeAnswer());
			}

			this.addListener(rec);
		}
	}

	/**
	 * Permet d'ajouter un ensemble de recever
	 *
	 * @param recs Ensemble de receiver à traiter
	 */
	public void addReceiver(ArrayList<ReceiverListener> recs) {
		if (recs != null) {
			for (ReceiverListener rec : recs) {
				addReciever(rec);
			}
		}
	}

	/**
	 * Permet de supprimer un receiver existant
	 *
	 * @param rec Receiver repris lors de son ajout
	 */
	public void removeReciever(ReceiverListener rec) {
		if (rec != null && listenerList != null) {
			listenerList.remove(rec);
		}
	}

	/**
	 * Permet d'affecter les propriétés d'une TrameEntry à cette dernière
	 *
	 * @param te Elément à récupérer
	 * @param withTrame Indique si la trame doit être repris
	 */
	public void assign(TrameEntry te, boolean withTrame) {
		setCaption(te.getCaption());
		setMaxRetry(te.getMaxRetry());
		setTimeout(te.getTimeout());
		setWait(te.getWait());
		setEnabled(te.isEnabled());
		// The stats object is shared with te, not copied.
		this.stats = te.getStats();

		if (withTrame) {
			setTrame((T) te.getTrame());
			// With withTrame the child list is shared with te. The children's parent links are not
			// changed.
			childs = te.getChild();
		}

		setListenerList(te.listenerList);
	}

	/**
	 * Permet d'affecter les propriétés d'une TrameEntry à cette dernière
	 *
	 * @param te Elément à récupérer
	 */
	public void assign(TrameEntry te) {
		assign(te, false);

		/** Si les trames ne sont pas de la même classe, la description
		 * 	reprise ne correspond pas : on revient à la description par défaut
		 */
		if (!te.getTrame().getClass().equals(this.getTrame().getClass())) {
			setCaption("");
		}
	}

	/**
	 * Permet de comparer avec d'autres objets
	 */
	@Override
	public boolean equals(Object obj) {
		AbstractTrame trm = null;

		if (obj instanceof TrameEntry) {
			trm = ((TrameEntry)obj).getTrame();
		}

		if (obj instanceof AbstractTrame) {
			trm = (AbstractTrame)obj;
		}

		// Abstiens si les trames ne sont pas compatible
		if (trm != null) {
			// Entries are compared by their frames only. This throws when this entry has no frame
			// and obj does.
			return getTrame().equals(trm);
		}

		return super.equals(obj);
	}

	/**
	 * Hash code associé à cet objet
	 */
	@Override
	public int hashCode() {
	    int hash = 3;
	    // The hash follows the frame alone, consistent with equals. Example: with no frame the
	    // hash is 47 * 3 = 141.
	    hash = 47 * hash + (this.trame != null ? this.trame.hashCode() : 0);
	    return hash;
	}

	/**
	 * Execution de la TrameEntry sur le périphérique donné
	 *
	 * @param device  Peripherique
	 * @return True si l'envoi & la réponse ont correctement été effectué
	 */
	public boolean run(AbstractCommDevice device, Protocols protocol, boolean waitAfter) {
		boolean result = false;
		boolean firstResult = false;

		this.alertIntercepted = false;
		if (this.trame != null) this.trame.setLastError(null);
		stats.startBuild(isResetStats());

		// When the build fails, the run ends before connecting and without notifying the run
		// listeners.
		if (!buildChildren()) {
			stats.endBuild();
			return false;
		}
		stats.endBuild();

		if (this.trame != null && device.connect()) {
			try {
				device.setTimeout(getTimeout());

				this.trame.setProtocol(protocol);

				if (fireOnTrameNotificationListeners(this.trame.getLastError()) == EnumActionListener.STOP) {
					// Returns before stats.startWork and without notifying the run listeners.
					return false;
				}

				int retryCount = 1;
				int maxRetry = getMaxRetry();
				boolean incRetryOnEcho = false;
				byte[] dataRead = new byte[0];

				device.clearOutput();

				this.trame.clearAnwer();
				stats.startWork();

				while (retryCount <= maxRetry && device.isConnected()) {
					device.setTimeout(getTimeout());
					this.trame.setLastError(null);

					Logger.getLogger("tramesComm").log(Level.FINEST, "envoi : {0}/{1}", new Object[]{retryCount, maxRetry});

					byte[] dataSend = this.trame.getBytes();
					stats.incSend(dataSend.length);
					stats.startTime2();

					short sendedMsgType = this.trame.getMessageType();

					if (device.send(dataSend)) {
						Logger.getLogger("tramesComm").log(Level.FINEST, "E {0}/{1} : {2}", new Object[]{retryCount, maxRetry, ByteBufferLogger.toString(dataSend)});
						stats.endSend();

						// Renvoi succes si pas de reponse attendue
						if (!this.trame.awaitedAnswer()) {
							result = true;
							break;
						}

						// Reception
						long startTime = System.nanoTime();
						int readCounter = getMaxAnswer();
						while (device.isConnected()) {
							stats.incRecv();

							stats.startTime2();
							// Seule une réponse reçue lors de cette lecture déclenche les receivers
							result = false;
							dataRead = device.read(this.trame.getLengthAnswer(), defaultChecklength);

							Logger.getLogger("tramesComm").log(Level.FINEST, "R : {0}", ByteBufferLogger.toString(dataRead));
							stats.endRecv(dataRead.length);

							readread:
							{
								// retryCount never exceeds maxRetry inside the send loop, so this
								// guard does not trigger as the loop is written. Removing it is
								// harmless only as long as retryCount is not changed inside the
								// read loop.
								if (retryCount > maxRetry) {
									break readread;
								}

								if (this.trame.setAnswerValuesFromTrame(dataRead)) {
									if (this.trame.getLastAnswer().isValid()) {
										// Error code 3 in a valid answer is treated as a failed
										// read. Any other code lets the read count as a result,
										// and the final success test later requires code 1.
										result = (this.trame.getLastAnswer().getErrorCode() != 3);
									}
									else if (this.trame.getLastAnswer().isIgnored()) {
										this.trame.clearLastAnwer();
										// An ignored answer is cleared and reading continues. That
										// read does not consume readCounter and does not count as
										// a retry.
										continue;
									}

									// Erreur dans la réponse
									if (this.trame.getLastAnswer().getErrorCode() == 0x10 || this.trame.getLastAnswer().getErrorCode() == 0x11) {
										// Les fonctions non pris en compte par les machines ou centrale :
										if (fireOnTrameNotificationListeners(new TrameReturnCodeError(this.trame, this.trame.getLastAnswer().getErrorCode(), false)) != EnumActionListener.STOP) {
											this.trame.clearLastAnwer();
											result = false;
										}
									}
								}
								else {
									short msgType = this.trame.getMessageType(dataRead);
									// A reply whose message type equals the one just sent is
									// treated as an echo of the outgoing bytes and is discarded. A
									// type of 0 is never treated as an echo.
									if (msgType != 0 && msgType == sendedMsgType) {
										Logger.getLogger(TrameEntry.class.getName()).finest("---- ECHO -----");
										Logger.getLogger("tramesComm").log(Level.FINEST, "E : {0}", ByteBufferLogger.toString(trame.getBytes()));
										Logger.getLogger("tramesComm").log(Level.FINEST, "R : {0}", ByteBufferLogger.toString(dataRead));

										this.trame.clearLastAnwer();
										if (!incRetryOnEcho) {
											incRetryOnEcho = true;
											// The first echo of a run grants one extra attempt,
											// and only once per run. Example: with maxRetry 3 and
											// echoes on several attempts, at most 4 sends happen.
											maxRetry++;
										}

										stats.incRecvError();
										continue;
									}
									else {
										if (msgType != 0) {
											Logger.getLogger("tramesComm").log(Level.FINEST, "msgType = 0x{0}", Integer.toHexString(msgType & 0xFFFF).toUpperCase());

											Class<? extends AbstractTrame> ctrm = ListTrameClass.findByAnswerCode(msgType);
											if (ctrm != null) {
												if (AbstractTrameEventFromDevice.class.isAssignableFrom(ctrm)) {
													Logger.getLogger("tramesComm").log(Level.FINEST, "trame alert trouvée : {0}", ctrm.getName());
													try {
														this.trame.clearLastAnwer();
														AbstractTrameEventFromDevice trm = (AbstractTrameEventFromDevice) ctrm.newInstance();

														// Transfert infos
														if (this.trame instanceof Poolable) {
															trm.setProtocol(((Poolable)this.trame).getReferenceProtocol());
														}
														else {
															trm.setProtocol(this.trame.getProtocol());
														}
														trm.setSource(this.trame.getSource());
														trm.setTarget(this.trame.getTarget());
														trm.setCentrale(this.trame.getCentrale());

														trm.setData(dataRead);

														AbstractTrame ack = trm.getAckTrame();
														if (ack != null) {
															ack.setProtocol(trm.getProtocol());
															ack.setSource(0); // dans ack trame EV la source doit etre 0
															ack.setTarget(this.trame.getSource());
															ack.setCentrale(this.trame.getCentrale());

															// After an ack is sent, its message type becomes the
															// echo reference, so a device echoing the ack is
															// also skipped as an echo.
															sendedMsgType = ack.getMessageType();

															// Ack
															device.send(ack.getBytes());
															Logger.getLogger("tramesComm").log(Level.FINEST, "ACK EV : " + ByteBufferLogger.toString(ack.getBytes()));
														}

														this.alertIntercepted = true;
														fireOnAlertTrameListeners(trm);
														// After an alert frame is handled, reading continues
														// in the same receive loop, so the answer to the
														// original frame can still arrive after the alert,
														// within the timeout counted from the send.
														if ((System.nanoTime() - startTime) / 1000000 < getTimeout()) {
															continue;
														}
														break;
													}
													catch (Exception ex) {
														Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
													}
												}
												else if (TrameGetIdZero.class.isAssignableFrom(ctrm) && this.trame instanceof Poolable) {
													TrameGetIdZero trm = (TrameGetIdZero) ctrm.newInstance();
													trm.setProtocol(Protocols.MULTI_POINTS);
													trm.setAnswerValuesFromTrame(dataRead);

													if (trm.getLastAnswer().returnCode.getValue().byteValue() != 1) {
														fireOnTrameNotificationListeners(new TrameReturnCodeError(trm, trm.getLastAnswer().returnCode.getValue().byteValue()));

														// Si erreur centrale, il ne faut
														// pas relancer la trame
														result = true;
														// When the device returns the id-zero answer with a
														// return code other than 1, the loop ends with
														// result true so that the frame is not resent. The
														// run's final result is still recomputed from the
														// frame's own answer further down.
														break;
													}
												}
											}
											else {
												stats.incRecvError();
											}
										}
									}
								}

								// The frame number advances after every read that is not skipped
								// by continue, including reads that fail to parse.
								this.trame.incTrameNum();
							}

							// Déclenchement des gestionnaires de trame
							if (result) {
								fireReceivers(this.trame, false);

								// Permet de forcer à récupérer les messages
								// d'un lot de trames
								if (!device.canMoreOneAnswer() && !this.trame.canMoreOneAnswer()) {
									break;
								}

								firstResult = true;
								readCounter--;

								long lapseTime = (System.nanoTime() - startTime) / 1000000;
								// Reading stops once maxAnswer answers have been received or once
								// the elapsed time since the send reaches the timeout. Example:
								// maxAnswer 999 with timeout 25 normally stops on time first.
								if (readCounter <= 0 || lapseTime >= getTimeout()) {
									break;
								}
							}
							else {
								break;
							}
						}
					}
					else {
						stats.endSend();
					}

					// firstResult keeps success when a later read in a multi-answer sequence
					// fails, because at least one good answer was already received.
					if (result || firstResult) {
						result = true;
						break;
					}

					retryCount++;
				}

				// On enregistre dans le 1er enfant que l'on
				// récupère le résultat
				if (this.trame instanceof TrameRoutable && this.getChildCount() > 0) {
					TrameEntry entryChild = this.childs.get(0);
					if (entryChild != null) {
						if (result) {
							entryChild.getTrame().setAnswerValuesFromTrame(new byte[1]);
						}
						else {
							entryChild.getTrame().setAnswerValuesFromTrame(new byte[0]);
						}
					}
				}

				// Execute sub-trame
				if (result && ((this.trame instanceof TrameRoutable && getChildCount() > 1) || (!(this.trame instanceof TrameRoutable) && getChildCount() > 0))) {
					for (TrameEntry entry : this.childs) {
						// The first child that fails stops the whole run with false. Children run
						// with waitAfter true, so each child's wait applies between them.
						if (!entry.run(device, protocol, true)) {
							fireOnTrameNotificationListeners(entry.getTrame().getLastError());
							stats.endWork();
							return false;
						}
					}
				}

				stats.endWork();
				fireOnTrameNotificationListeners(this.trame.getLastError());

				try {
					// Temps d'attente à la fin, avant la prochaine trame
					if (waitAfter && wait > 0) {
						Thread.sleep(wait);
					}
				}
				catch (InterruptedException ex) {
					Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
				}

				// The returned result is recomputed here. A CRC error gives false, otherwise only
				// answer error code 1 counts as success, whatever the read loop decided.
				if (this.trame.awaitedAnswer()) {
					if (this.trame.getLastError() != null && this.trame.getLastError() instanceof TrameCrcError) {
						result = false;
					}
					else {
						result = (this.trame.getAnswer().getErrorCode() == 1);
					}
				}
				else {
					// Aucune réponse attendue
					result = true;
				}
				fireOnRunEntryListeners(result);

				return result;
			}
			catch (Exception ex) {
				// Any exception is logged, and the listeners are then told the result as it stood
				// at that point.
				Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
			}
		}

		fireOnRunEntryListeners(result);
		return result;
	}

	/**
	 * Execution de la TrameEntry sur le périphérique donné
	 *
	 * @param device  Peripherique
	 * @return True si l'envoi & la réponse ont correctement été effectué
	 */
	public boolean run(AbstractCommDevice device, Protocols protocol) {
		return run(device, protocol, false);
	}

	/**
	 * Execution de la TrameEntry sur le périphérique donné
	 *
	 * @param device Peripherique
	 * @return True si l'envoi & la réponse ont correctement été effectué
	 */
	public boolean run(AbstractCommDevice device) {
		// This uses the frame's current protocol and throws when no frame is set.
		return run(device, getTrame().getProtocol(), false);
	}

	/**
	 * Execution de la TrameEntry sur le périphérique connecté donné
	 *
	 * @param device Peripherique
	 * @return True si l'envoi & la réponse ont correctement été effectué
	 */
	public boolean run(DeviceConnected device) {
		if (device != null) {
			return run(device.getComm(), device.getProtocol());
		}

		return false;
	}

	/**
	 * Permet de récupérer la liste des enfants/listes de trames
	 *
	 * @return Enfants de l'élément (liste créée si besoin)
	 */
	public ArrayList<TrameEntry> getChild() {
		if (this.childs == null) {
			this.childs = new ArrayList<TrameEntry>();
		}

		return this.childs;
	}

	/**
	 * Permet d'ajouter un enfant au noeud
	 *
	 * @param child Enfant
	 * @param quiet Indique si il faut lancer l'evenement addOnAddListeners
	 */
	public void addChild(TrameEntry child, boolean quiet) {
		if (child == null) {
			return;
		}

		this.getChild().add(child);
		child.setParent(this);

		if (!quiet) {
			this.fireOnAddEntryListeners();
		}
	}

	/**
	 * Permet d'ajouter un enfant au noeud
	 *
	 * @param child Enfant
	 */
	public void addChild(TrameEntry child) {
		this.addChild(child, false);
	}

	/**
	 * Permet de définir le parent de ce noeud
	 * @param parent Parent
	 */
	public void setParent(TrameEntry parent) {
		this.parent = parent;
	}

	/**
	 * Permet de récupérer l'enfant de ce noeud
	 *
	 * @param childIndex Index de l'enfant
	 * @return TreeNode associé cet environnement
	 */
	@Override
	public TreeNode getChildAt(int childIndex) {
		if (this.childs == null || childIndex < 0 || childIndex >= this.childs.size()) {
			return null;
		}

		return this.childs.get(childIndex);
	}

	/**
	 * Récupérer le nombre d'enfant de cette environnement
	 *
	 * @return Nombre d'enfant de cet environnement
	 */
	@Override
	public int getChildCount() {
		return (this.childs != null) ? childs.size() : 0;
	}

	/**
	 * Permet de récupérer le parent de ce noeud
	 *
	 * @return Parent associé à l'éléments ou null sinon
	 */
	@Override
	public TreeNode getParent() {
		return this.parent;
	}

	/**
	 * Permet de récupérer l'index du noeud
	 *
	 * @param node Node retourné
	 * @return Index du node si il existe ou -1 sinon
	 */
	@Override
	public int getIndex(TreeNode node) {
		// The child is looked up by identity among the children.
		if (this.childs == null) {
			return -1;
		}

		for (int i = 0; i < this.childs.size(); i++) {
			if (this.childs.get(i) == node) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Indique si cet élément permet d'avoir des enfants
	 *
	 * @return true si l'élément peux avoir des enfants
	 */
	@Override
	public boolean getAllowsChildren() {
		// Only a root entry reports that it allows children, even though addChild accepts children
		// on any entry.
		return this.parent == null;
	}

	/**
	 * Permet de savoir si c'est l'élément correspond à une feuille terminal
	 *
	 * @return true si la liste des enfants n'a pas été créée
	 */
	@Override
	public boolean isLeaf() {
		// An entry is a leaf until its child list is created. children() and getChild() create it,
		// so calling them turns the entry into a non-leaf even with no children.
		return this.childs == null;
	}

	/**
	 * Permet de récupérer l'ensemble des enfants de cet éléments
	 *
	 * @return Liste des enfants de cet élément
	 */
	@Override
	public Enumeration children() {
		return Collections.enumeration(this.getChild());
	}

	/**
	 * Permet de déclencher l'évenement de l'ajout
	 */
	public void fireOnAddEntryListeners() {
		if (listenerList != null) {
			final CopyOnWriteArrayList<EventListener> lst = new CopyOnWriteArrayList<EventListener>(listenerList);
			final TrameEntry thisTrameEntry = this;

			// The add listeners run on a new thread over a snapshot of the listener list, so
			// listeners registered after this call are not notified.
			new Thread(new Runnable() {
				public void run() {
					for (EventListener ev : lst) {
						if (ev instanceof AddEntryListener) {
							((AddEntryListener)ev).added(thisTrameEntry);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Permet de remplacer la trame associé à l'entrée
	 * Cette méthode déclenche également l'évenement (si défini)
	 * qui change la trame associé à cet entrée
	 *
	 * @param trame Nouvelle trame
	 */
	public void setTrame(T trame) {
		AbstractTrame oldTrame = getTrame();

		if (trame != null) {
			this.trame = trame;
			this.trame.setBuffered(false); /** Par defaut, pas de buffer */

			// The change event fires only when a frame existed before. A null argument leaves the
			// current frame unchanged.
			if (oldTrame != null) {
				fireTrameChangeListeners();
			}
		}
	}

	protected String getDefaultCaption() {
		if (trame != null) {
			// Example: message type 0x1A2 on a frame class named Foo gives "0x1A2 - Foo".
			String msgType = Integer.toHexString(trame.getMessageType() & 0xFFFF);
			return "0x" + msgType.toUpperCase() + " - " + trame.getClass().getSimpleName();
		}

		return "Non défini";
	}

	/**
	 * Permet de construire les trames si l'attribut auto-build est à vrai
	 * et si cette trame est de type TrameBuildable
	 */
	protected boolean buildChildren() {
		if (this.trame instanceof TrameBuildable && isAutoBuild()) {
			try {
				if (!(getTrame() instanceof TrameRoutable)) {
					childs = new ArrayList<TrameEntry>();
				}
				else {
					// On conserve la TrameEntry correspondant au routage
					// pour le réinjecter
					TrameEntry tec = (TrameEntry) getChildAt(0);
					childs = new ArrayList<TrameEntry>();
					childs.add(tec);
				}

				((TrameBuildable)trame).clean();
				if (((TrameBuildable)trame).build()) {
					for (int i=0;i<((TrameBuildable)trame).getChilds().size();i++) {
						TrameEntry te = new TrameEntryWork((AbstractTrame) ((TrameBuildable)trame).getChilds().get(i));
						// The assign overload used here blanks the caption when the child frame's
						// class differs from this frame's class. That call also shares this
						// entry's stats and listeners with the child.
						te.assign(this);

						te.getTrame().setSource(this.getTrame().getSource());
						te.getTrame().setTarget(this.getTrame().getTarget());
						te.getTrame().setProtocol(this.getTrame().getProtocol());
						te.getTrame().setCentrale(this.getTrame().getCentrale());

						te.setTimeout(getTimeout());
						te.setMaxRetry(getMaxRetry());
						te.setWait(getWait());
						// Children keep accumulating into the shared stats instead of resetting
						// them.
						te.setResetStats(false);
						te.getStats().incTrameCount();

						// Children are added quietly, so the add event fires only once after the
						// whole build.
						addChild(te, true);
					}

					fireOnAddEntryListeners();
					return true;
				}
				else {
					return false;
				}
			}
			catch (Exception ex) {
				Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
				return false;
			}
		}

		return true;
	}

	/**
	 * Permet de déclencher l'évenement après l'exécution de la trame
	 *
	 * @param result Indique si tous c'est bien déroulé
	 */
	private void fireOnRunEntryListeners(boolean result) {
		if (listenerList != null) {
			final CopyOnWriteArrayList<EventListener> lst = new CopyOnWriteArrayList<EventListener>(listenerList);
			for (EventListener ev : lst) {
				if (ev instanceof RunnedTrameEntryListener) {
					((RunnedTrameEntryListener)ev).runned(this, result);
				}
			}
		}
	}

	/**
	 * Permet de savoir quel action doit être effectué
	 * sur l'erreur donné en fonction des Listeners
	 *
	 * @param err Code base
	 * @return CONTINUE si aucune erreur, STOP pour toutes les notif non traité
	 */
	private EnumActionListener fireOnTrameNotificationListeners(TrameNotification err) {
		// A null notification always means CONTINUE, so callers can pass getLastError() directly.
		if (err == null) {
			return EnumActionListener.CONTINUE;
		}

		EnumActionListener result;
		if (listenerList != null) {
			result = null;

			final CopyOnWriteArrayList<EventListener> lst = new CopyOnWriteArrayList<EventListener>(listenerList);
			for (EventListener ev : lst) {
				EnumActionListener tmp;
				if (ev instanceof TrameNotificationListener) {
					tmp = ((TrameNotificationListener)ev).checkAction(err);

					if (result == null && tmp != null) {
						result = tmp;
					}

					// When several listeners answer, the one with the lowest enum order wins. With
					// no answer, or with no listener at all, the result is STOP.
					if (tmp != null && result != null) {
						// On conserve le tmp s'il est "plus fort"
						if (tmp.compareTo(result) < 0) {
							result = tmp;
						}
					}
				}
			}

			if (result != null) {
				return result;
			}
		}

		return EnumActionListener.STOP;
	}

	/**
	 * Permet de déclencher l'évenement après l'interception de la trame d'alerte
	 *
	 * @param trm Trame correspondant à l'alerte
	 */
	private void fireOnAlertTrameListeners(AbstractTrameEventFromDevice trm) {
		fireReceivers(trm, true);
		fireReceivers(trm, false);
	}

	/**
	 * Permet de parcourir les receveurs
	 *
	 * @param trm Trame
	 * @param alert Indique qu'il ne faut utilisé que les receveurs de trames d'alerte
	 * @return true si au moins un receveur actif a été trouvé
	 */
	private boolean fireReceivers(AbstractTrame trm, boolean alert) {
		boolean result = false /** Par defaut si pas de manager**/;

		if (listenerList != null) {
			final CopyOnWriteArrayList<EventListener> lst = new CopyOnWriteArrayList<EventListener>(listenerList);
			for (EventListener event : lst) {
				// Alert receivers get only alert dispatches, and plain receivers get only normal
				// ones. An alert frame therefore goes to the alert receivers first, then to the
				// plain ones.
				if (event instanceof AlertReceiverListener && alert ||
					event instanceof ReceiverListener && !(event instanceof AlertReceiverListener) && !alert) {
					ReceiverListener rec = (ReceiverListener)event;
					if (rec.isEnabled()) {
						result = true;
						if (rec.isCompatible(trm)) {
							// The receiver's monitor is notified before its frame is set. A
							// receiver that is a Runnable is started on a new thread, and any
							// other receiver is run on the calling thread.
							synchronized (rec) {
								rec.notify();
							}
							rec.setTrame(trm);
							if (rec instanceof Runnable) {
								(new Thread((Runnable)rec)).start();
							}
							else {
								rec.run();
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Permet de déclenché l'évenement lorsque la trame change
	 */
	private void fireTrameChangeListeners() {
		if (listenerList != null) {
			final CopyOnWriteArrayList<EventListener> lst = new CopyOnWriteArrayList<EventListener>(listenerList);
			for (EventListener ev : lst) {
				if (ev instanceof TrameChangeListener) {
					((TrameChangeListener)ev).changed(this);
				}
			}
		}
	}

	/**
	 * Permet de créé la liste des listener
	 */
	private void createListenerList() {
		if (listenerList == null) {
			listenerList = new ArrayList<EventListener>();
		}
	}

}
