package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.platform.win32.Guid;

/**
 * Windows GUID structure (Data1, Data2, Data3, Data4[8]).
 */
public class GUID extends Guid.GUID {
}
