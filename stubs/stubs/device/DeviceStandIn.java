/*
 * Stand-in device for runs and tests - no part of the product.
 * The devices IpSearch talks to are not on these machines: this program plays one or more of them on
 * 127.0.0.0/8 (UDP, plus a TCP maintenance port per device), reading the requests and building the
 * answers with the project's own frame library (004 AbstractTrame, Data* definitions, fields).
 *
 *   java -cp <classes>:<deps> stubs.device.DeviceStandIn [file.properties] [key=value ...]
 *
 * Keys: count (2), search (127.0.0.1), port (2362), seconds (0 = run until killed), firmwareDir
 * (write received firmware images there), log (java.util.logging level, OFF), tcp (true: a TCP
 * maintenance port per device, the port of its infoIP 2 entry, else 1872), and per device k
 * (1-based) device.k.ip, .mac, .appId, .version, .dateVersion, .hardVersion, .hardDateVersion,
 * .name, .clockOffset, .mask, .gateway, .dns1, .dns2, .mode (fixed|dhcp), .connector (rj45|wifi),
 * .fff2Version, .ports (infoIP:port,...), .comServer.<infoIP> (port,address,url), .user, .password,
 * .readyWaits, .protocols (FDI,MULTI_POINTS,MAC answered; all if unset), .udpDialog, .protocols.<type hex>
 * (e.g. protocols.FFF2=MULTI_POINTS: that request answered over UDP in those only), .reportedIp - see DeviceState.
 * RS485 children of a 0x24 / 0x3B device: device.k.children (appId:address[:version[:dateVersion[:state]]],...),
 * .searchBusy (busy answers to the child search; that search is answered for the device's centrale, the last 4 MAC
 * bytes, only); device.k.serial (a pseudo-terminal path, e.g. one end of
 * `socat pty,raw,echo=0,link=/tmp/x1 pty,raw,echo=0,link=/tmp/x2`: the device answers there too; gnu.io finds the
 * other end with -Dgnu.io.rxtx.SerialPorts=/tmp/x1); events (seconds: that often, each TCP connection and serial
 * line where a frame came in since the last round gets a cerbere TrameMessageEvent in that frame's protocol and a
 * moduleIP TrameEventAlarm; acknowledgements count as frames). device(k) gives a device's state to tests.
 */
package stubs.device;

