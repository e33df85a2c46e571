/*
 * Accumulates exchange counters, byte totals and phase timings, and notifies its Observers after
 * every change. Durations come from System.nanoTime differences, converted to milliseconds and
 * summed until reset. Build and work phases share one start stamp, and send and receive share
 * another, set by startTime2. startWork first closes any open build or work phase, so only one of
 * those is timed at a time.
 */
package com.fenvodex.trames.communications;

import java.util.Observable;

//=============================================================================
public class TrameEntryStats extends Observable
//=============================================================================
{
	private int sendCount;
	private int recvCount;
	private int recvErrorCount;
	/**
	 * Start of the current build or work phase; one stamp serves both, which is why startWork ends
	 * an open phase before overwriting it.
	 */
	private long timeBegin;
	/**
	 * Set only by startTime2; endSend and endRecv both measure from it, so each should follow its
	 * own startTime2 call.
	 */
	private long timeBegin2;
	private double buildTime;
	private double workTime;
	private double sendTime;
	private double recvTime;
	private int trameCount;
	/**
	 * These two flags record whether a build or work phase is open, so startWork knows what it
	 * must close.
	 */
	private boolean buildStated = false;
	private boolean workStated = false;
	private long bytesSend;
	private long bytesRecv;

	public int getSendCount()
	{
		return sendCount;
	}

	public int getRecvErrorCount()
	{
		return recvErrorCount;
	}

	public double getWorkTime()
	{
		return workTime;
	}

	public double getBuildTime()
	{
		return buildTime;
	}

	public int getRecvCount()
	{
		return recvCount;
	}

	public double getRecvTime()
	{
		return recvTime;
	}

	public double getSendTime()
	{
		return sendTime;
	}

	public int getTrameCount()
	{
		return trameCount;
	}

	public long getBytesRecv()
	{
		return bytesRecv;
	}

	public long getBytesSend()
	{
		return bytesSend;
	}

	//=========================================================================
	public TrameEntryStats()
	//=========================================================================
	{
	}

	//=========================================================================
	@Override
	public String toString()
	//=========================================================================
	{
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("sendCount = %d\n", sendCount));
		sb.append(String.format("recvCount = %d\n", recvCount));
		sb.append(String.format("recvErrorCount = %d\n", recvErrorCount));
		sb.append(String.format("trameCount = %d\n", trameCount));
		sb.append(String.format("bytesSend = %d\n", bytesSend));
		sb.append(String.format("bytesRecv = %d\n", bytesRecv));
		// Times print with three decimals, for example 2.5 ms as "2.500 ms".
		sb.append(String.format("buildTime = %2.3f ms\n", buildTime));
		sb.append(String.format("sendTime = %2.3f ms\n", sendTime));
		sb.append(String.format("recvTime = %2.3f ms\n", recvTime));

		return sb.toString();
	}

	//=========================================================================
	void startBuild(boolean withReset)
	//=========================================================================
	{
		// The stamp is taken before the optional reset; reset leaves timeBegin alone, so the phase
		// starts at this instant either way.
		timeBegin = System.nanoTime();
		if (withReset)
		{
			reset();
		}
		this.buildStated = true;
	}

	//=========================================================================
	void startBuild()
	//=========================================================================
	{
		startBuild(true);
	}
	
	//=========================================================================
	void startWork()
	//=========================================================================
	{
		// Closing the open build phase here adds its duration to buildTime, so a build followed by
		// work needs no explicit endBuild.
		if (this.buildStated)
			endBuild();
		if (this.workStated)
			endWork();

		timeBegin = System.nanoTime();
		this.workStated = true;
	}

	//=========================================================================
	void startTime2()
	//=========================================================================
	{
		this.timeBegin2 = System.nanoTime();
	}

	//=========================================================================
	void endSend()
	//=========================================================================
	{
		// Nanoseconds are divided by 1000000 in float and then widened, for example 2,500,000 ns
		// adds 2.5 ms.
		sendTime += (double)((System.nanoTime() - this.timeBegin2)/1000000.f);

   		// Observable only notifies after setChanged, so each mutator marks the object changed
   		// first.
   		this.setChanged();
        this.notifyObservers();
	}

	//=========================================================================
	void endRecv(long plus)
	//=========================================================================
	{
		recvTime += (double)((System.nanoTime() - this.timeBegin2)/1000000.f);
		// The byte count is added together with the receive time in one notification.
		bytesRecv += plus;

   		this.setChanged();
        this.notifyObservers();
	}

	//=========================================================================
	void endBuild()
	//=========================================================================
	{
		buildTime += (double)((System.nanoTime() - this.timeBegin)/1000000.f);
		this.buildStated = false;

   		this.setChanged();
        this.notifyObservers();
	}

	//=========================================================================
	void endWork()
	//=========================================================================
	{
		workTime += (double)((System.nanoTime() - this.timeBegin)/1000000.f);
		this.workStated = false;

   		this.setChanged();
        this.notifyObservers();
	}

	//=========================================================================
	void incSend(long plus)
	//=========================================================================
	{
		// One send is counted and its byte length added to the running total.
		sendCount++;
		bytesSend += plus;

   		this.setChanged();
        this.notifyObservers();
	}

	//=========================================================================
	void incRecv()
	//=========================================================================
	{
		recvCount++;
		
   		this.setChanged();
        this.notifyObservers();
	}

	void incTrameCount()
	{
		trameCount++;
		
   		this.setChanged();
        this.notifyObservers();
	}
	
	//=========================================================================
	void incRecvError()
	//=========================================================================
	{
		recvErrorCount++;
		
   		this.setChanged();
        this.notifyObservers();
	}

	//=========================================================================
	public void reset()
	//=========================================================================
	{
		recvErrorCount = 0;
		sendCount = 0;
		workTime = 0;
		buildTime = 0;
		recvCount = 0;
		sendTime = 0f;
		recvTime = 0f;
		// The frame count restarts at 1, not 0, so after reset and two incTrameCount calls it
		// reads 3.
		trameCount = 1;
		bytesSend = 0;
		bytesRecv = 0;

		this.setChanged();
        this.notifyObservers();
	}
}
