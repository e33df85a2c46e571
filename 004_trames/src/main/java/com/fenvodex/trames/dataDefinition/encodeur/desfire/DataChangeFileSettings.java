/*
 * Declares the change-file-settings message, type 0xE2: version, target file ID, communication
 * mode and the access key numbers for read, write, read-write and change access.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * Modification des paramètres d'un fichier
 *
 */
@TrameMessageType(value = 0xE2, lastUpdate = "2011-05-02")
public class DataChangeFileSettings extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameField
    public ByteField fileID;
    /**
     * Defaults to normal mode until a value is set.
     */
    @TrameField
    public EnumField<EnumDesfireCommunicationMode> communicationMode = new EnumField<EnumDesfireCommunicationMode>(EnumDesfireCommunicationMode.normal);
    @TrameField
    public ByteField readAccessKey;
    @TrameField
    public ByteField writeAccessKey;
    @TrameField
    public ByteField readWriteAccessKey;
    @TrameField
    public ByteField changeAccessKey;

}
