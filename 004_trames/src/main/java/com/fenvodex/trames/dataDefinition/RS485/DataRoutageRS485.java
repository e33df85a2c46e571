/*
 * Request payload for message type 0xFFA0 that wraps another request for routing over RS485
 * through up to five addresses. A caller sets the inner payload with setDataTrame and adds route
 * addresses; getTrame then writes the inner payload's bytes after the message type of the parent
 * TrameRoutageRS485's encapsulated frame. getInternalVersion and getMultiCastSize recompute their
 * header bytes from the current address list and multicast bit set on each call. Call setDataTrame
 * before addAddress, because the managed flag is only set on addresses added while a non-answer
 * inner payload is present.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.RS485.TrameRoutageRS485;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitSetField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ListField;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

@TrameMessageType(0xFFA0)
public class DataRoutageRS485 extends AbstractDataDefinition {

    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField internalVersion = new ByteField(0);
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField multiCastSize = new ByteField(0);
    /**
     * Sixty-four-bit multicast set; getMultiCastSize trims it with resetLength and reports the
     * resulting length.
     */
    @TrameField
    public BitSetField multiCast = new BitSetField(64, true);
    @TrameField
    @TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.AddressRouteListFieldEditor")
    public ListField<RS485RouteAddress> addressList = new ListField<RS485RouteAddress>(RS485RouteAddress.class, MAX_ADDRESS);
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ArrayByteField trame = new ArrayByteField();
    /**
     * Limit checked by addAddress and passed to the address ListField here and in
     * DataRoutageRS485Answer.
     */
    public static final byte MAX_ADDRESS = 5;
    /**
     * Inner payload whose bytes getTrame appends; while null, getTrame returns an empty array.
     */
    private AbstractDataDefinition dataTrame;

    public DataRoutageRS485() {
        dataTrame = null;
    }

    /**
     * Replaces the field object and resizes multiCast to its byte value.
     */
    public void setMultiCastSize(ByteField multiCastSize) {
        this.multiCastSize = multiCastSize;
        this.multiCast.setLength(multiCastSize.getValue());
    }

    /**
     * Recomputed from multiCast on each read instead of returning the stored value, so edits to
     * the bit set show up without calling the setter.
     */
    public ByteField getMultiCastSize() {
        this.multiCast.resetLength();
        this.multiCastSize.setValue((byte) this.multiCast.length());
        return this.multiCastSize;
    }

    public void addAddress(RS485RouteAddress addr) throws Exception {
        if (addressList.getValue().size() < MAX_ADDRESS) {
            // Only with a request as inner payload: the first address, added to an empty list, is
            // marked managed and every later one unmanaged.
            if (dataTrame != null && !(dataTrame instanceof IDataDefinitionAnswer)) {
                addr.setManaged(addressList.getValue().isEmpty());
            }
            addressList.getValue().add(addr);
        } else {
            // The sixth address throws instead of being added.
            throw new Exception(String.format("Nombre d'addresse limité à %d", MAX_ADDRESS));
        }
    }

    /**
     * Stops at the first address over the limit; the ones before it stay added.
     */
    public void addAllAddress(ArrayList<RS485RouteAddress> lstAddr) throws Exception {
        for (RS485RouteAddress addr : lstAddr) {
            this.addAddress(addr);
        }
    }

    public ArrayList<RS485RouteAddress> getAddressList() {
        return addressList.getValue();
    }

    public ArrayByteField getTrame() {
        // Cleared first so a missing inner payload or parent frame yields an empty array, not
        // stale bytes.
        trame.fromBytes(new byte[0]);

        if (dataTrame != null && this.getParentTrame() != null) {

            byte[] partData = new byte[0];
            try {
                // A failing getData is logged and treated as empty, so only the two type bytes are
                // written.
                partData = dataTrame.getData();
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
            byte[] result = new byte[partData.length + 2];
            ByteBuffer bb = ByteBuffer.wrap(result);
            // The type is byte-swapped before ByteBuffer's big-endian putShort, so it lands low
            // byte first; for example 0x1234 is written as 34 12.
            bb.putShort(Short.reverseBytes(((TrameRoutageRS485) this.getParentTrame()).getEncTrame().getMessageType()));
            bb.put(partData);

            trame.fromBytes(result);
        }
        return trame;
    }

    public ByteField getInternalVersion() {
        // High nibble holds the address count and low bits stay 0; for example three addresses
        // give 0x30.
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
}
