/*
 * Stand-in device for runs and tests - no part of the product.
 * State of one played device (module IP / IperVoice...): what the IpSearch frames read and write.
 */
package stubs.device;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DeviceState {

	/** Com server settings of one infoIP (bit 0: 0 TCP / 1 UDP, bits 1..: target ordinal). */
	public static class ComServer {
		public int port;
		public String address;
		public String url;

		ComServer(int port, String address, String url) {
			this.port = port;
			this.address = address;
			this.url = url;
		}
	}

	public final int index;
	/** Address the device's socket is bound to (127.0.0.0/8 only). */
	public InetAddress ip;
	/** MAC as "aa:bb:cc:dd:ee:ff", lower case. */
	public String mac;
	public int appId;
	public String version;
	public String dateVersion;
	public String hardVersion;
	public String hardDateVersion;
	public String name;
	/** Offset of the device clock from the host clock (ms). */
	public long clockOffset;
	public InetAddress mask;
	public InetAddress gateway;
	public InetAddress dns1;
	public InetAddress dns2;
	/** EnumIPMode bit: 1 FIXED, 2 DHCP. */
	public int mode;
	/** EnumNetworkConnectors bit: 1 RJ45, 2 WIFI. */
	public int connector;
	/** Highest version of the 0xFFF2/0xFFF3 layout the device knows. */
	public int fff2Version;
	/** infoIP -> port (several ports may share one infoIP). */
	public final List<int[]> ports = new ArrayList<>();
	public final Map<Integer, ComServer> comServers = new LinkedHashMap<>();
	public String user;
	public String password;
	/** Number of "wait" (38) answers to the ready poll after a firmware load; the login session ends when ready (at once if 0). */
	public int readyWaits;
	/** Protocols the device answers (FDI, MULTI_POINTS, MAC), all when empty. */
	public String protocols;
	/** false: an old module IP, whose version (0xFF80) is read over its TCP maintenance port only. */
	public boolean udpDialog;
	/** Per request type (key protocols.FFF2 = MULTI_POINTS...): the protocols it is answered in over UDP. */
	public final Map<Integer, String> protocolsByType = new LinkedHashMap<>();
	/** IP address its network info reports when not the one it answers from (a device behind a router); null: its own. */
	public InetAddress reportedIp;

	// run time
	public InetAddress loggedFrom;
	public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
	public int lastFirmwareOffset = Integer.MIN_VALUE;
	public int readyLeft;
	public byte[] lastFirmware;
	/** Acknowledgements received for the events sent unasked. */
	public int acks;

	// RS485 children of a 0x24 / 0x3B device
	public final List<DeviceState> children = new ArrayList<>();
	/** Child only: its RS485 address, 8 hex digits (upper case); null for a network device. */
	public String address;
	/** Child only: its state in the search (1 or 4 present, 3 absent). */
	public int state;
	/** Busy answers (state 0) to the child search after each restart (num 0xFF). */
	public int searchBusy;
	public int busyLeft;

	/**
	 * Reads device k (1-based) from the properties: keys "device.k.xxx", defaults below.
	 */
	public DeviceState(int k, Properties p) throws UnknownHostException {
		index = k;
		appId = parseInt(get(p, k, "appId", (k % 2 == 1) ? "0x24" : "0x3B"));
		boolean module = appId == 0x24;
		ip = addr(get(p, k, "ip", "127.0.0." + (k + 1)));
		mac = get(p, k, "mac", String.format("00:50:c2:00:00:%02x", k)).toLowerCase();
		version = get(p, k, "version", module ? "fv1045" : "fv2010");
		dateVersion = get(p, k, "dateVersion", "26/02/2013");
		hardVersion = get(p, k, "hardVersion", "000102");
		hardDateVersion = get(p, k, "hardDateVersion", "2012-06-01");
		name = get(p, k, "name", (module ? "MODULE IP " : "IPERVOICE ") + k);
		clockOffset = Long.parseLong(get(p, k, "clockOffset", "0"));
		mask = addr(get(p, k, "mask", "255.0.0.0"));
		gateway = addr(get(p, k, "gateway", "127.0.0.1"));
		dns1 = addr(get(p, k, "dns1", "127.0.0.1"));
		dns2 = addr(get(p, k, "dns2", "0.0.0.0"));
		mode = get(p, k, "mode", "fixed").equalsIgnoreCase("dhcp") ? 2 : 1;
		connector = get(p, k, "connector", "rj45").equalsIgnoreCase("wifi") ? 2 : 1;
		fff2Version = parseInt(get(p, k, "fff2Version", "1"));
		// infoIP:port,... e.g. 0:80 = TCP HTTP, 2:1872 = TCP MAINTENANCE, 4:4000 = TCP BUSINESS_APPLICATION
		for (String s : get(p, k, "ports", "0:80,2:1872,4:4000,1:2362").split(",")) {
			String[] kv = s.trim().split(":");
			if (kv.length == 2) {
				ports.add(new int[]{parseInt(kv[0]), parseInt(kv[1])});
			}
		}
		// comServer.<infoIP>=port,address,url
		for (int info = 0; info < 8; info++) {
			String def = info == 0 ? "80,127.0.0.1," : info == 4 ? "4000,127.0.0.1,/app" : null;
			String v = get(p, k, "comServer." + info, def);
			if (v != null) {
				String[] f = (v + ",,").split(",", -1);
				comServers.put(info, new ComServer(parseInt(f[0]), f[1], f[2]));
			}
		}
		user = get(p, k, "user", "admin");
		password = get(p, k, "password", "1234");
		readyWaits = parseInt(get(p, k, "readyWaits", "1"));
		// children=appId:address[:version[:dateVersion[:state]]],... e.g. 0x17:0000A101,0x22:0000A102:fv1020::3
		for (String s : get(p, k, "children", "").split(",")) {
			if (!s.trim().isEmpty()) {
				children.add(new DeviceState(this, (s.trim() + "::::").split(":", -1)));
			}
		}
		searchBusy = parseInt(get(p, k, "searchBusy", "0"));
		protocols = get(p, k, "protocols", "").toUpperCase();
		udpDialog = Boolean.parseBoolean(get(p, k, "udpDialog", "true"));
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("device." + k + ".protocols.")) {
				protocolsByType.put(Integer.parseInt(key.substring(key.lastIndexOf('.') + 1), 16), p.getProperty(key).toUpperCase());
			}
		}
		String rep = get(p, k, "reportedIp", null);
		reportedIp = rep == null ? null : addr(rep);
	}

	/** An RS485 child of parent: f = appId, address, version, dateVersion, state (empty = default). */
	DeviceState(DeviceState parent, String[] f) {
		index = parent.index;
		ip = parent.ip;
		appId = parseInt(f[0]);
		address = String.format("%08X", Long.parseLong(f[1], 16));
		mac = "00:00:" + address.replaceAll("(..)(?!$)", "$1:").toLowerCase();
		version = f[2].isEmpty() ? "fv1000" : f[2];
		dateVersion = f[3].isEmpty() ? "15/01/2013" : f[3];
		state = f[4].isEmpty() ? 1 : parseInt(f[4]);
		hardVersion = parent.hardVersion;
		hardDateVersion = parent.hardDateVersion;
		name = "RS485 " + address;
	}

	public InetSocketAddress socketAddress(int port) {
		return new InetSocketAddress(ip, port);
	}

	/** MAC without separators, lower case, for comparisons. */
	public boolean isMac(String other) {
		return other != null && mac.replace(":", "").equalsIgnoreCase(other.replace(":", "").replace("\"", "").trim());
	}

	public List<int[]> portsOf(int infoIP) {
		List<int[]> r = new ArrayList<>();
		for (int[] pt : ports) {
			if (pt[0] == infoIP) {
				r.add(pt);
			}
		}
		return r;
	}

	@Override
	public String toString() {
		if (address != null) {
			return "child " + address + " app 0x" + Integer.toHexString(appId) + " " + version + " state " + state;
		}
		return ip.getHostAddress() + " " + mac + " app 0x" + Integer.toHexString(appId) + " " + version + " \"" + name + "\"";
	}

	static String get(Properties p, int k, String key, String def) {
		return p.getProperty("device." + k + "." + key, def);
	}

	static int parseInt(String s) {
		return Integer.decode(s.trim());
	}

	/** Only 127.0.0.0/8 (and masks / 0.0.0.0 as plain values). */
	static InetAddress addr(String s) throws UnknownHostException {
		if (!s.trim().matches("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+")) {
			throw new UnknownHostException("not a dotted IPv4 address: " + s);
		}
		return InetAddress.getByName(s.trim());
	}
}
