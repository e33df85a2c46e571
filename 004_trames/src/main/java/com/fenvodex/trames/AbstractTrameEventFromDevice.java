package com.fenvodex.trames;

import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An event frame has no request of its own; the answer also serves as the request.
 */
abstract public class AbstractTrameEventFromDevice<A extends IDataDefinitionAnswer> extends AbstractTrame<A, A>{
    
    public AbstractTrameEventFromDevice(A answer) {
        super(null, answer);
    }
    
    @Override
    public A getRequest(){
        return super.getAnswer();
    }

    /**
     * Positionne les données de la trame à partir d'un flux d'octets
     * 
     * @param data flux d'octets
     */
    public void setData(byte[] data) {
        try {
            logBytes(data);
            setAnswerValuesFromTrame(data);
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean setAnswerValuesFromTrame(byte[] data) throws Exception{
        setAnswerHeader(data);
        return super.setAnswerValuesFromTrame(data);
    }
    
    /**
     * Positionne (si besoin) les paramètres internes de la classe via l'entête de trame
     * @param data flux d'octets reçus
     */
    public void setAnswerHeader(byte[] data){
        // A start byte is treated as MAC when all MAC protocol bits are set in it. This switch
        // resets the counter and cached bytes.
        if(data.length > 0 && (data[0] & Protocols.MAC.getValue()) == Protocols.MAC.getValue()){
            this.setProtocol(Protocols.MAC);
            // Offset 5 follows the start byte, the 2-byte type and the 2-byte length. Data shorter
            // than 5 plus the centrale length makes arraycopy throw.
            int bufferPos = 4 +1; // la centrale suit le code de start, le type et la longueur
            byte[] tempData = new byte[this.centrale.length()];
            System.arraycopy(data, bufferPos, tempData, 0, tempData.length);
            this.centrale.fromBytes(tempData);
        }
    }
    
    /**
     * Indique si la demande est valide
     * 
     * @return true demande valide
     */
    public boolean isValid(){
        return getAnswer().isValid();
    }
    
    @Override
    public void clearAnwer(){
        // La réponse d'une trame d'événement n'est jamais vidée
    }

    @Override
    public void clearLastAnwer(){
        // La réponse d'une trame d'événement n'est jamais vidée
    }
    
    /**
     * Retourne la trame attendue comme "ACK". Si retourne null, aucun ACK n'est présent
     * @return trame attendue comme "ACK"
     */
    abstract public AbstractTrame getAckTrame();
    
    @Override
    public boolean awaitedAnswer(){
        // An answer is awaited only when the subclass declares an ACK frame.
        return getAckTrame()!=null;
    }
}
