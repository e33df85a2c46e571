package com.fenvodex.communication;

import com.fenvodex.communication.config.CommDeviceConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

public abstract class AbstractCommDevice {

    /**
     * Timeout par defaut en ms.
     */
    public final static int DEFAULT_TIMEOUT = 25;

    /**
     * Nombre d'essais de lecture avant message d'erreur.
     */
    public final static int MAX_RETRY_COUNT = 3;

    /**
     * Attente en ms entre les deux tentatives.
     */
    public static final int SLEEP_BETWEEN_RETRY = 3;

    private int timeout;
    private volatile boolean connected = false;
    private volatile boolean inReadMethod = false;
    private volatile boolean notifyOnData = false; // permet de déclencher le dataEventListener
    private byte[] queuedBuffer; // cache contenant des données non utilisées à la derniere lecture
    private boolean usedTrameCache = true;
    private CheckLengthExpectedListener defaultChecklength;
    private EventListenerList eventComm;
    private ArrayList<DeviceDataEventListener> dataListeners;
    private ArrayList<ActionListener> unplugListeners;
    private volatile boolean inError = false; // Permet de savoir en "fin de trame" si la trame a été completement envoyé.

    /**
     * Constructeur.
     */
    public AbstractCommDevice() {
	queuedBuffer = new byte[0];
	timeout = DEFAULT_TIMEOUT;
	eventComm = new EventListenerList();
	dataListeners = new ArrayList<DeviceDataEventListener>();
	unplugListeners = new ArrayList<ActionListener>();
    }

    /**
     * Ajout d'un listener sur l'objet.
     * @param evnt Element a ajouter à la liste si il n'existe pas
     */
    public void addListener(ListenerCommEvent evnt) {
	ListenerCommEvent[] arrayEvnt = eventComm.getListeners(ListenerCommEvent.class);
	//on verifie si il existe deja l'event
	List<ListenerCommEvent> lst = Arrays.asList(arrayEvnt);
	if(!lst.contains(evnt)) {
	    eventComm.add(ListenerCommEvent.class, evnt);
	}
    }

    /**
     * Suppression du listener associé à l'objet.
     *
     * @param evnt Element à supprimer de la liste
     */
    public void removeListener(ListenerCommEvent evnt) {
	eventComm.remove(ListenerCommEvent.class, evnt);
    }

    /**
     * Permet de savoir si le canal de communication est en cours de lecture.
     *
     * @return true si en lecture
     */
    public boolean isInReadMethod() {
	return inReadMethod;
    }

    /**
     * Initialise la connexion avec le device.
     *
     * @return true si succes
     */
    public boolean connect() {
	if(!isConnected()) {
	    clearQueue(); // on vide le cache
	    this.connected = this.doConnect();
	    fireConnectListeners();
	}
	Logger.getLogger("communication").log(Level.FINEST, "Connected : {0}", isConnected() ? "true" : "false");
	return isConnected();
    }

    /**
     * Vide la queue de réception.
     */
    public void clearQueue() {
	this.queuedBuffer = new byte[0];
    }

    /**
     * Fermeture de la connexion.
     *
     * @param forced Si true, la fermeture est effectuée même si la connexion n'est pas établie.
     *
     */
    public void close(boolean forced) {
	if (this.isConnected() || forced) {
	    try {
		this.doClose(forced);
	    } finally {
		this.connected = false;
	    }
	    fireCloseListeners();
	}
    }

    /**
     * Fermeture de la connexion à l'objet.
     */
    public void close() {
	close(false);
    }

    /**
     * Ajout d'un listener sur l'objet.
     * @param ddel Listener à ajouter à la liste
     */
    public void addDataEventListener(DeviceDataEventListener ddel) {
	dataListeners.add(ddel);
	doAddDataEventListener(ddel);
    }

    /**
     * Transmet le listener au périphérique sous-jacent si besoin (rien par défaut).
     *
     * @param ddel Listener ajouté
     */
    protected void doAddDataEventListener(DeviceDataEventListener ddel) {
    }

