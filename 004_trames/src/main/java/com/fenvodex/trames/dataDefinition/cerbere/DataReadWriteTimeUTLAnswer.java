/*
 * Reply payload for type 0x2989 that repeats the request's options bitmask, date and time, time
 * zone and NTP strings. Both strings start at zero length. A listener on options resizes them on
 * each change: timeZone gets 40 characters when UPDATE_TIMEZONE is set, ntpUrl gets 12 when NTP is
 * set, and each goes back to zero otherwise.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadWriteTimeUTL.TimeAction;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.StringField.StringOption;

@TrameMessageType(value=0x2989)
public class DataReadWriteTimeUTLAnswer extends DataDefinitionAnswer {
        
    @TrameField
    public ByteField version;
    @TrameField
    public BitsEnumField<TimeAction> options = new BitsEnumField<TimeAction>(TimeAction.class, 0L);
    @TrameField
    public DateTimeField dateTime;
    @TrameField
    public StringField timeZone = new StringField(0, StringOption.TRIM, StringOption.ZERO_EMPTY);
    @TrameField
    public StringField ntpUrl = new StringField(0, StringOption.TRIM, StringOption.ZERO_EMPTY); // 12 caractères max, "Longueur" possible
        
    public DataReadWriteTimeUTLAnswer() {
        options.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                BitsEnumField<TimeAction> bef = (BitsEnumField<TimeAction>) fieldTrame;
                
                // The reply sizes timeZone from the UPDATE_TIMEZONE bit rather than WRITE, so a
                // reply with only WRITE set leaves timeZone at zero length and ntpUrl at zero.
                timeZone.setLength(bef.isSet(TimeAction.UPDATE_TIMEZONE) ? 40 : 0);
                ntpUrl.setLength(bef.isSet(TimeAction.NTP) ? 12 : 0);
            }
        });
    }
}
