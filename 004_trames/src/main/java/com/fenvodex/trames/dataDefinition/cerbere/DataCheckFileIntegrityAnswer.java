/*
 * Answer to the integrity check, message type 10529: an error code, a version, a file count and
 * one FileRecordIntegrity entry per file. No listener links fileInfos to fileNumbers, so their
 * sizes are set separately.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(10529)
public class DataCheckFileIntegrityAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;

    /** Version de la trame. */
    @TrameField
    public ByteField version = new ByteField(0);

    @TrameField
    public ByteField fileNumbers = new ByteField(1);

    @TrameField
    public ArrayField<ObjectField<FileRecordIntegrity>> fileInfos = new ArrayField<>(new ObjectField(new FileRecordIntegrity()), 1);
}
