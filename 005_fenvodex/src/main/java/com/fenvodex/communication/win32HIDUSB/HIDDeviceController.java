/*
 * Discovers the HID devices now present on Windows through SetupAPI and turns each into a
 * HIDDevice. doInit fetches the HID interface class GUID. initDevlist uses that GUID to build a
 * device information set and walks its interfaces by index until enumeration fails. For each
 * interface it reads the device path and adds a new HIDDevice to the list. A device whose
 * constructor throws is reported on standard error and left out.
 */
package com.fenvodex.communication.win32HIDUSB;

import com.fenvodex.communication.DevicePlugChangeListener;
import com.fenvodex.communication.UsbController;
import com.fenvodex.communication.UsbDevice;
import com.fenvodex.communication.win32HIDUSB.JNA.GUID;
import com.fenvodex.communication.win32HIDUSB.JNA.HDEVINFO;
import com.fenvodex.communication.win32HIDUSB.JNA.HIDapi;
import com.fenvodex.communication.win32HIDUSB.JNA.HidPnPInfo;
import com.fenvodex.communication.win32HIDUSB.JNA.SPDevInfoData;
import com.fenvodex.communication.win32HIDUSB.JNA.SPDeviceInterfaceData;
import com.fenvodex.communication.win32HIDUSB.JNA.SPDeviceInterfaceDetailData;
import com.fenvodex.communication.win32HIDUSB.JNA.Setupapi;
import com.fenvodex.communication.win32HIDUSB.JNA.W32API;
import com.sun.jna.ptr.IntByReference;

import java.util.ArrayList;

public class HIDDeviceController extends UsbController{

    /**
     * Filled by doInit and passed to SetupAPI by initDevlist; null until doInit runs.
     */
    private GUID hidGUID;
    
    public HIDDeviceController(DevicePlugChangeListener plugListener) 
    throws Exception {
        super(plugListener);
    }

    public HIDDeviceController() throws Exception {
        this(null);
    }
    
    public GUID getHidGUID() {
        return hidGUID;
    }

    @Override
    protected void initDevlist( ArrayList<UsbDevice> devList ){                				
        // Used only for its size, which becomes the cbSize of each detail structure whatever the
        // length of that structure's devicePath array.
        SPDeviceInterfaceDetailData dummyfunctionClassDeviceData = new SPDeviceInterfaceDetailData();
		int devn = 0;
		int success = 0;
		SPDevInfoData devData = new SPDevInfoData();

		Setupapi setupapi = Setupapi.INSTANCE;
		GUID hidGUID = this.hidGUID;
		Setupapi setupapi1 = Setupapi.INSTANCE;
		// DIGCF_PRESENT limits the set to attached devices, and DIGCF_DEVICEINTERFACE makes the
		// GUID an interface class.
		int DIGCF_PRESENT = 0x02;
		Setupapi setupapi2 = Setupapi.INSTANCE;
		int DIGCF_DEVICEINTERFACE = 0x10;
		HDEVINFO pnPHandle = setupapi.SetupDiGetClassDevs(
				hidGUID, 
				null, 
				null, 
				DIGCF_PRESENT | DIGCF_DEVICEINTERFACE
				);

		// A null or invalid handle ends discovery and leaves the list unchanged.
		if( pnPHandle != null ) {
                    
		} else return;
                
               if (W32API.INVALID_HANDLE_VALUE.equals( pnPHandle )){
		return;
		}

		// devn is the interface index. The loop ends at the first index for which
		// SetupDiEnumDeviceInterfaces returns 0, which happens once the set is exhausted.
		do {
                    SPDeviceInterfaceData deviceInterfaceData = new SPDeviceInterfaceData();
                    deviceInterfaceData.cbSize = deviceInterfaceData.size();

                    success = Setupapi.INSTANCE.SetupDiEnumDeviceInterfaces(
                                        pnPHandle, 
                                        null, 
                                        hidGUID, 
                                        devn, 
                                        deviceInterfaceData);
                    if(success != 0){

                        IntByReference bytesReturned = new IntByReference();
			bytesReturned.setValue(0);
			// This first call passes no buffer and only reports the required detail size in
			// bytesReturned.
			Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(
					pnPHandle, 
					deviceInterfaceData,
					null,
					0, 
					bytesReturned, 
					null);

			if (bytesReturned.getValue() != 0) {

                            SPDeviceInterfaceDetailData functionClassDeviceData = new SPDeviceInterfaceDetailData();
                            functionClassDeviceData.cbSize = dummyfunctionClassDeviceData.size();
                            functionClassDeviceData.devicePath = new char[bytesReturned.getValue()];
                            IntByReference length = new IntByReference();

                            devData.cbSize = devData.size();
                            // This second call fills the device path and devData for the
                            // interface.
                            int detailOk = Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(
                                    pnPHandle, 
                                    deviceInterfaceData,
                                    functionClassDeviceData, 
                                    bytesReturned.getValue(), 
                                    length, 
                                    devData);

			    if( detailOk!= 0){
                                HidPnPInfo pnPInfo = new HidPnPInfo( 
                                    pnPHandle, 
                                    devData, 
                                    functionClassDeviceData.getDevicePath() 
                                );
                                // The HIDDevice constructor probes the path by opening it; an
                                // unopenable device throws here and is skipped.
                                try {
                                    devList.add( new HIDDevice( pnPInfo, this ) );
                                } catch (Exception ex) {
                                    System.err.println( "erreur controllée : " + ex.getMessage() );
                                }
			     }
                        }
                    }
                    devn += 1;
		} while (success != 0);
		// Releases the device information set after all interfaces are read.
		setupapi.SetupDiDestroyDeviceInfoList( pnPHandle );
    }

    @Override
    protected void doInit() {
        hidGUID = new GUID();
        HIDapi.INSTANCE.HidD_GetHidGuid( hidGUID );
    }

}
