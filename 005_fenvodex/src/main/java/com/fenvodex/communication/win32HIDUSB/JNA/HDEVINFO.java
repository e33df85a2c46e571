package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.PointerType;

/**
 * Handle of a SetupAPI device information set. It compares equal to INVALID_HANDLE_VALUE when
 * SetupDiGetClassDevs fails.
 */
public class HDEVINFO extends PointerType {
}
