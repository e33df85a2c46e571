package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.commun.EnumDoors;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumResidentAction;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumTypeBadge;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumTypePlatine;
import com.fenvodex.trames.fieldsTypes.AbstractStringField;
import com.fenvodex.trames.fieldsTypes.BCDField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

/**
 * Decrit le format de la trame <b>DataWriteResident<b>, elle arrive elle doit inserer ou modifier un residant dans les tables
 * <br>Message type : 2662<br>
 */
@TrameMessageType(value = 2662, lastUpdate = "2011-08-23")
public class DataWriteResident extends AbstractDataDefinition {

    /** Version du format de la trame */
    @TrameField(isVersionField = true)
    @TrameFieldDisplay(linkedField = "state")
    public ByteField version = new ByteField(0);

    /** Mode d'enregistrement */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ByteField mode = new ByteField(17);

    /** Rang de cet enregistrement */
    @TrameField(enableFromVersion = 1)
    public ShortField offset;

    /** Action a appliquer sur l'enregistrement */
    @TrameField
    public EnumField<EnumResidentAction> action = new EnumField<EnumResidentAction>(EnumResidentAction.ADD_UPDATE);

    /** Etat de l'enregistrement */
    @TrameField
    public ByteField recordState;

    /** Nom du residant */
    @TrameField
    public StringField name = new StringField(16, StringField.StringOption.ZERO);

    /** Prenom du residant */
    @TrameField
    public StringField firstname = new StringField(5, StringField.StringOption.ZERO);

    /** Caracteristique du residant */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ShortField residentStatus = new ShortField();

    /** Appartement visible dans le nom selectif */
    @TrameFieldDisplay(linkedField = "state")
    public BooleanField displayable = new BooleanField();

    /** Interdiction d'acces sur la 2eme platine (code global) */
    @TrameFieldDisplay(linkedField = "state")
    public BooleanField rollingCodeZone = new BooleanField();

    /** Interdiction d'acces sur la 1ere platine (micro_E) / 2eme platine (micro_LE) */
    @TrameFieldDisplay(linkedField = "state")
    public ByteField secondPlatine = new ByteField();

    /** Appartement autoris&eacute; &agrave; appeler dans le plat dli */
    @TrameFieldDisplay(linkedField = "state")
    public BooleanField platTel = new BooleanField();

    /** Appartement autoris&eacute; uniquement pour la platine principale */
    @TrameFieldDisplay(linkedField = "state")
    public BooleanField specialBadge = new BooleanField();

    /** Appartement autoris&eacute; &agrave; appeler par code dans le plat dli */
    @TrameFieldDisplay(linkedField = "state")
    public BooleanField displayableWithoutCode = new BooleanField();

    /** Type de reconnaissance effectuee */
    @TrameField
    public EnumField<EnumTypeBadge> keyType = new EnumField<EnumTypeBadge>(EnumTypeBadge.class);

    /** Type de badge (HF ou LF) */
    @TrameField
    public BooleanField isHF = new BooleanField();

    /** Information sur la cle */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ByteField keyInfo = new ByteField();

    /** Indice du badge */
    @TrameFieldDisplay(linkedField = "keyInfo")
    public ByteField indice = new ByteField();

    /** Cle tuee */
    @TrameFieldDisplay(linkedField = "keyInfo")
    public BooleanField killed = new BooleanField();

    /** Cle suspendue */
    @TrameFieldDisplay(linkedField = "keyInfo")
    public BooleanField suspended = new BooleanField();

    /** Valeur du code badge */
    @TrameField
    public HexaStringField badgeCode = new HexaStringField(2);

    /** Code d'appel de l'appartement */
    @TrameField
    public ShortField callCode;

    /** Numero interne de d'appartement */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public AbstractStringField phoneNumIntern = new StringField(7);

    /** Type de la platine associee a l'appartement */
    @TrameFieldDisplay(linkedField = "phoneNumIntern")
    public EnumField<EnumTypePlatine> typePlatine = new EnumField<EnumTypePlatine>(EnumTypePlatine.class);

    /** Numero de telephone de l'appartement */
    @TrameFieldDisplay(linkedField = "phoneNumIntern")
    public StringField phoneNum = new StringField(14);

    /** Date de debut de validit&eacute; */
    @TrameField
    public DateField startValidity = new DateField(true);

