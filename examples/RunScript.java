/*
 * Example for callers of the libraries: finds a device with DevicesList (on the serial ports that gnu.io lists,
 * or at a TCP address given after the script) and runs an XML script on it, printing each answer.
 *
 *   RunScript script.xml [tcp://host:port]
 */
import com.fenvodex.communication.TcpIp;
import com.fenvodex.communication.Usb;
import com.fenvodex.trames.communications.TrameEntryManager;
import com.fenvodex.trames.communications.devices.DeviceConnected;
import com.fenvodex.trames.communications.devices.DevicesList;
import com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderXML;

public class RunScript {

	public static void main(String[] args) {
		DevicesList list = new DevicesList(false);
		list.setTimeout(500);
		list.init();
		if (args.length > 1) {
			list.addTcpIp();
			// addTcpIp appends, so the new TCP entry is the last in the list.
			DeviceConnected tcp = list.getDevices().get(list.getDevices().size() - 1);
			((TcpIp) tcp.getComm()).setHost(args[1]);
			// Refreshed after setHost, so the device is looked up at the address given on the
			// command line.
			tcp.refresh();
		}
		DeviceConnected device = null;
		for (DeviceConnected dc : list.getDevices()) {
			System.out.println("found: " + dc);
			// The first device whose id is not -2 runs the script; every device is still printed.
			if (device == null && dc.getIdApp() != -2) {
				device = dc;
			}
		}
		if (device != null) {
			TrameEntryManager script = new TrameEntryManager();
			script.addOnRunListener((entry, ok) -> System.out.println(entry.getCaption() + (ok ? " -> " : " failed -> ")
					+ entry.getTrame().getLastAnswer()));
			if (new TrameEntryManagerLoaderXML().load(script, args[0])) {
				script.setProtocol(device.getProtocol());
				script.run(device);
			}
			device.close();
		}
		// Stopped whether or not a device was found or the script loaded.
		if (Usb.CTRL_USB != null) {
			Usb.CTRL_USB.stop();
		}
	}
}
