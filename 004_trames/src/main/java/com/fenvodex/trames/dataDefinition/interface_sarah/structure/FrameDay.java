/*
 * Holds three time frames for one day as begin/end pairs of TimeField objects, each created with
 * its default.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah.structure;

import com.fenvodex.trames.fieldsTypes.TimeField;

public class FrameDay {
	
	public TimeField frame1Begin = new TimeField();
	
	public TimeField frame1End = new TimeField();
	
	public TimeField frame2Begin = new TimeField();
	
	public TimeField frame2End = new TimeField();

	public TimeField frame3Begin = new TimeField();
	
	public TimeField frame3End = new TimeField();

}
