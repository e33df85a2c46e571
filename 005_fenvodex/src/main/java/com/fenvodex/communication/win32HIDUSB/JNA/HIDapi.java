/*
 * Declares through JNA the hid.dll functions used on Windows HID device files opened elsewhere.
 * They read the HID class GUID, preparsed data, capabilities, attributes and product or
 * manufacturer strings, and set, read or flush the device's input buffer queue.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * hid.dll functions (hidsdi.h / hidpi.h) used on opened HID device files.
 */
public interface HIDapi extends W32API {

    /**
     * Loads the library with the shared W32API options when the interface is first used.
     */
    HIDapi INSTANCE = Native.load("hid", HIDapi.class, DEFAULT_OPTIONS);

    void HidD_GetHidGuid(GUID hidGuid);

    boolean HidD_GetPreparsedData(HANDLE hidDeviceObject, PointerByReference preparsedData);

    /**
     * Takes the pointer written by HidD_GetPreparsedData and returns a status code, not a boolean.
     */
    int HidP_GetCaps(Pointer preparsedData, HIDP_CAPS capabilities);

    boolean HidD_GetAttributes(HANDLE hidDeviceObject, HIDD_ATTRIBUTES attributes);

    /**
     * Receives a wide-character string, so bufferLength counts bytes, not characters.
     */
    boolean HidD_GetProductString(HANDLE hidDeviceObject, byte[] buffer, int bufferLength);

    boolean HidD_GetManufacturerString(HANDLE hidDeviceObject, byte[] buffer, int bufferLength);

    boolean HidD_SetNumInputBuffers(HANDLE hidDeviceObject, int numberBuffers);

    boolean HidD_GetNumInputBuffers(HANDLE hidDeviceObject, IntByReference numberBuffers);

    boolean HidD_FlushQueue(HANDLE hidDeviceObject);
}
