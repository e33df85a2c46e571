/*
 * Holds three begin and end TimeField pairs for one day, each created with the default TimeField
 * constructor.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

import com.fenvodex.trames.fieldsTypes.TimeField;

public class FrameDay
{
	public TimeField frame1Begin = new TimeField();
	public TimeField frame1End = new TimeField();
	public TimeField frame2Begin = new TimeField();
	public TimeField frame2End = new TimeField();
	public TimeField frame3Begin = new TimeField();
	public TimeField frame3End = new TimeField();
}
