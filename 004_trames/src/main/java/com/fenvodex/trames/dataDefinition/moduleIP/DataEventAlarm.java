package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.MacProdField;
import com.fenvodex.trames.fieldsTypes.TimeSecondsField;
import com.fenvodex.trames.moduleIP.EventCode;
import com.fenvodex.trames.moduleIP.EventSource;

/**
 * Field order defines the layout of the device frame.
 */
@TrameMessageType(9346)
public class DataEventAlarm extends AbstractDataDefinitionFromDevice {
    // MIP_EVENT_ALARM
    @TrameField
    public ByteField version;
    @TrameField
    public MacProdField adresseMacProd;
    // Condition de propagation des événements alarmes.
    public enum EnumEventDef
    {
        IS_ALARM,            // Les 2 "cas correction d'alarme"
        IS_FDE,
        IS_PISTAGEBADGE,			// C'est un événement de type pistage badge
    }

    @TrameField
    public BitsEnumField<EnumEventDef> eventDef = new BitsEnumField<EnumEventDef>(EnumEventDef.class,0);
    // Les codes opération qui provoque un événement.
    @TrameField
    public EnumField<EventSource> origine = new EnumField<EventSource>(EventSource.class);

    /**
     * With no initializer, this field relies on the framework to create it.
     */
    @TrameField
    public  ByteField		channel;	// Hotel = numéro de chambre / Exploitation : ID badge user
    // [0x0000 => 0xFFFF]	Basic =>Number of chanel associate with the alarm with 0, if non used, this field used by the server for a service message
    // 0xFFFF : saved event in case of the server not run
    @TrameField
    public HexaStringField number = new HexaStringField(4);
    // L'événement
    @TrameField
    public EnumField<EventCode> eventCode = new EnumField<EventCode>(EventCode.UNDEFINED);

    @TrameField
    public TimeSecondsField		hour;
    @TrameField
    public DateField date = new DateField(true);
    // Service code
    @TrameField
    public HexaStringField serviceCode = new HexaStringField(4);
}
