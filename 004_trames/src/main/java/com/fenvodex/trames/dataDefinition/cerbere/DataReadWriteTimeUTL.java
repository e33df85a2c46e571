/*
 * Time request payload for type 0x2988 whose string fields change size with the options bitmask. A
 * listener registered in the constructor runs on each change of options. It sets timeZoneFilename,
 * ntpUrl and timeZone to their full length when the matching action bit is set, and to zero length
 * otherwise, so fields for unselected actions take no room. When WRITE is set, it also fills
 * timeZone with the JVM default zone id.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.StringField.StringOption;

import java.util.TimeZone;

@TrameMessageType(value=0x2988)
public class DataReadWriteTimeUTL extends AbstractDataDefinition {
    
    public enum TimeAction {
        WRITE, // Envoi dateTime, timeZone, etc
        NTP, // Demande la synchro par NTP
        UPDATE_TIMEZONE, // Envoi le fichier de TimeZone
        RFU1,
        RFU2,
        RFU3,
        RFU4,
        RFU5,
    };

    @TrameField
    public ByteField version;
    /**
     * linkedField names the three string fields whose length depends on these bits.
     */
    @TrameField @TrameFieldDisplay(linkedField="timeZone,ntpUrl,timeZoneFilename")
    public BitsEnumField<TimeAction> options = new BitsEnumField<TimeAction>(TimeAction.class, 0L);
    @TrameField
    public DateTimeField dateTime;
    /**
     * Starts at 40 even though options starts at 0L, and drops to zero length only once the
     * options listener has run without WRITE set.
     */
    @TrameField
    public StringField timeZone = new StringField(40, StringOption.TRIM, StringOption.ZERO_EMPTY);
    @TrameField
    public StringField ntpUrl = new StringField(0, StringOption.TRIM, StringOption.ZERO_EMPTY); // 12 caractères max, "Longueur" possible
    @TrameField
    public StringField timeZoneFilename = new StringField(0, StringOption.TRIM); // Longueur possible
        
    public DataReadWriteTimeUTL() {
        options.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                BitsEnumField<TimeAction> bef = (BitsEnumField<TimeAction>) fieldTrame;
                
                // Example: options with only NTP set gives ntpUrl a length of 12 and leaves
                // timeZoneFilename and timeZone at 0.
                timeZoneFilename.setLength(bef.isSet(TimeAction.UPDATE_TIMEZONE) ? 12 : 0);
                ntpUrl.setLength(bef.isSet(TimeAction.NTP) ? 12 : 0);
                timeZone.setLength(bef.isSet(TimeAction.WRITE) ? 40 : 0);
                // Tested after the resize, so the default zone id is written only when WRITE has
                // given the field room. The id is followed by a single zero character.
                if(timeZone.maxLength() > 0) {
                    timeZone.setValue(TimeZone.getDefault().getID() + (char) 0);
                }
            }
        });
    }
}
