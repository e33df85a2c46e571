/*
 * Adds nothing to TrameEntryListenTo, so it listens exactly like its parent.
 */
package com.fenvodex.trames.communications;

public class TrameEntryListenToXML extends TrameEntryListenTo {
}
