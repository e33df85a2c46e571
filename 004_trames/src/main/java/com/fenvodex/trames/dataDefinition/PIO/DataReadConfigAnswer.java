package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Answer to DataReadConfig; typePIO packs the PIO type, door count and options, read through the
 * getters below.
 */
@TrameMessageType(0x2281)
public class DataReadConfigAnswer extends DataDefinitionAnswer {
    @TrameField
    public ByteField errorCode;
    @TrameField
    public ByteField version;
    @TrameField
    public ByteField typePIO;
    @TrameField
    public ByteField rfu;

    /**
     * Ordinal order matters: getType indexes values() with bits 0 to 2 of typePIO.
     */
    public enum TypePIO {
        PIO_B2F,
        PIO_WIEGAND
    }

    /**
     * Ordinal order matters: getOption indexes values() with bits 4 to 6 of typePIO.
     */
    public enum PioOptions {
        NONE,
        WIEGAND_4_DOORS,
        COMM_CARDS
    }

    /**
     * Récupération du type du PIO
     *
     * @return TypePIO
     */
    public TypePIO getType() {
        // Bits 0 to 2 give 0 to 7, but only ordinals 0 and 1 exist, so any other value throws
        // ArrayIndexOutOfBoundsException.
        int i = typePIO.getValue() & 0x07;

        return TypePIO.values()[i];
    }

    /**
     * Recupèration du nombre de portes gérées par le PIO
     *
     * @return byte
     */
    public byte getNbDoors() {
        // Bit 3 set means 2 doors, clear means 4; for example typePIO 0x09 gives 2 doors with type
        // PIO_WIEGAND.
        int i = (typePIO.getValue() & 0x08) >> 3;

        return (byte) ((i == 1) ? 2 : 4);
    }

    /**
     * Récupération des options du PIO
     *
     * @return PioOptions
     */
    public PioOptions getOption() {
        // Bits 4 to 6 give 0 to 7, but only ordinals 0 to 2 exist; for example 0x20 gives
        // COMM_CARDS and 0x30 throws.
        int i = (typePIO.getValue() & 0x70) >> 4;

        return PioOptions.values()[i];
    }
}
