/*
 * Reply payload for message type 0xFFA1 that unwraps the answer to a routed RS485 request. setData
 * reads a header byte, the returned route addresses and a two-byte answer type, and when that type
 * equals the expected answer type it hands the remaining bytes to the inner answer payload set
 * through setDataTrame. setDataTrame must be given an IDataDefinitionAnswer before setData, or the
 * bytes are ignored. Validity and the error code also look at the last route address of the parent
 * frame's DataRoutageRS485 request: a broadcast-without-answer address makes the reply valid and
 * gives code 1.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ListField;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

@TrameMessageType(0xFFA1)
public class DataRoutageRS485Answer extends DataDefinitionAnswer {
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField internalVersion = new ByteField(0);
    @TrameField
    @TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.AddressRouteListFieldEditor")
    public ListField<RS485RouteAddress> addressList = new ListField<RS485RouteAddress>(RS485RouteAddress.class, DataRoutageRS485.MAX_ADDRESS);
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ArrayByteField trame = new ArrayByteField();
    /**
     * Inner payload; setData only decodes into it when it implements IDataDefinitionAnswer.
     */
    private AbstractDataDefinition dataTrame;

    public DataRoutageRS485Answer() {
        dataTrame = null;
    }

    /**
     * Valid whenever the request's last address is the broadcast-without-answer IDN; otherwise the
     * base class decides.
     */
    @Override
    public boolean isValid() {
        if (isResultBroadcastWithoutAnswer()) {
            return true;
        } else {
            return super.isValid();
        }
    }

    public void addAddress(RS485RouteAddress addr) throws Exception {
        /* Gestion des adresses */
        if (addressList.getValue().size() < DataRoutageRS485.MAX_ADDRESS) {

            // With a request as inner payload, the first address, added to an empty list, is
            // marked unmanaged and each later one managed.
            if (dataTrame != null && !(dataTrame instanceof IDataDefinitionAnswer)) {
                addr.setManaged((!addressList.getValue().isEmpty()));
            }
            addressList.getValue().add(addr);
        } else {
            throw new Exception("Nombre d'addresse limité à " + DataRoutageRS485.MAX_ADDRESS);
        }
    }

    public ArrayList<RS485RouteAddress> getAddressList() {
        return addressList.getValue();
    }

    public ArrayByteField getTrame() {
        // Cleared first so a missing inner payload yields an empty array, not stale bytes.
        trame.fromBytes(new byte[0]);

        if (dataTrame != null) {
            byte[] partData = new byte[0];
            try {
                // A failing getData is logged and treated as empty, leaving only the two type
                // bytes.
                partData = dataTrame.getData();
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }

            byte[] result = new byte[partData.length + 2];
            ByteBuffer bb = ByteBuffer.wrap(result);
            // Type comes from the inner payload's own parent frame and is written low byte first,
            // as in the request.
            bb.putShort(Short.reverseBytes(dataTrame.getParentTrame().getMessageType()));
            bb.put(partData);

            trame.fromBytes(result);
        }
        return trame;
    }

    public ByteField getInternalVersion() {
        // Same layout as the request: address count in the high nibble, for example two addresses
        // give 0x20.
        byte v = (byte) (0x00 + ((byte) (addressList.getValue().size() << 4)));
        internalVersion.setValue(v);
        return internalVersion;
    }

    public AbstractDataDefinition getDataTrame() {
        return dataTrame;
    }

    public void setDataTrame(AbstractDataDefinition trame) {
        this.dataTrame = trame;
    }

    @Override
    public byte getErrorCode() {
        // -1 means no result yet; the first address reporting an error sets 57 and ends the scan.
        byte result = -1;

        for (RS485RouteAddress adr : this.getAddressList()) {
            if (adr.isError()) {
                result = 57; // erreur d'une adresse sur le bus RS485
                break;
            }
        }
        // Checked after the scan, so a broadcast without answer overrides an address error with 1.
        if (isResultBroadcastWithoutAnswer()) {
            result = 01;
        }

        // Only when no routing result was found does the inner answer's own error code surface;
        // with no inner answer, -1 is returned.
        if (result == -1 && dataTrame != null && dataTrame instanceof IDataDefinitionAnswer) {
            return ((IDataDefinitionAnswer) dataTrame).getErrorCode();
        } else {
            return result;
        }
    }

    @Override
    public void setData(byte[] data) {
        // Cleared first so informed stays false unless the inner answer is actually filled.
        this.setInformed(false);
        /* Récupération des données interne ,
         * puis passage de la suites des données au composants de niveau inférieurs
         */
        if (data.length > 0 && dataTrame != null && dataTrame instanceof IDataDefinitionAnswer) {
            try {
                ByteBuffer bb = ByteBuffer.wrap(data);
                // Low three bits give the version and the high nibble the address count; for
                // example 0x21 gives version 1 and two addresses.
                internalVersion.setValue((byte) (data[0] & 0x07));
                byte nbreAddresse = (byte) ((data[0] & 0xF0) >> 4);
                bb.get();

                // A lone header byte leaves the previous address list untouched.
                if (data.length > 1) {
                    addressList.getValue().clear();
                    for (int i = 0; i < nbreAddresse; i++) {
                        // Each address is read as a big-endian short, unlike the answer type
                        // below, which is byte-swapped.
                        addressList.getValue().add(new RS485RouteAddress(bb.getShort()));
                    }

                    short idTrame = bb.getShort();
                    // Swapped back from low-byte-first order; for example bytes 81 22 give 0x2281.
                    idTrame = Short.reverseBytes(idTrame);

                    // On a mismatch the reply is only logged at FINE level, leaving informed false
                    // and the inner answer unchanged.
                    if (idTrame != dataTrame.getParentTrame().getMessageTypeAnswer()) {
                        Logger.getLogger("trames").log(Level.FINE, "Mauvais type attendu {0} , reçu {1}", new Object[]{Integer.toHexString(dataTrame.getParentTrame().getMessageTypeAnswer()), Integer.toHexString(idTrame)});
                    } else {
                        byte tmp[] = new byte[bb.remaining()];
                        // data.length minus remaining is the current position, so this copies
                        // every byte after the answer type.
                        System.arraycopy(data, data.length - bb.remaining(), tmp, 0, bb.remaining());
                        ((IDataDefinitionAnswer) dataTrame).setData(tmp);

                        this.setInformed(true);
                    }
                }
            } catch (Exception ex) {

                // A short buffer or decoding error is logged, not thrown; informed stays false,
                // though the address list may already be partly refilled.
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * True only when the request has at least one address and its last one has
     * IDN_BROADCAST_WITHOUT_ANSWER as IDN.
     */
    private boolean isResultBroadcastWithoutAnswer() {
        boolean broadCastWithoutAnswer = false;

        if (((DataRoutageRS485) getParentTrame().getRequest()).getAddressList().size() > 0) {
            RS485RouteAddress lastAddr = ((DataRoutageRS485) getParentTrame().getRequest()).getAddressList().get(
                    ((DataRoutageRS485) getParentTrame().getRequest()).getAddressList().size() - 1);
            if (lastAddr != null) {
                broadCastWithoutAnswer = (lastAddr.getIdn() == RS485RouteAddress.IDN_BROADCAST_WITHOUT_ANSWER);
            }
        }
        return broadCastWithoutAnswer;
    }

}
