/*
 * Holds a file's 12-character name, an integer size starting at 0 and an md5 hex field sized 16.
 * None of these carries a @TrameField annotation.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.StringField;

public class FileRecordIntegrity {
	
	public StringField name = new StringField(12);
	public IntegerField size = new IntegerField(0);
	public HexaStringField md5 = new HexaStringField(16, false);
}
