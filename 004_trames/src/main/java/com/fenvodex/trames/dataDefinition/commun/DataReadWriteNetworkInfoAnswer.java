/*
 * Holds the answer to a network configuration frame, with the same layout as the request plus a
 * leading errorCode. macAddress is an unconditional field placed right after idApplication, where
 * the request has a version-1 macWrite, and the answer has no rfu1_oldActualIp. As in the request,
 * writing is set once from version in the constructor and kept current by a change listener. Here
 * version is not flagged isVersionField, though dns1 and dns2 still carry enableFromVersion = 1.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IPField;
import com.fenvodex.trames.fieldsTypes.MacField;

@TrameMessageType(value = 65523, lastUpdate = "2011-01-20")
public class DataReadWriteNetworkInfoAnswer extends DataDefinitionAnswer {
	@TrameField
	public ByteField errorCode;

	/**
	 * Version du descriptif
	 */
	@TrameField
	public ByteField version = new ByteField();
	
	/**
	 * Déclare les valeurs à écrire (config demandé)
	 */
	@TrameField
	public BooleanField writing = new BooleanField();

	@TrameField
	public BitsEnumField<EnumNetworkConnectors> connector = new BitsEnumField<EnumNetworkConnectors>(EnumNetworkConnectors.class, 0xFFL);
	
	@TrameField
	public BitsEnumField<EnumIPMode> mode = new BitsEnumField<EnumIPMode>(EnumIPMode.class, 0xFFL);
	
	@TrameField
	public ByteField idApplication = new ByteField(0xFF);
	
	/**
	 * Unlike the request's macWrite, this MAC has no version condition and comes before the IP
	 * addresses in field order.
	 */
	@TrameField
	public MacField macAddress = new MacField(false);
	
	@TrameField
	public IPField ipAddress;
	
	@TrameField
	public IPField maskIp;
	
	@TrameField
	public IPField gateway;

	//Champs associé au numeros de la version 1
	@TrameField(enableFromVersion = 1)
	public IPField dns1;
	
	@TrameField(enableFromVersion = 1)
	public IPField dns2;
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public IPField rfu;
	
	public DataReadWriteNetworkInfoAnswer() {
		// Runs once so writing matches the starting version; the listener below handles every
		// later change.
		changeWritingValue();
		version.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue,
					Object newValue) {
				changeWritingValue();
			}
		});
	}
	
	/**
	 * Version 0 gives 1; version 1 or more gives 2 (version 2 → 2).
	 */
	private void changeWritingValue() {
		if (version.intValue() >= 1) {
			//Write version 1 (with dns)
			writing.setValueTrue(2);
		} else {
			//Write version 0
			writing.setValueTrue(1);
		}
	}
}
