/*
 * Groups the fields of a dialog status structure and prints them one per line as "name : value".
 * empty() is true when versionApplication is null or its text is empty.
 */
package com.fenvodex.trames.dataDefinition.cerbere.structures;

import com.fenvodex.trames.dataDefinition.cerbere.EnumUART;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.StringField;

public class TsDialog {

    public BooleanField etatBdd;
    public BooleanField etatDialog;
    public ByteField codeError;
    public ByteField idApplication;
    public StringField versionApplication;
    public StringField dateVersionApplication;
    public ByteField num485;
    public MacField addressMac;
    public ByteField etatMacProd;
    public EnumField<EnumUART> uart;


    /**
     * The non-zero defaults are codeError and idApplication at the bytes -1 and -2, num485 at 255
     * and uart at UNKNOWN. versionApplication and dateVersionApplication are created with sizes 6
     * and 10.
     */
    public TsDialog() {
        etatBdd = new BooleanField();
        etatDialog = new BooleanField();
        codeError = new ByteField((byte)(-1));
        idApplication = new ByteField((byte)(-2));
        versionApplication = new StringField(6);
        dateVersionApplication = new StringField(10);
        num485 = new ByteField(255);
        addressMac = new MacField();
        etatMacProd = new ByteField();
        uart = new EnumField<EnumUART>(EnumUART.UNKNOWN);

        // etatBdd is encoded as 255 for true and 0 for false, while etatDialog keeps the
        // BooleanField default encoding.
        etatBdd.setValueFalse(0);
        etatBdd.setValueTrue(255);

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("etatBdd : " + etatBdd.toString() + "\n");
        sb.append("etatDialog : " + etatDialog.toString() + "\n");
        sb.append("codeError : " + codeError.toString() + "\n");
        sb.append("idApplication : " + idApplication.toString() + "\n");
        sb.append("versionApplication : " + versionApplication.toString() + "\n");
        sb.append("dateVersionApplication : " + dateVersionApplication.toString() + "\n");
        sb.append("num485 : " + num485.toString() + "\n");
        sb.append("addressMac : " + addressMac.toString() + "\n");
        sb.append("etatMacProd : " + etatMacProd.toString() + "\n");
        sb.append("uart : " + uart.toString() + "\n");

        return sb.toString();
    }

    /**
     * Returns true when versionApplication is null or holds an empty string; no other field is
     * examined.
     */
    public boolean empty() {
        return (versionApplication == null) || versionApplication.getValue().isEmpty();
    }

}
