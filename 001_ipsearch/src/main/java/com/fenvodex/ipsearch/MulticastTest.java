/*
 * Standalone check that sends a network-info request trame with the FDI protocol and logs the
 * answers. Each time the receiver listener runs, it logs the running answer count and the latest
 * answer. After the run ends and the connection is closed, every answer stored on the trame is
 * logged again by index. The nested Connectors enum is declared but not used by main.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.trames.commun.TrameReadWriteNetworkInfo;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.events.RunnableReceiverListener;
import com.fenvodex.trames.consts.Protocols;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class MulticastTest.
 *
 */
public class MulticastTest
{

    /**
     * The Enum Connectors.
     */
    public enum Connectors
    {

        /**
         * The rj45.
         */
        RJ45,
        /**
         * The wifi.
         */
        WIFI;
    }

    /**
     * The main method.
     *
     * @param args the arguments
     */
    public static void main(String[] args)
    {
        // Sets the root logger to OFF; loggers without a level of their own inherit it.
        Logger.getLogger("").setLevel(Level.OFF);
        try
        {
            TcpIp ip = new TcpIp();
            // The host string is read from the bundle under this key, so the bundle entry decides
            // the address.
            ip.setHost(Application.getBundle().getString("MCAST://224.0.5.128:2362"));
            TrameEntry<TrameReadWriteNetworkInfo> te = new TrameEntry<>(new TrameReadWriteNetworkInfo());
            // 8000 is passed to the entry as its listening timeout.
            te.setTimeout(8000);
            te.addReciever(new RunnableReceiverListener<TrameReadWriteNetworkInfo>()
            {

                @Override
                public void doRun()
                {
                    try
                    {
                        Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString(">NO ") + getTrame().getAnswerCount() + Application.getBundle().getString(" : ") + getTrame().getLastAnswer());
                    } catch (Exception ex)
                    {
                        Logger.getLogger("application").log(Level.SEVERE, null, ex);
                    }
                }
            });
            // The boolean result only chooses which bundle message gets logged.
            if (te.run(ip, Protocols.FDI, false))
            {
                Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("RUN OK"));
            } else
            {
                Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("RUN KO"));
            }

            // Closes the connection before the answers kept on the trame are listed.
            ip.close();
            Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("*********************************"));
            // Walks indexes 0 to answer count minus one; with no answers nothing is logged.
            for (int i = 0; i < te.getTrame().getAnswerCount(); i++)
            {
                Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("NO ") + i + Application.getBundle().getString(" ") + te.getTrame().getAnswer(i));
            }
        } catch (Exception ex)
        {
            Logger.getLogger("application").log(Level.SEVERE, null, ex);
        }
    }
}
