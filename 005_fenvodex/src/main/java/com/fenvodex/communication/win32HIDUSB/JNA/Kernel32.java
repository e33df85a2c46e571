/*
 * Declares through JNA the kernel32 functions that open and close HID device files, create events,
 * read and write with OVERLAPPED structures, wait on a handle and cancel pending I/O. An
 * overlapped read or write can be waited on with WaitForSingleObject and stopped with CancelIoEx
 * using the same OVERLAPPED.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * kernel32 functions used to open, read, write and wait on HID device files.
 */
public interface Kernel32 extends W32API {

    /**
     * Loads the library with the shared W32API options when the interface is first used.
     */
    Kernel32 INSTANCE = Native.load("kernel32", Kernel32.class, DEFAULT_OPTIONS);

    HANDLE CreateFile(String fileName, int desiredAccess, int shareMode, SECURITY_ATTRIBUTES securityAttributes,
            int creationDisposition, int flagsAndAttributes, HANDLE templateFile);

    boolean CloseHandle(HANDLE handle);

    HANDLE CreateEvent(SECURITY_ATTRIBUTES eventAttributes, boolean manualReset, boolean initialState, String name);

    /**
     * Returns a Windows BOOL as an int; on a handle opened for overlapped I/O, zero can mean the
     * read is still pending.
     */
    int ReadFile(HANDLE file, Pointer buffer, int numberOfBytesToRead, IntByReference numberOfBytesRead, OVERLAPPED overlapped);

    int ReadFileEx(HANDLE file, Pointer buffer, int numberOfBytesToRead, OVERLAPPED overlapped,
            OVERLAPPED_COMPLETION_ROUTINE completionRoutine);

    /**
     * Takes the outgoing bytes as an ArrayBytesStructure rather than a raw pointer.
     */
    int WriteFile(HANDLE file, ArrayBytesStructure buffer, int numberOfBytesToWrite, IntByReference numberOfBytesWritten,
            OVERLAPPED overlapped);

    /**
     * Returns a wait result code after the handle is signalled or the timeout in milliseconds
     * ends.
     */
    int WaitForSingleObject(HANDLE handle, int milliseconds);

    /**
     * Cancels only the I/O tied to the given OVERLAPPED on that file.
     */
    boolean CancelIoEx(HANDLE file, OVERLAPPED overlapped);
}
