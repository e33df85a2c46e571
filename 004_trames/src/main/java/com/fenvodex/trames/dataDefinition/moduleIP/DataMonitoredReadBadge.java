/*
 * Builds request 0x2464, whose index field is derived rather than edited directly. readMode is a
 * frame field, while serialNum and offset carry only @TrameFieldDisplay. One shared listener is
 * registered on all three, and it rewrites index whenever any of them changes. In BY_SERIALNUM
 * mode index takes the serial number's hex text. In BY_OFFSET mode it takes the offset's bytes.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0x2464, lastUpdate = "2012-07-17")
public class DataMonitoredReadBadge extends AbstractDataDefinition {

	public enum ReadMode {
		BY_SERIALNUM,
		BY_OFFSET
	}
	
	@TrameField
	public ByteField version;
	
	@TrameField
	@TrameFieldDisplay(linkedField="index")
	public EnumField<ReadMode> readMode = new EnumField<ReadMode>(ReadMode.BY_SERIALNUM);
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ArrayByteField index = new ArrayByteField(4);
	
	private class indexBySerialNum {
		public ShortField offset;
		public ArrayByteField rfu = new ArrayByteField(2);
	}

	@TrameFieldDisplay(linkedField="index")
	public HexaStringField serialNum = new HexaStringField(4);
	
	@TrameFieldDisplay(linkedField="index")
	public ShortField offset = new ShortField();
	
	// Rebuilds the index bytes from the serial number or the offset, depending on the read mode
	FieldTrameChangeListener listener = new FieldTrameChangeListener() {
		
		@Override
		public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
			// Only the current mode decides the source, so switching readMode alone also rewrites
			// index from the field that mode selects, even if that field was never touched.
			switch(readMode.getValue()) {
				case BY_SERIALNUM:
					// serialNum and index are both built with size 4, so the serial number's hex
					// text maps onto the whole index.
					index.fromHexaString(serialNum.getValue(), true);
					break;
					
				case BY_OFFSET:
					// Takes offset in its byte form through asBytes, so in this mode index holds
					// the encoded number, not hex text.
					index.fromBytes(offset.asBytes());
					break;
			}
		}
	};
	
	public DataMonitoredReadBadge() {
		// The same listener object goes on all three fields, so index follows whichever of them
		// changes last, in the light of the current mode.
		readMode.addChangeListener(listener);
		serialNum.addChangeListener(listener);
		offset.addChangeListener(listener);
	}
}
