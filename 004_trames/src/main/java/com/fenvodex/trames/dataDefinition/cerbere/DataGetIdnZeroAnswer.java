package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.IPv6Field;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(10497)
public class DataGetIdnZeroAnswer extends DataDefinitionAnswer {

	/** Code erreur venant du module (voir constantes ReturnCode). */
	@TrameField
	public ByteField returnCode = new ByteField((byte) 0xFF);

	/** Version de cerbere. */
	@TrameField
	public ByteField versionMessage = new ByteField(0);

	/** Type de centrale. */
	@TrameField
	public EnumField<CentralType> typeCentral = new EnumField<>(CentralType.UNKNOWN);

	/** Addresse MAC de la centrale cerbere. */
	@TrameField
	public MacField addressMac;

	/** IDN de la centrale cerbere (local). */
	@TrameField
	public ShortField idnCentral = new ShortField((short) 0xFFFF);

	/** IDN de la centrale maitre. */
	@TrameField
	public ShortField idnMasterCentral = new ShortField((short) 0xFFFF);

	/** Adresse Ip de la centrale. */
	@TrameField
	public IPv6Field addressIP;

	/** Informations istn et adresse Zero en cours. */
	@TrameField
	public ShortField infoConnexion = new ShortField((short) 0xFFFF);

    /**
     * Adresse Ip doit être prise en compte?
     * @return Etat
     */
    public boolean hasAddressIp() {
        // An IP of all zeros or all 0xFF is treated as absent, just like a null field.
        return this.addressIP!=null  &&
               !this.addressIP.getValue().equals("0.0.0.0") &&
               !this.addressIP.getValue().equals("255.255.255.255");
    }

	/**
	 * Get id zero value.
	 * @return	Value of ID 0
	 */
	public short getIdnZero() {
		// The IDN zero is held in the low three bits of infoConnexion, e.g. 0x002D gives 5.
		return (short)(this.infoConnexion.getValue().shortValue() & 7);
	}
}
