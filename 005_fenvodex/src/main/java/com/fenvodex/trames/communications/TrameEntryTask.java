package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameRoutable;
import com.fenvodex.trames.consts.Protocols;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entry de gestion de paquet.<br>
 * Un paquet contient N trames et bénéficie des mêmes services que la classe TrameEntry.<br>
 * Un paquet est également traité dans le gestionnaire TrameEntryPooling de façon asynchrone.<br>
 * L'attente du résultat d'un paquet est limitée à 5 fois son timeout.
 */
//=============================================================================
public class TrameEntryTask<T extends AbstractTrame> extends TrameEntry<T> implements Comparable<TrameEntryTask>
//=============================================================================
{
	// Indique que la tâche se trouve dans la file
	private boolean inQueue;
	// Transaction en cours (permet d'associer la transaction en cours avec une tâche quelque soit sa transaction d'origine)
	private TrameEntryTransactionTask transaction = null;
	// Priorité d'éxécution
	private TrameEntryPriority priority;
	// Instant de création du task
	private long timeCreate;
	// Résultat de l'exécution
    private boolean result;

    /**
     * Creation d'un entry task
     * @param trameRef Trame associée à l'entrée
     * @param priority Priorité associée à l'entrée
     * @param clone Indique si il faut utiliser un clone de la trame
     */
	public TrameEntryTask(T trameRef, TrameEntryPriority priority, boolean clone)
	//=========================================================================
	{
        // Creation time breaks priority ties in compareTo, so equal priorities run in FIFO order.
        super(trameRef, clone);
		this.priority = priority;
		this.timeCreate = System.nanoTime();
		this.inQueue = false;
        this.result = false;
	}

    /**
     * Creation d'un entry task
     * @param trameRef Trame associée à l'entrée
     * @param clone Indique si il faut utiliser un clone de la trame
     */
	public TrameEntryTask(T trameRef, boolean clone)
	//=========================================================================
	{
		this(trameRef, TrameEntryPriority.PRIORITY_NORMAL, clone);
	}

    /**
     * Creation d'un entry task
     * @param trameRef Trame associée à l'entrée
     */
	public TrameEntryTask(T trameRef)
	//=========================================================================
	{
		this(trameRef, TrameEntryPriority.PRIORITY_NORMAL, false);
	}

    /**
     * Creation d'un entry task
     * @param trameRef Trame associée à l'entrée
     * @param priority Priorité associée à l'entrée
     */
	public TrameEntryTask(T trameRef, TrameEntryPriority priority)
	//=========================================================================
	{
		this(trameRef, priority, false);
	}

    /**
     * Creation d'un entry task
     */
	public TrameEntryTask()
	//=========================================================================
	{
		this(null, TrameEntryPriority.PRIORITY_NORMAL, false);
	}
	
	//=========================================================================
	boolean runTask(AbstractCommDevice device, Protocols protocol)
	//=========================================================================
	{
		// The parent's waitAfter is always false here.
		result = super.run(device, protocol, false);
		return result;
	}
	
	//=========================================================================
	public boolean run(TrameEntryPooling tep)
	//=========================================================================
	{
        // Blocks the caller until notified on this task or until five times the timeout. A timeout
        // returns the result as it was reset to false. The task is added under its lock, so the
        // pool cannot notify it before the wait.
        result = false;
        try
        {
            synchronized (this)
            {
                tep.add(this);
                // A timeout of zero makes wait() block with no limit until a notify.
                this.wait(getTimeout()*5);
            }
            Logger.getLogger("tramesComm").finest("déclenche notify");
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
        }
		
        return result;
	}


	//=========================================================================
	public boolean prepareChildren(TrameEntryPooling tep, TrameEntryPriority priority) throws Exception
	//=========================================================================
	{
		if ((getTrame() instanceof TrameBuildable) && this.isAutoBuild())
		{
			if (!(getTrame() instanceof TrameRoutable))
			{
				// Children are rebuilt from scratch. A routable frame keeps only its first
				// existing child.
				childs = new ArrayList<>();
			}
			else
			{
				TrameEntry tec = (TrameEntry)this.getChildAt(0);
				childs = new ArrayList<>();
				childs.add(tec);
			}
			
			((TrameBuildable)getTrame()).clean();

			if (!((TrameBuildable)getTrame()).build())
			{
				throw new Exception("Erreur sur la contruction des trames enfants");
			}

			// The parent and all its children share one new transaction, so cancelling it reaches
			// the whole packet.
			this.setTransaction(tep.getNewTransaction());
			getStats().startBuild(true);
			setResetStats(false);
			// The last argument is true only when there are no children, which seems to mark the
			// final entry of the packet.
			tep.add(this, priority, false, ((TrameBuildable)getTrame()).getChilds().isEmpty());

			for (int i=0;i<((TrameBuildable)getTrame()).getChilds().size();i++)
			{
                // Each child inherits routing, protocol, timeout, retry, wait, priority and
                // transaction from the parent. Its stats start by counting itself.
                TrameEntryTask te = new TrameEntryTask((AbstractTrame)((TrameBuildable)getTrame()).getChilds().get(i));
				te.assign(this);
				te.setAutoBuild(false);
				te.setPriority(getPriority());
				te.getTrame().setSource(getTrame().getSource());
				te.getTrame().setTarget(getTrame().getTarget());
				te.getTrame().setProtocol(getTrame().getProtocol());
				te.getTrame().setCentrale(getTrame().getCentrale());
				te.setTimeout(getTimeout());
				te.setMaxRetry(getMaxRetry());
				te.setWait(getWait());
				te.setTransaction(getTransaction());
				te.setResetStats(false);
				te.getStats().incTrameCount();
				// The flag is true only for the last child. If the pool refuses a child, the
				// remaining children are not queued.
				if (!tep.add(te, priority, false, i==((TrameBuildable)getTrame()).getChilds().size()-1))
					break;
			}
			getStats().endBuild();
			
			return true;
		}
		
		return false;
	}

	//=========================================================================
	public boolean isInQueue()
	//=========================================================================
	{
		return inQueue;
	}

	//=========================================================================
	@Override
	public String toString()
	//=========================================================================
	{
		return super.toString() + " : " + priority;
	}

	//=========================================================================
	public TrameEntryTransactionTask getTransaction()
	//=========================================================================
	{
		return transaction;
	}

	// Assigne la transaction en cours à la tâche
	//=========================================================================
	void setTransaction(TrameEntryTransactionTask transaction)
	//=========================================================================
	{
		this.transaction = transaction;
	}

	//=========================================================================
	public TrameEntryPriority getPriority()
	//=========================================================================
	{
		return priority;
	}

	//=========================================================================
	void setPriority(TrameEntryPriority priority)
	//=========================================================================
	{
		this.priority = priority;
	}

	//=========================================================================
	@Override
	public int compareTo(TrameEntryTask o)
	//=========================================================================
	{
		// Negated so a higher priority sorts first. Ties go to the oldest task.
		int r = priority.compareTo(o.priority)*-1;
		if (r==0)
		{
			r = Long.valueOf(timeCreate).compareTo(Long.valueOf(o.timeCreate));
		}
		return r;
	}

	/**
	 * Interdit la construction les trames enfants par le TrameEntry car les trames
	 * enfants sont injecté dans le TrameEntryPooling via un contrat de priorité
	 */
	//=========================================================================
	@Override
	protected boolean buildChildren()
	//=========================================================================
	{
		// Returns true without building, because prepareChildren already queues the children in
		// the pool.
		return true;
	}

	//=========================================================================
	void setInQueue(boolean inQueue)
	//=========================================================================
	{
		this.inQueue = inQueue;
	}
}
