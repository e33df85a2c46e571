/*
 * Records the frame entries that a pool runs and writes them to an XML file when that pool stops.
 * attach registers this object on the pool both as a run listener and as a state-change listener.
 * runned appends each entry whose frame class is not excluded, change clears the list when the
 * pool starts and saves it when the pool stops, and attaching to a new pool first detaches the old
 * one. The no-argument constructor excludes TrameJeton frames.
 */
package com.fenvodex.trames.communications;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.RS485.TrameJeton;
import com.fenvodex.trames.communications.events.RunnedTrameEntryListener;
import com.fenvodex.trames.communications.events.TrameEntryPoolingChangeStateListener;
import com.fenvodex.trames.communications.savers.TrameEntryManagerSaverXML;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gestionnaire spécialisé dans l'enregistrement des trames
 *
 */
public final class TrameEntryPoolingSaver extends TrameEntryManager implements RunnedTrameEntryListener, TrameEntryPoolingChangeStateListener
{
	private TrameEntryPooling pooling;
	private String fileName;
	/**
	 * Matching uses the frame's exact class through List.contains, so subclasses of an excluded
	 * class are still recorded.
	 */
	private ArrayList<Class<? extends AbstractTrame>> excluds;
	
	//=========================================================================
	public TrameEntryPoolingSaver(Class<? extends AbstractTrame>... exclusion)
	//=========================================================================
	{
		excluds = new ArrayList<Class<? extends AbstractTrame>>();
		// With no arguments the list stays empty and every non-null entry is recorded.
		excluds.addAll(Arrays.asList(exclusion));
	}

	//=========================================================================
	public TrameEntryPoolingSaver()
	//=========================================================================
	{
		this(TrameJeton.class);
	}

	
	//=========================================================================
	public void attach(TrameEntryPooling pooling, String filename)
	//=========================================================================
	{
		// Re-attaching unhooks the previous pool first, so one saver never listens to two pools at
		// once.
		if (this.pooling != null)
		{
			detach();
		}

		this.fileName = filename;
		this.pooling = pooling;
        this.pooling.addChangeStateListener(this);
		this.pooling.addOnRunListener(this);
	}
	
	//=========================================================================
	@Override
	public void runned(TrameEntry trameEntry, boolean result)
	//=========================================================================
	{
		// Null entries are ignored; the frame's runtime class is checked against the exclusions
		// before the entry is kept in this manager.
		if (trameEntry != null && !excluds.contains(trameEntry.getTrame().getClass()))
		{
			add(trameEntry);
		}
	}

	//=========================================================================
	@Override
	public void change(TrameEntryPooling changedPooling)
	//=========================================================================
    {
        if (changedPooling != null)
        {
            // A start empties the list so each run is saved on its own; a stop writes it under the
            // file name given at attach. A null pool is ignored.
            if (changedPooling.isStarted())
            {
                clear();
            }
            else
            {
                save(fileName);
            }
        }
    }

	//=========================================================================
	private void detach()
	//=========================================================================
	{
		if (pooling != null)
		{
			// Both listeners are removed here, so the old pool no longer calls this saver
			// afterwards.
			pooling.removeChangeStateListener(this);
			pooling.removeOnRunListener(this);
			// Once the listeners are gone the pool's later stop would never trigger a save, so a
			// pool that is still started is saved now.
			if (pooling.isStarted())
			{
				save(fileName);
			}
		}
	}
	
	//=========================================================================
	private void save(String fileName)
	//=========================================================================
	{
		// A new XML saver is built for each save and writes this manager's current entries to the
		// given file.
		TrameEntryManagerSaverXML saver = new TrameEntryManagerSaverXML();
		saver.save((TrameEntryManager)this, fileName);
	}
}
