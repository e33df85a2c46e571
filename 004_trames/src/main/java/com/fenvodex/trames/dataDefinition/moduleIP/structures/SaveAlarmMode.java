/*
 * Holds the parameters InputParameter installs when its mode is SAVED_ALARM. It has a save
 * interval and a record count, then four numbered sets of level, time and base time fields, ending
 * with a hidden ArrayByteField of size 3.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;

public class SaveAlarmMode {
	
	public ByteField lapsTimeSave = new ByteField(10);
	public ByteField nbSaveRecord = new ByteField(200);
	public ByteField level1 = new ByteField(0,4);
	public ByteField level2 = new ByteField(0,4); 
	public ByteField level3 = new ByteField(0,4); 
	public ByteField level4 = new ByteField(0,4);
	/**
	 * Unlike the other bytes here, the four time fields use the no-argument ByteField constructor.
	 */
	public ByteField time1 = new ByteField();
	public ByteField time2 = new ByteField();
	public ByteField time3 = new ByteField();
	public ByteField time4 = new ByteField();
	public ByteField baseTime1 = new ByteField(1,2);
	public ByteField baseTime2 = new ByteField(1,2);
	public ByteField baseTime3 = new ByteField(1,2);
	public ByteField baseTime4 = new ByteField(1,2);
	@TrameFieldDisplay(visible = false)
	public ArrayByteField rfu = new ArrayByteField(3);
}
