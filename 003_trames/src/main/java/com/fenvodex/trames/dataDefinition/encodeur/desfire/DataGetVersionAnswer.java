package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Answer to type 218. Three status bytes come first, then a hardware block and a software block
 * that have the same layout: vendor, type, subtype, major version, minor version, storage size and
 * protocol. After them come the 7-byte UID, the 5-byte batch number, and the production week and
 * year.
 */
@TrameMessageType(value = 219, lastUpdate = "2011-05-02")
public class DataGetVersionAnswer extends DataDefinitionAnswer {

	/**
	 * This is the same status header used by every answer in this package.
	 */
	@TrameField
	public ByteField		errorCode;

	@TrameField
	public ByteField		version;

	@TrameField
	public ByteField		errorCodeDesFire;

	/** Hardware vendor ID */
	@TrameField
	public ByteField		hardwareVendorId;
	/** Hardware type */
	@TrameField
	public ByteField		hardwareType;
	/** Hardware subtype */
	@TrameField
	public ByteField		hardwareSubType;
	/** Hardware major version */
	@TrameField
	public ByteField		hardwareMajourVersion;
	/** Hardware minor version */
	@TrameField
	public ByteField		hardwareMinorVersion;
	/** Hardware storage size */
	@TrameField
	public ShortField		hardwareStorageSize;
	/** Hardware communication protocol */
	@TrameField
	public ByteField		hardwareProtocol;

	/** Software vendor ID */
	@TrameField
	public ByteField		softwareVendorId;
	/** Software type */
	@TrameField
	public ByteField		softwareType;
	/** Software subtype */
	@TrameField
	public ByteField		softwareSubType;
	/** Software major version */
	@TrameField
	public ByteField		softwareMajourVersion;
	/** Software minor version */
	@TrameField
	public ByteField		softwareMinorVersion;
	/** Software storage size */
	@TrameField
	public ShortField		softwareStorageSize;
	/** Software communication protocol */
	@TrameField
	public ByteField		softwareProtocol;

	/** Card UID on 7 bytes */
	@TrameField
	public HexaStringField	UID = new HexaStringField(7);

	/** Batch number */
	@TrameField
	public HexaStringField	batchNumber	= new HexaStringField(5);

	/** Production calendar week */
	@TrameField
	public ByteField		productionCW;

	/** Production year */
	@TrameField
	public ByteField		productionYear;

}
