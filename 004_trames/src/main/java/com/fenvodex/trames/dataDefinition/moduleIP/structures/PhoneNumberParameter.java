/*
 * Describes one phone number entry. It has two bit sets of options, incoming and outgoing, each
 * drawn from its nested enum, then the number as a hex string field of size 7 and an
 * ArrayByteField of size 3.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

public class PhoneNumberParameter {
	
	public static enum EnumParamEntrant {SONNERIE, SMS};
	public static enum EnumParamSortant {RAPPEL_VW, SMS_CONTIENT_MSG, SEND_SMS};
	
	public BitsEnumField<EnumParamEntrant> paramEntrant = new BitsEnumField<EnumParamEntrant>();
	public BitsEnumField<EnumParamSortant> paramSortant = new BitsEnumField<EnumParamSortant>();
	public HexaStringField numtel = new HexaStringField(7,false);
	public ArrayByteField rfu = new ArrayByteField(3);
}
