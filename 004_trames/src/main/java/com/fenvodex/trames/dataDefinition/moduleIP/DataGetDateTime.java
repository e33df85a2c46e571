/*
 * Describes a device message with MAC and IP addresses, software numbers, version strings, two
 * packed status bytes, six grpsLevel bytes and a day byte. Listeners added in the constructor
 * decode the hidden packed bytes sentinelleState and configHard into display-only enum and flag
 * fields. Those decoded fields are current only after the matching raw byte has been written.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IPField;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value = 9344, lastUpdate = "2012-06-05")
public class DataGetDateTime extends AbstractDataDefinitionFromDevice {

    /**
     * This is the only field in the class flagged as the version field.
     */
    @TrameField(isVersionField=true)
    public ByteField version;
    @TrameField
    public MacField mac;
    @TrameField
    public IPField addressIP;
    // La version logiciel
    @TrameField
    public ByteField numAppli;
    @TrameField
    public ByteField numSsAppli;

    @TrameField
    public StringField mipVersion = new StringField(6);
    @TrameField
    public StringField mipDateVersion = new StringField(10);

    // Etat de la sentinelle
    public enum EnumSentinelleState{

        ERROR_LAST_SENTINELLE,
        NEW_SIM_CARD,
        MISE_SOUS_TENSION,
        WATCH_DOG,
        REPRISE
    }
    public enum EnumTypeSentinelle {
        SENTINELLE,
        HORAIRE_SENTINELLE,
        APPEL_GPRS_SONNERIE,
        APPEL_GPRS_SMS
    }
    public enum EnumOptionCarte {
        ETHERNET,
        GPRS,
        _RFU
    }
    /**
     * Packed byte: bits 0-1 give the sentinel type and bits 3-7 the anomaly flags, while the
     * listener ignores bit 2.
     */
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField sentinelleState = new ByteField();

    /**
     * These display-only fields have no TrameField annotation, and within this class only the
     * listeners write them.
     */
    @TrameFieldDisplay
    public BitsEnumField<EnumSentinelleState> sentinelleAnomaly = new BitsEnumField<EnumSentinelleState>(EnumSentinelleState.class,0);

    @TrameFieldDisplay
    public EnumField<EnumTypeSentinelle> sentinelleType = new EnumField<EnumTypeSentinelle>(EnumTypeSentinelle.class, 0);


    /**
     * Packed byte: bits 0-2 select versionHard, bits 3-5 form optionCarte, and the bits from 6 up
     * select typeConnexion.
     */
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField configHard = new ByteField();

    /**
     * Filled by the configHard listener, which uses the extracted number to index the values() of
     * EnumVersionHard here and of EnumTypeConnexion for typeConnexion.
     */
    @TrameFieldDisplay
    public EnumField<EnumVersionHard> versionHard = new EnumField<EnumVersionHard>(EnumVersionHard.class, 0);

    @TrameFieldDisplay
    public BitsEnumField<EnumOptionCarte> optionCarte = new BitsEnumField<EnumOptionCarte>(EnumOptionCarte.class,0);

    @TrameFieldDisplay
    public EnumField<EnumTypeConnexion> typeConnexion = new EnumField<EnumTypeConnexion>(EnumTypeConnexion.class, 0);

    @TrameField
    public ByteField grpsLevel0 = new ByteField();

    @TrameField
    public ByteField grpsLevel1 = new ByteField();

    @TrameField
    public ByteField grpsLevel2 = new ByteField();

    @TrameField
    public ByteField grpsLevel3 = new ByteField();

    @TrameField
    public ByteField grpsLevel4 = new ByteField();

    @TrameField
    public ByteField grpsLevel5 = new ByteField();

    @TrameField
    public ByteField day = new ByteField();

    /**
     * Two reserved bytes, hidden from display.
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(2);


    public DataGetDateTime()
    {
        // Runs on each change of configHard and rewrites all three decoded fields together from
        // the new byte.
        configHard.addChangeListener(new FieldTrameChangeListener()
        {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
            {
                // Example: 0x4A (binary 01001010) gives 2 here. (0x4A >> 3) & 7 = 1 for
                // optionCarte, and 0x4A >> 6 = 1 for typeConnexion.
                int tempVersionHard = (DataGetDateTime.this.configHard.getValue().intValue() & 0x07);
                versionHard.setValue(EnumVersionHard.values()[tempVersionHard]);
                int tempOptionCarte = (DataGetDateTime.this.configHard.getValue().intValue() >> 3) & 0x07;
                // optionCarte takes the three bits as a number rather than as a single enum
                // constant.
                optionCarte.setValue(tempOptionCarte);
                int tempType = DataGetDateTime.this.configHard.getValue().intValue() >> 6;
                typeConnexion.setValue(EnumTypeConnexion.values()[tempType]);
            }
        });
        // Decodes sentinelleState on each change, splitting it into sentinelleType and
        // sentinelleAnomaly.
        sentinelleState.addChangeListener(new FieldTrameChangeListener()
        {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
            {
                // Two bits cover exactly the four EnumTypeSentinelle constants. For 0x2D (binary
                // 00101101) this gives 1, HORAIRE_SENTINELLE, and (0x2D >> 3) & 0x1F gives 5 for
                // the anomaly flags.
                int tempTypeSentinelle = (DataGetDateTime.this.sentinelleState.intValue() & 0x03);
                sentinelleType.setValue(EnumTypeSentinelle.values()[tempTypeSentinelle]);
                // Five bits, matching the five EnumSentinelleState constants.
                int tempCacheUpdate = (DataGetDateTime.this.sentinelleState.intValue() >> 3) & 0x1F;
                sentinelleAnomaly.setValue(tempCacheUpdate);
            }
        });

    }
}
