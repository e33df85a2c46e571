/*
 * Drives a serial port through the RXTX library by filling in the hooks of AbstractCommDevice. The
 * port name, speed, data bits, stop bits and parity live in fields whose setters call
 * checkState(false), so they can only change while disconnected; doConnect applies them when the
 * port is opened. doConnect also registers an event listener which, when no read is in progress,
 * reacts to carrier detect by firing the unplug listeners and closing, and to data available (if
 * notification is on) by reading and passing the bytes to the data listeners. doRead returns 0
 * when nothing is pending, so the base read loop keeps polling until its timeout.
 */
package com.fenvodex.communication;

import com.fenvodex.communication.config.CommDeviceConfig;
import com.fenvodex.communication.config.SerialCommDeviceConfig;
import com.fenvodex.communication.tools.CmdLineParser;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.RXTXPort;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe supportant le port série en utilisant les APIs RXTX.
 *
 * La librairie rxtxSerial.dll doit être disponible sinon une erreur LinkageError est levée.
 */
public class Serial extends AbstractCommDevice {

    /**
     * Speeds offered by getAviableConfigs in addition to the current one.
     */
    private int[] speedsAviable = {57600};
    private String port = "COM1";
    private int speed = 57600;
    private int dataBits = 8;
    private int bitStop = 1;
    private int parity = 0;
    private RXTXPort serialPort;
    private OutputStream out;
    private InputStream in;

    public Serial() {
	super();
    }

    public Serial(String comPort) {
	super();
	this.port = comPort;
    }

    @Override
    public List<CommDeviceConfig> getAviableConfigs() {
	// The current speed comes first and each listed speed that differs from it follows. With speed
	// 9600 this gives [9600, 57600]; with 57600 it gives only [57600].
	ArrayList<CommDeviceConfig> result = new ArrayList<CommDeviceConfig>();
	result.add(new SerialCommDeviceConfig(getSpeed()));
	for(int v:speedsAviable) {
	    if(v != getSpeed()) {
		result.add(new SerialCommDeviceConfig(v));
	    }
	}
	return result;
    }

    @Override
    public boolean setConfig(CommDeviceConfig conf) {
	// A null config changes nothing and still returns true.
	if(conf != null) {
	    if(conf instanceof SerialCommDeviceConfig) {
		SerialCommDeviceConfig currentConfig = (SerialCommDeviceConfig) getConfig();
		if(conf.equals(currentConfig) == false) {
		    // The connection must be closed first, because every setter below throws while
		    // connected.
		    close();
		    try {
			SerialCommDeviceConfig sconf = (SerialCommDeviceConfig) conf;
			setSpeed(sconf.getSpeed());
			// An empty port name in the config keeps the current port.
			if(sconf.getPort().isEmpty() == false) {
			    setPort(sconf.getPort());
			}
			setBitStop(sconf.getBitStop());
			setDataBits(sconf.getDataBits());
			setParity(sconf.getParity());

		    } catch(Exception ex) {
			Logger.getLogger("communication").log(Level.SEVERE, null, ex);
			return false;
		    }
		}
	    } else { // traitement « générique »
		// This path does not close the port, so on an open connection the first setter throws and
		// false is returned. An empty parameter string changes nothing.
		if(conf.getParam().isEmpty() == false) {
		    CmdLineParser parser = new CmdLineParser();

		    CmdLineParser.Option optSpeed = parser.addIntegerOption('s', "speed");
		    CmdLineParser.Option optPort = parser.addStringOption('p', "port");
		    CmdLineParser.Option optBitStop = parser.addIntegerOption('b', "bitStop");
		    CmdLineParser.Option optDataBits = parser.addIntegerOption('d', "dataBits");
		    CmdLineParser.Option optParity = parser.addIntegerOption('a', "parity");
		    try {
			parser.parse(conf.getParams());
			// Each option that was not given falls back to the current value through the default
			// passed to getOptionValue.
			setSpeed((Integer)parser.getOptionValue(optSpeed, getSpeed()));
			setPort((String)parser.getOptionValue(optPort, getPort()));
			setBitStop((Integer)parser.getOptionValue(optBitStop, getBitStop()));
			setDataBits((Integer)parser.getOptionValue(optDataBits, getDataBits()));
			setParity((Integer)parser.getOptionValue(optParity, getParity()));

		    } catch(Exception e) {
			System.err.println(e.getMessage());
			return false;
		    }
		}
	    }
	}
	return true;
    }