import com.fenvodex.tools.crypto.FDICipher;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.ListTrameClass;
import com.fenvodex.trames.cerbere.TrameMessageEvent;
import com.fenvodex.trames.commun.TrameGetSetDateTime;
import com.fenvodex.trames.commun.TrameLoadFirmware;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.commun.TrameReadWriteComServer;
import com.fenvodex.trames.commun.TrameReadWriteIpPort;
import com.fenvodex.trames.commun.TrameReadWriteNetworkInfo;
import com.fenvodex.trames.commun.TrameSyncBoot;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.IDataDefinitionRequest;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTime;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTimeAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataLoadFirmware;
import com.fenvodex.trames.dataDefinition.commun.DataLoadFirmwareAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataLoginCryptFDI;
import com.fenvodex.trames.dataDefinition.commun.DataLoginCryptFDIAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteComServer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteComServerAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPort;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfo;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfoAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataSyncBootAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataUndefined;
import com.fenvodex.trames.dataDefinition.commun.EnumIPMode;
import com.fenvodex.trames.dataDefinition.commun.EnumNetworkConnectors;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSearchDevice;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSearchDeviceAnswer;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.interface_sarah.TrameEncapsuleTrameFDI;
import com.fenvodex.trames.moduleIP.TrameEventAlarm;
import com.fenvodex.trames.moduleIP.TrameSearchDevice;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceStandIn {

	/** Frame classes of the IpSearch jobs; any other request type is looked up in ListTrameClass. */
	private static final Map<Integer, Class<? extends AbstractTrame>> KNOWN = new HashMap<>();

	static {
		KNOWN.put(0xFFF2, TrameReadWriteNetworkInfo.class);
		KNOWN.put(0xFF80, TrameOpenCloseDialog.class);
		KNOWN.put(0xFF86, TrameGetSetDateTime.class);
		KNOWN.put(0xFFFC, TrameReadWriteComServer.class);
		KNOWN.put(0xFFF6, TrameLoginCryptFDI.class);
		KNOWN.put(0xFFF4, TrameReadWriteIpPort.class);
		KNOWN.put(0xFF88, TrameSyncBoot.class);
		KNOWN.put(0xFF8A, TrameLoadFirmware.class);
		KNOWN.put(0x24CC, TrameSearchDevice.class);
		KNOWN.put(0x3BCC, com.fenvodex.trames.module_ipervoice.TrameSearchDevice.class);
	}

	private final List<DeviceState> devices = new ArrayList<>();
	private final Map<DeviceState, DatagramSocket> sockets = new HashMap<>();
	private final List<DatagramSocket> allSockets = Collections.synchronizedList(new ArrayList<>());
	private final List<ServerSocket> servers = new ArrayList<>();
	/** Open TCP connections and serial lines, by their output. */
	private final Map<OutputStream, Link> links = new ConcurrentHashMap<>();
	private final List<FileChannel> serials = new ArrayList<>();
	private Timer events;
	private final int port;
	private final String firmwareDir;

	public DeviceStandIn(Properties p) throws IOException {
		port = Integer.parseInt(p.getProperty("port", "2362"));
		firmwareDir = p.getProperty("firmwareDir");
		int count = Integer.parseInt(p.getProperty("count", "2"));
		for (int k = 1; k <= count; k++) {
			devices.add(new DeviceState(k, p));
		}
		InetAddress search = DeviceState.addr(p.getProperty("search", "127.0.0.1"));
		// frame library warm-up: the first answers must leave within the client's 25 ms
		ListTrameClass.get();
		listen(bind(search), null);
		for (DeviceState d : devices) {
			DatagramSocket s = bind(d.ip);
			sockets.put(d, s);
			listen(s, d);
			System.out.println("device " + d.index + ": " + d);
			if (Boolean.parseBoolean(p.getProperty("tcp", "true"))) {
				List<int[]> m = d.portsOf(2); // TCP MAINTENANCE
				listenTcp(d, m.isEmpty() ? 1872 : m.get(0)[1]);
			}
			if (p.getProperty("device." + d.index + ".serial") != null) {
				listenSerial(d, p.getProperty("device." + d.index + ".serial"));
			}
		}
		System.out.println("search socket " + search.getHostAddress() + ":" + port);
		long every = Long.parseLong(p.getProperty("events", "0")) * 1000;
		if (every > 0) {
			events = new Timer("standin-events", true);
			events.schedule(new TimerTask() {
				@Override
				public void run() {
					sendEvents();
				}
			}, every, every);
		}
	}

	/** Device k (1-based): its state, its children and the firmware it received. */
	public DeviceState device(int k) {
		return devices.get(k - 1);
	}

	/** The settings of key=value arguments, and of the properties files named among them (for keys not given). */
	public static Properties properties(String... args) throws IOException {
		Properties p = new Properties();
		for (String a : args) {
			int eq = a.indexOf('=');
			if (eq > 0) {
				p.setProperty(a.substring(0, eq).trim(), a.substring(eq + 1).trim());
			} else {
				Properties f = new Properties();
				try (InputStream in = new FileInputStream(a)) {
					f.load(in);
				}
				for (String k : f.stringPropertyNames()) {
					p.putIfAbsent(k, f.getProperty(k));
				}
			}
		}
		return p;
	}

	public static void main(String[] args) throws Exception {
		Properties p = properties(args);
		// the library's own logging (java.util.logging), off unless log=SEVERE|INFO|FINEST...
		Logger.getLogger("").setLevel(Level.parse(p.getProperty("log", "OFF")));
		DeviceStandIn standIn = new DeviceStandIn(p);
		long seconds = Long.parseLong(p.getProperty("seconds", "0"));
		if (seconds > 0) {
			Thread.sleep(seconds * 1000);
			standIn.close();
			System.exit(0);
		}
	}

	public void close() throws IOException {
		synchronized (allSockets) {
			for (DatagramSocket s : allSockets) {
				s.close();
			}
		}
		for (ServerSocket s : servers) {
			s.close();
		}
		if (events != null) {
			events.cancel();
		}
		for (OutputStream o : links.keySet()) {
			o.close(); // ends the TCP connections
		}
		for (FileChannel c : serials) {
			c.close();
		}
	}

	/** A socket on addr:port, refused outside 127.0.0.0/8. */
	private DatagramSocket bind(InetAddress addr) throws IOException {
		if (!addr.isLoopbackAddress()) {
			throw new IOException("only 127.0.0.0/8 may be used: " + addr.getHostAddress());
		}
		DatagramSocket s = new DatagramSocket(null);
		s.bind(new InetSocketAddress(addr, port));
		allSockets.add(s);
		return s;
	}

	/** One thread per socket; own = the device of the socket, null for the search socket. */
	private void listen(DatagramSocket s, DeviceState own) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[65535];
			while (!s.isClosed()) {
				DatagramPacket dp = new DatagramPacket(buf, buf.length);
				try {
					s.receive(dp);
				} catch (IOException ex) {
					continue;
				}
				handle(Arrays.copyOf(dp.getData(), dp.getLength()), (InetSocketAddress) dp.getSocketAddress(), own, null);
			}
		}, "standin-" + s.getLocalSocketAddress());
		t.start();
	}

	/** TCP maintenance port of a device: frames delimited by their length field, answers on the connection. */
	private void listenTcp(DeviceState d, int tcpPort) throws IOException {
		ServerSocket server = new ServerSocket();
		server.bind(new InetSocketAddress(d.ip, tcpPort));
		servers.add(server);
		System.out.println("  tcp " + d.ip.getHostAddress() + ":" + tcpPort);
		new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket c = server.accept();
					new Thread(() -> serveTcp(c, d), "standin-tcp-" + c.getRemoteSocketAddress()).start();
				} catch (IOException ex) {
					// closed
				}
			}
		}, "standin-tcp-" + d.ip.getHostAddress()).start();
	}

	private void serveTcp(Socket c, DeviceState d) {
		try (Socket sock = c) {
			serve(sock.getInputStream(), sock.getOutputStream(), (InetSocketAddress) sock.getRemoteSocketAddress(), d);
		} catch (IOException ex) {
			// connection closed
		}
	}

	/** A serial line of device d on a pseudo-terminal, served like a TCP connection. */
	private void listenSerial(DeviceState d, String path) throws IOException {
		// one FileChannel to read and write would hold a write until the read returns: a stream to write
		FileChannel ch = FileChannel.open(Paths.get(path), StandardOpenOption.READ);
		serials.add(ch);
		OutputStream out = new FileOutputStream(path);
		links.put(out, new Link(d));
		System.out.println("  serial " + path);
		new Thread(() -> {
			try (FileChannel c = ch; OutputStream o = out) {
				serve(Channels.newInputStream(c), o, new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), d);
			} catch (IOException ex) {
				// line closed
			}
		}, "standin-serial-" + path).start();
	}

	/** Frames delimited by their length field on a TCP connection or serial line, answers on it. */
	private void serve(InputStream is, OutputStream out, InetSocketAddress from, DeviceState d) throws IOException {
		links.putIfAbsent(out, new Link(d));
		try (DataInputStream in = new DataInputStream(is)) {
			while (true) {
				int b = in.readUnsignedByte();
				if (b == 0xFF) {
					continue;
				}
				byte[] head = new byte[5];
				head[0] = (byte) b;
				in.readFully(head, 1, 2);
				if (b == 0x55 && head[1] == (byte) 0xEE && head[2] == (byte) 0xFF) {
					// FDI polling 0xFFEE: 4 bytes, no length field (TramePolling); answered 55 EF FF xor
					in.readUnsignedByte();
					synchronized (this) {
						out.write(new byte[]{0x55, (byte) 0xEF, (byte) 0xFF, (byte) (0x55 ^ 0xEF ^ 0xFF)});
						out.flush();
					}
					System.out.printf("%s <- %s: FFEE polling, -> FFEF%n", d.ip.getHostAddress(), from);
					continue;
				}
				in.readFully(head, 3, 2);
				int len = (head[3] & 0xFF) | (head[4] & 0xFF) << 8;
				if (len < 6 || len > 65535) { // 6: an FDI request without data
					System.out.printf("%s tcp: bad length %d, connection closed%n", d.ip.getHostAddress(), len);
					return;
				}
				byte[] f = Arrays.copyOf(head, len);
				in.readFully(f, 5, len - 5);
				handle(f, from, d, out);
			}
		} finally {
			links.remove(out);
		}
	}

	/** A frame from the search socket (own null), a device's socket or its TCP connection (tcp not null). */
	private synchronized void handle(byte[] f, InetSocketAddress from, DeviceState own, OutputStream tcp) {
		if (f.length > 0 && f[0] == (byte) 0xFF) {
			f = Arrays.copyOfRange(f, 1, f.length);
		}
		if (f.length < 6) {
			return;
		}
		Protocols protocol = protocolOf(f[0]);
		int type = (f[1] & 0xFF) | (f[2] & 0xFF) << 8;
		String where = own == null ? "search" : own.ip.getHostAddress() + (tcp != null ? " tcp" : "");
		Link link = tcp == null ? null : links.get(tcp);
		if (link != null) {
			link.heard = true;
		}
		if (own != null && (type == 0x2960 || type == 0x2483)) { // TrameMessageEventAsk, TrameEventAlarmAsk
			own.acks++;
			System.out.printf("%s <- %s: %04X event acknowledged%n", where, from, type);
			return;
		}
		if (link != null && protocol != null) {
			link.protocol = protocol;
		}
		if (own != null && protocol == Protocols.MAC && (type & 0xFF) == 0xA0) {
			encapsulated(own, f, type, from, tcp);
			return;
		}
		Class<? extends AbstractTrame> cls = frameClass(type);
		if (protocol == null || cls == null) {
			System.out.printf("%s <- %s: type %04X unknown or crypted frame, no answer%n", where, from, type);
			return;
		}
		AbstractTrame trm;
		try {
			trm = cls.getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			System.out.printf("%s <- %s: %s not created (%s)%n", where, from, cls.getSimpleName(), ex);
			return;
		}
		byte[] payload = new Wire(trm.getRequest(), protocol, trm.getMessageType()).read(f);
		if (payload == null) {
			System.out.printf("%s <- %s: %04X %s bad length or footer, no answer%n", where, from, type, protocol);
			return;
		}
		System.out.printf("%s <- %s: %04X %s %s {%s}%n", where, from, type, protocol, cls.getSimpleName(), cut(trm.getRequest()));
		boolean anyLogged = false;
		for (DeviceState d : devices) {
			anyLogged |= d.loggedFrom != null;
		}
		for (DeviceState d : own != null ? Collections.singletonList(own) : devices) {
			if ((!d.protocols.isEmpty() && !Arrays.asList(d.protocols.split(",")).contains(protocol.name()))
					|| (type == 0xFF80 && tcp == null && !d.udpDialog)) {
				continue;
			}
			if (tcp == null && d.protocolsByType.containsKey(type)
					&& !Arrays.asList(d.protocolsByType.get(type).split(",")).contains(protocol.name())) {
				continue;
			}
			if (protocol == Protocols.MAC && (type == 0x24CC || type == 0x3BCC)) {
				// the child search is for the centrale = the last 4 bytes of its MAC
				String centrale = centraleOf(f);
				if (!d.mac.replace(":", "").substring(4).equalsIgnoreCase(centrale)) {
					System.out.printf("  %s: centrale %s is not mine, no answer%n", d.ip.getHostAddress(), centrale);
					continue;
				}
			}
			List<IDataDefinitionAnswer> answers;
			try {
				answers = answer(d, type, trm, payload, own == null, anyLogged, from);
			} catch (Exception ex) {
				System.out.printf("  %s: %04X failed: %s%n", d.ip.getHostAddress(), type, ex);
				ex.printStackTrace();
				continue;
			}
			for (IDataDefinitionAnswer a : answers) {
				// the frame class's answer type (e.g. module_ipervoice.TrameSearchDevice answers 0x3BCD)
				byte[] out = new Wire(a, protocol, trm.getMessageTypeAnswer()).reply(f);
				try {
					send(d, tcp, from, out);
					System.out.printf("  %s -> %04X {%s}%n", d.ip.getHostAddress(), trm.getMessageTypeAnswer() & 0xFFFF, cut(a));
				} catch (IOException ex) {
					System.out.printf("  %s: send failed: %s%n", d.ip.getHostAddress(), ex);
				}
			}
			rebindIfMoved(d);
		}
	}

	/** The answers of device d to a request; empty when d does not answer. */
	private List<IDataDefinitionAnswer> answer(DeviceState d, int type, AbstractTrame trm, byte[] payload,
			boolean search, boolean anyLogged, InetSocketAddress from) throws Exception {
		// frames without a MAC sent to the search address reach the logged-in device(s), if any
		boolean notForMe = search && anyLogged && d.loggedFrom == null;
		IDataDefinitionRequest req = trm.getRequest();
		switch (type) {
			case 0xFFF2:
				return networkInfo(d, (DataReadWriteNetworkInfo) req, search);
			case 0xFF80:
				return openDialog(d, payload.length > 0 ? payload[0] & 0xFF : 1);
			case 0xFF86:
				return dateTime(d, (DataGetSetDateTime) req, notForMe);
			case 0xFFFC:
				return comServer(d, (DataReadWriteComServer) req);
			case 0xFFF6:
				return login(d, (DataLoginCryptFDI) req, from);
			case 0xFFF4:
				return ipPort(d, (DataReadWriteIpPort) req, notForMe);
			case 0xFF88:
				return notForMe ? none() : syncBoot(d);
			case 0xFF8A:
				return notForMe ? none() : firmware(d, (DataLoadFirmware) req);
			case 0x24CC:
			case 0x3BCC:
				return searchChild(d, (DataSearchDevice) req, trm);
			default:
				if (notForMe || !trm.awaitedAnswer()) {
					return none();
				}
				if (trm.getAnswer() == req) {
					// request and answer share one definition: echo it
					return one((IDataDefinitionAnswer) req);
				}
				IDataDefinitionAnswer a = fresh(trm.getClass());
				if (a instanceof AbstractDataDefinition) {
					AbstractDataDefinition def = (AbstractDataDefinition) a;
					String err = def.getFieldnameErrorCode();
					IFieldTrameType field = err == null || err.isEmpty() ? null : def.getField(err);
					if (field != null) {
						field.fromBytes(new byte[]{1});
					}
				}
				return one(a);
		}
	}

	private List<IDataDefinitionAnswer> networkInfo(DeviceState d, DataReadWriteNetworkInfo r, boolean search) {
		int v = r.version.intValue() & 0xFF;
		boolean write = r.writing.getValue();
		if (write) {
			// v1: the device whose MAC is macWrite; v0 (old devices): sent to its own address
			if (v >= 1 ? !d.isMac(r.macWrite.toString()) : search && !d.ip.equals(r.rfu1_oldActualIp.getValue())) {
				return none();
			}
			if (r.connector.isSet(EnumNetworkConnectors.RJ45) || r.connector.isSet(EnumNetworkConnectors.WIFI)) {
				d.connector = r.connector.isSet(EnumNetworkConnectors.WIFI) ? 2 : 1;
			}
			if (r.mode.isSet(EnumIPMode.FIXED) || r.mode.isSet(EnumIPMode.DHCP)) {
				d.mode = r.mode.isSet(EnumIPMode.DHCP) ? 2 : 1;
			}
			d.ip = r.ipAddress.getValue();
			d.reportedIp = null;
			d.mask = r.maskIp.getValue();
			d.gateway = r.gateway.getValue();
			if (v >= 1) {
				d.dns1 = r.dns1.getValue();
				d.dns2 = r.dns2.getValue();
			}
		} else {
			int app = r.idApplication.intValue() & 0xFF;
			// isSet, not getValue(): BitSetField.fromBytes takes the bits of every byte left in the frame
			if (!r.connector.isSet(d.connector == 2 ? EnumNetworkConnectors.WIFI : EnumNetworkConnectors.RJ45)
					|| !r.mode.isSet(d.mode == 2 ? EnumIPMode.DHCP : EnumIPMode.FIXED)
					|| (app != 0xFF && app != d.appId)) {
				return none();
			}
		}
		DataReadWriteNetworkInfoAnswer a = (DataReadWriteNetworkInfoAnswer) fresh(TrameReadWriteNetworkInfo.class);
		a.errorCode.setValue(1);
		// its own layout whatever the request's (a v1 device answers the v0 multipoint search with its DNS)
		a.version.setValue(d.fff2Version);
		a.writing.setValue(write);
		a.connector.setValue((long) d.connector);
		a.mode.setValue((long) d.mode);
		a.idApplication.setValue(d.appId);
		a.macAddress.fromString(d.mac);
		a.ipAddress.setValue(d.reportedIp != null ? d.reportedIp : d.ip);
		a.maskIp.setValue(d.mask);
		a.gateway.setValue(d.gateway);
		a.dns1.setValue(d.dns1);
		a.dns2.setValue(d.dns2);
		return one(a);
	}

	/** action: 1 open, 0 close, 4 hard version, ...; bit 0x80 asks for the name and MAC. */
	private List<IDataDefinitionAnswer> openDialog(DeviceState d, int action) {
		boolean hard = (action & 0x7F) == 4;
		DataOpenCloseDialogAnswer a = (DataOpenCloseDialogAnswer) fresh(TrameOpenCloseDialog.class);
		a.returnCode.setValue(1);
		a.versionTrame.setValue((action & 0x80) != 0 ? 0x80 : 0);
		a.idApplication.setValue(d.appId);
		a.version.setValue(hard ? d.hardVersion : d.version);
		a.dateVersion.setValue(hard ? d.hardDateVersion : d.dateVersion);
		a.name.setValue(d.name);
		a.macAdresse.fromString(d.mac);
		return one(a);
	}

	private List<IDataDefinitionAnswer> dateTime(DeviceState d, DataGetSetDateTime r, boolean notForMe) {
		long now = System.currentTimeMillis();
		if (r.action.getValue() == DataGetSetDateTime.DataGetSetDateTimeAction.WRITE_DATE_TIME) {
			if (notForMe) {
				return none();
			}
			d.clockOffset = r.dateTime.getValue().getTime() - now;
		}
		DataGetSetDateTimeAnswer a = (DataGetSetDateTimeAnswer) fresh(TrameGetSetDateTime.class);
		a.errorCode.setValue(1);
		a.dateTime.setValue(new Date(now + d.clockOffset));
		a.bitsFlags.setValue(0);
		a.ciprox.setValue(0);
		return one(a);
	}

	private List<IDataDefinitionAnswer> comServer(DeviceState d, DataReadWriteComServer r) {
		if (!d.isMac(r.macReadWrite.toString())) {
			return none();
		}
		int info = r.infoIP.intValue() & 0xFF;
		if (r.writing.getValue()) {
			d.comServers.put(info, new DeviceState.ComServer(r.port.intValue() & 0xFFFF,
					text(r.addressServer.getValue()), text(r.extUrl.getValue())));
		}
		DeviceState.ComServer cs = d.comServers.get(info);
		DataReadWriteComServerAnswer a = (DataReadWriteComServerAnswer) fresh(TrameReadWriteComServer.class);
		a.errorCode.setValue(1);
		a.version.setValue(r.version.getValue());
		a.writing.setValue(r.writing.getValue());
		a.idApplication.setValue(d.appId);
		a.macReadWrite.fromString(d.mac);
		a.infoIP.setValue(info);
		a.port.setValue(cs == null ? 0 : cs.port);
		String address = cs == null ? "" : cs.address;
		String url = cs == null ? "" : cs.url;
		a.addressServerLenght.setValue(address.length());
		a.extUrlLenght.setValue(url.length());
		a.addressServer.setValue(address);
		a.extUrl.setValue(url);
		a.rfu.setValue(0);
		return one(a);
	}

	private List<IDataDefinitionAnswer> login(DeviceState d, DataLoginCryptFDI r, InetSocketAddress from) {
		if (!d.isMac(r.macAdress.toString())) {
			return none();
		}
		int err;
		if ((r.mdpLength.intValue() & 0xFF) == 0) {
			d.loggedFrom = null; // logout
			err = 1;
		} else if (d.loggedFrom != null && !d.loggedFrom.equals(from.getAddress())) {
			err = 0x49; // a session is already open from elsewhere
		} else {
			String[] s;
			try {
				s = new FDICipher().fromBytes(r.mdp.asBytes());
			} catch (RuntimeException ex) {
				s = new String[0];
			}
			err = checkLogin(d, s);
			if (err == 1) {
				d.loggedFrom = from.getAddress();
			}
		}
		DataLoginCryptFDIAnswer a = (DataLoginCryptFDIAnswer) fresh(TrameLoginCryptFDI.class);
		a.errorCode.setValue(err);
		a.version.setValue(r.version.getValue());
		a.macAdress.fromString(d.mac);
		a.mdpLength.setValue(0);
		return one(a);
	}

	/**
	 * s = [password, MAC, user] (FrmLoadFirmware, FrmLoginMateriel) or [user, MAC, password] (Searcher):
	 * both orders are taken. 1 ok, 0x48 bad login, 0x10 bad password.
	 */
	private static int checkLogin(DeviceState d, String[] s) {
		if (s.length != 3 || !d.isMac(s[1])) {
			return 0x48;
		}
		if ((s[0].equals(d.password) && s[2].equals(d.user)) || (s[0].equals(d.user) && s[2].equals(d.password))) {
			return 1;
		}
		return (s[0].equals(d.user) || s[2].equals(d.user)) ? 0x10 : 0x48;
	}

	/** infoIP: bit 0 0 TCP / 1 UDP, bits 1..: target ordinal. One answer per port, port 0 if none. */
	private List<IDataDefinitionAnswer> ipPort(DeviceState d, DataReadWriteIpPort r, boolean notForMe) {
		int v = r.version.intValue() & 0xFF;
		if (v >= 1 ? !d.isMac(r.macReadWrite.toString()) : notForMe) {
			return none();
		}
		int info = r.infoIP.intValue() & 0xFF;
		boolean write = r.writing.getValue();
		if (write) {
			List<int[]> l = d.portsOf(info);
			if (l.isEmpty()) {
				d.ports.add(new int[]{info, r.port.intValue() & 0xFFFF});
			} else {
				l.get(0)[1] = r.port.intValue() & 0xFFFF;
			}
		}
		List<int[]> l = d.portsOf(info);
		if (l.isEmpty()) {
			l = Collections.singletonList(new int[]{info, 0});
		}
		List<IDataDefinitionAnswer> r2 = new ArrayList<>();
		for (int[] pt : l) {
			DataReadWriteIpPortAnswer a = (DataReadWriteIpPortAnswer) fresh(TrameReadWriteIpPort.class);
			a.errorCode.setValue(1);
			a.version.setValue(v);
			a.writing.setValue(write);
			a.infoIP.setValue(info);
			a.port.setValue(pt[1]);
			a.macAdress.fromString(d.mac);
			a.rfu.setValue(0);
			r2.add(a);
		}
		return r2;
	}

	private List<IDataDefinitionAnswer> syncBoot(DeviceState d) {
		d.firmware.reset();
		d.lastFirmwareOffset = Integer.MIN_VALUE;
		DataSyncBootAnswer a = (DataSyncBootAnswer) fresh(TrameSyncBoot.class);
		a.returnCode.setValue(1);
		a.confirmation.setValue(1);
		return one(a);
	}

	/** Offsets 0, 1, 2... then -1 for the last frame; -3 polls readiness (38 wait, 1 ready). */
	private List<IDataDefinitionAnswer> firmware(DeviceState d, DataLoadFirmware r) throws IOException {
		int offset = r.offset.intValue();
		int code = 1;
		if (offset == -3) {
			if (d.readyLeft > 0) {
				d.readyLeft--;
				code = 38;
			} else {
				d.loggedFrom = null; // restarted on its new image: the session is over
			}
		} else if (offset != d.lastFirmwareOffset) { // a repeated frame is not stored twice
			if (offset == 0) {
				d.firmware.reset();
			}
			ByteBuffer data = r.data.getValue();
			int n = Math.min(r.nbreOctets.intValue() & 0xFFFF, data == null ? 0 : data.capacity());
			if (n > 0) {
				d.firmware.write(data.array(), data.arrayOffset(), n);
			}
			d.lastFirmwareOffset = offset;
			if (offset == -1) {
				d.lastFirmware = d.firmware.toByteArray();
				d.readyLeft = d.readyWaits;
				if (d.readyWaits == 0) {
					d.loggedFrom = null; // restarts at once on its new image
				}
				String who = d.ip.getHostAddress() + (d.address == null ? "" : "-" + d.address);
				System.out.printf("  %s: firmware received, %d bytes%n", who, d.lastFirmware.length);
				if (firmwareDir != null) {
					try (FileOutputStream out = new FileOutputStream(firmwareDir + "/firmware-" + who + ".bin")) {
						out.write(d.lastFirmware);
					}
				}
			}
		}
		DataLoadFirmwareAnswer a = (DataLoadFirmwareAnswer) fresh(TrameLoadFirmware.class);
		a.returnCode.setValue(code);
		a.offsetInterne.setValue(r.offsetInterne.intValue());
		a.offset.setValue(offset);
		a.nbreOctets.setValue(r.nbreOctets.intValue());
		return one(a);
	}

	/**
	 * RS485 child search of a 0x24 (0x24CC) or 0x3B (0x3BCC) device, once logged in: num 0xFF restarts it,
	 * num n (1..32) gives child n (state 1/4 present, 3 absent), then state 2 ends the list; the first
	 * searchBusy answers after a restart are busy (state 0).
	 */
	private List<IDataDefinitionAnswer> searchChild(DeviceState d, DataSearchDevice r, AbstractTrame trm) {
		if (d.loggedFrom == null || d.appId != (trm.getMessageType() & 0xFFFF) >> 8) {
			return none();
		}
		int num = r.num.intValue() & 0xFF;
		DataSearchDeviceAnswer a = (DataSearchDeviceAnswer) fresh(trm.getClass());
		a.num.setValue(num);
		a.idApp.setValue(0);
		if (num == 0xFF) {
			d.busyLeft = d.searchBusy;
			a.state.setValue(1);
		} else if (d.busyLeft > 0) {
			d.busyLeft--;
			a.state.setValue(0);
		} else if (num >= 1 && num <= d.children.size()) {
			DeviceState c = d.children.get(num - 1);
			a.state.setValue(c.state);
			a.address.setValue(c.address);
			a.idApp.setValue(c.appId);
		} else {
			a.state.setValue(2);
		}
		return one(a);
	}

	/** An answer on the TCP connection or serial line it came from, else from the device's own UDP socket. */
	private void send(DeviceState d, OutputStream tcp, InetSocketAddress from, byte[] out) throws IOException {
		if (tcp != null) {
			tcp.write(out);
			tcp.flush();
		} else {
			sockets.get(d).send(new DatagramPacket(out, out.length, from));
		}
	}

	/**
	 * An FDI frame for an RS485 child, type (appId << 8) | 0xA0 in MAC framing (split, recipient, the frame), after a
	 * login: the present child whose address is the frame's centrale answers (appId << 8) | 0xA1 (split, recipient,
	 * its FDI answer).
	 */
	private void encapsulated(DeviceState d, byte[] f, int type, InetSocketAddress from, OutputStream tcp) {
		byte[] payload = new Wire(new TrameEncapsuleTrameFDI<>().getRequest(), Protocols.MAC, (short) type).read(f);
		String centrale = centraleOf(f);
		DeviceState child = null;
		for (DeviceState c : d.children) {
			if (c.address.equalsIgnoreCase(centrale) && c.state != 3) {
				child = c;
			}
		}
		String where = d.ip.getHostAddress() + " child " + centrale;
		if (payload == null || payload.length < 8 || child == null || d.loggedFrom == null) {
			System.out.printf("%s <- %s: %04X no answer (bad frame, no such child or not logged in)%n", where, from, type);
			return;
		}
		byte[] inner = Arrays.copyOfRange(payload, 2, payload.length);
		int innerType = (inner[1] & 0xFF) | (inner[2] & 0xFF) << 8;
		Class<? extends AbstractTrame> cls = frameClass(innerType);
		try {
			AbstractTrame trm = cls.getDeclaredConstructor().newInstance();
			byte[] innerPayload = new Wire(trm.getRequest(), Protocols.FDI, trm.getMessageType()).read(inner);
			System.out.printf("%s <- %s: %04X %04X %s {%s}%n", where, from, type, innerType, cls.getSimpleName(), cut(trm.getRequest()));
			for (IDataDefinitionAnswer a : innerPayload == null ? none() : answer(child, innerType, trm, innerPayload, false, false, from)) {
				// split (one byte, as TrameEncapsuleTrameFDI reads it), recipient, the FDI answer
				byte[] ans = new Wire(a, Protocols.FDI, trm.getMessageTypeAnswer()).reply(inner);
				byte[] data = new byte[ans.length + 2];
				data[0] = 0x11;
				data[1] = payload[1];
				System.arraycopy(ans, 0, data, 2, ans.length);
				DataUndefined e = new DataUndefined();
				e.setArrayContent(data);
				byte[] out = new Wire(e, Protocols.MAC, (short) (type + 1)).reply(f);
				send(d, tcp, from, out);
				System.out.printf("  %s -> %04X %04X {%s}%n", where, type + 1, trm.getMessageTypeAnswer() & 0xFFFF, cut(a));
			}
		} catch (Exception ex) {
			System.out.printf("  %s: %04X %04X failed: %s%n", where, type, innerType, ex);
		}
	}

	/** A TCP connection or serial line: the protocol of its last frame, whether a frame came in since the last events. */
	private static class Link {
		final DeviceState d;
		Protocols protocol;
		boolean heard;

		Link(DeviceState d) {
			this.d = d;
		}
	}

	/**
	 * One round of events on every link where a frame (an acknowledgement too) came in since its last round: a serial
	 * line does not tell when its other end is closed, and what waits in it is read by the next one to open it.
	 */
	private synchronized void sendEvents() {
		for (Map.Entry<OutputStream, Link> e : links.entrySet()) {
			Link l = e.getValue();
			if (l.protocol == null || !l.heard) {
				continue;
			}
			l.heard = false;
			try {
				TrameMessageEvent m = new TrameMessageEvent();
				m.setProtocol(l.protocol);
				m.getRequest().dateTime.setValue(new Date(System.currentTimeMillis() + l.d.clockOffset));
				m.getRequest().priorityLevel.setValue(1);
				TrameEventAlarm a = new TrameEventAlarm();
				a.setProtocol(Protocols.MAC);
				a.setCentrale(l.d.mac.replace(":", "").substring(4));
				a.getRequest().adresseMacProd.fromString(l.d.mac.substring(6)); // its last 4 bytes
				a.getRequest().date.setValue(new Date(System.currentTimeMillis() + l.d.clockOffset));
				e.getKey().write(m.getBytes());
				e.getKey().write(a.getBytes());
				e.getKey().flush();
				System.out.printf("  %s -> events %04X (%s) %04X (MAC)%n", l.d.ip.getHostAddress(), m.getMessageType() & 0xFFFF, l.protocol, a.getMessageType() & 0xFFFF);
			} catch (Exception ex) {
				System.out.printf("  %s: events not sent: %s%n", l.d.ip.getHostAddress(), ex);
			}
		}
	}

	/** After a network write, the device's socket follows its new address (127.0.0.0/8 only). */
	private void rebindIfMoved(DeviceState d) {
		DatagramSocket s = sockets.get(d);
		if (s.isClosed() || d.ip.equals(s.getLocalAddress())) { // closed: the stand-in is closing
			return;
		}
		try {
			DatagramSocket n = bind(d.ip);
			s.close();
			allSockets.remove(s);
			sockets.put(d, n);
			listen(n, d);
			System.out.printf("  device %d now on %s%n", d.index, d.ip.getHostAddress());
		} catch (IOException ex) {
			System.out.printf("  device %d keeps its socket on %s (%s)%n", d.index, s.getLocalAddress().getHostAddress(), ex.getMessage());
		}
	}

	/** The frame class of a request type: the IpSearch jobs' own, else the library's. */
	private static Class<? extends AbstractTrame> frameClass(int type) {
		return KNOWN.containsKey(type) ? KNOWN.get(type) : ListTrameClass.findByRequestCode((short) type);
	}

	/** The centrale of a MAC framed frame (bytes 5 to 8), as hex digits. */
	private static String centraleOf(byte[] f) {
		HexaStringField centrale = new HexaStringField(4);
		centrale.fromBytes(Arrays.copyOfRange(f, 5, 9));
		return centrale.getValue();
	}

	/** A new answer definition of the frame class, its fields created. */
	private static IDataDefinitionAnswer fresh(Class<? extends AbstractTrame> cls) {
		try {
			return cls.getDeclaredConstructor().newInstance().getAnswer();
		} catch (Exception ex) {
			throw new IllegalStateException(cls.getName(), ex);
		}
	}

	private static String cut(Object o) {
		String s = String.valueOf(o);
		return s.length() > 300 ? s.substring(0, 300) + "..." : s;
	}

	private static String text(String s) {
		return s == null ? "" : s.replace("\0", "");
	}

	private static List<IDataDefinitionAnswer> none() {
		return Collections.emptyList();
	}

	private static List<IDataDefinitionAnswer> one(IDataDefinitionAnswer a) {
		return Collections.singletonList(a);
	}

	/** Start code: 0x40 FDI, 0x00 MULTI_POINTS, 0xC0 MAC; null for crypted frames (method other than 0x10). */
	private static Protocols protocolOf(byte start) {
		if ((start & 0x30) != 0x10) {
			return null;
		}
		switch (start & 0xC0) {
			case 0x40:
				return Protocols.FDI;
			case 0x00:
				return Protocols.MULTI_POINTS;
			case 0xC0:
				return Protocols.MAC;
			default:
				return null;
		}
	}

	/**
	 * The library's framing around one data definition: read() checks a received frame (length, XOR or
	 * CRC, as AbstractTrame checks answers) and fills the definition; reply() builds the frame of an
	 * answer definition - the answer type and length in the header, counter, centrale and
	 * target/source taken from the request.
	 */
	static class Wire extends AbstractTrame<IDataDefinitionRequest, IDataDefinitionAnswer> {

		private final short type;

		Wire(IDataDefinitionRequest def, Protocols protocol, short type) {
			super(def, null);
			this.type = type;
			setProtocol(protocol);
		}

		@Override
		public short getMessageType() {
			return type;
		}

		/** @return the data part, null if the frame is not valid */
		byte[] read(byte[] f) {
			int len = getLength(f);
			if (len < 6 || len > f.length || len < getHeaderLength() + getFooterLength()) {
				return null;
			}
			if (!Arrays.equals(getFooter(f), Arrays.copyOfRange(f, len - getFooterLength(), len))) {
				return null;
			}
			byte[] payload = Arrays.copyOfRange(f, getHeaderLength(), len - getFooterLength());
			getRequest().setData(payload);
			return payload;
		}

		byte[] reply(byte[] req) {
			if (getProtocol() == Protocols.MULTI_POINTS) {
				trameNum = (short) (req[0] & 0x0C);
				setTarget(req[6]);
				setSource(req[5]);
			} else if (getProtocol() == Protocols.MAC && req.length >= 14) {
				trameNum = (short) (req[13] & 0xFF);
				centrale.fromBytes(Arrays.copyOfRange(req, 5, 9));
			}
			clearBytesBuffer();
			return getBytes();
		}
	}
}
