/*
 * Sends each frame as one datagram to address:port and reads replies one datagram per doRead.
 * doConnect must run before any send or read. It resolves the address, forgets the last sender,
 * creates a socket on a free local port and sets a 1 ms receive timeout. Because of that timeout,
 * doRead returns 0 almost at once when nothing is waiting. Each datagram read overwrites
 * clientAdr, which TcpIp reports to its callers. Subclasses choose the socket type through
 * getDatagramSocketClass and reach the socket through getDsocket.
 */
package com.fenvodex.communication.ethernet;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.communication.config.CommDeviceConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Liaison UDP : les trames sont envoyées à address:port et chaque datagramme reçu est lu comme une
 * réponse, plusieurs périphériques pouvant répondre à une même requête.
 */
public class UDP extends AbstractCommDevice
{
    /**
     * Attente maxi (ms) d'un doRead : le timeout de la lecture est géré par AbstractCommDevice.read.
     */
    private static final int READ_POLL_TIMEOUT = 1;

    private String address;
    private int port;
    private InetAddress inetAdr;
    private InetAddress clientAdr;
    private DatagramSocket dsocket;

    public UDP(String address, int port)
    {
        super();
        this.address = address;
        this.port = port;
    }

    /**
     * Adresse destinataire des envois (résolue à la connexion).
     */
    public InetAddress getInetAdr()
    {
        return inetAdr;
    }

    public int getPort()
    {
        return port;
    }

    /**
     * Emetteur du dernier datagramme lu.
     */
    public InetAddress getClientAdr()
    {
        return clientAdr;
    }

    public void setClientAdr(InetAddress clientAdr)
    {
        this.clientAdr = clientAdr;
    }

    protected DatagramSocket getDsocket()
    {
        return dsocket;
    }

    protected Class<? extends DatagramSocket> getDatagramSocketClass()
    {
        return DatagramSocket.class;
    }

    /**
     * Socket sur un port local libre.
     */
    protected DatagramSocket createSocket()
    {
        try
        {
            // The class needs an accessible no-argument constructor. Any failure is logged and
            // null is returned, which makes doConnect return false.
            return getDatagramSocketClass().getDeclaredConstructor().newInstance();
        } catch (Exception ex)
        {
            Logger.getLogger("communication").log(Level.SEVERE, null, ex);
        }
        return null;
    }

    @Override
    public boolean canMoreOneAnswer()
    {
        // Several devices may answer one request, each in its own datagram.
        return true;
    }

    @Override
    public boolean isPlugable()
    {
        return false;
    }

    @Override
    protected boolean doConnect()
    {
        try
        {
            // An unresolvable name throws UnknownHostException, an IOException caught below, so
            // the connect returns false.
            inetAdr = InetAddress.getByName(address);
            // Cleared so that getClientAdr never reports a sender from before this connection.
            clientAdr = null;
            dsocket = createSocket();
            if (dsocket != null)
            {
                // The timeout must be set before the first receive, otherwise receive would block
                // with no limit.
                dsocket.setSoTimeout(READ_POLL_TIMEOUT);
                return true;
            }
        } catch (IOException ex)
        {
            Logger.getLogger("communication").log(Level.SEVERE, null, ex);
        }
        return false;
    }

    @Override
    protected void doClose(boolean forced)
    {
        if (dsocket != null)
        {
            dsocket.close();
        }
    }

    @Override
    protected boolean doSend(byte[] data)
    {
        try
        {
            dsocket.send(new DatagramPacket(data, data.length, inetAdr, port));
            logBytes("UDP.doSend (" + data.length + "): ", data);
            return true;
        } catch (IOException ex)
        {
            Logger.getLogger("communication").log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Lit au plus un datagramme et retient son émetteur ; 0 si rien n'est arrivé.
     */
    @Override
    protected int doRead(byte[] buffer)
    {
        // A datagram longer than the buffer is truncated: 600 bytes into a 512-byte buffer returns
        // 512, and the excess is lost.
        DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
        try
        {
            dsocket.receive(dp);
            // Recorded for every datagram, so after several answers only the last sender remains.
            setClientAdr(dp.getAddress());
            logBytes("UDP.doRead (" + dp.getLength() + ") de " + dp.getAddress() + ": ", buffer);
            return dp.getLength();
        } catch (SocketTimeoutException ex)
        {
            // rien de reçu
        } catch (IOException ex)
        {
            // Other errors, such as a closed socket, are logged at FINEST and also read as nothing
            // received.
            Logger.getLogger("communication").log(Level.FINEST, null, ex);
        }
        return 0;
    }

    @Override
    protected void doClearOutput()
    {
    }

    @Override
    protected CommDeviceConfig getCurrentConfig()
    {
        return new CommDeviceConfig();
    }
}
