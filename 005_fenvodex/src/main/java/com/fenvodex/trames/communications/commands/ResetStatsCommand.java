/*
 * Resets statistics and counters across every entry of the manager that runs it. Plain trame
 * entries get their stats cleared and their reset-stats flag turned off. Command entries, such as
 * loop commands, have their own reset() called so their counters restart. It has no settings of
 * its own, so its XML element carries only the class and the enabled flag.
 */
package com.fenvodex.trames.communications.commands;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Protocols;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

public class ResetStatsCommand extends AbstractCommandEntry {

    @Override
    public boolean saveXMLNode(Element rootNode) {
        if (rootNode != null) {
            Element entryNode = new Element("command");
            rootNode.addContent(entryNode);
            entryNode.setAttribute("class", getClass().getName());
            entryNode.setAttribute("enabled", Boolean.toString(isEnabled()));
            return true;
        }
        return false;
    }

    @Override
    public boolean loadXMLNode(Element xml) {
        reset();

        setEnabled(Boolean.valueOf(xml.getAttributeValue("enabled", "true")));
        return true;
    }

    @Override
    public boolean run(AbstractCommDevice device, Protocols protocol, boolean waitAfter) {
        // The manager must be set before run, since its size and entries are read without a null
        // check. This command's own reset() is empty, so meeting itself in the list changes
        // nothing.
        for (int i = 0; i < getManager().size(); i++) {
            TrameEntry te = getManager().get(i);
            if (! (te instanceof AbstractCommandEntry) ) {
                te.setResetStats(false);
                if (te.getStats() != null) {
                    te.getStats().reset();
                }
            } else {
                ((AbstractCommandEntry)te).reset();
            }
        }
        Logger.getLogger("tramesComm").log(Level.FINEST, "Commande RESET");
        return true;
    }

    @Override
    public void assign(AbstractCommandEntry src) {}

    @Override
    public void reset() {}

    @Override
    public String toString() {
        return "Effacer stats et compteurs";
    }
}
