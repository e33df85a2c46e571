/*
 * Answer to a memory dump request, message type 0xff91, carrying an error code, the position read
 * and the dumped bytes. getDump expands the received dump to exactly nbreBytes bytes before
 * returning it.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

import java.util.Arrays;

@TrameMessageType(0xff91)
public class DataDumpMemoryAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;
    @TrameField
    public ShortField offset;
    @TrameField
    public ShortField pageNum;
    @TrameField
    public ShortField nbreBytes;
    @TrameField
    public ArrayField<ByteField> dump;

    public DataDumpMemoryAnswer() {
        nbreBytes = new ShortField(264);
        dump = new ArrayField<ByteField>(ByteField.class, 0);
    }

    /**
     * Builds an array of nbreBytes bytes. A single received byte is repeated; otherwise the first
     * nbreBytes bytes are copied, and arraycopy throws if dump holds fewer. dump is then
     * overwritten with the result. Example: nbreBytes 264 and one 0x00 byte give 264 zero bytes.
     * An empty dump is returned as it is.
     */
    public ArrayField getDump() {
        byte[] tmp = new byte[nbreBytes.getValue()];
        if ((dump != null) && (dump.length() > 0)) {
            // a single byte stands for a page filled with that value
            if ((dump.length() == 1) && (nbreBytes.getValue() > 1)) {
                Arrays.fill(tmp, dump.asBytes()[0]);
            } else {
                System.arraycopy(dump.asBytes(), 0, tmp, 0, nbreBytes.getValue());
            }
            dump.fromBytes(tmp);
        }

        return dump;
    }

}
