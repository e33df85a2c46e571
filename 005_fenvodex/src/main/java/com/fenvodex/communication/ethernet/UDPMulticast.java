/*
 * Specializes the UDP transport for multicast. The socket is a MulticastSocket bound to the
 * configured port, joined to the group address on each network interface that accepts it, and
 * taken out of the group again on close. Each send goes out once per interface whose name starts
 * with "eth", switching the socket's outgoing interface for every copy and restoring it
 * afterwards. Connecting relies on the base class's doConnect succeeding first, and group
 * membership and the client address are set up only after that.
 */
package com.fenvodex.communication.ethernet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UDPMulticast extends UDP
{
    public UDPMulticast(String address, int port)
    {
        super(address, port);
    }

    @Override
    public boolean canMoreOneAnswer()
    {
        // Several hosts in the group can receive one request, so more than one reply may come
        // back.
        return true;
    }

    @Override
    protected boolean doConnect()
    {
        boolean result = super.doConnect();
        if (result)
        {
            try
            {
                // With MulticastSocket, passing true asks to disable local loopback, so this host
                // should not receive its own datagrams.
                getDsocket().setLoopbackMode(true);

                // Join the group on every network interface
                Enumeration interf = NetworkInterface.getNetworkInterfaces();
                SocketAddress group = new SocketAddress()
                {
                };

                while (interf.hasMoreElements())
                {
                    NetworkInterface ni = (NetworkInterface) interf.nextElement();
                    try
                    {
                        // Each interface is tried on its own, and one that refuses the join is
                        // logged and skipped rather than failing the connect.
                        getDsocket().joinGroup(new InetSocketAddress(getInetAdr(), getPort()), ni);
                    } catch (Exception ex)
                    {
                        // No joinGroup on this interface
                        Logger.getLogger("communication").log(Level.FINEST, "No joinGroup on " + ni.getDisplayName());
                    }
                }
                // The group address is recorded as the client address.
                setClientAdr(getInetAdr());
                return true;
            } catch (Exception ex)
            {
                Logger.getLogger("communication").log(Level.SEVERE, null, ex);
                // Any failure after the base connect tears the socket down again, leaving the
                // group first.
                doClose(false);
                return false;
            }
        }
        return false;
    }

    @Override
    protected void doClose(boolean forced)
    {
        try
        {
            // Leaves the group by address only; an IOException here is logged and the base close
            // still runs.
            getDsocket().leaveGroup(getInetAdr());
        } catch (IOException ex)
        {
            Logger.getLogger("communication").log(Level.SEVERE, null, ex);
        }
        super.doClose(forced);
    }


    @Override
    protected boolean doSend(byte[] buffer)
    {
        try
        {
            try
            {
                // Kept so the socket's original outgoing interface can be put back after the loop.
                NetworkInterface currentInterface = getDsocket().getNetworkInterface();
                boolean sent = false;
                DatagramPacket dp = new DatagramPacket(buffer, buffer.length, getInetAdr(), getPort());

                Enumeration interf = NetworkInterface.getNetworkInterfaces();

                while (interf.hasMoreElements())
                {

                    try
                    {
                        NetworkInterface ni = (NetworkInterface) interf.nextElement();
                        // Example: with interfaces lo, eth0 and eth1 the same packet goes out
                        // twice, once on each eth interface; a SocketException on one interface
                        // skips just that one.
                        if (ni.getName().startsWith("eth"))
                        {
                            Logger.getLogger("communication").log(Level.FINEST, "send to " + ni.getDisplayName());
                            getDsocket().setNetworkInterface(ni);
                            getDsocket().send(dp);
                            sent = true;
                        }
                    } catch (SocketException es)
                    {

                    }
                }
                try
                {
                    getDsocket().setNetworkInterface(currentInterface);
                } catch (SocketException ex)
                {

                }
                // Returns true only when at least one interface sent the packet.
                return sent;
            } catch (IOException ex)
            {
                Logger.getLogger("communication").log(Level.SEVERE, null, ex);
            }
        } catch (Exception ex)
        {
            Logger.getLogger("communication").log(Level.SEVERE, null, ex);
        }
        return false;
    }

    @Override
    protected Class<? extends DatagramSocket> getDatagramSocketClass()
    {
        return MulticastSocket.class;
    }

    @Override
    protected MulticastSocket getDsocket()
    {
        // The cast holds because createSocket builds a MulticastSocket.
        return (MulticastSocket) super.getDsocket();
    }

    @Override
    protected DatagramSocket createSocket()
    {
        try
        {
            // Bound to the port given at construction; on failure the error is logged and null is
            // returned.
            return new MulticastSocket(getPort());
        } catch (Exception ex)
        {
            Logger.getLogger("communication").log(Level.SEVERE, null, ex);
        }
        return null;
    }

}
