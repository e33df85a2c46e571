package com.fenvodex.trames.communications;

/**
 * Type de priorité d'exécution d'une trame (ou d'un paquet)
 */
public enum TrameEntryPriority
{
	/**
	 * Declaration order is the ranking: TrameEntryTask.compareTo reverses it, so PRIORITY_HIGHT
	 * runs first.
	 */
	PRIORITY_LOW
	,PRIORITY_NORMAL
	,PRIORITY_MEDIUM
	,PRIORITY_HIGHT
}
