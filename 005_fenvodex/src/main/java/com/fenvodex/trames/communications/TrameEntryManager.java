package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.communications.devices.DeviceConnected;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.cerbere.DataGetIdnZeroAnswer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a list of frame entries in order, using a cursor that getEntry moves forward.
 */
public class TrameEntryManager extends AbstractTrameEntryManager<TrameEntry> {

	private CopyOnWriteArrayList<TrameEntry> entryList;
	private int index;

	public TrameEntryManager() {
		index = 0;
	}

	public void clearAnswers() {
		for (TrameEntry te : getEntryList()) {
			te.getTrame().clearAnwer();
		}
	}

	/**
	 * Returns the entry at the cursor and moves it forward; returns null once the cursor is past
	 * the end or negative.
	 */
	public TrameEntry getEntry() {
		if (index < getEntryList().size() && index >= 0) {
			TrameEntry te = getEntryList().get(index);
			index++;
			return te;
		}
		return null;
	}

	/**
	 * If startAt is null or not in the list, the cursor is set to the start or past the end, so
	 * run then does nothing in the second case.
	 */
	public void rewind(TrameEntry startAt) {
		int ndx = 0;
		if (startAt != null) {
			for (TrameEntry te : getEntryList()) {
				if (te.equals(startAt)) {
					break;
				}
				ndx++;
			}
		}
		index = ndx;
	}

	/**
	 * No bounds check: an index out of range makes getEntry return null at once.
	 */
	public void rewind(int ndx) {
		index = ndx;
	}

	public AbstractCommDevice getCurrentComm() {
		return getComm();
	}

	/**
	 * Exécute les tâches actives à partir de la tâche startAt et retourne la dernière tâche exécutée (celle en échec
	 * le cas échéant)
	 *
	 * @param startAt
	 */
	public TrameEntry run(TrameEntry startAt) {
		// 255 means no forced source yet; it is replaced only after a DataGetIdnZeroAnswer is
		// received.
		short forcedSource = new Short((short) 255);
		TrameEntry result = null;
		if (getComm() == null) {
			Logger.getLogger("tramesComm").log(Level.FINEST, "Le device de communication n'est pas renseigné");
			return result;
		}
		// Old answers are cleared first so that the results reflect only this run.
		clearAnswers();
		rewind(startAt);
		setNeedStop(false);
		TrameEntry te = null;
		while (!isNeedStop() && (te = getEntry()) != null) {
			// passer les taches désactivées
			if (!te.isEnabled()) {
				continue;
			}
			// In multi-point mode, once an IDN zero is known, it is used as the source of every
			// later frame.
			if (getProtocol() == Protocols.MULTI_POINTS && forcedSource != 255) {
				te.getTrame().setSource((byte) forcedSource);
			}
			result = te;
			// Stops at the first failing entry whose error is not ignored and returns it, so the
			// caller can tell which entry failed.
			if (!te.run(getComm(), getProtocol(), true) && !te.isIgnoreError()) {
				return result;
			}
			if (getProtocol() == Protocols.MULTI_POINTS && te.getTrame().getAnswer() instanceof DataGetIdnZeroAnswer) {
				forcedSource = ((DataGetIdnZeroAnswer) te.getTrame().getAnswer()).getIdnZero();
			}
		}
		return result;
	}

	/**
	 * Exécute les tâches actives sur com1 à partir de la tâche startAt et retourne la dernière tâche exécutée
	 *
	 * @param com1
	 * @param startAt
	 */
	public TrameEntry run(AbstractCommDevice com1, TrameEntry startAt) {
		setComm(com1);
		return run(startAt);
	}

	/**
	 * Searches from the start, matching on the entry class or its frame class, then restores the
	 * cursor so a run in progress is not disturbed.
	 */
	public TrameEntry containClass(Class clazz, boolean enabledOnly) {
		int ndx = index;
		rewind(0);
		TrameEntry te = null;
		while ((te = getEntry()) != null) {
			if (!te.isEnabled() && enabledOnly) {
				continue;
			}
			if (clazz.isAssignableFrom(te.getClass())
					|| (te.getTrame() != null && clazz.isAssignableFrom(te.getTrame().getClass()))) {
				index = ndx;
				return te;
			}
		}
		index = ndx;
		return null;
	}

	/**
	 * Exécute via le pooling les tâches actives à partir de la tâche startAt et retourne la dernière tâche traitée
	 *
	 * @param pool
	 * @param startAt
	 */
	public TrameEntry run(TrameEntryPooling pool, TrameEntry startAt) {
		// In this overload forcedSource is never updated, so the source override only applies if
		// the line that sets it is reached.
		short forcedSource = new Short((short) 255);
		TrameEntry result = null;
		rewind(startAt);
		setNeedStop(false);
		TrameEntry te = null;
		while (!isNeedStop() && (te = getEntry()) != null) {
			// passer les taches désactivées
			if (!te.isEnabled()) {
				continue;
			}
			if (getProtocol() == Protocols.MULTI_POINTS && forcedSource != 255) {
				te.getTrame().setSource((byte) forcedSource);
			}
			result = te;
			TrameEntryTask tet = new TrameEntryTask();
			tet.assign(te, true);
			// Tasks run through the pool; the first failure not ignored ends the loop, and result
			// is that failed entry.
			if (!tet.run(pool) && !te.isIgnoreError()) {
				break;
			}
		}
		return result;
	}

	/**
	 * Exécute les tâches actives sur com1 depuis le début de la liste et retourne la dernière tâche exécutée
	 *
	 * @param com1
	 */
	public TrameEntry run(AbstractCommDevice com1) {
		return run(com1, null);
	}

	/**
	 * Exécute les tâches actives sur le périphérique à partir de la tâche startAt et retourne la dernière tâche
	 * exécutée
	 *
	 * @param dev
	 * @param startAt
	 */
	public TrameEntry run(DeviceConnected dev, TrameEntry startAt) {
		return run(dev.getComm(), startAt);
	}

	/**
	 * Exécute les tâches actives sur le périphérique depuis le début de la liste et retourne la dernière tâche
	 * exécutée
	 *
	 * @param dev
	 */
	public TrameEntry run(DeviceConnected dev) {
		return run(dev, null);
	}

	/**
	 * @return the entryList
	 */
	@Override
	public List<TrameEntry> getEntryList() {
		if (entryList == null) {
			entryList = new CopyOnWriteArrayList<TrameEntry>();
		}
		return entryList;
	}
}
