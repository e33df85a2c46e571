/*
 * Alert listener usable as a Runnable, since the inherited final run() applies the filters before
 * doRun.
 */
package com.fenvodex.trames.communications.events;

public abstract class RunnableAlertReceiverListener extends AlertReceiverListener implements Runnable {
}
