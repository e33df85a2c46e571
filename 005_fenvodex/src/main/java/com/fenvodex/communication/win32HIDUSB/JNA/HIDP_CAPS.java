/*
 * Mirrors the capability block that HidP_GetCaps fills for a HID device. JNA lays the fields out
 * in the listed order, each as a 16-bit value, so the report byte lengths and the capability
 * counts can be read after the call.
 */
package com.fenvodex.communication.win32HIDUSB.JNA;

import com.sun.jna.Structure;

/**
 * HIDP_CAPS of hidpi.h, filled by HidP_GetCaps.
 */
@Structure.FieldOrder({"usage", "usagePage", "inputReportByteLength", "outputReportByteLength",
    "featureReportByteLength", "reserved", "numberLinkCollectionNodes", "numberInputButtonCaps",
    "numberInputValueCaps", "numberInputDataIndices", "numberOutputButtonCaps", "numberOutputValueCaps",
    "numberOutputDataIndices", "numberFeatureButtonCaps", "numberFeatureValueCaps", "numberFeatureDataIndices"})
public class HIDP_CAPS extends Structure {
    public short usage;
    public short usagePage;
    public short inputReportByteLength;
    public short outputReportByteLength;
    public short featureReportByteLength;
    // JNA sizes an array field by its allocated length, so these 17 shorts fix the structure's
    // size and the offset of every field after them; a null or resized array would shift all of
    // them.
    public short[] reserved = new short[17];
    public short numberLinkCollectionNodes;
    public short numberInputButtonCaps;
    public short numberInputValueCaps;
    public short numberInputDataIndices;
    public short numberOutputButtonCaps;
    public short numberOutputValueCaps;
    public short numberOutputDataIndices;
    public short numberFeatureButtonCaps;
    public short numberFeatureValueCaps;
    public short numberFeatureDataIndices;
}
