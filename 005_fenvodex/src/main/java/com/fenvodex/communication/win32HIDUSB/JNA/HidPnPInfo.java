/*
 * Holds Plug and Play details for one device taken from a SetupAPI device-info set. The
 * constructor stores the device instance and path it is given, reads the bus number from the
 * registry as a DWORD, and fills every other property with empty text, empty lists or zero. The
 * private registry helpers share one pattern: call SetupDiGetDeviceRegistryProperty into a byte
 * buffer, then decode it only when bytesReturned is positive. toString prints every property, and
 * both equals and hashCode are built on that text.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.ptr.IntByReference;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class HidPnPInfo
{
    private String address;
    private int busNumber;
    private String busType;
    private int capabilities;
    private String characteristics;
    private String classDescr;
    private String classGUID;
    private ArrayList<String> compatibleIDs;
    private int configFlags;
    private String devType;
    private String deviceDescr;
    private int deviceID;
    private String devicePath;
    private String driver;
    private String enumeratorName;
    private int exclusive;
    private String friendlyName;
    private ArrayList<String> hardwareID;
    private String legacyBusType;
    private String locationInfo;
    private ArrayList<String> lowerFilters;
    private String mfg;
    private String physDevObjName;
    private String security;
    private String service;
    private int uiNumber;
    private String uiNumberFormat;
    private ArrayList<String> upperFilters;

    public HidPnPInfo(HDEVINFO aPnPHandle, SPDevInfoData aDevData, String aDevicePath)
    {
        // devInst comes from the SPDevInfoData filled by the caller; it becomes the value reported
        // by getDeviceID and printed by toString.
        this.deviceID = aDevData.devInst;
        this.devicePath = aDevicePath;
        // 21 = SPDRP_BUSNUMBER
        this.busNumber = getRegistryPropertyDWord(aPnPHandle, aDevData, 21);

        // Only the bus number is read from the registry; the other properties keep default values
        this.capabilities = 0;
        this.classDescr = "";
        this.classGUID = "";
        this.compatibleIDs = new ArrayList<String>();   
        this.configFlags = 0;
        this.deviceDescr = "";
        this.driver = "";
        this.friendlyName = "";
        this.hardwareID = new ArrayList<String>();
        this.lowerFilters = new ArrayList<String>();
        this.mfg = "";
        this.upperFilters = new ArrayList<String>();   
        
        this.address = "";
        this.busType = "";
        this.characteristics = "";
        this.devType = "";
        this.enumeratorName = "";
        this.exclusive = 0;
        this.legacyBusType = "";
        this.locationInfo = "";
        this.physDevObjName = "";
        this.security = "";
        this.service = "";
        this.uiNumber = 0;
        this.uiNumberFormat = "";
    }

    public String getAddress() {
        return this.address;
    }

    public int getBusNumber() {
        return this.busNumber;
    }

    public String getBusType() {
        return this.busType;
    }

    public int getCapabilities() {
        return this.capabilities;
    }

    public String getCharacteristics() {
        return this.characteristics;
    }

    public String getClassDescr() {
        return this.classDescr;
    }

    public String getClassGUID() {
        return this.classGUID;
    }

    /**
     * Returns the list object itself, so a caller that adds to it changes this instance's toString
     * output and hashCode.
     */
    public ArrayList<String> getCompatibleIDs() {
        return this.compatibleIDs;
    }

    public int getConfigFlags() {
        return this.configFlags;
    }

    public String getDevType() {
        return this.devType;
    }

    public String getDeviceDescr() {
        return this.deviceDescr;
    }

    public int getDeviceID() {
        return this.deviceID;
    }

    public String getDevicePath() {
        return this.devicePath;
    }

    public String getDriver() {
        return this.driver;
    }

    public String getEnumeratorName() {
        return this.enumeratorName;
    }

    public int getExclusive() {
        return this.exclusive;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public ArrayList<String> getHardwareID() {
        return this.hardwareID;
    }

    public String getLegacyBusType() {
        return this.legacyBusType;
    }

    public String getLocationInfo() {
        return this.locationInfo;
    }

    public ArrayList<String> getLowerFilters() {
        return this.lowerFilters;
    }

    public String getMfg() {
        return this.mfg;
    }

    public String getPhysDevObjName() {
        return this.physDevObjName;
    }

    public String getSecurity() {
        return this.security;
    }

    public String getService() {
        return this.service;
    }

    public int getUiNumber() {
        return this.uiNumber;
    }

    public String getUiNumberFormat() {
        return this.uiNumberFormat;
    }

    public ArrayList<String> getUpperFilters() {
        return this.upperFilters;
    }
    
    @Override
    public String toString()
    {
        // Each property goes on its own line as "Name : value"; lists print through
        // ArrayList.toString, for example [] when empty. Because hashCode hashes this text,
        // adding, removing or renaming a line here changes equality.
        return "Address : " + this.getAddress() + "\n" + 
                "BusNumber : " + this.getBusNumber() + "\n" + 
                "BusType : " + this.getBusType() + "\n" + 
                "Capabilities : " + this.getCapabilities() + "\n" + 
                "Characteristics : " + this.getCharacteristics() + "\n" + 
                "ClassDescr : " + this.getClassDescr() + "\n" + 
                "ClassGUID : " + this.getClassGUID() + "\n" + 
                "DeviceID : " + this.getDeviceID() + "\n" + 
                "DevicePath : " + this.getDevicePath() + "\n" + 
                "Driver : " + this.getDriver() + "\n" + 
                "EnumeratorName : " + this.getEnumeratorName() + "\n" + 
                "Exclusive : " + this.getExclusive() + "\n" + 
                "FriendlyName : " + this.getFriendlyName() + "\n" + 
                "HardwareID : " + this.getHardwareID() + "\n" + 
                "LegacyBusType : " + this.getLegacyBusType() + "\n" + 
                "LocationInfo : " + this.getLocationInfo() + "\n" + 
                "LowerFilters : " + this.getLowerFilters() + "\n" + 
                "Mfg : " + this.getMfg() + "\n" + 
                "PhysDevObjName : " + this.getPhysDevObjName() + "\n" + 
                "Security : " + this.getSecurity() + "\n" + 
                "Service : " + this.getService() + "\n" + 
                "UiNumber : " + this.getUiNumber() + "\n" + 
                "UiNumberFormat : " + this.getUiNumberFormat() + "\n" + 
                "UpperFilters : " + this.getUpperFilters();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        // getClass is compared rather than using instanceof, so a subclass instance never equals a
        // plain HidPnPInfo even when the text matches.
        if(getClass() != obj.getClass())
            return false;

        HidPnPInfo other = (HidPnPInfo) obj;
        
        // Compares the hashes of the two toString dumps instead of the fields one by one, so a
        // property left out of toString has no effect on equality.
        return hashCode() == other.hashCode();
    }
    
    @Override
    public int hashCode()
    {
        // Consistent with equals because both derive from the same toString text; the value
        // changes whenever a printed property or a returned list changes.
        return toString().hashCode();
    }
    
    /**
     * Reads a 4-byte registry property identified by prop and returns 0 when the call reports no
     * bytes.
     */
    private int getRegistryPropertyDWord(HDEVINFO aPnPHandle, SPDevInfoData aDevData, int prop)
    {
        // Both out-parameters start at 0, so a failed call that writes nothing leaves
        // bytesReturned at 0 and the method falls through to return 0.
        IntByReference regDataType = new IntByReference();
        regDataType.setValue(0);
        IntByReference bytesReturned = new IntByReference();
        bytesReturned.setValue(0);
        
        // Four bytes hold one DWORD, and that length is passed to the native call as its limit.
        byte[] buffer = new byte[4];
        SetupDiGetDeviceRegistryProperty(aPnPHandle, aDevData, prop, regDataType, buffer, buffer.length, bytesReturned);
        
        if(bytesReturned.getValue() > 0)
        {
            // Registry DWORDs are stored little-endian
            ByteBuffer bb = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
            // For example, the buffer {2, 1, 0, 0} gives 2 + 1*256 = 258.
            return bb.getInt();
        }
        
        return 0;
    }

    /**
     * Decodes a registry byte buffer as ISO-8859-1 text after dropping every zero byte, so
     * {'a',0,'b',0} becomes "ab".
     */
    private String convertToString(byte[] buffer)
    {
        // result has the input's length; the removed zero bytes leave slots at its end that stay 0
        // and are stripped by trim below.
        byte[] result = new byte[buffer.length];
        ByteBuffer bb = ByteBuffer.wrap(result);
        
        for(byte b : buffer)
        {
            if(b != 0)
                bb.put(b);
        }
        
        try
        {
            return new String(result, "ISO-8859-1").trim();
        }
        catch (UnsupportedEncodingException ex)
        {
            // Every Java platform must support ISO-8859-1, so this branch does not run in
            // practice; it satisfies the checked exception and would decode with the platform
            // default charset.
            return new String(result).trim();
        }
    }

    /**
     * Reads a text registry property by first trying a 256-byte buffer; if bytesReturned asks for
     * more, it allocates exactly that size and queries again.
     */
    private String getRegistryPropertyString(HDEVINFO aPnPHandle, SPDevInfoData aDevData, int prop)
    {
        IntByReference regDataType = new IntByReference();
        regDataType.setValue(0);
        IntByReference bytesReturned = new IntByReference();
        bytesReturned.setValue(0);

        byte[] buffer = new byte[256];
        SetupDiGetDeviceRegistryProperty(aPnPHandle, aDevData, prop, regDataType, buffer, buffer.length, bytesReturned);
        
        if(bytesReturned.getValue() > 0)
        {
            // A bytesReturned larger than the buffer means the data did not fit; the second call
            // reuses the same out-parameters.
            if(bytesReturned.getValue() > buffer.length)
            {
                buffer = new byte[bytesReturned.getValue()];
                SetupDiGetDeviceRegistryProperty(aPnPHandle, aDevData, prop, regDataType, buffer, buffer.length, bytesReturned);
            }
            
            // Goes through convertToString, so zero bytes are removed and padding is trimmed; for
            // a 10-byte value the remaining 246 zero bytes disappear.
            return convertToString(buffer);
        }
        
        return "";
    }

    /**
     * Reads a multi-string registry property into a list, cutting the raw bytes wherever a zero
     * byte is followed by another zero byte.
     */
    private ArrayList<String> getRegistryPropertyArrayString(HDEVINFO aPnPHandle, SPDevInfoData aDevData, int prop)
    {
        IntByReference regDataType = new IntByReference();
        regDataType.setValue(0);
        IntByReference bytesReturned = new IntByReference();
        bytesReturned.setValue(0);

        // Starts with 2048 bytes; a larger reported size triggers one reallocation and a second
        // query, as in getRegistryPropertyString.
        byte[] buffer = new byte[2048];
        byte[] tmp;
        ArrayList<String> result = new ArrayList<>();
        String str;
        int start = 0;
        int len;

        SetupDiGetDeviceRegistryProperty(aPnPHandle, aDevData, prop, regDataType, buffer, buffer.length, bytesReturned);
        
        if(bytesReturned.getValue() > 0)
        {
            if(bytesReturned.getValue() > buffer.length)
            {
                buffer = new byte[bytesReturned.getValue()];
                SetupDiGetDeviceRegistryProperty(aPnPHandle, aDevData, prop, regDataType, buffer, buffer.length, bytesReturned);
            }

            // Scans the whole buffer, including unused zero padding; start marks where the next
            // piece begins. For example, bytes 'a',0,'b',0,0,0,'c',0,0,0 give "ab" at i=3 and move
            // start to 5. At i=7 the piece buffer[5..6] then decodes to "c".
            for(int i=0; i<buffer.length;i++)
            {
                byte b = buffer[i];
                if(b == 0)
                {
                    // The last byte has no successor, so it is never tested as the first byte of a
                    // double zero.
                    if(i < buffer.length-1)
                    {
                        if(buffer[i+1] == 0)
                        {
                            // Fin de la chaine de caractère
                            len = i-start;
                            
                            // A zero or negative length, which happens when start has already
                            // passed i, skips the piece and leaves start where it is.
                            if(len > 0)
                            {
                                tmp = new byte[len];
                                System.arraycopy(buffer, start, tmp, 0, len);
                                str = convertToString(tmp);
                                // Pieces made only of zero bytes or spaces decode to empty text
                                // and are dropped, so padding never adds entries.
                                if(!str.isEmpty())
                                    result.add(str);

                                // Préparer start pour la prochaine chaine de caractère
                                start = i+2;
                            }
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Passes the same arguments to the Setupapi binding and discards its return value, so callers
     * judge the outcome only through bytesReturned.
     */
    private void SetupDiGetDeviceRegistryProperty(HDEVINFO aPnPHandle, SPDevInfoData aDevData, int prop, IntByReference regDataType, byte[] buffer, int length, IntByReference bytesReturned)
    {
        Setupapi.INSTANCE.SetupDiGetDeviceRegistryProperty(aPnPHandle, aDevData, prop, regDataType, buffer, length, bytesReturned);       
    }
}
