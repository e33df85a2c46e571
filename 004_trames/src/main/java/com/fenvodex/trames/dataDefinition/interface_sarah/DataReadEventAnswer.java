/*
 * Describes the 0x1B25 reply to a 0x1B24 event read: a return code, the frame offset, an event
 * count and the list of EventInfo records. The list starts empty and is resized whenever
 * countEvent changes, so its length follows the count rather than being fixed.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.interface_sarah.structure.EventInfo;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0x1B25)
public class DataReadEventAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Valeur retourné par le module
     */
    @TrameField
    public ByteField returnCode = new ByteField((byte)0xFF);

    /**
     * Index de la trame
     */
    @TrameField
    public ShortField offset;

    /**
     * Nombre d'évènements
     */
    @TrameField
    @TrameFieldDisplay(linkedField = "events")
    public ByteField countEvent = new ByteField();

    /**
     * Liste des évènements
     */
    @TrameField
    public ArrayField<ObjectField<EventInfo>> events = new ArrayField<ObjectField<EventInfo>>(new ObjectField(new EventInfo()), 0);

    /**
     * Ties events to countEvent: when the count becomes 5, events is set to length 5; without this
     * listener the list would keep its initial length of 0.
     */
    public DataReadEventAnswer() {
        countEvent.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                events.setLength(countEvent.getValue());
            }
        });

    }

}
