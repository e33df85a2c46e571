/*
 * Defines frame 2670, which writes a platine record. Fields marked @TrameField make up the frame.
 * Flags marked only with @TrameFieldDisplay are not sent directly: listeners pack them into the
 * hidden bytes interne1 and interne2, recomputing them on every change. The type field also
 * switches numPlatine on or off and resizes scrollMessage1. Because the packing depends on
 * version, version changes trigger both packers too.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumBips;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumCallCode;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumTypePlatine;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;

/**
 * Decrit le format de la trame <b>DataWritePlatine<b>, elle arrive elle doit inserer ou modifier une platine dans les tables
 * <br>Message type : 2670<br>
 */
@TrameMessageType(value = 2670, lastUpdate = "2012-05-15")
public class DataWritePlatine extends AbstractDataDefinition {

    /** Version du format de la trame */
    @TrameField(isVersionField = true)
    public ByteField version = new ByteField(0);

    /** Mode d'enregistrement */
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField mode = new ByteField(17);

    /** Rang de cet enregistrement */
    @TrameField
    @TrameFieldDisplay(linkedField = "times,balasc")
    public ByteField offset = new ByteField(0);

    /** Suppression de l'appartement (Hors balayage) */
    @TrameField
    public BooleanField delete = new BooleanField(false);

    /** Etat de l'enregistrement */
    @TrameField
    public ByteField recordState;

    /** Adressage logique de la platine */
    @TrameField
    public ByteField logicAddress;

    /**
     * Packed byte rebuilt by updateInterne1; do not set it by hand, since the next change to
     * callCode, longFirstName, type or version overwrites it.
     */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ByteField interne1 = new ByteField();

    /** Temporisation de l'appel */
    @TrameFieldDisplay
    public EnumField<EnumCallCode> callCode = new EnumField<EnumCallCode>(EnumCallCode.class);

    /** Premier nom long (platine type 5) */
    @TrameFieldDisplay
    public BooleanField longFirstName = new BooleanField(false);

    /** Type de platine */
    @TrameFieldDisplay(linkedField = "scrollMessage1,numPlatine")
    public EnumField<EnumTypePlatine> type = new EnumField<EnumTypePlatine>(EnumTypePlatine.class);

    /** Interne2 */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ByteField interne2 = new ByteField();

    /** Platine maitre */
    @TrameFieldDisplay
    public BooleanField master = new BooleanField(false);

    /** Tentative obligatoire */
    @TrameFieldDisplay
    public BooleanField bc_CodeAcces = new BooleanField(false);

    /** Securite exterieur */
    @TrameFieldDisplay
    public BooleanField secext = new BooleanField(false);

    /** Second appel GOLMAR */
    @TrameFieldDisplay
    public BooleanField secondGolmar = new BooleanField(false);

    /** Audio du messages de bienvenue (Ascendance) */
    @TrameFieldDisplay
    public BooleanField audioMessage = new BooleanField(false);

    /** Selection des BIPS de deverouillage (Ascendance) */
    @TrameFieldDisplay
    public EnumField<EnumBips> bips = new EnumField<EnumBips>(EnumBips.BIPS_3);

    /** Temps de com */
    @TrameField
    public ByteField timeCom;

    /** Temps d'occup */
    @TrameField
    public ByteField timeOccup;

    /** Temps de sonnerie */
    @TrameField
    public ByteField timeRing;

    /** Nom du residant (chaine de type message scrolling pour les platines 1 a 4) */
    @TrameField
    public StringField name = new StringField(32, StringField.StringOption.ZERO);

    /** Message scrolling 1 */
    @TrameField
    public StringField scrollMessage1 = new StringField(44, StringField.StringOption.ZERO);

    /** Numero de la platine */
    @TrameField
    public StringField numPlatine = new StringField(3, StringField.StringOption.ZERO);

    /** Message scrolling 2 (platine 5) */
    @TrameField
    public StringField scrollMessage2 = new StringField(48, StringField.StringOption.ZERO);

    /** Numero de platines associees au residant (platine 1 a 4) */
    @TrameField
    public ArrayByteField secondPlatines = new ArrayByteField(20, false);

