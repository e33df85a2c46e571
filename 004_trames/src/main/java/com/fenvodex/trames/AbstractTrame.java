package com.fenvodex.trames;

import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.IDataDefinitionRequest;
import com.fenvodex.trames.errors.TrameCrcError;
import com.fenvodex.trames.errors.TrameEmptyLengthError;
import com.fenvodex.trames.errors.TrameLengthError;
import com.fenvodex.trames.errors.TrameNotification;
import com.fenvodex.trames.errors.TrameTypeError;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe de base pour les trames envoyées ou recues. Cette classe repose sur la
 * classe de définition de donnée (étendant IDataDefinitionRequest) et l'objet
 * générant la réponse (étendant IDataDefinitionAnswer).
 * Le protocole FDI et FDI multi points sont gérés par défaut. La méthode
 * setProtocol permet de gérer le protocol e-Capsule485 en mode maître.
 * <p>Lors d'un changement de method de crypatge, de numéro de source et de
 * désination ou de données, l'encodage dans l'objet data doit se faire en même
 * temps afin que les données en clair encodée correspondent.</p>
 *
 * @param <T> Objet de définition de données
 * @param <A> Objet de définition de données de la réponse. Si égal à T, la réponse est identique à la demande
 *
 * @see com.fenvodex.trames.dataDefinition.IDataDefinitionRequest
 * @see com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer
 *
 */
abstract public class AbstractTrame<T extends IDataDefinitionRequest, A extends IDataDefinitionAnswer> {

    /**
     * SRC_PC : source "PC" de communication
     */
    public static final byte SRC_PC = (byte) 0x7e;
    /**
     * TGR_MULTI : cible multi-point (mode e-capsule485)
     */
    public static final byte TGR_MULTI = (byte) 0xFD;
    /**
     * TGR_BROADCAST : cible broadcast
     */
    public static final byte TGR_BROADCAST = (byte) 0xFF;
    /**
     * Values other than 0x10 mean the frame is encrypted; the value is ORed directly into the
     * start code, so it must use only bits that do not collide with the protocol, counter or low
     * 0x01 bit.
     */
    private byte crypteMethod = 0x10;
    private byte target = TGR_MULTI;
    private byte source = SRC_PC;
    private Protocols protocol = Protocols.FDI;
    private T request;
    /**
     * There is always at least one element; the constructor adds one even when the answer is null,
     * so index 0 exists and getLastAnswer never reads index -1.
     */
    private ArrayList<A> answer;
    private byte[] bufferRequestBytes;
    private byte[] bufferAnswerBytes;
    private boolean buffered;
    private long internalId;
    /**
     * Stays null until the first setAnswerValuesFromTrame or clearAnwer; getBruteAnswer returns an
     * empty array while it is null.
     */
    private ArrayList<ByteBuffer> bruteAnswer = null;
    private int recommendedTimeout;
    /**
     * False until the first valid answer has been written into the existing answer object; later
     * answers are appended as new instances.
     */
    private boolean flagFirstAnswerFilled = false;
    private TrameNotification lastError;
    private boolean clearAnswerDisabled = false;
    /**
     * Compteur de trame
     */
    protected short trameNum = 0;
    private boolean crcChecked = true;
    protected HexaStringField centrale;
    private ArrayByteField rfu;

    /**
     * Constructeur principal avec les données de demande et de réponse.
     * Si la requête et la réponse sont identiques, la même instance doit
     * etre utilisée.
     *
     * @param data instance de données de requête. Doit être la même si data et
     * answer sont identiques.
     * @param answer instance de données de réponse
     */
    public AbstractTrame(T data, A answer) {
        this.request = data;
        this.answer = new ArrayList<>();
        this.answer.add(answer);
        this.buffered = true;
        // equals and hashCode rely only on this id, so two frames are equal only if they are the
        // same construction or a deserialised copy of it.
        this.internalId = System.nanoTime();
        this.recommendedTimeout = -1;
        lastError = null;
        centrale = new HexaStringField(4, "00000000");
        rfu = new ArrayByteField(3);
        // Parents are set only on non-null objects; the no-argument constructor leaves both sides
        // without a parent trame.
        if (data != null) {
            data.setParentTrame(this);
        }
        if (answer != null) {
            answer.setParentTrame(this);
        }
        clearBytesBuffer();
    }

    /**
     * Constructeur par défaut
     */
    public AbstractTrame() {
        this(null, null);
    }

