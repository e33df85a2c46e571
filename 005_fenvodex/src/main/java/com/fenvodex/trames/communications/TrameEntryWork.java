/*
 * A package-private TrameEntry whose buildChildren override returns true without building
 * anything, so this entry never creates its child frames itself. Both constructors pass straight
 * to TrameEntry; the second chooses whether the frame is cloned.
 */
package com.fenvodex.trames.communications;

import com.fenvodex.trames.AbstractTrame;

//=============================================================================
class TrameEntryWork extends TrameEntry
//=============================================================================
{
	//=========================================================================
	public TrameEntryWork(AbstractTrame tramedef)
	//=========================================================================
	{
		super(tramedef);
	}

	//=========================================================================
	public TrameEntryWork(AbstractTrame trameRef, boolean clone)
	//=========================================================================
	{
		super(trameRef, clone);
	}
	
	/**
	 * Interdit la construction les trames enfants par le TrameEntry
	 */
	@Override
	//=========================================================================
	protected boolean buildChildren()
	//=========================================================================
	{
		// Returning true reports success even though no children were built.
		return true;
	}
}
