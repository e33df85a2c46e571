/*
 * Runs a background thread that repeatedly sends queued frame tasks over one comm device. When the
 * queue is empty it sends a poll frame instead: TrameJeton for MULTI_POINTS and TramePolling
 * otherwise. Tasks enter through add, which stores them in a sorted set, and fireAddEntry wakes
 * the idle thread early; otherwise the thread wakes every frequency milliseconds. start queues a
 * login before launching the thread, and stop queues a dialog close, interrupts the thread and
 * waits until inRun drops. After each task runs, the thread notifies it so callers blocked on that
 * task resume.
 */
package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.Poolable;
import com.fenvodex.trames.RS485.TrameJeton;
import com.fenvodex.trames.commun.TrameLogin;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.commun.TramePolling;
import com.fenvodex.trames.communications.events.AlertReceiverListener;
import com.fenvodex.trames.communications.events.EnumActionListener;
import com.fenvodex.trames.communications.events.RunnedTrameEntryListener;
import com.fenvodex.trames.communications.events.TrameEntryPoolingChangeStateListener;
import com.fenvodex.trames.communications.events.TrameEntryPoolingFailListener;
import com.fenvodex.trames.communications.events.TrameNotificationListener;
import com.fenvodex.trames.communications.tools.PoolingWaitter;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.errors.TrameNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implémente un Thread exécutant en boucle des trames
 */
public class TrameEntryPooling extends AbstractTrameEntryManager<TrameEntryTask> {

	/**
	 * A set in natural order: pollFirst takes the lowest task, and a task that compares equal to
	 * one already queued is not stored again.
	 */
	private ConcurrentSkipListSet<TrameEntryTask> queue;
	/**
	 * 255 means no forced source. It becomes 0 once num485 is set under MULTI_POINTS, and is then
	 * written into the source of every frame that is not Poolable.
	 */
	private int forcedSource;
	/**
	 * Read by the pooling thread as its wait time in milliseconds. A value of 0 makes Object.wait
	 * block until a notify or an interrupt.
	 */
	private volatile int frequency;
	private ArrayList<PoolingWaitter> waitters;
	private int poolingFailAfter;
	private Thread pooling;
	private boolean started;
	/**
	 * True while the pooling thread is working through tasks between two waits. stop spins on it,
	 * and fireAddEntry only notifies when it is false.
	 */
	private boolean inRun;
	private boolean autoLogin;
	/**
	 * 255 means unset. Any other value overrides the target of every MULTI_POINTS frame the thread
	 * sends.
	 */
	private int num485 = 255;
	/**
	 * An empty value means it is not applied. Otherwise it is set as the centrale on frames sent
	 * under the MAC protocol.
	 */
	private String macprod = "";
	private String password = "0000";

	public TrameEntryPooling(AbstractCommDevice comm, int frequency) {
		this(comm, Protocols.MULTI_POINTS, frequency);
	}

	public TrameEntryPooling(AbstractCommDevice comm, Protocols protocol, int frequency) {
		setComm(comm);
		setProtocol(protocol);
		this.frequency = frequency;
		started = false;
		inRun = false;
		forcedSource = 255;
		poolingFailAfter = 100;
		autoLogin = true;
		TrameNotificationListener tnl = new TrameNotificationListener() {
			@Override
			public EnumActionListener doCheckAction(TrameNotification err) {
				// With autoLogin on, error code 72 re-queues the login and dialog-open pair. Every
				// notification, including null, returns STOP.
				if (autoLogin && err != null && err.getTrame().getAnswer().getErrorCode() == 72) {
					login();
				}
				return EnumActionListener.STOP;
			}
		};
		addOnErrorTrameListener(tnl);
	}

	public void start() {
		if (!started) {
			// The login tasks are queued while started is still false, so fireAddEntry does not
			// notify. The thread picks them up after its first wait.
			if (isAutoLogin()) {
				login();
			}
			pooling = new Thread(new PoolingTask(this), "pooling");
			started = true;
			fireChangeState();
			pooling.start();
		}
	}