    /**
     * Suppression du listener associé à l'objet.
     *
     * @param ddel Element à supprimer de la liste
     */
    public void removeDataEventListener(DeviceDataEventListener ddel) {
	dataListeners.remove(ddel);
    }

    /**
     * Déclenchement de l'événement data available.
     *
     * @param data Données associées à l'événement
     */
    public void fireDataEventListener(byte[] data) {
	if (this.isNotifyOnData()) {
	    for(DeviceDataEventListener ddel : dataListeners) {
		ddel.dataEvent(data);
	    }
	}
    }

    /**
     * Renvoi le nombre de listener associés à l'objet.
     *
     * @return le nombre de listener associés à l'objet
     */
    public int getCountDataListeners() {
	return dataListeners.size();
    }

    /**
     * Permet de modifier l'état de notifyOnData (si isNotifyOnData=true alors il y a un déclenchement de la méthode fireDataEventListener lorsqu'il y a des données).
     *
     * @param notifyOnData Nouvel état
     */
    public void setNotifyOnData(boolean notifyOnData) {
	this.notifyOnData = notifyOnData;
    }

    /**
     * Permet de savoir si il y a un déclenchement de la méthode fireDataEventListener lorsqu'il y a des données.
     *
     * @return true si il y a un déclenchement
     */
    public boolean isNotifyOnData() {
	return notifyOnData;
    }

    /**
     * Permet de savoir si on est connecté à l'objet.
     *
     * @return true si connexion établie avec l'objet
     */
    public boolean isConnected() {
	return connected;
    }

    /**
     * Permet de savoir si les réponses de l'objet dispose d'un autre ACK surnuméraire.
     *
     * @return true si l'objet dispose d'un autre ACK surnuméraire
     */
    public boolean canMoreOneAnswer() {
	return false;
    }

    /**
     * Permet de savoir si l'objet est déconnectable (comme l'USB).
     *
     * @return true si l'objet est déconnectable
     */
    public abstract boolean isPlugable();

    /**
     * Retourne les configuration de communication disponible sur cet objet.
     *
     * @return une liste de CommDeviceConfig.
     */
    public List<CommDeviceConfig> getAviableConfigs() {
	ArrayList<CommDeviceConfig> result =  new ArrayList<CommDeviceConfig>();
	result.add(getConfig());
	return result;
    }

    /**
     * Initialise les paramètres de communication.
     *
     * @param conf configuration
     * @return true si succes
     */
    public boolean setConfig(CommDeviceConfig conf) {
	return true;
    }

    /**
     * Retourne la configurations courantes.
     *
     * @return une CommDeviceConfig
     */
    public final synchronized CommDeviceConfig getConfig() {
	return getCurrentConfig();
    }

    /**
     * Initialise les paramètres de communication.
     *
     * @param params configuration
     * @return true si succes
     */
    public final boolean setConfig(String params) {
	return setConfig(new CommDeviceConfig(params));
    }

    protected abstract boolean doConnect();

    protected abstract void doClose(boolean forced);

    /**
     * Permet d'envoyer des données au périphérique.
     *
     * @param data données à envoyer
     * @return true si les données ont été envoyées, false sinon
     * @throws Exception
     */
    public boolean send(byte[] data) throws Exception {
	boolean result = false;
	checkState(true);
	result = doSend(data);
	return result;
    }
    protected abstract boolean doSend(byte[] data);
    protected abstract int doRead(byte[] buffer);

