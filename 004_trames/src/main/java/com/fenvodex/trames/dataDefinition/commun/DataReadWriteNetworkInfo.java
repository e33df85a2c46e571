/*
 * Describes one network configuration frame as an ordered list of annotated fields: connector, IP
 * mode, an application byte, addresses and, from version 1 on, two DNS addresses and a MAC. The
 * constructor sets writing once from version's starting value. A change listener on version then
 * recomputes it on every later change, so callers only set version and writing follows.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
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

/**
 * Read network Configuration
 *
 */
@TrameMessageType(value = 65522, lastUpdate = "2011-01-20")
public class DataReadWriteNetworkInfo extends AbstractDataDefinition {
	/**
	 * Version du descriptif
	 * v1 : DNS1 et DNS2 ajout
	 */
	@TrameField(isVersionField = true)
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
	 * 
	 * Ne sert pas dans DataReadWriteNetworkInfo
	 */
	@TrameField
	public IPField rfu1_oldActualIp;
	
	@TrameField
	public IPField ipAddress;
	
	@TrameField
	public IPField maskIp;
	
	@TrameField	
	public IPField gateway;
	
	/**
	 * dns1, dns2 and macWrite use enableFromVersion = 1, the same threshold changeWritingValue
	 * uses to choose 2 over 1; keep both in step if that threshold moves.
	 */
	@TrameField(enableFromVersion = 1)
	public IPField dns1;
	
	@TrameField(enableFromVersion = 1)
	public IPField dns2;
	
	@TrameField(enableFromVersion = 1)
	public MacField macWrite = new MacField(false);

	@TrameField
	@TrameFieldDisplay(visible=false)
	public IPField rfu;
	
	public DataReadWriteNetworkInfo() {
		// This first call is needed because the listener only fires on a change; without it
		// writing would not be set for a version that never changes.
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
	 * Maps version to the argument of writing.setValueTrue: version 0 gives 1, and version 1 or
	 * any higher number gives 2 (version 3 → 2).
	 */
	private void changeWritingValue() {
		if (version.intValue() >= 1) {
			//Write version 1 (with dns and macWrite)
			writing.setValueTrue(2);
		} else {
			//Write version 0
			writing.setValueTrue(1);
		}
	}
}
