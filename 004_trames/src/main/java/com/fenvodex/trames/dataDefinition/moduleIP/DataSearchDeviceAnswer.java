/*
 * Reply to a device search. It holds the frame number, device state, a four-byte hex address that
 * defaults to FFFFFFFF, the application id and reserved bytes. getErrorCode derives an error code
 * from state and address, and errorCode is refreshed from that derivation whenever the error field
 * or its name is requested.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value=9421,lastUpdate="2013-02-23")
public class DataSearchDeviceAnswer extends DataDefinitionModuleIPAnswer {

	/** Numero de la trames */
	@TrameField
	public ByteField		num;
	
	@TrameField
	public ByteField		state = new ByteField();
	
	/** Adresse de l'appareil, FFFFFFFF si absente */
	@TrameField
	public HexaStringField	address = new HexaStringField(4,"FFFFFFFF");
	
	/** Identifiant d'application */ 
	@TrameField
	public ByteField		idApp;
	
	/** RFU */
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ArrayByteField	rfu		= new ArrayByteField(3);
	
	@TrameFieldDisplay
	public ByteField		errorCode	= new ByteField(0xFF);
	
	@Override
	protected IFieldTrameType getErrorField() {
		this.errorCode.setValue(this.getErrorCode());
		return this.errorCode;
	}
	
	@Override
	public String getFieldnameErrorCode() {
		// Refreshed here as well, so the field named by the returned string holds the current
		// derived code.
		this.errorCode.setValue(this.getErrorCode());
		return "errorCode";
	}
	
	/** Code d'erreur deduit de l'etat et de l'adresse */
	@Override
	public byte getErrorCode() {
		// Checked first so the absent-address case wins. State 0 with address FFFFFFFF gives 38,
		// while state 0 with any other address fails every test and gives -1, as does state 5.
		if(this.state.intValue()==0&&this.address.getValue().equals("FFFFFFFF")) {
			return 38;
		}
		if(this.state.intValue()==1||this.state.intValue()==3||this.state.intValue()==4) {
			return 1;
		}
		if(this.state.intValue()==2) {
			return 81;
		}
		return -1;
	}
}