    /**
     * Lecture de données.<br>
     * On ne peut écrire que postérieurement à une <u>lecture complete</u> des données. <br>
     * Donc theoriquement, une seule lecture à l'écriture d'une commande. Mais si
     * il n'y a pas de réponse, on peut se laisser le temps supplémentaire en lancant
     * read à plusieurs reprises.<br>
     * Par exemple si le temps de réponse d'un produit est 500ms, ou peut faire 10
     * essais en succession (timeout=50ms).
     *
     * @param maxDataLength taille maxi attendue de la réponse du device
     * @param checklength Méthode qui détermine la taille de la réponse
     * @return les données lues
     * @throws Exception
     */
    public byte[] read(int maxDataLength, CheckLengthExpectedListener checklength) throws Exception {
	// The previous flag is saved and restored on normal return so a nested read (from the serial
	// event callback) does not clear it for the outer read; if checkState or doRead throws, the
	// flag stays true.
	boolean savInRead = isInReadMethod();
	this.inReadMethod = true;
	checkState(true);

	// warning tableau plus grand pour connaitre éventuellement le debordement
	byte[] buffer = new byte[maxDataLength + 150];
	byte[] resultBuffer = new byte[maxDataLength + 150];
	long startTime = System.nanoTime();
	long lapseTime = 0;
	int lengthReceived = 0;
	short lengthExpected = 0;
	int posi = 0;
	boolean cacheUsed = false;
	int lengthRead=0;
	do {
	    lengthRead = 0;
	    cacheUsed = false;
	    // Bytes left over from the previous read are consumed first and replace a device read for
	    // this pass; the cache is emptied before any further doRead.
	    if(queuedBuffer.length > 0) {
		// données restantes de la lecture précédente
		Logger.getLogger("communication").finest(getLogBytes("utilisation du cache : ", queuedBuffer));
		System.arraycopy(queuedBuffer, 0, buffer, 0, queuedBuffer.length);
		lengthRead = queuedBuffer.length;
		queuedBuffer = new byte[0];
		cacheUsed = true;
	    } else {
		lengthRead = doRead(buffer);
	    }

	    // Elapsed time is measured from the start of the call, so the timeout bounds the whole
	    // read and not each pass.
	    long endTime = System.nanoTime();

	    if(lengthRead > 0) {
		posi = 0; // on cherche à filtrer l'ACK still
		// A leading 0xFF before any length is known is dropped from the frame; once lengthExpected
		// is set, 0xFF bytes are kept.
		if(lengthExpected == 0 && (buffer[0] & 0xFF) == 0xFF) {
		    posi = 1;
		}
		// on efface les dernieres n données si le buffer de réception est plus grand que M
		if(lengthRead > resultBuffer.length) {
		    lengthRead = resultBuffer.length;
		}

		if(resultBuffer.length < (lengthReceived + (lengthRead - posi))) {
		    Logger.getLogger("communication").log(Level.FINEST, "Augmentation de la taille de buffer réception de {0} octets à {1} octets", new Object[]{resultBuffer.length, lengthReceived + (lengthRead - posi)});
		    resultBuffer = resizeBuffer(resultBuffer, lengthReceived + (lengthRead - posi));
		}

		System.arraycopy(buffer, posi, resultBuffer, lengthReceived, lengthRead - posi);
		lengthReceived += (lengthRead - posi);
		// The length callback runs only until it gives a non-zero answer, so it must return 0
		// while too few bytes have arrived to decide.
		if(checklength != null && lengthExpected == 0) {
		    lengthExpected = checklength.checkLengthExpected(resultBuffer);

		    // A negative length aborts the read with an empty result; the bytes received are
		    // discarded, not cached.
		    if(lengthExpected < 0) {
			// cas ou la longueur n'est pas correct
			// (exemple 1 commande est en cours et reçois la réponse d'une autre )
			Logger.getLogger("communication").log(Level.FINER, "Length mis à zéro car la longeur n''est pas correcte ({0}, maxi attendu {1})", new Object[]{lengthExpected, resultBuffer.length});
			lengthExpected = 0;
			logBytes("resultBuffer : ", resultBuffer);
			break;
		    }

		    // When the announced length exceeds the buffer, the buffer grows to it only up to
		    // getMaxAutorisedLength(); above that the read aborts with an empty result.
		    if(lengthExpected > resultBuffer.length) {
			if(lengthExpected > checklength.getMaxAutorisedLength()) {
			    // Buffer nécessaire trop grand => reception annulée
			    Logger.getLogger("communication").log(Level.FINER, "Buffer nécessaire ({0}) supérieur au maxi autorisé  ({1})", new Object[]{lengthExpected, checklength.getMaxAutorisedLength()});
			    lengthExpected = 0;
			    logBytes("resultBuffer : ", resultBuffer);
			    break;
			} else {
			    // on augmente le MAXI si compatible avec la longeur
			    Logger.getLogger("communication").log(Level.FINEST, "Augmentation de la taille de buffer de {0} octets à {1} octets", new Object[]{resultBuffer.length, lengthExpected});
			    resultBuffer = resizeBuffer(resultBuffer, lengthExpected);
			}
		    } else {
			if(lengthExpected == 0 && (cacheUsed == false) && (resultBuffer.length <= 0)) {
			    lengthReceived -= (lengthRead - posi);
			    Logger.getLogger("communication").finest("Les données réceptionnées ne sont pas prise en compte");
			}
		    }
		}

		// Without a length callback, whatever the first non-empty pass returns is taken as the
		// whole frame.
		if(checklength == null && lengthExpected == 0) {
		    Logger.getLogger("communication").log(Level.FINEST, "Sortie : trame complete car pas de checkLenght lengthExpected={0} lengthReceived={1}", new Object[]{lengthExpected, lengthReceived});
		    lengthExpected = (short) lengthReceived;
		}
		// Leaving as soon as enough bytes arrived means any excess read in the same pass ends up
		// in the cache below.
		if(lengthExpected > 0 && lengthReceived >= lengthExpected) {
		    // pas plus de données lengthExpected
		    Logger.getLogger("communication").log(Level.FINEST, "Sortie : trame complete lengthExpected={0} lengthReceived={1}", new Object[]{lengthExpected, lengthReceived});
		    break;
		}
	    }

	    // Checked only after a pass, so a pass that received a partial frame still loops until
	    // completion or timeout; with the default 25 ms and no data the loop busy-polls doRead.
	    lapseTime = (endTime - startTime) / 1000000;
	    if(lapseTime >= timeout) {
		// on sort par timout
		Logger.getLogger("communication").log(Level.FINER, "break on timeout : {0}", timeout);
		lengthExpected = 0; // trame incomplete => resultat vide
		break;
	    }
	} while(true);

	Logger.getLogger("communication").log(Level.FINEST, "timeout={0} lapse={1} length={2} lengthReceived={3}", new Object[]{timeout, lapseTime, lengthExpected, lengthReceived});

	Logger.getLogger("communication").log(Level.FINEST, "sortie reception : attendu :{0} recu : {1}", new Object[]{lengthExpected, lengthReceived});

	// Result is empty on timeout, on an aborted length, and when nothing was received.
	byte[] result = new byte[lengthExpected];
	if(lengthExpected > 0) {
	    System.arraycopy(resultBuffer, 0, result, 0, result.length);
	    // Surplus bytes beyond the expected length are kept for the next read, e.g. 12 received
	    // with 8 expected caches 4 bytes.
	    if(lengthReceived > lengthExpected && isUsedTrameCache()) {
		queuedBuffer = new byte[lengthReceived - lengthExpected];
		Logger.getLogger("communication").finest(getLogBytes("reçu : ", resultBuffer));
		System.arraycopy(resultBuffer, result.length, queuedBuffer, 0, queuedBuffer.length);

		// A surplus made only of zero bytes is discarded instead of being served as the start of
		// the next frame.
		boolean zero = true; // Vérification pour ne pas mettre des 00 en cache
		for(byte b:queuedBuffer) {
		    if(b != 0) {
			zero = false;
			break;
		    }
		}
		if(zero) {
		    clearQueue();
		} else {
		    Logger.getLogger(getClass().getName()).finest(getLogBytes("Mise en cache de : ", queuedBuffer));
		}
	    }
	}

	this.inReadMethod = savInRead;
	return result;
    }

