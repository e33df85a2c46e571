package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.communication.CheckLengthExpectedListener;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.ListTrameClass;
import com.fenvodex.trames.commun.TrameUndefined;
import com.fenvodex.trames.consts.Protocols;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens on a comm device and collects event frames sent by the device, optionally acknowledging
 * each one, until a read returns no data or stopListen says to stop.
 */
public class TrameEntryListenTo extends AbstractTrameEntryManager<TrameEntry> {

	private CopyOnWriteArrayList<TrameEntry> list;
	private byte source;
	private byte target;
	private ArrayList<EventListener> listeners;
	private static final CheckLengthExpectedListener defaultChecklength = new DefaultChecklength();

	public TrameEntryListenTo() {
		source = 126;
		target = -3;
		listeners = new ArrayList<EventListener>();
	}

	/**
	 * L'émetteur des trames écoutées
	 *
	 * @return the source
	 */
	public byte getSource() {
		return source;
	}

	/**
	 * L'émetteur des trames écoutées
	 *
	 * @param source
	 *            the source to set
	 */
	public void setSource(byte source) {
		this.source = source;
	}

	/**
	 * Le destinataire des trames écoutées
	 *
	 * @return the target
	 */
	public byte getTarget() {
		return target;
	}

	/**
	 * Le destinataire des trames écoutées
	 *
	 * @param target
	 *            the target to set
	 */
	public void setTarget(byte target) {
		this.target = target;
	}

	@Override
	public List<TrameEntry> getEntryList() {
		if (list == null) {
			list = new CopyOnWriteArrayList<TrameEntry>();
		}
		return list;
	}

	/**
	 *
	 * @param comm
	 * @param protocol
	 * @param timeout
	 *            défini la valeur du time-out en millisecondes
	 * @return true si au moins une trame a été reçue
	 */
	public boolean listen(AbstractCommDevice comm, Protocols protocol, int timeout) {
		// The list is cleared first, so after a call it holds only frames received during this
		// listen.
		getEntryList().clear();
		setProtocol(protocol);
		setComm(comm);
		if (getComm() == null) {
			Logger.getLogger("tramesComm").log(Level.FINE, "Le device de communication n'est pas renseigné");
			return false;
		}
		short msgType = 0;
		if (getComm().connect()) {
			try {
				while (true) {
					byte[] dataRead = new byte[0];
					// The timeout is set again before every read, so each read waits up to timeout
					// milliseconds for the next frame, not for the whole session.
					getComm().setTimeout(timeout);
					dataRead = getComm().read(300, defaultChecklength);
					// An empty read ends the loop; this is the normal exit when no more frames
					// arrive within the timeout.
					if (dataRead.length == 0) {
						break;
					}

					msgType = getMessageType(dataRead);

					// A message type of 0 means the data could not be typed, so the read is
					// dropped and the loop continues.
					if (msgType != 0) {
						Class<? extends AbstractTrame> ctrm;
						Logger.getLogger("tramesComm").log(Level.FINEST, "msgType = 0x{0}", Integer.toHexString(msgType & 0xFFFF).toUpperCase());
						ctrm = ListTrameClass.findByAnswerCode(msgType);
						// si identification d'une classe
						if (ctrm != null && AbstractTrameEventFromDevice.class.isAssignableFrom(ctrm)) {
							Logger.getLogger("tramesComm").log(Level.FINEST, "class : {0} trouvé", ctrm.getName());
							AbstractTrameEventFromDevice trm = (AbstractTrameEventFromDevice) ctrm.newInstance();
							trm.setProtocol(getProtocol());
							trm.setData(dataRead);

							// The ack takes its source and target from this listener, so set them
							// before listening when the defaults do not match the link.
							AbstractTrame ack = trm.getAckTrame();
							if (ack != null) {
								ack.setProtocol(trm.getProtocol());
								ack.setSource(getSource());
								ack.setTarget(getTarget());
								boolean sendImmediatly = true;
								// Every ack listener is called; if any one returns false the ack
								// is not sent here, which lets a listener send it later or
								// suppress it.
								for (EventListener ev : listeners) {
									if (ev != null && ev instanceof TrameEntryListenToAckListener) {
										if (!((TrameEntryListenToAckListener) ev).ackTrame(trm, ack)) {
											sendImmediatly = false;
										}
									}
								}
								if (sendImmediatly) {
									getComm().send(ack.getBytes());
								}
							}

							// The frame is recorded after the ack step, so it is kept even when no
							// ack was sent.
							getEntryList().add(new TrameEntry(trm));

							if (stopListen(trm)) {
								break;
							}

						} else {
							Logger.getLogger("tramesComm").log(Level.FINEST, "Les données réceptionnées ne permettent pas d'identifier la trame.");
						}
					}
				}
			} catch (Exception ex) {
				Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
			}
		}
		return getEntryList().size() > 0;
	}

	/**
	 * Return true to end listening after this frame; the frame has already been added to the entry
	 * list.
	 */
	protected boolean stopListen(AbstractTrameEventFromDevice trm) {
		// a redefinir si on veut arrêter l'écoute dès la première trame reconnue
		return false;
	}

	/**
	 * Uses a TrameUndefined with the current protocol only to read the message type from raw data.
	 */
	public short getMessageType(byte[] data) {
		TrameUndefined trameU = new TrameUndefined();
		trameU.setProtocol(getProtocol());
		return trameU.getMessageType(data);
	}

	/**
	 *
	 * @param comm
	 * @param timeout in Milliseconds
	 * @return true si au moins une trame a été reçue
	 */
	public boolean listen(AbstractCommDevice comm, int timeout) {
		return listen(comm, getProtocol(), timeout);
	}

	/**
	 *
	 * @param timeout in Milliseconds
	 * @return true si au moins une trame a été reçue
	 */
	public boolean listen(int timeout) {
		return listen(getComm(), timeout);
	}

	/**
	 * Returns the position of the listener in the list; the same listener can be added more than
	 * once.
	 */
	public int addAckTrameListener(TrameEntryListenToAckListener teltal) {
		listeners.add(teltal);
		return listeners.size() - 1;
	}
}
