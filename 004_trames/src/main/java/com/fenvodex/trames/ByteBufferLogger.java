/*
 * Formats byte arrays and buffers as text for logs, either comma-separated through HexNumberFormat
 * or, with "0x" and commas stripped, as one run of hex digits.
 */
package com.fenvodex.trames;

import com.fenvodex.trames.fieldsTypes.HexNumberFormat;

import java.nio.ByteBuffer;

public class ByteBufferLogger {
	public static String toString(byte[] buffer) {
		HexNumberFormat frm = new HexNumberFormat(HexNumberFormat.BYTE);
		
		StringBuffer sb = new StringBuffer();
		boolean isFirst = true;
		for (byte b : buffer) {
			if (!isFirst) {
				sb.append(",");
			}
			sb.append(frm.format(b));
			isFirst = false;
		}
		return sb.toString();
	}
	
	public static String toString(ByteBuffer buffer) {
		// Formats the whole backing array, ignoring the buffer's position and limit.
		return toString(buffer.array());
	}
	
	
	public static String toHexaString(byte[] buffer) {
		return toString(buffer).replace("0x", "").replace(",", "");
	}
	
	public static String toHexaString(ByteBuffer buffer) {
		return toHexaString(buffer.array());
	}
}