    /**
     * Lecture avec le checkLengthExpectedListener par défaut.
     *
     * @param maxDataLength taille maxi attendue de la réponse du device
     * @return les données lues
     * @throws Exception
     */
    public byte[] read(int maxDataLength) throws Exception {
	return read(maxDataLength, defaultChecklength);
    }

    /**
     * Lecture avec une taille maxi de 1000 octets.
     *
     * @return les données lues
     * @throws Exception
     */
    public byte[] read() throws Exception {
	return read(1000);
    }

    /**
     * Retourne la valeur de l'attente du retour du device.
     *
     * @return timeout attente du retour du device en ms
     */
    public int getTimeout() {
	return timeout;
    }

    /**
     * Modifie valeur de l'attente du retour du device.
     *
     * @param timeout attente du retour du device en ms
     */
    public void setTimeout(int timeout) {
	// Zero or negative requests become 10000 ms rather than being rejected.
	if(timeout <= 0) {
	    timeout = 10000; // valeur invalide => attente de 10 s
	}
	this.timeout = timeout;
    }

    /**
     * Remet à sa valeur par défaut l'attente du retour du device.
     */
    public void clearTimeouts() {
	setTimeout(DEFAULT_TIMEOUT);
    }

    /**
     * Permet de vider les buffers IN et OUT.
     */
    public void clearOutput() {
	doClearOutput();
    }

