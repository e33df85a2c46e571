/*
 * Describes the answer to the open/close dialog message: a return code, a frame version, an
 * application id and two version strings. From a high enough frame version it adds a name and a
 * MAC address. getApplicationName turns the raw id byte into text through Applications.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value = 65409, lastUpdate = "2011-01-24")
public class DataOpenCloseDialogAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField returnCode = new ByteField((byte) 0xFF);

    @TrameField(isVersionField = true)
    public ByteField versionTrame = new ByteField();

    @TrameField
    public ByteField idApplication = new ByteField();

    @TrameField
    public StringField version = new StringField(6);

    @TrameField
    public StringField dateVersion = new StringField(10);


    /**
     * Gated by enableFromVersion on versionTrame, the field marked isVersionField; macAdresse
     * below uses the same gate.
     */
    @TrameField(enableFromVersion = 128)
    public StringField name = new StringField(16);

    @TrameField(enableFromVersion = 128)
    public MacField macAdresse = new MacField(false);

    public String getApplicationName() {
        // Masks to the unsigned value so ids above 127 stay positive; a stored byte of -2 becomes
        // 254.
        short idApp = (short) (idApplication.getValue().byteValue() & 0xFF);
        return Applications.asText(idApp);
    }
}
