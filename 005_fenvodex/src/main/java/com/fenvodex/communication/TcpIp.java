package com.fenvodex.communication;

import com.fenvodex.communication.config.CommDeviceConfig;
import com.fenvodex.communication.ethernet.UDP;
import com.fenvodex.communication.ethernet.UDPMulticast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Liaison Ethernet définie par une URL [udp|tcp|mcast]://host:port (schéma dans n'importe quelle casse,
 * tcp par défaut). udp et mcast passent par UDP et UDPMulticast (plusieurs réponses par requête),
 * tcp par une socket.
 */
public class TcpIp extends AbstractCommDevice {

    private static final Pattern URL_PATTERN = Pattern.compile("((ssl|mcast|tcp|udp)://)?((([0-9]+\\.){3}[0-9]+)|([a-z0-9\\._-]+))(:([0-9]+))?", Pattern.CASE_INSENSITIVE);

    private String scheme = "tcp";
    private String host;
    /**
     * Stays 0 until a URL with a port or setPort supplies one.
     */
    private int port;
    private AbstractCommDevice udp; // transport udp:// et mcast://
    private Socket socket; // transport tcp://
    private InputStream in;
    private OutputStream out;

    public TcpIp() {
	super();
    }

    public TcpIp(String url) {
	super();
	setHost(url);
    }

    /**
     * Modifie la destination ; le schéma et le port absents de l'URL sont conservés.
     *
     * @param url [udp|tcp|mcast]://host[:port]
     */
    public void setHost(String url) {
	// matches needs the whole trimmed text to fit. For "host:80/x" nothing changes and the URL is
	// only logged.
	Matcher m = URL_PATTERN.matcher(url.trim());
	if (m.matches()) {
	    if (m.group(2) != null) {
		scheme = m.group(2).toLowerCase(Locale.ROOT);
	    }
	    host = m.group(3);
	    if (m.group(8) != null) {
		port = Integer.parseInt(m.group(8));
	    }
	} else {
	    Logger.getLogger("communication").log(Level.SEVERE, "URL invalide : {0}", url);
	}
    }

    public String getHost() {
	return host;
    }

    public int getPort() {
	return port;
    }

    public void setPort(int port) throws Exception {
	// checkState runs first, so if it throws, the port keeps its old value.
	checkState(false);
	this.port = port;
    }

    /**
     * Retourne l'émetteur de la réponse en cours de lecture (UDP) ou le correspondant de la socket (TCP).
     *
     * @return adresse, null si aucune
     */
    public InetAddress getClientAdr() {
	// On the datagram path this is the sender of the last datagram read, so it changes with each
	// answer.
	if (udp != null) {
	    return ((UDP) udp).getClientAdr();
	}
	if (socket != null) {
	    return socket.getInetAddress();
	}
	return null;
    }

    @Override
    public boolean canMoreOneAnswer() {
	// Only the datagram transports can report several answers; TCP always gives false.
	return udp != null && udp.canMoreOneAnswer();
    }

    @Override
    public boolean isPlugable() {
	return false;
    }

    @Override
    protected boolean doConnect() {
	// Both fields are cleared so that a failed attempt never leaves an earlier transport in use.
	udp = null;
	socket = null;
	if (host == null) {
	    return false;
	}
	try {
	    if (scheme.equals("udp")) {
		udp = new UDP(host, port);
	    } else if (scheme.equals("mcast")) {
		udp = new UDPMulticast(host, port);
	    } else {
		// Connects at once. A refused or unknown host raises IOException, which is logged at
		// FINEST and gives false.
		socket = new Socket(host, port);
		in = socket.getInputStream();
		out = socket.getOutputStream();
		return true;
	    }
	    // The inner device resolves the address and creates its socket; its own result is
	    // returned.
	    return udp.doConnect();
	} catch (IOException ex) {
	    Logger.getLogger("communication").log(Level.FINEST, "Connexion impossible à " + this, ex);
	}
	return false;
    }

    @Override
    protected void doClose(boolean forced) {
	if (udp != null) {
	    udp.doClose(forced);
	}
	if (socket != null) {
	    try {
		socket.close();
	    } catch (IOException ex) {
		Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	    }
	}
    }

    @Override
    protected boolean doSend(byte[] data) {
	if (udp != null) {
	    return udp.doSend(data);
	}
	try {
	    out.write(data);
	    // Flushing pushes the frame out immediately instead of leaving it buffered.
	    out.flush();
	    logBytes("TcpIp.doSend (" + data.length + "): ", data);
	    return true;
	} catch (IOException ex) {
	    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	}
	return false;
    }

    @Override
    protected int doRead(byte[] buffer) {
	if (udp != null) {
	    return udp.doRead(buffer);
	}
	try {
	    // Seules les données déjà arrivées sont lues : 0 au lieu d'attendre.
	    if (in.available() > 0) {
		// If the buffer is smaller than what is available, the rest is left for the next call.
		int lenRead = in.read(buffer);
		logBytes("TcpIp.doRead (" + lenRead + "): ", buffer);
		return lenRead;
	    }
	} catch (IOException ex) {
	    Logger.getLogger("communication").log(Level.FINEST, null, ex);
	}
	return 0;
    }

    @Override
    protected void doClearOutput() {
    }

    @Override
    protected CommDeviceConfig getCurrentConfig() {
	return new CommDeviceConfig();
    }

    @Override
    public String toString() {
	return scheme + "://" + host + ":" + port;
    }

    @Override
    public boolean equals(Object obj) {
	// getClass is compared rather than instanceof, so a subclass instance is never equal to a
	// TcpIp.
	if (obj == null || getClass() != obj.getClass()) {
	    return false;
	}
	return toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
	return toString().hashCode();
    }
}
