/*
 * Frame that sends a special function code with an access key, a password, two four-byte parameter
 * arrays and a data area. The listener on function sizes data: code 18 fixes it at six bytes, and
 * any other code makes it dynamic and empties it. setMacAddess relies on this by setting 18 before
 * copying a MAC address into data, and getMacAddess reads data back as a MacField.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

/** Trame d'envoi de fonction speciale */
@TrameMessageType(9456)
public class DataSpecialFunctions extends AbstractDataDefinition {

	/** Cle d'acces */
	@TrameField
	public StringField		accessKey	= new StringField(4);

	/** Mot de passe */
	@TrameField
	public StringField		password	= new StringField(4);

	/** Special fonction code */
	@TrameFieldDisplay(linkedField="data")
	@TrameField
	public ShortField		function	= new ShortField();

	/** Parametres 1 */
	@TrameField
	public ArrayByteField	aParam		= new ArrayByteField(4,false);

	/** Parametres 2 */
	@TrameField
	public ArrayByteField	bParam		= new ArrayByteField(4,false);

	/** Data */
	@TrameField
	public ArrayByteField	data;
	
	public DataSpecialFunctions() {
		this.function.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Function 18 gives a fixed six-byte data area; function 3, for example, gives a
				// dynamic area of length 0 until bytes are written into it.
				if (DataSpecialFunctions.this.function.getValue() == 18) {
					DataSpecialFunctions.this.data.setDynLength(false);
					DataSpecialFunctions.this.data.setLength(6);
				} else {
					DataSpecialFunctions.this.data.setDynLength(true);
					DataSpecialFunctions.this.data.setLength(0);
				}

			}
		});
	}

	/** Definit l'adresse mac de l'equipement */
	public void setMacAddess(String mac) {
		// Set before the MAC bytes are written, so the function listener has already sized data
		// for code 18.
		this.function.setValue(18);

		MacField mf = new MacField(mac, false);
		this.data.fromBytes(mf.asBytes());
	}

	public MacField getMacAddess() {
		// Decodes whatever bytes data holds at the time, without checking the function code.
		MacField mf = new MacField(false);
		mf.fromBytes(this.data.asBytes());
		return mf;
	}
}
