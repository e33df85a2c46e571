/*
 * Uploads a sound. The frame holds a version byte, a door bit mask and a sound number, followed by
 * page and piece numbers (pieceNum starts at 1), a page count and a raw data buffer; these last
 * four are hidden from display. bitrate, fileName and isRTCModem have no @TrameField and are
 * display-only.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.files.EnumSoundBitrate;

@TrameMessageType(10256)
public class DataUploadSound extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
	
	@TrameField
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<>(EnumSelectDoors.class, 0L);
	
	@TrameField
	public ByteField sound;
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField pageNum;
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField pieceNum = new ByteField(1);
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField pageCount;
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteBufferField data;
	
	@TrameFieldDisplay()
	public EnumField<EnumSoundBitrate> bitrate = new EnumField<>(EnumSoundBitrate.F16K);
	
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.FileNameFieldEditor")
	public StringField fileName = new StringField(2000);
	
	@TrameFieldDisplay()
        public BooleanField isRTCModem = new BooleanField(false);
}
