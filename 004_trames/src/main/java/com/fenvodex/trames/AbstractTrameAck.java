package com.fenvodex.trames;

import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.IDataDefinitionRequest;
import com.fenvodex.trames.dataDefinition.RS485.DataJetonAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataPollingAnswer;

/**
 * Classe abstraite générant une réponse par défaut pour les messages
 * d'acquitements. Lorsque le type de protocole est selectionné, la
 * réponse par défaut peut être modifié en cons équence.
 *
 *
 * @param <R> Objet de demande de données
 */
abstract public class AbstractTrameAck<R extends IDataDefinitionRequest> extends AbstractTrame<R, DataDefinitionAnswer> {

    /**
     * Constructur avec données de demande de la trame
     *
     * @param request données de demande
     */
    public AbstractTrameAck(R request) {
        // The default is a polling answer; setProtocol swaps it for a jeton answer in
        // MULTI_POINTS.
        super(request, new DataPollingAnswer());
    }

    /**
     * Selon le type de protocole, selctionne le réponse adéquate (Jeton ou PollingAnswer).
     *
     * @param protocol protocole à utiliser
     */
    @Override
    public void setProtocol(Protocols protocol) {
        // The answer is replaced only on an actual change, so calling again with the same protocol
        // keeps any received data.
        if (protocol != getProtocol()) {
            if (protocol == Protocols.MULTI_POINTS) {
                setAnswer(new DataJetonAnswer());
            } else {
                setAnswer(new DataPollingAnswer());
            }
        }
        super.setProtocol(protocol);
    }
}
