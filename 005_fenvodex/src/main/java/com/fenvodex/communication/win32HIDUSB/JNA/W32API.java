package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * Base of the Win32 bindings: stdcall libraries that take the Windows types (HANDLE, HWND,
 * WPARAM, OVERLAPPED, INVALID_HANDLE_VALUE...) from WinNT and load with DEFAULT_OPTIONS, which
 * map String and the A/W function names to the platform's wide or ANSI variant.
 */
public interface W32API extends StdCallLibrary, W32APIOptions, WinNT {
}