    @Override
    protected boolean doConnect() {
	try {
	    Logger.getLogger("communication").info("this.port=" + port);
	    // An unknown port name throws here and ends in the generic catch, which returns false.
	    CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(port);
	    if(portIdentifier.isCurrentlyOwned()) {
		Logger.getLogger("communication").info("Error: Port is currently in use");
		return false;
	    } else {
		// Waits up to 2000 ms to take ownership of the port.
		CommPort commPort = portIdentifier.open(this.getClass().getName(), 2000);
		if(commPort instanceof SerialPort) {
		    serialPort = (RXTXPort) commPort;
		    // Carrier detect is how the listener below notices an unplug. Data-available events
		    // follow the notifyOnData flag, which may have been set before connecting.
		    serialPort.notifyOnCarrierDetect(true);
		    serialPort.notifyOnDataAvailable(isNotifyOnData());
		    // A 1 ms receive timeout keeps a read call from waiting long on the stream.
		    serialPort.enableReceiveTimeout(1);

		    out = serialPort.getOutputStream();
		    in = serialPort.getInputStream();
		    try {
			serialPort.setSerialPortParams(speed, dataBits, bitStop, parity);
		    } catch(UnsupportedCommOperationException e) {
			// Releases the port before rethrowing, so a failed connect does not leave it owned;
			// the generic catch then returns false.
			commPort.close();
			throw e;
		    }

		    final Serial thisSerialPort = this;

		    serialPort.addEventListener(new SerialPortEventListener() {
			    public void serialEvent(SerialPortEvent spe) {
				// Events are ignored while read() is running, since its own loop is consuming the
				// same stream and a second read here would take its bytes.
				if(thisSerialPort.isInReadMethod() == false) {
				    // Cas de la détection de déconnexion de périphérique USB
				    if(spe.getEventType() == SerialPortEvent.CD) {
					try {
					    Logger.getLogger(Serial.class.getName()).info("Réception d'un signal de déconnexion du port série");

					    // Unplug listeners run before close, while the device still reports itself
					    // as connected.
					    fireUnplugEventListener();
					    close();
					} catch(Exception ex) {
					    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
					}
				    }

				    if(spe.getEventType() == SerialPortEvent.DATA_AVAILABLE && thisSerialPort.isNotifyOnData()) {
					try {
					    // Uses the default length listener; on timeout the array is empty and is
					    // still passed on.
					    byte[] data = thisSerialPort.read(300);
					    thisSerialPort.fireDataEventListener(data);
					} catch(Exception ex) {
					    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
					}
				    }
				}
			    }
			});
		    // Only a serial port gives true; any other port type falls through to false.
		    return true;
		}
		Logger.getLogger("communication").info("Error: Only serial ports are handled by this example.");
	    }

	} catch(PortInUseException piue) {
	    // Another application took the port between the ownership check and open; this is logged
	    // only at FINEST.
	    Logger.getLogger("communication").log(Level.FINEST, "Port {0} déjà utilisé par une autre application", getPort());
	} catch(Exception ex) {
	    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	}
	return false;
    }

    @Override
    protected void doClose(boolean forced) {

	// Each stream is closed in its own try, so a failure on one still lets the other and the port
	// be closed.
	try {
	    out.close();
	} catch(IOException ex) {
	    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	}
	try {
	    in.close();
	} catch(IOException ex) {
	    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	}
	if(serialPort != null) {
	    // The listener is removed before closing so no event arrives on a closed port.
	    serialPort.removeEventListener();
	    serialPort.close();
	}
    }