    protected abstract void doClearOutput();

    /**
     * Vérifie que l'état de l'objet est conforme par rapport à la connexion (connecté ou non).
     *
     * @param connected état de connexion attendu
     * @throws Exception
     */
    protected void checkState(boolean connected) throws Exception {
	// Throws when the current state differs from the expected one: "Not connected" when a
	// connection was required, "Already connected" when a setter needs the port closed.
	if(connected != isConnected()) {
	    String msg = "Not connected (" + isConnected() + ')';
	    if(isConnected()) {
		msg = "Already connected. Unable to change config";
	    }
	    throw new Exception(msg);
	}
    }

    /**
     * Retourne une liste des données du tableau.
     *
     * @param data tableau de données à traiter
     * @return une chaine avec les données hexa séparé par une virgule [0,1,2,...(length-1)]
     */
    protected String getLogBytes(String prefix, byte[] data) {
	StringBuilder sb = new StringBuilder();
	if(prefix != null && !prefix.isEmpty()) {
	    sb.append(prefix);
	}
	for(int i = 0; i < data.length; i++) {
	    sb.append(Integer.toHexString(data[i] & 0xff));
	    sb.append(",");
	}
	return sb.toString();
    }

    /**
     * Inscrit en log les données du tableau.
     *
     * @param data tableau de données à tracer
     */
    protected void logBytes(String prefix, byte[] data) {
	// Both the root and "communication" levels are checked so the hex string is not built when
	// either is switched off.
	if(Logger.getLogger("").getLevel() != Level.OFF) { // pour éviter de faire une boucle si il n'y a pas de log.
	    if(Logger.getLogger("communication").getLevel() != Level.OFF) { // pour éviter de faire une boucle si il n'y a pas de log.
		Logger.getLogger("communication").finest(getLogBytes(prefix, data));
	    }
	}
    }

    /**
     * Inscrit en log les données du tableau.
     *
     * @param data tableau de données à tracer
     */
    protected void logBytes(byte[] data) {
	logBytes(null, data);
    }

    /**
     * Retourne les configurations courantes.
     *
     * @return une CommDeviceConfig
     */
    protected abstract CommDeviceConfig getCurrentConfig();

