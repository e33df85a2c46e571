/*
 * Frame sent from a device with part of an input's history. It carries a version byte, the
 * MAC/production address, a packed intern byte, the input index, a start time and date, then a
 * byte count size and that many record bytes. nbTrame and trameNum are display-only fields linked
 * to intern, and listeners on each rebuild intern whenever either changes. A listener on size
 * resizes records and caps size at 500.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.MacProdField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.TimeSecondsField;

@TrameMessageType(value=9348,lastUpdate="2011-01-24")
public class DataUploadInputRecord extends AbstractDataDefinitionFromDevice {
	
	@TrameField
    public ByteField        version;
    
    @TrameField
    public MacProdField     mac;
    
    @TrameFieldDisplay(visible=false)
    @TrameField
    public ByteField        intern			= new ByteField();
    
    /** Nombre de trame */
    @TrameFieldDisplay(linkedField="intern")
    public ByteField        nbTrame			= new ByteField(1);
    
    /** Numero de la trame */
    @TrameFieldDisplay(linkedField="intern")
    public ByteField        trameNum			= new ByteField(1);
    
    /** Index de l'entree */
    @TrameField
    public ByteField        inputId;

 	/** Heure a laquelle est emis l'historique */
    @TrameField
    public TimeSecondsField hourStart;
 	
 	/** Date de debut dans historique */
    @TrameField
    public DateField        dateStart		= new DateField(true);
    
    @TrameFieldDisplay(linkedField="records")
    @TrameField
    public ShortField       size			= new ShortField();
    
    @TrameField
    public ArrayByteField   records			= new ArrayByteField(0,false);
	
    
	/** Combine nombre de trames (bits 0-3) et numero de trame (bits 4-7) */
	private void updateInternValue() {
		// With nbTrame 3 and trameNum 2 this gives 3 + (2 << 4) = 35. Nothing masks nbTrame, so a
		// value of 16 adds the same amount as trameNum 1.
		this.intern.setValue(this.nbTrame.getValue() + (this.trameNum.getValue() << 4));
	}
    public DataUploadInputRecord() {
		// Run once so intern matches the defaults 1 and 1, giving 17, before any listener has
		// fired.
		this.updateInternValue();
		
		this.size.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// A size of 120 sets records to 120 bytes. A size above 500, such as 600, is set
				// back to 500 instead of resizing records in this call.
				if(DataUploadInputRecord.this.size.getValue()<=500) {
					DataUploadInputRecord.this.records.setLength(DataUploadInputRecord.this.size.getValue());
				} else {
					DataUploadInputRecord.this.size.setValue(500);
				}
			}
		});
		
		this.nbTrame.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				updateInternValue();
			}
		});
		
		this.trameNum.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				updateInternValue();
			}
		});
	}

}