    @Override
    protected boolean doSend(byte[] data) {
	try {
	    // The data is written before the error flag is checked, so with inError set the bytes are
	    // still written but not flushed or logged, and false is returned.
	    out.write(data);
	    // Si erreur sur la commande précédente...
	    if(isInError()) {
	        return false;
	    }
	    out.flush();
	    logBytes("Serial.doSend (" + data.length + "): ", data);
	    return true;
	} catch(Exception ex) {
	    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	}
	return false;
    }

    @Override
    protected int doRead(byte[] buffer) {
	int lenRead = 0;
	try {
	    // With nothing pending this returns 0 instead of reading; any exception is logged and also
	    // gives 0.
	    if(in.available() != 0) {
		lenRead = in.read(buffer);
		logBytes("Serial.doRead (" + lenRead + "): ", buffer);
	    }
	} catch(Exception ex) {
	    Logger.getLogger("communication").log(Level.SEVERE, null, ex);
	}
	return lenRead;
    }

    public int getBitStop() {
	return bitStop;
    }

    /**
     * Setters only store values; they take effect at the next connect.
     */
    public void setBitStop(int bitStop) throws Exception {
	checkState(false);
	this.bitStop = bitStop;
    }

    public int getDataBits() {
	return dataBits;
    }

    public void setDataBits(int dataBits) throws Exception {
	checkState(false);
	this.dataBits = dataBits;
    }

    public int getParity() {
	return parity;
    }

    public void setParity(int parity) throws Exception {
	checkState(false);
	this.parity = parity;
    }

    public String getPort() {
	return port;
    }

    public void setPort(String port) throws Exception {
	checkState(false);
	this.port = port;
    }

    public int getSpeed() {
	return speed;
    }

    public void setSpeed(int speed) throws Exception {
	checkState(false);
	this.speed = speed;
    }

    /**
     * Lists the names of serial and RS485 ports. When the native library is missing, the
     * LinkageError is caught and an empty array is returned.
     */
    public static String[] enumPort() {
	List<String> lst = new ArrayList<String>();
	try {
	    Enumeration ports = CommPortIdentifier.getPortIdentifiers();
	    while(ports.hasMoreElements()) {
		CommPortIdentifier portIdentifier = (CommPortIdentifier) ports.nextElement();
		if(portIdentifier.getPortType() == CommPortIdentifier.PORT_RS485
		    || portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL) {
		    lst.add(portIdentifier.getName());
		}
	    }
	} catch(LinkageError ex) {
	    Logger.getLogger("communication").log(Level.FINEST, "RS232 désactivé");
	}

	String[] result = new String[lst.size()];
	for(int i = 0; i < lst.size(); i++) {
	    result[i] = lst.get(i);
	}
	return result;
    }

    protected void doAddDataEventListener(DeviceDataEventListener ddel) {
    }

    @Override
    public void setNotifyOnData(boolean notifyOnData) {
	super.setNotifyOnData(notifyOnData);
	try {
	    // Before connect there is no port, so the flag is applied to the port only once it is
	    // opened.
	    if(serialPort != null) {
		serialPort.notifyOnDataAvailable(notifyOnData);
	    }
	} catch(Exception ex) {
	}
    }

    @Override
    public CommDeviceConfig getCurrentConfig() {
	return new SerialCommDeviceConfig(getSpeed(), getPort(), getDataBits(), getBitStop(), getParity());
    }

    @Override
    public String toString() {
        return super.toString() + "  " + getPort();
    }

    @Override
    public boolean isPlugable() {
        return false;
    }

    @Override
    protected void doClearOutput() {
    }

    @Override
    public boolean equals(Object obj) {
	// Two Serial devices are equal when their port names match, whatever their speed or other
	// settings; hashCode uses only the port to stay consistent.
	if (obj == null) {
	    return false;
	}
	if (getClass() != obj.getClass()) {
	    return false;
	}
	final Serial other = (Serial) obj;
	if ((this.port == null) ? (other.port != null) : !this.port.equals(other.port)) {
	    return false;
	}
	return true;
    }

    @Override
    public int hashCode() {
	int hash = 7;
	// With a null port the hash is 53 * 7 = 371.
	hash = 53 * hash + (this.port != null ? this.port.hashCode() : 0);
	return hash;
    }
}
