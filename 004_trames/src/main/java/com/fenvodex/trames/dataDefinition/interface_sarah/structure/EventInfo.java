/*
 * Groups the typed field objects of one event record. Each field is public and created with its
 * default. The class has no annotations or behaviour of its own.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.TimeSecondsField;

public class EventInfo {
	
	public ByteField rfu = new ByteField();
	
	/** Origine */
	public ByteField origine = new ByteField();
	
	public ByteField canal = new ByteField();

	/**
	 * Hex string field sized 4 at construction.
	 */
	public HexaStringField num = new HexaStringField(4);

	public ByteField codeEvent = new ByteField();

	public TimeSecondsField hour = new TimeSecondsField();

	/**
	 * DateField created with its constructor flag set to true.
	 */
	public DateField date = new DateField(true);

	public IntegerField tag = new IntegerField();

}