	public void stop() {
		if (started) {
			// autoLogin is off while the close frame is queued and given 30 ms, so an error 72 in
			// that window does not queue a new login.
			if (isAutoLogin()) {
				setAutoLogin(false);
				logout();
				setAutoLogin(true);
			}
			// Interrupting the wait makes run break out of its outer loop. A task already running
			// is allowed to finish first.
			pooling.interrupt();
			while (inRun) {
				try {
					// Attendre que la tâche en cours soit abandonnée
					Thread.sleep(5);
				} catch (InterruptedException ex) {
					Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
				}
			}
			// Releases any thread waiting on a task that is still queued, since that task will not
			// run now.
			for (TrameEntryTask te : getEntryList()) {
				synchronized (te) {
					te.notify();
				}
			}
			started = false;
			fireChangeState();
			pooling = null;
		}
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * si ne poolingFailAfter est plus petit que 5 alors défini à 100 -> Nombre de tentatives de gets
	 *
	 * @return the poolingFailAfter
	 */
	public int getPoolingFailAfter() {
		return poolingFailAfter;
	}

	/**
	 * @return the autoLogin
	 */
	public boolean isAutoLogin() {
		return autoLogin;
	}

	/**
	 * @param autoLogin
	 *            the autoLogin to set
	 */
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	/**
	 *
	 * @param prmPoolingFailAfter
	 *            the poolingFailAfter to set
	 */
	public void setPoolingFailAfter(int prmPoolingFailAfter) {
		// Values below 5, including zero and negatives, fall back to 100. For example, 3 becomes
		// 100 and 5 stays 5.
		if (prmPoolingFailAfter < 5) {
			prmPoolingFailAfter = 100; // Défini la valeur par défaut
		}
		this.poolingFailAfter = prmPoolingFailAfter;
	}

	public void addWaitter(PoolingWaitter pw) {
		if (waitters == null) {
			waitters = new ArrayList<PoolingWaitter>();
		}
		waitters.add(pw);
	}

	public void removeWaitter(PoolingWaitter pw) {
		if (waitters != null) {
			waitters.remove(pw);
		}
	}

	/**
	 * Put in the queue the TrameEntry
	 *
	 * @param te
	 * @param priority
	 * @param prepare
	 * @param fireAddEntryListener
	 * @return true(Insertion succeed) or false if the trame is null, the transaction is canceled or an error occurred
	 */
	boolean add(TrameEntryTask te, TrameEntryPriority priority, boolean prepare, boolean fireAddEntryListener) {
		// Uses the task's own monitor, the same one the pooling thread notifies after running it.
		synchronized (te) {
			if (priority != null) {
				te.setPriority(priority);
			}
			if (te.getTransaction() != null) {
				if (te.getTransaction().isCanceled()) {
					Logger.getLogger("tramesComm").log(Level.FINEST,
						"Rejet de l'ajout de la tache car la transaction a été annulée");
					return false;
				}
			}
			if (te.getTrame() != null) {
				try {
					// When prepare is set and prepareChildren returns true, the task itself is not
					// stored. It is still marked in queue, reported, and counted as added.
					if (!prepare || !te.prepareChildren(this, priority)) {
						getEntryList().add(te);
					}
					te.setInQueue(true);
					if (fireAddEntryListener) {
						fireAddEntry(te);
					}
					return true;
				} catch (Exception ex) {
					// An exception during preparation or insertion is logged and the method
					// returns false.
					Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
				}
			}
			return false;
		}
	}

	/**
	 * Put in the queue the TrameEntry
	 *
	 * @param te
	 * @param priority
	 * @return true(Insertion succeed) or false if the trame is null, the transaction is canceled or an error occurred
	 */
	public boolean add(TrameEntryTask te, TrameEntryPriority priority) {
		return add(te, priority, true, true);
	}

	@Override
	public boolean add(TrameEntryTask te) {
		return add(te, null);
	}

	public TrameEntryTask add(TrameEntry te, TrameEntryPriority priority) {
		// The priority goes to the constructor. add is then called with null, which leaves that
		// priority unchanged; add's result is discarded.
		TrameEntryTask tet = new TrameEntryTask(null, priority);
		tet.assign(te, true);
		add(tet, null);
		return tet;
	}

	/**
	 * Créer une tache à partir d'une trame et des paramètres par défaut puis ajoute la tache à l'execution du pooling
	 *
	 * @param te
	 * @return TrameEntryTask.
	 * @see TrameEntryTask
	 */
	public TrameEntryTask addEntry(TrameEntry te) {
		TrameEntryTask tet = new TrameEntryTask();
		tet.assign(te, true);
		add(tet, null);
		return tet;
	}

	/**
	 * @return a new transaction
	 */
	public TrameEntryTransactionTask getNewTransaction() {
		return new TrameEntryTransactionTask();
	}

	public void addOnErrorTrameListener(TrameNotificationListener listener) {
		// A listener already in the shared list is not added twice. All listener kinds share this
		// one list and are told apart by instanceof.
		if (!getListeners().contains(listener)) {
			getListeners().add(listener);
		}
	}

	public void addOnPoolingFailListener(TrameEntryPoolingFailListener listener) {
		if (!getListeners().contains(listener)) {
			getListeners().add(listener);
		}
	}

	public void removeOnPoolingFailListener(TrameEntryPoolingFailListener l) {
		getListeners().remove(l);
	}

	public void removeOnErrorTrameListener(TrameNotificationListener l) {
		getListeners().remove(l);
	}

	public void removeOnRunListener(RunnedTrameEntryListener l) {
		getListeners().remove(l);
	}

	public void removeAlertTrameListener(AlertReceiverListener l) {
		getListeners().remove(l);
	}

	public void addChangeStateListener(TrameEntryPoolingChangeStateListener listener) {
		if (!getListeners().contains(listener)) {
			getListeners().add(listener);
		}
	}

	public void removeChangeStateListener(TrameEntryPoolingChangeStateListener listener) {
		getListeners().remove(listener);
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	@Override
	protected void fireAddEntry(TrameEntry te) {
		super.fireAddEntry(te);
		// Notifies only while the thread is started and idle, to cut its wait short. During a run,
		// the inner loop reaches the new task through pollFirst anyway.
		if (!inRun && started) {
			if (pooling != null) {
				synchronized (pooling) {
					pooling.notify();
				}
			}
		}
	}

	private boolean fireOnPoolingFail() {
		// -1 means no fail listener exists, which counts as permission to stop. Otherwise one
		// approving listener is enough. For example, three listeners returning false, true, false
		// give 1, so polling stops; all false give 0, so it continues.
		int canStop = -1;
		for (EventListener ev : getListeners()) {
			if (ev instanceof TrameEntryPoolingFailListener) {
				if (canStop < 0) {
					canStop = 0;
				}
				if (((TrameEntryPoolingFailListener) ev).canStop(this)) {
					canStop++;
				}
			}
		}
		return canStop > 0 || canStop == -1;
	}

	/**
	 * Notifie tous les contenant d'alertes
	 */
	private void fireWaitters(boolean reset) {
		if (waitters != null) {
			// Iterates over a copy, so changes to waitters during the loop cannot break the
			// iteration.
			CopyOnWriteArrayList<PoolingWaitter> lst = new CopyOnWriteArrayList(waitters);
			for (PoolingWaitter pw : lst) {
				synchronized (pw) {
					pw.wakeUp();
					if (reset) {
						pw.reset();
					}
				}
			}
		}
	}

	private void fireChangeState() {
		for (EventListener ev : getListeners()) {
			if (ev instanceof TrameEntryPoolingChangeStateListener) {
				((TrameEntryPoolingChangeStateListener) ev).change(this);
			}
		}
	}

	private void login() {
		add(new TrameEntryTask(new TrameLogin(password)), TrameEntryPriority.PRIORITY_HIGHT);
		add(new TrameEntryTask(new TrameOpenCloseDialog()), TrameEntryPriority.PRIORITY_HIGHT);
	}

	private void logout() {
		add(new TrameEntryTask(new TrameOpenCloseDialog(false)), TrameEntryPriority.PRIORITY_HIGHT);
		try {
			// Gives the pooling thread 30 ms to send the close frame before stop interrupts it.
			Thread.sleep(30);
		} catch (InterruptedException ex) {
			Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
		}
	}

	@Override
	public TrameEntryTask pollFirst() {
		// getEntryList creates the queue on demand and never returns null, so this always polls
		// the set.
		if (getEntryList() != null) {
			return queue.pollFirst();
		} else {
			return super.pollFirst();
		}
	}

	@Override
	public Collection<TrameEntryTask> getEntryList() {
		if (queue == null) {
			queue = new ConcurrentSkipListSet<TrameEntryTask>();
		}
		return queue;
	}

	public String getMacprod() {
		return macprod;
	}

	public void setMacprod(String macprod) {
		this.macprod = macprod;
	}

	public int getNum485() {
		return num485;
	}

	public void setNum485(int num485) {
		this.num485 = num485;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	private class PoolingTask implements Runnable {

		private TrameEntryTask poolingEntry;
		private final TrameEntryPooling owner;
		private int poolingFail;

		public PoolingTask(TrameEntryPooling owner) {
			// The poll frame is chosen once, from the protocol in force when start builds this
			// task. It is reused for every idle cycle and allowed one retry.
			if (getProtocol() == Protocols.MULTI_POINTS) {
				poolingEntry = new TrameEntryTask(new TrameJeton());
			} else {
				poolingEntry = new TrameEntryTask(new TramePolling());
			}
			poolingEntry.setMaxRetry(1);
			this.owner = owner;
			poolingFail = 0;
		}

		@Override
		public void run() {
			boolean needStop = false;
			poolingFail = 0;
			while (!needStop) {
				try {
					synchronized (pooling) {
						// Wakes after frequency milliseconds or on a notify from fireAddEntry. An
						// interrupt ends the thread.
						pooling.wait(owner.frequency);
					}
				} catch (InterruptedException ex) {
					break;
				}
				TrameEntryTask te = pollFirst();
				synchronized (owner) {
					owner.inRun = true;
				}
				if (te == null) {
					te = poolingEntry;
				}
				// Drains the queue task by task until pollFirst returns null, so a busy queue
				// delays the next wait.
				while (te != null) {
					// A task without a frame is notified at once and replaced by the poll frame.
					if (te.getTrame() == null) {
						synchronized (te) {
							te.notify();
						}
						te = poolingEntry;
					}
					if (te != null) {
						if (getProtocol() == Protocols.MULTI_POINTS) {
							if (num485 != 255) {
								te.getTrame().setTarget(num485);
								forcedSource = 0;
							}
							// Poolable frames keep their own source. All other frames get the
							// forced source once it is no longer 255.
							if (forcedSource != 255 && !(te.getTrame() instanceof Poolable)) {
								te.getTrame().setSource(forcedSource);
							}
						} else if (getProtocol() == Protocols.MAC && !macprod.isEmpty()) {
							te.getTrame().setCentrale(macprod);
						}
					}
					TrameEntryPooling.this.addListeners(te);
					if (!te.runTask(TrameEntryPooling.this.getComm(), TrameEntryPooling.this.getProtocol())) {
						if (te.getTransaction() != null) {
							// Cancelling the transaction makes the skip loop below discard its
							// remaining queued tasks.
							te.getTransaction().cancel();
							Logger.getLogger("tramesComm").log(Level.FINEST, "Echec de l'envoi, annulation de la transaction");
						}
						// Only poll frames that got no informed answer count as failures, and any
						// successful task resets the count. With poolingFailAfter at 100, the
						// 101st straight unanswered poll consults the fail listeners. If they
						// refuse, each further unanswered poll asks again.
						if (te == poolingEntry && !te.getTrame().getAnswer().isInformed()) {
							Logger.getLogger("tramesComm").log(Level.FINEST, "poolingFail {0}", poolingFail);
							poolingFail++;
							if (poolingFail > getPoolingFailAfter()) {
								if (fireOnPoolingFail()) {
									needStop = true;
									Logger.getLogger("tramesComm").log(Level.FINEST,
											"Arrêt du pooling suite à un trop grand nombre de pooling sans réponse ({0})",
											getPoolingFailAfter());
									break;
								}
							}
						}
					} else {
						poolingFail = 0;
					}
					synchronized (te) {
						te.notify();
					}
					if (te == poolingEntry) {
						// Waitters are woken after every poll frame, and reset as well when that
						// poll intercepted an alert.
						fireWaitters(te.isAlertIntercepted());
					}
					// passer les taches dont la transaction est annulée
					te = pollFirst();
					// Tasks whose transaction was cancelled are dropped from the queue without
					// being run.
					while (te != null && te.getTransaction() != null) {
						if (te.getTransaction().isCanceled()) {
							Logger.getLogger("tramesComm").log(Level.FINEST,
									"Recherche d'une taches ayant une transaction non annulée");
							te = pollFirst();
						} else {
							break;
						}
					}
				}
				synchronized (owner) {
					owner.inRun = false;
				}
				// The thread ends, and change-state listeners now see started as false.
				if (needStop) {
					started = false;
					fireChangeState();
				}
			}
		}

	}

}
