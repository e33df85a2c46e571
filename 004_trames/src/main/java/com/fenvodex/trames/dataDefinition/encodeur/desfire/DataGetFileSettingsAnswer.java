/*
 * Declares the answer describing one file, type 0xE1: two error codes and a version, then the file
 * ID, file type, communication mode and the four access key numbers. These mirror the fields set
 * by the create-file request.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * Informations du fichier
 *
 */
@TrameMessageType(value = 0xE1, lastUpdate = "2011-05-02")
public class DataGetFileSettingsAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;
    @TrameField
    public ByteField version;
    @TrameField
    public ByteField errorCodeDesFire;
    
    @TrameField
    public ByteField fileID;
    /**
     * Holds a standard file until a decoded value replaces it.
     */
    @TrameField
    public EnumField<EnumDesfireFileType> fileType = new EnumField<EnumDesfireFileType>(EnumDesfireFileType.standardFile);
    /**
     * Holds normal mode until a decoded value replaces it.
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
