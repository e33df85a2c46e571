/*
 * Binds user32 functions through JNA, together with the structures and callback types their
 * signatures need. SendMessageA is overloaded so that JNA can marshal its last argument as an
 * LPARAM, a string, a raw pointer or a callback. The message functions follow the usual Win32
 * loop: GetMessage or PeekMessage fills a MSG, then TranslateMessage and DispatchMessage process
 * it.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.win32.StdCallLibrary;

public interface User32Native extends W32API {
    @Structure.FieldOrder({"x", "y"})
    class POINT extends Structure
    {
        public int x;
        public int y;
    }

    @Structure.FieldOrder({"hWnd", "message", "wParam", "lParam", "time", "pt"})
    class MSG extends Structure
    {
        public HWND       hWnd;
        public int        message;
        public WPARAM     wParam;
        public LPARAM     lParam;
        public int        time;
        public POINT      pt;
    }

    interface HOOKPROC extends StdCallLibrary.StdCallCallback {  }

    interface CallBack extends HOOKPROC
    {
        LRESULT callback(HWND hWnd,WPARAM code,LPARAM wParam);
    }

    /**
     * Loaded once, when the interface is first initialized, using the default options that W32API
     * supplies; every call goes through this single instance.
     */
    User32Native instance = Native.loadLibrary("user32", User32Native.class, DEFAULT_OPTIONS);

    LRESULT SendMessageA(HWND hWnd, int msg, WPARAM wParam, LPARAM lParam);
    int SendMessageA(HWND hWnd, int msg, WPARAM wParam, String cds);
    int SendMessageA(HWND hWnd, int msg, WPARAM wParam, Pointer cds);
    int SetWindowPos(HWND hWnd, int hWndInsertAfter, int x, int y, int cx, int cy, int uFlags);
    boolean DestroyWindow(HWND hWnd);
    int SendMessageA(HWND hWnd, int msg, WPARAM wParam, HOOKPROC hook);
    int GetMessage(MSG msg,HWND hWnd,int wMsgFilterMin,int wMsgFilterMax);
    boolean PeekMessage(MSG msg,HWND hWnd,int wMsgFilterMin,int wMsgFilterMax,int wRemoveMsg);
    boolean TranslateMessage(MSG msg);
    LRESULT DispatchMessage(MSG msg);
}