    /** Date de fin de validite */
    @TrameField
    public DateField endValidity = new DateField(true);

    /** Valeur du code evolutif */
    @TrameField
    public ShortField rollingCode;

    /** Porte de transit ouvert */
    @TrameField
    public BitsEnumField<EnumDoors> doors = new BitsEnumField<EnumDoors>(EnumDoors.class);

    /** Numero de serie de la cle */
    @TrameField
    public HexaStringField serialNum = new HexaStringField(4);

    /** Information sur l'appartement */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public ByteField apartInfo = new ByteField();

    /** Ouverture directe */
    @TrameFieldDisplay(linkedField = "apartInfo")
    public BooleanField directOpen = new BooleanField();

    /** Appel directe avec temporisation */
    @TrameFieldDisplay(linkedField = "apartInfo")
    public BooleanField directOpenRingOrNot = new BooleanField();

    /** Appel a partir de son code affichable */
    @TrameFieldDisplay(linkedField = "apartInfo")
    public BooleanField callCodeDisplayable = new BooleanField();

    /** Appel direct sans affichage du message */
    @TrameFieldDisplay(linkedField = "apartInfo")
    public BooleanField callWithoutDisplay = new BooleanField();

    /** Champ interne */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public IntegerField resInfo = new IntegerField();

    /** Profil de gestion des jours feries ([1-15][1-4][1-4]) */
    @TrameFieldDisplay(linkedField = "resInfo")
    public IntegerField holidayProfile = new IntegerField();

    /** Profil vacanciers ([1-4]) */
    @TrameFieldDisplay(linkedField = "resInfo")
    public ByteField profilNum = new ByteField();

    /** Champ non utilise */
    @TrameField
    @TrameFieldDisplay(visible=false)
    public StringField rfu = new StringField(3);

    /** Valeur du code transpondeur */
    @TrameField(enableFromVersion = 2)
    public IntegerField keyCode = new IntegerField();

    /** Prenom du residant (version 2) */
    @TrameField(enableFromVersion = 2)
    public StringField longFirstname = new StringField(16, StringField.StringOption.ZERO);

    /** Constructeur de la classe */
    public DataWriteResident() {
        // isHF is encoded as 2 for true and 1 for false, not as 1 and 0.
        isHF.setValueTrue(2);
        isHF.setValueFalse(1);

        // version is watched because bit 0x1000 of residentStatus depends on it.
        displayable.addChangeListener(updateState);
        rollingCodeZone.addChangeListener(updateState);
        secondPlatine.addChangeListener(updateState);
        platTel.addChangeListener(updateState);
        specialBadge.addChangeListener(updateState);
        displayableWithoutCode.addChangeListener(updateState);
        version.addChangeListener(updateState);

        // keyInfo, apartInfo, resInfo and phoneNumIntern are hidden fields. They are only kept in
        // step through these listeners, so they are rebuilt on every change to their display
        // fields.
        indice.addChangeListener(updateKeyInfo);
        killed.addChangeListener(updateKeyInfo);
        suspended.addChangeListener(updateKeyInfo);

        directOpen.addChangeListener(updateApartInfo);
        directOpenRingOrNot.addChangeListener(updateApartInfo);
        callCodeDisplayable.addChangeListener(updateApartInfo);
        callWithoutDisplay.addChangeListener(updateApartInfo);

        holidayProfile.addChangeListener(updateResInfo);
        profilNum.addChangeListener(updateResInfo);

        phoneNum.addChangeListener(updatePhoneNum);
        typePlatine.addChangeListener(updatePhoneNum);

    }

