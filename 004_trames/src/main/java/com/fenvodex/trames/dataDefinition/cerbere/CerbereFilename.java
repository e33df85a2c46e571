package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexNumberFormat;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Builds the name of a file exchanged with the central from a direction flag, the frame source,
 * validity time, file id, content id and options.
 */
public class CerbereFilename {

    /** Global file Id. */
    private static int globalFileId = 0;

    /** File id. */
    private int fileId = 0;

    /** Request flag. */
    private String requestFlag;

    /**
     * Data definition reference.
     */
    private AbstractDataDefinition definition;

    /**
     * Validity time.
     */
    public ShortField validityTime = new ShortField(1);

    /**
     * My files type.
     */
    public EnumField<FileContentId> fileContentId = new EnumField<>(FileContentId.FID_UNKNOWN);

    /** My options */
    public BitsEnumField<FileOptions> options = new BitsEnumField<>(FileOptions.class, 0L);

    public CerbereFilename(boolean request, AbstractDataDefinition definition) {
        // A request gets the prefix "F", any other use gets "R".
        this.requestFlag = (request)?"F":"R";
        this.definition = definition;

        // Every new instance takes the next value of the counter shared by all instances.
        this.resetFileId();
    }

    @Override
    public String toString() {
        // Each field is written in hexadecimal with a fixed number of digits, so the name length
        // does not depend on the values.
        HexNumberFormat hnf = new HexNumberFormat(4, true);

        StringBuilder sb = new StringBuilder();
        sb.append(requestFlag);

        // Without a definition or parent frame the source digit falls back to "0", keeping the
        // name the same length.
        if (definition!=null && definition.getParentTrame()!=null) {
            sb.append(hnf.format(definition.getParentTrame().getSource(), 1));
        } else {
            sb.append("0");
        }

        sb.append(hnf.format(this.validityTime.getValue().shortValue(), 3));
        sb.append(hnf.format(this.fileId, 2));
        // The content id is at most 0x102, which fits in the three digits, e.g. FID_FLASH_CONFIG
        // gives "101".
        sb.append(hnf.format(this.fileContentId.getValue().getValue().getValue().shortValue(), 3));
        sb.append(hnf.format(this.options.getValue().longValue(), 1));
        // The last digit is always written as zero.
        sb.append(hnf.format(0L, 1));
        return sb.toString();
    }

    /** Files Id definition. */
    public static enum FileContentId implements IEnumValuable<ShortField> {
        /** Unknown. */
        FID_UNKNOWN(0x00),

        /** Zone RAM for central CERBERE (cyclo events, others...). */
        FID_RAM_EVENTS(0x10),
        /** Zone RAM dedicated fo other software. */
        FID_RAM_USERS_ZONE(0x11),

        /** Zone Data Base Read only (config...). */
        FID_DB_READONLY_CONFIG(0x21),
        /** Zone Data Base Read only (SQL...). */
        FID_DB_READONLY_SQL(0x22),
        /** Zone Data Base to Update. */
        FID_DB_UPDATE_CONFIG(0x41),
        /** Zone Data Base answer to Update SQL. */
        FID_DB_ANSWER_UPDATE_SQL(0x42),
        /** Zone Data Base dedicated fo other software. */
        FID_DB_OTHER(0x43),

        /** Zone user config Flash (.bin . cpld...). */
        FID_FLASH_CONFIG(0x101),
        /** Zone Flash dedicated fo other software (image, sons). */
        FID_FLASH_OTHER(0x102);

        /**
         * Value of enum.
         */
        private int value;

        /**
         * Getter of EnumDefinition.
         *
         * @return Value.
         */
        public ShortField getValue() {
            // Each call returns a new ShortField, so changing the result leaves the enum constant
            // alone.
            return new ShortField(this.value);
        }

        FileContentId(int id) {
            this.value = id;
        }
    }

    /**
     * The shared counter runs from 1 to 255 and then wraps back to 1, so 0 is never handed out and
     * two digits are always enough.
     */
    public final void resetFileId() {
        // The counter is static and not synchronized, so instances built at the same moment on
        // different threads may get the same id.
        globalFileId++;
        if (globalFileId>255) {
            globalFileId = 1;
        }

        this.fileId = globalFileId;
    }


    /**
     * Options are held as bits, so the position of a constant fixes its bit and new options belong
     * at the end.
     */
    public static enum FileOptions {
        GZIP;
    }
}
