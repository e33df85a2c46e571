package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Decrit le format de la trame <b>DataWriteResidentAnswer<b>, reponse a l'insertion ou la modification d'un residant dans les tables
 * <br>Message type : 2663<br>
 */
@TrameMessageType(value = 2663, lastUpdate = "2011-08-23")
public class DataWriteResidentAnswer extends DataDefinitionAnswer {

    /** Code d'erreur */
    @TrameField
    public ByteField errorCode;

    /** Version du format de la trame */
    @TrameField(isVersionField = true)
    public ByteField version;

    /** Mode d'enregistrement (ecriture/bactrace) */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ByteField mode = new ByteField(17);

    /** Numero de l'enregistrement */
    @TrameField
    public ShortField offset;
}
