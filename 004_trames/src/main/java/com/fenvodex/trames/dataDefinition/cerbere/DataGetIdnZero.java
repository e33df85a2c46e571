/*
 * Request message 10496 to the IDN0 central, carrying a version byte, the action to perform, the
 * requested application code and an internal client id. With no changes it asks for OPEN_DIALOG on
 * CERBERE_SOFT with client id 0.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.IntegerField;

@TrameMessageType(10496)
public class DataGetIdnZero extends AbstractDataDefinition {

	/** Version de la trame. */
	@TrameField
	public ByteField version = new ByteField(0);

	/** Action a effectuer (voir enumération). */
	@TrameField
	public EnumField<EnumActionGetIdnZero> action = new EnumField<>(EnumActionGetIdnZero.OPEN_DIALOG);

	/** Code application demandé au IDN0 (CERBERE_SOFT, ...). */
	@TrameField
	public EnumField<EnumCerbereApplications> codeApp = new EnumField<>(EnumCerbereApplications.CERBERE_SOFT);

	/** Id interne logiciel. */
	@TrameField
	public IntegerField clientId = new IntegerField(0);

}
