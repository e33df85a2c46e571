/*
 * Holds a size field followed by a character array for a device path, packed with no alignment
 * padding; getDevicePath returns the characters as trimmed text.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Structure;

@Structure.FieldOrder({"cbSize", "devicePath"})
public class SPDeviceInterfaceDetailData extends Structure {
  public int cbSize;
  public char[] devicePath = new char[1];

  public SPDeviceInterfaceDetailData() {
    setAlignType(ALIGN_NONE);
  }
  public String getDevicePath() {
    return (new String(devicePath)).trim();
  }
}
