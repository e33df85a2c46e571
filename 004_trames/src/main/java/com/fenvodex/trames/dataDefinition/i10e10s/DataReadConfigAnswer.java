/*
 * Models the answer to the read-configuration request. A raw internal byte is unpacked into a
 * 7-bit 10E10S code and a power-managed flag, and the chosen options code sets how many entries
 * the options bit array holds. Both links run through change listeners registered in the
 * constructor, so the derived fields only follow their sources when those sources change after
 * construction.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.EnumInOutTypes;
import com.fenvodex.trames.fieldsTypes.ArrayBitsField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Read configuration
 * Code Fonction : 0x17C1
 *
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17c1, lastUpdate = "2011-10-20")
public class DataReadConfigAnswer extends DataDefinitionAnswer {

    /**
     * error code
     */
    @TrameField
    public ByteField errorCode;


    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;

    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField internal = new ByteField();


    /**
     * Code 10E10S (bits 0-6 of internal)
     */
    @TrameFieldDisplay(linkedField="inOuts")
    public EnumField<EnumInOutTypes> code10E10S = new EnumField<>(EnumInOutTypes.UNDEFINED);

    /**
     * Power managed flag (bit 7 of internal)
     */
    @TrameFieldDisplay
    public BooleanField powerManaged = new BooleanField();

    /**
     * enum des options
     */
    @TrameFieldDisplay(linkedField="options")
    @TrameField
    public EnumField<EnumInOutTypes> codeOptions = new EnumField<>(EnumInOutTypes.UNDEFINED);


    /**
     * Configuration 10E10S
     */
    @TrameField
    public ArrayBitsField inOuts = new ArrayBitsField<>(new EnumField<>(EnumInOutTypes.UNDEFINED), 10, 4);

    @TrameField
    public ArrayBitsField options = new ArrayBitsField<>(new EnumField<>(EnumInOutTypes.UNDEFINED), 12, 4);

    /**
     * Dynamic length is turned off for both arrays; the options length is set instead by the
     * codeOptions listener.
     */
    public DataReadConfigAnswer() {
        options.setDynLength(false);
        inOuts.setDynLength(false);

        internal.addChangeListener(new FieldTrameChangeListener() {
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Splits internal so the low seven bits select the code and bit 7 sets the flag;
                // for example, 0x85 gives code value 5 with powerManaged true, and 0x05 gives 5
                // with false.
                int v = internal.getValue() & 0x7f;
                code10E10S.setValue(EnumInOutTypes.valueOf(v));
                powerManaged.setValue((internal.getValue() & 0x80) == 0x80);
            }
        });

        codeOptions.addChangeListener(new FieldTrameChangeListener() {

            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Each change of codeOptions resizes options to that constant's getOptLength(),
                // and the new length is logged at FINEST on the trames logger.
                options.setLength(codeOptions.getValue().getOptLength());
                Logger.getLogger("trames").log(Level.FINEST, "setLength options={0}", codeOptions.getValue().getOptLength());
            }
        });
    }
}