    /** Date et heure */
    @TrameField
    public DateTimeField datetime;

    /** Suite du message scrolling 1 (Platine 5) */
    @TrameField(enableFromVersion = 1)
    public StringField scrollNextMessage1 = new StringField(16, StringField.StringOption.ZERO);

    /** Suite du message scrolling 2 (Platine 5) */
    @TrameField(enableFromVersion = 1)
    public StringField scrollNextMessage2 = new StringField(16, StringField.StringOption.ZERO);

    /** Constructeur de la classe */
    public DataWritePlatine() {
        // Starts in the same state that updateType gives for any type other than
        // PLATINE_1_TO_4_ASCII; updateType only runs when type changes, so this sets the initial
        // layout.
        disableField("numPlatine");
        scrollMessage1.setLength(48);

        // These listener fields are declared below the constructor, but Java runs all field
        // initializers before the constructor body, so they are non-null here.
        callCode.addChangeListener(updateInterne1);
        longFirstName.addChangeListener(updateInterne1);
        type.addChangeListener(updateInterne1);
        // version is registered because it decides whether callCode and longFirstName are packed
        // at all.
        version.addChangeListener(updateInterne1);

        master.addChangeListener(updateInterne2);
        type.addChangeListener(updateInterne2);
        // type feeds both packed bytes and the field layout, so it carries three listeners.
        type.addChangeListener(updateType);
        bc_CodeAcces.addChangeListener(updateInterne2);
        secext.addChangeListener(updateInterne2);
        audioMessage.addChangeListener(updateInterne2);
        bips.addChangeListener(updateInterne2);
        version.addChangeListener(updateInterne2);
        secondGolmar.addChangeListener(updateInterne2);
    }

    private FieldTrameChangeListener updateInterne1 = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // Rebuilt from zero on each change, so no stale bits from an earlier state remain.
            int v = 0;

            // In version 0 only the type bits are written; callCode and longFirstName are ignored.
            if (version.getValue().byteValue() > 0) {
                // The enum ordinal itself is added to the low bits, so reordering EnumCallCode
                // constants changes the frame.
                v += callCode.getValue().ordinal();


                if (longFirstName.getValue()) {
                    v+=4;
                }
            }

            // Example: version 1, callCode ordinal 2, longFirstName true, type value 1 gives 2 + 4
            // + (1 << 3) = 14.
            v += (type.getValue().getValue().getValue().byteValue() << 3);

            interne1.setValue(v);
        }
    };

    /**
     * Same full-rebuild pattern as updateInterne1, for the second packed byte.
     */
    private FieldTrameChangeListener updateInterne2 = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            int v = 0;

            if (master.getValue()) {
                v++;
            }

            // The access-code bit is only written for version 0; from version 1 on, that flag has
            // no effect.
            if (bc_CodeAcces.getValue() && version.getValue().byteValue() < 1) {
                v += 0x02;
            }

            if (secext.getValue()) {
                v += 0x04;
            }

            // Bit 0x08 needs all three conditions: master platine, 5-digit type and secondGolmar.
            if (master.getValue() && type.getValue().equals(EnumTypePlatine.PLATINE_5_DIGITS) && secondGolmar.getValue()) {
                v += 0x08;
            }

            // Bits 0x20 and up exist only from version 1.
            if (version.getValue().byteValue() > 0) {
                if (audioMessage.getValue()) {
                    v += 32;
                }

                // Example: version 1, master, secext, audioMessage true and bips ordinal 1 give 1
                // + 4 + 32 + 64 = 101.
                v += (bips.getValue().ordinal() << 6);
            }

            interne2.setValue(v);
        }
    };

    /**
     * Changes the frame layout rather than a value: numPlatine is only sent for the ASCII 1-to-4
     * platine.
     */
    private FieldTrameChangeListener updateType = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            if (type.getValue().equals(EnumTypePlatine.PLATINE_1_TO_4_ASCII)) {
                enableField("numPlatine");
                // scrollMessage1 shrinks to its declared 44 characters when numPlatine is enabled,
                // and returns to 48 otherwise.
                scrollMessage1.setLength(44);
            } else {
                disableField("numPlatine");
                scrollMessage1.setLength(48);
            }
        }
    };
}