    private void fireCloseListeners() {
	if(eventComm.getListenerCount() > 0) {
	    final AbstractCommDevice com = this;
	    // Close listeners run on a new thread and their exceptions are swallowed, so close() never
	    // waits on or fails because of a listener.
	    new Thread(new Runnable() {
		public void run() {
		    ListenerCommEvent[] listeners = eventComm.getListeners(ListenerCommEvent.class);
		    for(int i = 0; i < listeners.length; i++) {
			try {
			    listeners[i].close(com);
			} catch(Exception ex) {
			}
		    }
		}
	    }).start();
	}
    }

    /**
     * Unlike close, connect listeners run on the caller thread and an exception from one stops the
     * rest and propagates out of connect().
     */
    private void fireConnectListeners() {
	if(eventComm.getListenerCount() > 0) {
	    ListenerCommEvent[] listeners = eventComm.getListeners(ListenerCommEvent.class);
	    for(int i = 0; i < listeners.length; i++) {
		listeners[i].connect(this);
	    }
	}
    }

    /**
     * Add an ActionListener.
     * The unplug action is raised if device is disconnected
     * 
     * @param act
     */
    public void addUnplugListener(ActionListener act) {
        this.unplugListeners.add(act);
    }

    /**
     * Remove an ActionListener.
     *
     * @param act
     */
    public void removeUnplugListener(ActionListener act) {
        this.unplugListeners.remove(act);
    }

    /**
     * Fire a "unplug" event.
     */
    public void fireUnplugEventListener() {
        for(ActionListener act:unplugListeners) {
            act.actionPerformed(new ActionEvent(this,1,"unplug"));
        }
    }

    /**
     * Permet de savoir si il est possible de traiter une trame en cache de la precedante lecture.
     *
     * @return true si il est possible d'utiliser le cache
     */
    public boolean isUsedTrameCache() {
	return usedTrameCache;
    }

    /**
     * Si true, il est possible de traiter une trame en cache de la precedante lecture.
     *
     * @param usedTrameCache autorisation d'utiliser le cache
     */
    public void setUsedTrameCache(boolean usedTrameCache) {
	this.usedTrameCache = usedTrameCache;
    }

    /**
     * Permet de retourner le listener utilisé par défaut pour déterminer la taille de la réponse.
     *
     * @return le listener utilisé par défaut pour déterminer la taille de la réponse
     */
    public CheckLengthExpectedListener getDefaultChecklength() {
	return defaultChecklength;
    }

    /**
     * Permet d'initialiser le listener utilisé par défaut pour déterminer la taille de la réponse.
     *
     * @param defaultChecklength listener utilisé par défaut pour déterminer la taille de la réponse
     */
    public void setDefaultChecklength(CheckLengthExpectedListener defaultChecklength) {
	this.defaultChecklength = defaultChecklength;
    }

    // recopie le buffer dans un nouveau tableau de la taille demandée
    private byte[] resizeBuffer(byte[] buffer, int newSize) {
	byte[] result = new byte[newSize];
	System.arraycopy(buffer, 0, result, 0, Math.min(buffer.length, newSize));
	return result;
    }

    /**
     * Permet de savoir si le device est en erreur (utilisé lors de l'envoi).
     *
     * @return true si en erreur
     */
    public boolean isInError() {
	return inError;
    }

    /**
     * Positionne la notion d'erreur ou non (utilisé lors de l'envoi).
     *
     * @param inError nouveau status de l'erreur
     */
    public void setInError(boolean inError) {
	this.inError = inError;
    }

    /**
     * Retourne le nom de l'objet réseau.
     *
     * @return le nom de la classe comme nom générique de l'objet
     */
    @Override
    public String toString() {
	return this.getClass().getSimpleName();
    }

    /**
     * Constant hash, consistent with equals treating all instances of the same class as equal.
     */
    @Override
    public int hashCode() {
	int hash = 5;
	return hash;
    }

    @Override
    public boolean equals(Object obj) {
	if (obj == null) {
	    return false;
	}
	if (getClass() != obj.getClass()) {
	    return false;
	}
	return true;
    }


}
