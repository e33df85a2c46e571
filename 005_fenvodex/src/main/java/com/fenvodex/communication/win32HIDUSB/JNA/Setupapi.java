/*
 * Declares through JNA the setupapi functions that list the device interfaces of a class GUID, get
 * each interface's detail data and read registry properties. The set from SetupDiGetClassDevs is
 * shared by these calls and must then be released with SetupDiDestroyDeviceInfoList.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;

/**
 * setupapi functions used to list the HID interfaces and read their registry properties.
 */
public interface Setupapi extends W32API {

    /**
     * Loads the library with the shared W32API options when the interface is first used.
     */
    Setupapi INSTANCE = Native.load("setupapi", Setupapi.class, DEFAULT_OPTIONS);

    /**
     * The returned set stays in use until SetupDiDestroyDeviceInfoList releases it.
     */
    HDEVINFO SetupDiGetClassDevs(GUID classGuid, String enumerator, HWND hwndParent, int flags);

    /**
     * memberIndex counts from 0, and a zero return ends the listing once no interface is left.
     */
    int SetupDiEnumDeviceInterfaces(HDEVINFO deviceInfoSet, SPDevInfoData deviceInfoData, GUID interfaceClassGuid,
            int memberIndex, SPDeviceInterfaceData deviceInterfaceData);

    /**
     * Called with no detail structure and a size of zero, it writes the size it needs into
     * requiredSize.
     */
    int SetupDiGetDeviceInterfaceDetail(HDEVINFO deviceInfoSet, SPDeviceInterfaceData deviceInterfaceData,
            SPDeviceInterfaceDetailData deviceInterfaceDetailData, int deviceInterfaceDetailDataSize,
            IntByReference requiredSize, SPDevInfoData deviceInfoData);

    /**
     * The data type is written to propertyRegDataType and the size needed to requiredSize.
     */
    int SetupDiGetDeviceRegistryProperty(HDEVINFO deviceInfoSet, SPDevInfoData deviceInfoData, int property,
            IntByReference propertyRegDataType, byte[] propertyBuffer, int propertyBufferSize, IntByReference requiredSize);

    boolean SetupDiDestroyDeviceInfoList(HDEVINFO deviceInfoSet);
}
