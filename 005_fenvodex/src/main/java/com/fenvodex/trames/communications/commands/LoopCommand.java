/*
 * Implements a loop step for a sequence run by a TrameEntryManager: each run counts one pass and,
 * while neither the pass limit nor the time limit is reached, asks the manager to rewind to the
 * entry index restartAt. The limits and restartAt are saved as attributes of a command XML
 * element. loopCount, loopTime and endTime are runtime state that reset() and assign() clear.
 * getResult reports the passes done and the time since the first pass, ending at endTime, which
 * each run and reset refresh.
 */
package com.fenvodex.trames.communications.commands;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.communications.TrameEntryManager;
import com.fenvodex.trames.consts.Protocols;

import org.jdom.Element;

public class LoopCommand extends AbstractCommandEntry implements CommandWithResult {

    /**
     * Pass limit. Zero disables counting and, when there is also no time limit, disables the loop
     * itself. A negative value means unlimited passes but still enables looping, which then ends
     * only on the time limit or a stop request.
     */
    private long maxLoopCount = 0;
    /**
     * Time limit in milliseconds; zero or less disables it.
     */
    private long maxLoopTime = 0;
    private long loopCount;
    /**
     * Start of the loop in epoch milliseconds, set on the first pass; zero means the loop has not
     * started yet.
     */
    private long loopTime;
    /**
     * Time of the latest run or reset, used as the end of the elapsed span in getResult.
     */
    private long endTime;
    /**
     * Entry index handed to the manager's rewind when another pass is needed.
     */
    private int  restartAt = 0;

    @Override
    public boolean saveXMLNode(Element rootNode) {
        // Returns false and writes nothing when there is no parent element.
        if (rootNode != null) {

            Element entryNode = new Element("command");
            rootNode.addContent(entryNode);
            entryNode.setAttribute("class", getClass().getName());
            entryNode.setAttribute("maxLoopCount", Long.toString(maxLoopCount));
            entryNode.setAttribute("maxLoopTime", Long.toString(maxLoopTime));
            entryNode.setAttribute("restartAt", Integer.toString(restartAt));

            entryNode.setAttribute("enabled", Boolean.toString(isEnabled()));
            return true;
        }
        return false;
    }

    @Override
    public boolean loadXMLNode(Element xml) {
        // Clears the runtime counters first so a reloaded loop starts from zero. Missing
        // attributes fall back to no limits, index 0 and enabled. A non-numeric value makes
        // parseLong or parseInt throw NumberFormatException.
        reset();

        maxLoopCount = Long.parseLong(xml.getAttributeValue("maxLoopCount", "0"));
        maxLoopTime  = Long.parseLong(xml.getAttributeValue("maxLoopTime", "0"));
        restartAt  = Integer.parseInt(xml.getAttributeValue("restartAt", "0"));

        setEnabled(Boolean.valueOf(xml.getAttributeValue("enabled", "true")));
        return true;
    }

    @Override
    public boolean run(AbstractCommDevice device, Protocols protocol, boolean waitAfter) {
        endTime = System.currentTimeMillis();

        // Loops only under a TrameEntryManager that is not stopping and with at least one limit
        // set; otherwise the command does nothing and still reports success. Example: with
        // maxLoopCount 3, the first and second passes rewind, and the third falls through because
        // loopCount has reached 3.
        if (getManager() != null && getManager() instanceof TrameEntryManager
                        && getManager().isNeedStop() == false && (maxLoopCount != 0 || maxLoopTime > 0)) {

            if (loopTime == 0) {
                loopTime = System.currentTimeMillis();
            }

            // The time check comes before the count, so an expired loop exits without counting
            // that pass. Example: with maxLoopTime 500, a run 600 ms after the first pass returns
            // without rewinding.
            if (maxLoopTime > 0) {
                long lapseTime =  this.endTime - this.loopTime;
                if (lapseTime > maxLoopTime) {
                    return true;
                }
            }

            loopCount++;

            if (maxLoopCount > 0 && loopCount >= maxLoopCount) {
                return true;
            }
            // The stop flag is read again just before rewinding, so a stop raised after the first
            // check still ends the loop.
            if (getManager().isNeedStop() == false) {
                ((TrameEntryManager)getManager()).rewind( restartAt );
            }
        }
        // Returns true in every case; the loop ends only by not rewinding.
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Commande boucle");

        if (getManager() != null) {
            sb.append(" : Tps ");
            if (maxLoopTime > 0) {
                sb.append(maxLoopTime);
                sb.append(" ms");
            } else {
                sb.append("sans limite");
            }

            // A negative count is shown as unlimited; zero adds nothing to the text.
            if (maxLoopCount != 0) {
                sb.append(" max ");
                if (maxLoopCount < 0) {
                    sb.append("sans limite");
                } else {
                    sb.append(maxLoopCount);
                    sb.append(" fois");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void assign(AbstractCommandEntry src) {
        if (src instanceof LoopCommand) {
            // Copies the limits and restartAt; runtime counters are cleared for the next run.
            loopCount = loopTime = 0;
            maxLoopCount = ((LoopCommand)src).maxLoopCount;
            maxLoopTime = ((LoopCommand)src).maxLoopTime;
            restartAt = ((LoopCommand)src).restartAt;
        }
    }

    @Override
    public void reset() {
        // Clears the pass count and start time so the next run begins a new loop; the limits and
        // restartAt are kept.
        loopCount = loopTime = 0;
        endTime = System.currentTimeMillis();
    }

    public String getResult() {
        StringBuilder sb = new StringBuilder();

        sb.append("\nNombre de boucles effectuées : ");
        sb.append(Long.toString(loopCount));

        long lapseTime = 0;
        // Elapsed time stays 0 until a first pass has set loopTime. After that it spans from the
        // first pass to the latest run or reset.
        if (loopTime > 0) {
            lapseTime =  this.endTime - this.loopTime;
        }

        sb.append("\nTemps écoulé : ");
        sb.append(Long.toString(lapseTime)).append(" ms");

        return sb.toString();
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(long loopCount) {
        this.loopCount = loopCount;
    }

    public long getLoopTime() {
        return loopTime;
    }

    /**
     * The parameter is the loop start time, stored in loopTime.
     */
    public void setLoopTime(long startTime) {
        this.loopTime = startTime;
    }

    public long getMaxLoopCount() {
        return maxLoopCount;
    }

    public void setMaxLoopCount(long maxLoopCount) {
        this.maxLoopCount = maxLoopCount;
    }

    public long getMaxLoopTime() {
        return maxLoopTime;
    }

    public void setMaxLoopTime(long maxLoopTime) {
        this.maxLoopTime = maxLoopTime;
    }

    public int getRestartAt() {
        return restartAt;
    }

    public void setRestartAt(int restartAt) {
        this.restartAt = restartAt;
    }
}
