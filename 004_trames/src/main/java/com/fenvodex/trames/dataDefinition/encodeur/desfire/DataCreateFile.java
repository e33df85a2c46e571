/*
 * Declares the create-file message, type 0xE4: version, new file ID, file type, communication
 * mode, four access key numbers and a file length. The enum fields default to a standard file in
 * normal mode when left unset.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Ajout d'un nouveau fichier
 * 
 */
@TrameMessageType(value = 0xE4, lastUpdate = "2011-05-25")
public class DataCreateFile extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameField
    public ByteField fileID;
    @TrameField
    public EnumField<EnumDesfireFileType> fileType = new EnumField<EnumDesfireFileType>(EnumDesfireFileType.standardFile );
    @TrameField
    public EnumField<EnumDesfireCommunicationMode> communicationMode = new EnumField<EnumDesfireCommunicationMode>(EnumDesfireCommunicationMode.normal );
    @TrameField
    public ByteField readAccessKey;
    /**
     * Write, read-write and change access keys start at key 0; readAccessKey gets no initial value
     * here.
     */
    @TrameField
    public ByteField writeAccessKey = new ByteField(0);
    @TrameField
    public ByteField readWriteAccessKey = new ByteField(0);
    @TrameField
    public ByteField changeAccessKey = new ByteField(0);
    /**
     * File size held in a ShortField, which gives more range than the byte fields around it.
     */
    @TrameField
    public ShortField length;

}
