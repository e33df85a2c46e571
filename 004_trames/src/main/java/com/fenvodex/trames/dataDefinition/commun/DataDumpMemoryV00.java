/*
 * Memory dump request, message type 0xff90, naming an offset, a page number and a byte count that
 * defaults to 256.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0xff90)
public class DataDumpMemoryV00 extends AbstractDataDefinition {

    @TrameField
    public ShortField offse;
    @TrameField
    public ShortField pageNum;
    @TrameField
    public ShortField nbreBytes;

    public DataDumpMemoryV00() {
        nbreBytes = new ShortField(256);
        // Any change that leaves nbreBytes above 256 makes the listener throw a RuntimeException,
        // so the caller that set the field receives it; 256 itself is allowed. The check reads the
        // field, not newValue.
        nbreBytes.addChangeListener(new FieldTrameChangeListener() {

            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                if (nbreBytes.getValue() > 256) {
                    throw new RuntimeException("le nombre d'octets \u00e0 lire ne doit pas d\u00e9passer 0x0100 octets");
                }
            }

        });
    }

}