    /**
     * Clone de la trame. L'instance du clone doit obligatoirement être du même type que la trame originale.
     *
     * @return clone
     */
    @Override
    public AbstractTrame clone() {
        AbstractTrame trame = null;

        try {
            // Subclasses need a public no-argument constructor; otherwise this throws and clone
            // returns null.
            trame = getClass().newInstance();
            trame.request = getRequest().getClass().newInstance();
            // When request and answer are the same instance, the new frame keeps the single answer
            // its own constructor created rather than a separate copy.
            if (getRequest().equals(getAnswer()) == false) {
                trame.answer = new ArrayList<>();
                trame.answer.add(getAnswer().getClass().newInstance());
            }
            trame.crypteMethod = crypteMethod;
            trame.target = target;
            trame.source = source;
            trame.protocol = getProtocol();
            trame.trameNum = trameNum;
            trame.buffered = buffered;
            // Cloned request and answer objects are separate instances, but their data is passed
            // through the objects' setData.
            trame.getRequest().setData(getRequest().getData());
            trame.getAnswer().setData(getAnswer().getData());
            trame.getRequest().setParentTrame(trame);
            trame.getAnswer().setParentTrame(trame);
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.FINEST, null, ex);
            return null;
        }
        return trame;
    }

    /**
     * Clear compteur de trame
     */
    public void clearTrameNum() {
        // MAC counts from 1 and the other protocols count from 0.
        if (getProtocol().equals(Protocols.MAC)) {
            trameNum = 1;
        } else {
            trameNum = 0;
        }
        clearBytesBuffer();
    }

    /**
     * Vide les buffers de bytes de la requete et de la réponse
     *
     */
    public void clearBytesBuffer() {
        bufferAnswerBytes = null;
        bufferRequestBytes = null;
    }

    /**
     * Clear de la réponse. Le type de la réponse est instancié via getAnwer().getClass().newInsatnce()
     * et peut donc ne pas être identique à la réponse définie dans le constructeur.
     */
    @SuppressWarnings("unchecked")
    public void clearAnwer() {
        if (clearAnswerDisabled) {
            return;
        }
        try {
            // The new answer has the runtime class of the current first answer, so it needs a
            // public no-argument constructor. On failure the error is logged and the old answers
            // remain.
            Class<A> clazz = (Class<A>) getAnswer().getClass();
            answer = new ArrayList<>();
            answer.add(clazz.newInstance());
            getAnswer().setParentTrame(this);
            bruteAnswer = new ArrayList<>();
            flagFirstAnswerFilled = false;
            setLastError(null);
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        // Resetting to 1 here puts MAC back at its starting counter each time the answer is
        // cleared, even if clearing failed.
        if (getProtocol() == Protocols.MAC) {
            trameNum = 1;
        }
    }

    /**
     * Désactive ou réactive le clear de la réponse par clearAnwer()
     *
     * @param value true, désactivation
     */
    public void setDisabledClearAnswer(boolean value) {
        clearAnswerDisabled = value;
    }

    /**
     * Clear de la dernière réponse recue. Dans le cas de réponse multiple,
     * seul le dernier paquet reçu est effacé.
     */
    public void clearLastAnwer() {
        // A single answer is fully reset; otherwise the last answer and its raw bytes are dropped
        // together so the two lists stay paired.
        if (answer.size() == 1) {
            clearAnwer();
        } else {
            answer.remove(answer.size() - 1);
            // This assumes bruteAnswer holds as many entries as answer; if it is null or shorter,
            // this throws.
            bruteAnswer.remove(bruteAnswer.size() - 1);
        }
    }

    /**
     * Incrémente le numéro de paquet en prenant comme référence la valeur from
     *
     * @param from valeur de référence
     */
    public void incTrameNum(short from) {
        // FDI has no counter; getTrameNum always reports 1 for it.
        if (getProtocol() == Protocols.FDI) {
            return;
        }
        if (getProtocol() == Protocols.MAC) {
            from++;
            trameNum = from;
            // In MAC, from=255 becomes 256, which wraps to 1, so the counter never takes the value
            // 0.
            if (trameNum > 255) {
                trameNum = 1;
            }
            clearBytesBuffer();
            return;
        }
        // In the other modes there is a 2-bit counter cycling 0,1,2,3,0. For example, stored 0x0C
        // (3) becomes 0, and stored 0x04 (1) becomes 0x08 (2).
        byte tmp = (byte) ((from & 0xFF) >> 2);
        if (tmp == 3) {
            tmp = 0;
        } else {
            tmp++;
        }
        trameNum = (short) (tmp << 2);
        clearBytesBuffer();
    }

    /**
     * Inctémente le numéro de paquet
     */
    public void incTrameNum() {
        incTrameNum(trameNum);
    }

    /**
     * Retourne l'indice de paquet
     *
     * @return indice
     */
    public short getTrameNum() {
        if (getProtocol() == Protocols.FDI) {
            return 0x01;
        }
        if (getProtocol() == Protocols.MAC) {
            return trameNum;
        }
        // Removes the 2-bit shift, so this returns the plain 0..3 index.
        return (short) (trameNum >> 2);
    }

    /**
     * Retourne l'objet de définition de la requete.
     *
     * @return instance ou null
     */
    public T getRequest() {
        return request;
    }

    /**
     * Retroune l'objet de définition de donnée de la réponse d'index index
     *
     * @param index index de la réponse
     * @return instance de réponse ou null si l'index est hors limites
     */
    public A getAnswer(int index) {
        if (index >= 0 && index < answer.size()) {
            return answer.get(index);
        } else {
            return null;
        }
    }

    /**
     * Retourne la première réponse.
     *
     * @return instance de réponse
     */
    public A getAnswer() {
        return getAnswer(0);
    }

    public A getLastAnswer() {
        return getAnswer(answer.size() - 1);
    }

    public int getAnswerCount() {
        return answer.size();
    }

    /**
     * Test si la trame est cryptée
     *
     * @return true trame crypté
     */
    public boolean isCrypted() {
        return !(crypteMethod == 0x10);
    }

    /**
     * Positionne la méthode de crytage. Doit se faire avant le cyptage des
     * données de requête
     *
     * @param crypteMethod methode de cryptage à utiliser
     */
    public void setCryptedMethod(byte crypteMethod) {
        this.crypteMethod = crypteMethod;
        clearBytesBuffer();
    }

    /**
     * Retourne la method de cryptage utilisée
     *
     * @return methode de cryptage
     */
    public byte getCryptedMethod() {
        return crypteMethod;
    }

    /**
     * Retourne le type de requête
     *
     * @return valeur du type de requête
     */
    public short getMessageType() {
        return getRequest().getDataDefMessageType();
    }

    /**
     * Positionne la vérification du crc à la validation de la trame
     *
     * @param crcChecked true le crc doit être vérifié
     */
    public void setCrcChecked(boolean crcChecked) {
        this.crcChecked = crcChecked;
    }

    /**
     * Retourne le flag de la vérification du crc à la validation de la trame
     *
     * @return true si le crc est vérifié
     */
    public boolean isCrcChecked() {
        return crcChecked;
    }

    /**
     * En fonction du protocole, trouve le type du paquet contenu dans la trame.
     *
     * Pour paquets e-capsule : retourne 16 bits en c ommençant à l'index
     * 0 Pour paquets FDI et multi : retourne 16 bits en commençant à l'index
     * 1
     *
     * @param data flux d'octets
     * @return type du paquet
     */
    public short getMessageType(byte[] data) {
        data = normalizeData(data);
        short msgType = -1;
        if (getProtocol() != Protocols.ECAPSULE485) {
            // FDI, MULTI_POINTS and MAC start with a start-code byte, so the type is at offset 1.
            // ECAPSULE485 has no start code, so the type is at offset 0.
            msgType = getShort(data, 1);
        } else {
            msgType = getShort(data, 0);
        }
        return msgType;
    }

    /**
     * Retourne true si le premier octet des données correspond à un jeton en mode e-capsule485
     *
     * @param data données à tester
     * @return true s'il s'agit d'un jeton
     */
    protected boolean isJeton(byte[] data) {
        // Les 2 bits de poids fort valent 0x80 pour un jeton
        return data.length > 0 && (data[0] & 0xC0) == 0x80;
    }

    /**
     * Après avoir envoyé la requête, retroune le timeout recommandé / indice
     * par le protocole en cours. Vaux -1 si non précisé.
     *
     * @return delais en ms
     */
    public int getRecommendedTimeout() {
        return recommendedTimeout;
    }

    /**
     * retourne le type de requête de la réponse.
     *
     * @return type de requête de la réponse
     */
    public short getMessageTypeAnswer() {
        return getAnswer().getDataDefMessageType();
    }

    /**
     * Retourne le type de protocol utilisé
     *
     * @return type de protocol
     */
    public Protocols getProtocol() {
        return protocol;
    }

    public void setCentrale(String ctrl) {
        this.centrale.setValue(ctrl);
    }

    public String getCentrale() {
        return this.centrale.getValue();
    }

    /**
     * Spécifie le protocole à utiliser pour l'envoie de la trame. Le passage
     * au protocole MAC remet le compteur de trame à 1.
     *
     * @param protocol protocol à utiliser
     */
    public void setProtocol(Protocols protocol) {
        // The counter is reset to 1 only when switching into MAC, not when MAC is set again.
        if (this.protocol != protocol && protocol.equals(Protocols.MAC)) {
            trameNum = 1;
        }
        this.protocol = protocol;
        clearBytesBuffer();
    }

    public boolean isBuffered() {
        return buffered;
    }

    public void setBuffered(boolean buffered) {
        this.buffered = buffered;
    }

    /**
     * Retourne l'identifiant source de la trame
     *
     * @return identifiant source
     */
    public byte getSource() {
        return source;
    }

    /**
     * Définit l'identifiant source de la trame
     *
     * @param source identifiant source
     */
    public void setSource(byte source) {
        this.source = source;
        clearBytesBuffer();
    }

    /**
     * Définit l'identifiant source de la trame.
     *
     * @param source identifiant source
     */
    public void setSource(int source) {
        setSource(Integer.valueOf(source).byteValue());
    }

    /**
     * Retourne l'identifiant cible de la trame
     *
     * @return identifiant cible
     */
    public byte getTarget() {
        return target;
    }

    /**
     * Spécifie l'identifiant cible de la trame
     *
     * @param target identifiant cible
     */
    public void setTarget(byte target) {
        this.target = target;
        clearBytesBuffer();
    }

    /**
     * Spécifie l'identifiant cible de la trame.
     *
     * @param target identifiant cible
     */
    public void setTarget(int target) {
        setTarget(Integer.valueOf(target).byteValue());
    }

    /**
     * Retourne l'octet de start de la trame
     *
     * @return octet de démarraque de trame
     */
    public byte getStartCode() {
        // The start byte combines protocol bits, encryption method, the counter shifted by 2, and
        // a fixed 0x01.
        byte result = 0x00;
        if (getProtocol() == Protocols.MAC) {
            // MAC always encodes counter 1 and method 0x10 in the start byte; the real counter and
            // encryption flag go in separate header bytes.
            short tnum = 1;
            byte crypteMethodMac = 0x10;
            result = (byte) (getProtocol().getValue() | crypteMethodMac | (tnum & 0xFF) << 2 | 0x01);
        } else {
            short tnum = getTrameNum();
            result = (byte) (getProtocol().getValue() | getCryptedMethod() | (tnum & 0xFF) << 2 | 0x01);
        }
        return result;
    }

    /**
     * Retourne le nombre d'octets de la trame (header + data + crc)
     *
     * @return nombre d'octets de la trame
     */
    public short getLength() {
        try {
            // If the request is null or its length fails, this returns 0, and getBytes then
            // allocates an empty buffer.
            return (short) (getRequest().getLength() + getFooterLength() + getHeaderLength());
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Retourne la longueur indiquée par la réponse. On prends les octets de
     * données aux positions 3 et 4
     *
     * @param data Flux bytes de la réponse
     * @return nombre d'octets
     */
    public short getLength(byte[] data) {
        data = normalizeData(data);
        // The length is read little-endian from offsets 3 and 4. Data of 5 bytes or fewer returns
        // 0, and checkLength then rejects it.
        if (data.length > 5) {
            return getShort(data, 3);
        }
        Logger.getLogger("trames").log(Level.FINER, "Données < à 7 octets ({0})", data.length);
        return 0;
    }

    /**
     * Retourne le nombre d'octets de la réponse (header + data + crc)
     *
     * @return nombre d'octets de la trame
     */
    public short getLengthAnswer() {
        try {
            return (short) (getAnswer().getLength() + getFooterLength() + getHeaderLength());
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Retourne le nombre d'octets de l'entête
     *
     * @return nombre d'octets de l'entête
     */
    public byte getHeaderLength() {
        // ECAPSULE485 uses 2 bytes (type only). FDI uses 5 (start, type, length). MULTI_POINTS
        // adds target and source for 7. MAC uses 14: start, type and length, then a 4-byte
        // centrale, a crypt flag, 3 rfu bytes and the counter.
        if (getProtocol() == Protocols.ECAPSULE485) {
            return 2;
        } else if (getProtocol() == Protocols.MAC) {
            return 14;
        } else {
            byte result = 5;
            if (getProtocol() == Protocols.MULTI_POINTS) {
                result += 2;
            }
            return result;
        }
    }

    /**
     * Retourne le nombre d'octet de livraison de la trame (si CRC)
     *
     * @return nombre d'octet de livrasion de la trame
     */
    public byte getFooterLength() {
        switch (getProtocol()) {
            case MULTI_POINTS:
                return 2;
            case FDI:
                return 1;
            case MAC:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Spécifie le delais interne en cours
     *
     * @param recommendedTimeout delais en ms
     */
    protected void setRecommendedTimeout(int recommendedTimeout) {
        this.recommendedTimeout = recommendedTimeout;
    }

    /**
     * Retourne les bytes d'entête
     *
     * @return bytes d'entête
     */
    protected byte[] getHeader() {
        // Header and body are little-endian, so a type of 0x1234 is written as 34 12.
        ByteBuffer buffer = ByteBuffer.allocate(getHeaderLength());
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        if (getProtocol() != Protocols.ECAPSULE485) {
            buffer.put(getStartCode());
        }
        buffer.putShort(getMessageType());
        if (getProtocol() != Protocols.ECAPSULE485) {
            // The length written is that of the request frame; getBytesAnswer then overwrites type
            // and length with those of the answer.
            buffer.putShort(getLength());
            if (getProtocol() == Protocols.MULTI_POINTS) {
                buffer.put(target);
                buffer.put(source);
            }
            if (getProtocol() == Protocols.MAC) {
                buffer.put(this.centrale.asBytes());
                buffer.put(this.isCrypted() ? (byte) 0x01 : (byte) 0x00);
                buffer.put(this.rfu.asBytes());
                short tn = this.getTrameNum();
                buffer.put((byte) (tn & 0xFF));
            }
        }
        return buffer.array();
    }

    /**
     * Retourne les bytes de delivrasion selon le protocole
     *
     * @param buffer tableau d'octets
     * @return bytes de delivrasion
     */
    protected byte[] getFooter(ByteBuffer buffer) {
        byte[] result = new byte[getFooterLength()];
        ByteBuffer bb = ByteBuffer.wrap(result);
        // The whole backing array is used, so the footer slot at the end must still be zero or
        // unused. Only the bytes before the footer are included.
        byte[] buf = buffer.array();

        // FDI : XOR des octets ; multipoints : CRC16 ; MAC : CRC16 puis XOR
        switch (getProtocol()) {
            case FDI: {
                short chk = 0;

                for (int i = 0; i < buf.length - getFooterLength(); i++) {
                    short b = (short) (buf[i] & 0xFF);
                    chk ^= b;
                }
                bb.put((byte) chk);
                break;
            }

            case MULTI_POINTS: {
                short crc = Crc.calc16(buf, 0, buf.length - getFooterLength());
                // The CRC16 is written high byte first even though the buffer it comes from is
                // little-endian.
                bb.putShort(Short.reverseBytes(crc));
                break;
            }

            case MAC: {
                short crc = Crc.calc16(buf, 0, buf.length - getFooterLength());
                bb.putShort(Short.reverseBytes(crc));

                short chk = 0;
                for (int i = 0; i < buf.length - getFooterLength(); i++) {
                    short b = (short) (buf[i] & 0xFF);
                    chk ^= b;
                }

                // The MAC XOR byte also covers the two CRC bytes just written, so the CRC must be
                // placed before this loop.
                for (int i = 0; i < 2; i++) {
                    short b = (short) (result[i] & 0xFF);
                    chk ^= b;
                }
                bb.put((byte) chk);
                break;
            }
        }
        return result;
    }

    /**
     * Retourne les bytes de delivrasion selon le protocole
     *
     * @param buffer flux d'octets
     * @return bytes de delivrasion
     */
    protected byte[] getFooter(byte[] buffer) {
        buffer = normalizeData(buffer);

        // The footer is computed only over the length declared in the frame; trailing bytes are
        // ignored. An invalid length gives an empty buffer, and a zero-length footer input
        // produces only a zero XOR.
        short length = getLength(buffer);

        byte[] dataBuffer;
        if (length <= 0 || length > buffer.length) {
            dataBuffer = new byte[0];
        } else {
            dataBuffer = new byte[length];
            System.arraycopy(buffer, 0, dataBuffer, 0, length);
        }
        return getFooter(ByteBuffer.wrap(dataBuffer));
    }

    /**
     * Retourne les bytes de la requête. En mode bufferisé, le buffer déjà
     * généré est retourné.
     *
     * @return bytes de la trame générée
     */
    public byte[] getBytes() {
        // The cached bytes are reused only in buffered mode; every setter that affects the
        // encoding clears the cache.
        if ((getBuffer() != null) && (isBuffered())) {
            return getBuffer();
        }
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(getHeader());
        try {
            // If getData fails the body bytes stay zero, but the footer is still computed over
            // them.
            buffer.put(getRequest().getData());
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        buffer.put(getFooter(buffer));

        setBuffer(buffer.array());
        return getBuffer();
    }

    /**
     * Retourne les bytes de la réponse d'index index de la trame. En mode
     * bufferisé, le buffer déjà généré est retourné.
     *
     * @param index index de la réponse
     * @return bytes de la trame générée
     */
    public byte[] getBytesAnswer(int index) {
        // The cache holds only the first answer: in buffered mode, index 0 returns the bytes
        // already built, and other indexes are built each time.
        if ((bufferAnswerBytes != null) && (isBuffered()) && (index == 0)) {
            return bufferAnswerBytes;
        }
        ByteBuffer buffer = ByteBuffer.allocate(getLengthAnswer());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(getHeader());
        // The answer's type and length replace the request's where the header holds them; a
        // token header of 2 bytes holds neither, a polling header of 3 no length.
        if (getProtocol() == Protocols.ECAPSULE485) {
            buffer.putShort(0, getMessageTypeAnswer());
        } else if (getHeaderLength() >= 3) {
            buffer.putShort(1, getMessageTypeAnswer());
            if (getHeaderLength() >= 5) {
                buffer.putShort(3, getLengthAnswer());
            }
        }
        try {
            buffer.put(getAnswer(index).getData());
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        buffer.put(getFooter(buffer));

        byte[] result = buffer.array();
        if (index == 0) {
            bufferAnswerBytes = result;
        }
        return result;
    }

    /**
     * Retourne les bytes de la première réponse de la trame.
     *
     * @return bytes de la trame générée
     */
    public byte[] getBytesAnswer() {
        return getBytesAnswer(0);
    }

    /**
     * Retourne un short (16bits, little endian) à la position index.
     *
     * @param data flux d'octets
     * @param index index, l'octet suivant (index + 1) doit exister
     * @return valeur lue, 0 si les données sont trop courtes
     */
    public short getShort(byte[] data, int index) {
        // An index that leaves no room for the second byte returns 0 instead of throwing.
        if (data.length - 1 < index + 1) {
            return 0;
        } else {
            return (short) ((data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8));
        }
    }

    /**
     * Indique si la requête doit attendre une réponse.
     *
     * @return true si attente de réponse
     */
    public boolean awaitedAnswer() {
        return true;
    }

    /**
     * Indique si la requête peut envoyer plus d'une réponse par demande. N'aurat de signification
     * qu'en mode multipoints pour les trames destinés au broadcast (target = TGR_BROADCAST)
     *
     * @return true autorisation d'avoir plus d'une réponse
     */
    public boolean canMoreOneAnswer() {
        //Seul en mode multipoints broadcast
        return (getProtocol() == Protocols.MULTI_POINTS) && (getTarget() == TGR_BROADCAST);
    }

    /**
     * Vérifie que la trame est conformme à celle attendue (longueur donnée,
     * type et crc).
     *
     * @param data flux d'octets
     * @return true si la trame est conformme
     */
    public boolean validateAnswserData(byte[] data) {
        data = normalizeData(data);
        logBytes(data);

        if (checkLength(data) == false) {
            //le log est effectué au sein de la méthode
            return false;
        }

        if (checkMessageType(getMessageType(data)) == false) {
            //Le log est effectué au sein de la méthode
            return false;
        }

        if (checkCRC(data) == false) {
            //Le log est effectué au sein de la méthode
            return false;
        }
        return true;
    }

    /**
     * Remplit la réponse, contenu dans data (bytes reçus), à partir de la trame
     * générée
     *
     * @param data bytes reçus
     * @return true données remplies sans erreur
     */
    @SuppressWarnings("unchecked")
    public boolean setAnswerValuesFromTrame(byte[] data) throws Exception {
        if (bruteAnswer == null) {
            bruteAnswer = new ArrayList<>();
        }
        // The raw bytes go at the index their answer takes, before validation, so invalid frames
        // are kept as well, after the answers' bytes.
        bruteAnswer.add(flagFirstAnswerFilled ? answer.size() : 0, ByteBuffer.wrap(data));
        if (validateAnswserData(data)) {
            // Like the checks, this reads normalized data, so a leading 0xFF does not shift this
            // offset.
            data = normalizeData(data);
            short length = getShort(data, 3);
            // Payload length equals the declared frame length minus header and footer. For
            // example, FDI with a length of 10 gives a 10-5-1 = 4 byte payload.
            int lenData = length - getHeaderLength() - getFooterLength();
            if (lenData < 0) {
                Logger.getLogger("trames").log(Level.FINEST, "Longueur de données négative ({0})", lenData);
                return false;
            }
            byte[] tempData = new byte[lenData];
            System.arraycopy(data, getHeaderLength(), tempData, 0, tempData.length);

            if (flagFirstAnswerFilled == false) {
                getAnswer().setData(tempData);
                flagFirstAnswerFilled = true;
            } else {
                // Extra answers, such as multiple broadcast replies, are new instances sharing the
                // first answer's parent trame.
                A newAnswer = (A) getAnswer().getClass().newInstance();
                if (getAnswer().getParentTrame() != null) {
                    newAnswer.setParentTrame(getAnswer().getParentTrame());
                }
                newAnswer.setData(tempData);
                answer.add(newAnswer);
            }
            clearBytesBuffer();
            return true;
        }
        Logger.getLogger("trames").log(Level.FINER, "validateAnswserData(data) = false");
        return false;
    }

    /**
     * Retourne les données brutes contenu et validé via setAnswerValuesFromTrame(byte[] data).
     *
     * @param index index de la réponse
     * @return tableau d'octets
     */
    public byte[] getBruteAnswer(int index) {
        if (bruteAnswer != null && index >= 0 && index <= bruteAnswer.size() - 1) {
            return bruteAnswer.get(index).array();
        }
        return new byte[0];
    }

    /**
     * Retourne les données brutes contenu et validé via setAnswerValuesFromTrame(byte[] data).
     *
     * @return tableau d'octets
     */
    public byte[] getBruteAnswer() {
        return getBruteAnswer(0);
    }

    /**
     * Affiche chaque octet de la trame en hexa.
     *
     * @return Chaine contenant les octets de la trame en hexa
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        byte[] dataByte = getBytes();
        for (int i = 0; i < dataByte.length; i++) {
            sb.append(Integer.toHexString(dataByte[i] & 0xFF));
            if (i < dataByte.length - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Effectue le test entre les données du type message contenu dans la donnée
     * et celui identifié dans la requête.
     *
     * @param data flux byte
     * @return true les types correspondent
     */
    public boolean equals(byte[] data) {
        // This compares the type at offset 1 only, so it fits the framings that have a start byte;
        // ECAPSULE485 frames are not offset this way.
        if (data == null || data.length < 3) {
            return false;
        }

        short typeCode = getShort(data, 1);
        return (typeCode == getMessageType()) || (typeCode == getMessageTypeAnswer());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbstractTrame<T, A> other = (AbstractTrame<T, A>) obj;
        if (this.internalId != other.internalId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 41 * hash + (int) (internalId ^ (internalId >>> 32));
        return hash;
    }

    /**
     * Retourne l'objet d'erreur recu lors de l'appel checkLength, checkMessageType ou checkCRC
     *
     * @return objet d'erreur ou null
     */
    public TrameNotification getLastError() {
        return lastError;
    }

    /**
     * Indique l'erreur à stocker. Ecraît la dernière erreur enregistrée.
     *
     * @param lastError objet d'erreur
     */
    public void setLastError(TrameNotification lastError) {
        this.lastError = lastError;
    }

    /**
     * Données initialisées par getBytes et stocké en mode bufferisé
     *
     * @param data données
     */
    protected void setBuffer(byte[] data) {
        bufferRequestBytes = data;
    }

    /**
     * Retourne le buffer de la trame
     *
     * @return buffer de la trame
     */
    protected byte[] getBuffer() {
        return bufferRequestBytes;
    }

    /**
     * Transmet l'ensemble des bytes de la trame passée sous forme d'une chaine hexadécimale avec un titre spécifié
     *
     * @param title information du niveau debug
     * @param data données à afficher
     */
    protected void logBytes(String title, byte[] data) {
        // This skips hex formatting when logging is switched off at the root or "trames" logger.
        if (Logger.getLogger("").getLevel() == Level.OFF) {
            return;
        }
        if (Logger.getLogger("trames").getLevel() == Level.OFF) {
            return;
        }

        String str;
        if (title == null || title.isEmpty()) {
            str = "";
        } else {
            str = title + " : ";
        }

        str += ByteBufferLogger.toString(data);
        Logger.getLogger("trames").finest(str);
    }

    /**
     * Transmet l'ensemble des bytes de la trame sans titre
     *
     * @param data données à afficher
     */
    protected void logBytes(byte[] data) {
        logBytes("", data);
    }

    /**
     * Permet de définir une nouvelle requête
     *
     * @param data nouvelle données de requête
     */
    protected void setRequest(T data) {
        this.request = data;
        clearBytesBuffer();
    }

    /**
     * Permet de définir une nouvelle réponse
     *
     *
     * @param aw réponse
     */
    protected void setAnswer(IDataDefinitionAnswer aw) {
        // The cached bytes are not cleared here, unlike in setRequest.
        answer.clear();
        answer.add((A) aw);
    }

    /**
     * Normalise les données contenu dans data. Des données null donnent un
     * tableau vide.
     *
     * @param data données à formater
     * @return données formatées
     */
    protected byte[] normalizeData(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        // A leading 0xFF byte is removed once, so offsets line up with the frame start. Null gives
        // an empty array.
        if ((data.length > 0) && (data[0] == (byte) 0xFF)) {
            byte[] tmpArray = new byte[data.length - 1];
            System.arraycopy(data, 1, tmpArray, 0, tmpArray.length);
            return tmpArray;
        } else {
            return data;
        }
    }

    /**
     * Verifie le mesage du point de vue du type de donnée (mode FDI ( et MP)).
     * En mode e-capsule485, on ne teste rien.
     *
     * @param msgType type de l'entête
     * @return true format valide
     */
    protected boolean checkMessageType(short msgType) {
        // ECAPSULE485 frames are never rejected on type.
        if ((getProtocol() != Protocols.ECAPSULE485) && (msgType != getMessageTypeAnswer())) {
            Logger.getLogger("trames").log(Level.FINER, "checkMessageType : Mauvais type {0} <> {1}", new Object[]{Integer.toHexString(msgType), Integer.toHexString(getMessageTypeAnswer())});
            setLastError(new TrameTypeError(this, getMessageTypeAnswer() & 0xFFFF, msgType & 0xFFFF));
            return false;
        }
        return true;
    }

    /**
     * Verifie la validité du CRC de la trame du point de vue FDI (et MP). En
     * mode e-capsule485 ou si la vérification est désactivée, on ne fait
     * aucune vérification
     *
     * @param data données à tester
     * @return true trame valide
     */
    protected boolean checkCRC(byte[] data) {
        if (isCrcChecked() && (getProtocol() != Protocols.ECAPSULE485)) {
            data = normalizeData(data);
            short length = getLength(data);
            // The declared length must cover at least the footer and must fit within the data
            // received.
            if (length - getFooterLength() < 0 || data.length < length) {
                Logger.getLogger("trames").warning("checkCRC : Longeur de données incorrecte");
                setLastError(new TrameEmptyLengthError(this, length, data.length));
                return false;
            }

            byte[] currentCrc = getFooter(data);
            byte[] crc = new byte[getFooterLength()];
            System.arraycopy(data, length - getFooterLength(), crc, 0, crc.length);

            if (Arrays.equals(currentCrc, crc) == false) {
                Logger.getLogger("trames").log(Level.FINER, "checkCRC : CRC différent de celui attendu. Attendu {0} Recu : {1}", new Object[]{ByteBufferLogger.toString(currentCrc), ByteBufferLogger.toString(crc)});
                setLastError(new TrameCrcError(this, ByteBufferLogger.toString(currentCrc), ByteBufferLogger.toString(crc)));
                return false;
            }
        }
        return true;
    }

    /**
     * Verifie la longueur de la trame du point de vue FDI (et MP). En mode
     * e-capsAule485, on ne fait aucune vérification de longueur
     *
     * @param data données à tester
     * @return true format valide
     */
    protected boolean checkLength(byte[] data) {
        if (getProtocol() != Protocols.ECAPSULE485) {
            data = normalizeData(data);

            short length = getLength(data);
            // 7 is the smallest accepted declared length, even for FDI whose header and footer
            // total 6.
            if (length < 7) {
                Logger.getLogger("trames").log(Level.FINER, "checkLength : Données < à 7 octets ({0})", length);
                setLastError(new TrameEmptyLengthError(this, length, data.length));
                return false;
            }
            if (length > data.length) {
                Logger.getLogger("trames").warning("checkLength : Données de longueur inférieure à celle attendue");
                setLastError(new TrameLengthError(this, length, data.length));
                return false;
            }
        }
        return true;
    }
}
