/*
 * Routes another frame over multi-point RS485: the wrapped frame is switched to the encapsulated
 * protocol, its request and answer data are attached to this frame's own data, and that data also
 * holds the ordered route addresses. The last address sets the reply rules: a
 * broadcast-without-answer idn means no answer is awaited, and a plain broadcast allows several.
 * setSource keeps the wrapper, the wrapped frame and a first-level address in step. build builds a
 * buildable wrapped frame, then wraps each of its children in a new router on the same route.
 */
package com.fenvodex.trames.RS485;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.NotEncapsulatable;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameRoutable;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.RS485.DataRoutageRS485;
import com.fenvodex.trames.dataDefinition.RS485.DataRoutageRS485Answer;
import com.fenvodex.trames.dataDefinition.RS485.RS485RouteAddress;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameRoutageRS485<T extends AbstractTrame> extends AbstractTrame<DataRoutageRS485, DataRoutageRS485Answer> implements NotEncapsulatable, TrameRoutable<T>, TrameBuildable {

	/**
	 * The frame carried inside this one; setTrame sets it, and the no-argument constructor leaves
	 * it null.
	 */
	private T encTrame;
	/**
	 * Routers that build creates around the wrapped frame's children; clean empties this list.
	 */
	private ArrayList<TrameRoutageRS485> childs;

	public TrameRoutageRS485() {
		super(new DataRoutageRS485(), new DataRoutageRS485Answer());

		this.setProtocol(Protocols.MULTI_POINTS);

		this.childs = new ArrayList<TrameRoutageRS485>();
	}

	public TrameRoutageRS485(T trame) {
		this();
		this.setTrame(trame);
	}

	/**
	 * Addresses are added through the request; if that throws, the failure is logged at FINER and
	 * the frame is kept without those addresses.
	 */
	public TrameRoutageRS485(T trame, ArrayList<RS485RouteAddress> addr) {
		this();
		this.setTrame(trame);
		try {
			this.getRequest().addAllAddress(addr);
		} catch (Exception e) {
			Logger.getLogger("trames").log(Level.FINER, null, e);
		}
	}

	public void setTrame(T trame) {
		this.encTrame = trame;
		this.encTrame.setProtocol(Protocols.ECAPSULE485);
		// A NotEncapsulatable frame is only logged, so its request and answer are not attached to
		// this frame's data.
		if (trame instanceof NotEncapsulatable) {
			Logger.getLogger("trames").log(Level.FINER, "Impossible d''encapsuler ce type de classe : {0}", trame.getClass().getSimpleName());
		} else {
			// The wrapped frame's data objects are handed to this frame's data, so the wrapped
			// request and answer are reached through this frame.
			this.getRequest().setDataTrame((AbstractDataDefinition) trame.getRequest());
			this.getAnswer().setDataTrame((AbstractDataDefinition) trame.getAnswer());
		}
	}

	public T getEncTrame() {
		return this.encTrame;
	}


	@Override
	public void setSource(byte source)
	{
		super.setSource(source);
		if (this.getEncTrame() != null) this.getEncTrame().setSource(source);

		// With no addresses nothing more is done; otherwise a first entry at level LVL0 takes the
		// source as its idn.
		if (this.getRequest().addressList.getValue().size() > 0)
		{
			try
			{
				RS485RouteAddress adr0 = this.getRequest().addressList.getItem(0);
				// A null first entry is replaced by a new LVL0 address built from the source and
				// passed to addAddress.
				if (adr0 == null)
				{
					adr0 = new RS485RouteAddress(RS485RouteAddress.RS485Level.LVL0, source);
					this.addAddress(adr0);
				}
				else
				{
					// A first entry at any other level is left unchanged.
					if (adr0.getLevel() == RS485RouteAddress.RS485Level.LVL0)
					{
						adr0.setIdn(source);
					}
				}
			} catch (Exception ex)
			{
				// Failures are logged as SEVERE and swallowed, and the source already set stays
				// set.
				Logger.getLogger("trames").log(Level.SEVERE, null, ex);
			}
		}
	}


	public void addAddress(RS485RouteAddress addr) throws Exception {
		this.getRequest().addAddress(addr);

	}

	public ArrayList<RS485RouteAddress> getAddressList() {
		return this.getRequest().getAddressList();
	}

	/**
	 * An answer is not awaited when the final address is IDN_BROADCAST_WITHOUT_ANSWER.
	 */
	@Override
	public boolean awaitedAnswer() {
		// Only the last address counts: a route that ends at IDN_BROADCAST_WITHOUT_ANSWER returns
		// false, and any other ending defers to the parent.
		if (this.getAddressList().size() > 0) {
			// Si le dernier contacté ne me repond pas, c'est normal
			RS485RouteAddress lastAddr = this.getAddressList().get(this.getAddressList().size() - 1);
			if (lastAddr != null && lastAddr.getIdn() == RS485RouteAddress.IDN_BROADCAST_WITHOUT_ANSWER) {
				return false;
			}
		}

		return super.awaitedAnswer();
	}

	/**
	 * More than one answer is allowed only when the final address is IDN_BROADCAST.
	 */
	@Override
	public boolean canMoreOneAnswer() {
		// Unlike awaitedAnswer, there is no parent fallback: an empty list, or any final idn other
		// than IDN_BROADCAST, gives false.
		if (this.getAddressList().size() > 0) {
			// Si le dernier contacté me repond pas immediatement mais plusieurs fois c'est
			// qu'il renvoi zero, puis plus !
			RS485RouteAddress lastAddr = this.getAddressList().get(this.getAddressList().size() - 1);
			if (lastAddr != null && lastAddr.getIdn() == RS485RouteAddress.IDN_BROADCAST) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void clearAnwer() {
		super.clearAnwer();
		encTrame.clearAnwer();
		// The wrapped answer is re-attached after both are cleared, so this frame's answer refers
		// to what the wrapped frame now holds.
		this.getAnswer().setDataTrame((AbstractDataDefinition) encTrame.getAnswer());
	}

	@Override
	public void clearLastAnwer() {
		super.clearLastAnwer();
		encTrame.clearLastAnwer();
		this.getAnswer().setDataTrame((AbstractDataDefinition) encTrame.getAnswer());
	}

	/**
	 * build appends to childs without clearing it, so clean must run before a second build to
	 * avoid duplicate children.
	 */
	public void clean() {
		this.childs.clear();
	}

	public boolean build() {
		// A wrapped frame that is absent or not buildable counts as built.
		if (this.encTrame != null && this.encTrame instanceof TrameBuildable) {
			boolean result = ((TrameBuildable) this.encTrame).build();
			if (result) {
				// Construction des trames enfants
				for (AbstractTrame encChild : ((TrameBuildable) encTrame).getChilds()) {
					// Each child gets a new router with this frame's route addresses, so it
					// travels the same path.
					this.childs.add(new TrameRoutageRS485(encChild, this.getAddressList()));
				}
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	public ArrayList<? extends AbstractTrame> getChilds() {
		return this.childs;
	}

	@Override
	public int getRecommendedTimeout() {
		// The timeout follows the wrapped frame when one is set; for example, a wrapped
		// TrameSetLedsMode gives 9000.
		if (this.encTrame != null) {
			return this.encTrame.getRecommendedTimeout();
		} else {
			return super.getRecommendedTimeout();
		}
	}
}
