package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Decrit le format de la trame <b>DataWritePlatineAnswer<b>, reponse a l'insertion ou la modification d'une platine dans les tables
 * <br>Message type : 2671<br>
 */
@TrameMessageType(value = 2671, lastUpdate = "2011-08-24")
public class DataWritePlatineAnswer extends DataDefinitionAnswer {
    /** Code d'erreur */
    @TrameField
    public ByteField errorCode;

    /** Version du format de la trame */
    @TrameField(isVersionField = true)
    public ByteField version = new ByteField();

    /** Mode de la dataDefinition (ecriture +bacTrace) */
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField mode = new ByteField(17);
}
