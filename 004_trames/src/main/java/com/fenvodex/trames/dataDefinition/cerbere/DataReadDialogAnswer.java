/*
 * Answer message 10499 to a dialog table read: error code, version, the table that was read, an
 * offset and the table contents. The type of the contents depends on readTable, so the constructor
 * registers a listener that replaces dialogStruct whenever the table changes. readTable therefore
 * has to be set before dialogStruct is filled.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.cerbere.structures.TsDialog;
import com.fenvodex.trames.fieldsTypes.AbstractFieldTrame;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(10499)
public class DataReadDialogAnswer extends DataDefinitionAnswer {
		
	@TrameField
	public ByteField errorCode;

	/** Version du protocole logiciel. */
	@TrameField
	public ByteField version;

	@TrameField
	public EnumField<DataReadDialog.Table> readTable = new EnumField<>(DataReadDialog.Table.RFU7);

	@TrameField
	public ByteField offset;

	/** Contenu de la table de dialogue : un TsDialog, sinon un buffer brut selon la table lue. */
	@TrameField
	public AbstractFieldTrame dialogStruct = new ByteBufferField();

	public DataReadDialogAnswer() {
		this.readTable.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				DataReadDialog.Table tbl = readTable.getValue();
				
				// READ_DIALOG_CENTRAL and READ_DIALOG_DEVICE decode as a structured TsDialog.
				// Every other table, READ_CONF_DIAL_DEVICE and the RFU entries included, uses a
				// raw byte buffer, which is also the type before any change.
				switch(tbl) {
					case READ_DIALOG_CENTRAL:
					case READ_DIALOG_DEVICE:
						// A new field object replaces the old one, so any content dialogStruct
						// already held is dropped.
						dialogStruct = new ObjectField<>(new TsDialog());
						break;
					
					default:
						dialogStruct = new ByteBufferField();
				}
			}
		});
	}
		
	
}
