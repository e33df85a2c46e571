/*
 * A cancellation flag shared by the tasks of one transaction. It is volatile, so a cancel made on
 * one thread is seen by threads polling isCanceled without locking, and nothing shown ever clears
 * it.
 */
package com.fenvodex.trames.communications;

//=============================================================================
public class TrameEntryTransactionTask
//=============================================================================
{
	private volatile boolean canceled = false;

	//=========================================================================
	public boolean isCanceled()
	//=========================================================================
	{
		return canceled;
	}

	//=========================================================================
	public void cancel()
	//=========================================================================
	{
		canceled = true;
	}
}