    /** Fonction pour remplir le champ resident status */
    private FieldTrameChangeListener updateState = new FieldTrameChangeListener() {
        // Packs residentStatus. 0x01 is displayable, 0x02 is rollingCodeZone, secondPlatine is
        // shifted left by 2, 0x0400 is platTel, 0x0800 is specialBadge and 0x1000 is
        // displayableWithoutCode. For example, displayable, secondPlatine 3 and platTel give 0x01
        // + 0x0C + 0x0400 = 0x040D.
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            int v = displayable.getValue() ? 0x01 : 0;

            if (rollingCodeZone.getValue()) {
                v += 0x02;
            }

            v += (secondPlatine.getValue().byteValue() << 2);
            if (platTel.getValue()) {
                v += 0x0400;
            }

            if (specialBadge.getValue()) {
                v += 0x0800;
            }

            // displayableWithoutCode is encoded only when the version is exactly 2. Other
            // versions, including higher ones, leave it out.
            if (version!=null && version.getValue().byteValue() == 2 && displayableWithoutCode.getValue()) {
                v += 0x1000;
            }

            residentStatus.setValue(v);
        }
    };

    /** Fonction pour remplir le champ info key */
    private FieldTrameChangeListener updateKeyInfo = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // indice fills the low bits, with 0x40 for killed and 0x80 for suspended. An indice of
            // 64 or more would run into the flag bits. For example, indice 5 with killed set gives
            // 0x45.
            int v = indice.getValue().byteValue();

            if (killed.getValue()) {
                v += 0x40;
            }

            if (suspended.getValue()) {
                v += 0x80;
            }

            keyInfo.setValue(v);
        }
    };

    /** Fonction pour remplir le champ info appartement */
    private FieldTrameChangeListener updateApartInfo = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // Packs apartInfo as four flags: 0x01 direct open, 0x02 direct open with delay, 0x04
            // call by displayable code, 0x08 call without display.
            int v = directOpen.getValue() ? 0x01 : 0;

            if (directOpenRingOrNot.getValue()) {
                v += 0x02;
            }

            if (callCodeDisplayable.getValue()) {
                v += 0x04;
            }

            if (callWithoutDisplay.getValue()) {
                v += 0x08;
            }

            apartInfo.setValue(v);
        }
    };

    /** Fonction pour remplir le champ Resident Info */
    private FieldTrameChangeListener updateResInfo = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // holidayProfile is kept as the low part, and profilNum is shifted left by 20. For
            // example, profilNum 2 adds 0x200000 to the holiday profile value.
            int v = holidayProfile.getValue();
            v += (profilNum.getValue().byteValue() << 20);

            resInfo.setValue(v);
        }
    };

    /** Fonction pour completer le numero  de l'appartement */
    private FieldTrameChangeListener updatePhoneNum = new FieldTrameChangeListener() {
        @Override
        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
            // Re-encodes phoneNum according to typePlatine. The number is left-padded with zeros
            // to the type length and, for fixed-length types, cut to its first characters. With
            // PLATINE_4_DIGITS, "12" becomes "0012" and "123456" becomes "1234".
            String phoneNumTemp = phoneNum.getValue();
            int numLenght = 0;
            boolean isBcd = false;
            boolean isTruncate = false;

            // Recuperation de la taille du numero et de sa strategie d'enregistrement
            switch (typePlatine.getValue()) {
                case PLATINE_3_DIGITS:
                    isBcd = true;
                    numLenght = 3;
                    isTruncate = true;
                    break;

                case PLATINE_4_DIGITS:
                    isBcd = true;
                    numLenght = 4;
                    isTruncate = true;
                    break;

                case PLATINE_5_DIGITS:
                    isBcd = true;
                    numLenght = 5;
                    isTruncate = true;
                    break;

                // For PLATINE_1_TO_12_DIGITS there is no truncation. Length 1 only pads an empty
                // number to "0". Commas become "A" before the BCD encoding.
                case PLATINE_1_TO_12_DIGITS:
                    isBcd = true;
                    numLenght = 1;
                    phoneNumTemp = phoneNumTemp.replaceAll(",", "A");
                    break;

                case PLATINE_1_TO_4_ASCII:
                    isBcd = false;
                    numLenght = 4;
                    isTruncate = true;
                    break;

                // For any other type, the number is stored unchanged as plain text, with no
                // padding and no truncation.
                default:
                    break;
            }

            // Ajout des "0" devant le numero
            while ( phoneNumTemp.length() < numLenght) {
                phoneNumTemp = "0" + phoneNumTemp;
            }

            if (isTruncate) {
                phoneNumTemp = phoneNumTemp.substring(0, numLenght);
            }

            // Copie de la chaine dans le bon type
            if (isBcd) {
                // A new field object replaces phoneNumIntern on each change, rather than the value
                // being updated in place. The encoding switches between BCD and plain string with
                // the type.
                phoneNumIntern = new BCDField(7, false);
            } else {
                phoneNumIntern = new StringField(7);
            }
            phoneNumIntern.setValue(phoneNumTemp);
        }
    };
}
