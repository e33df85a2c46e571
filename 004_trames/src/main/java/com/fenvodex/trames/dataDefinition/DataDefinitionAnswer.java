/*
 * Answer side of a data definition: at init it picks which byte field holds the result code, then
 * reads that code back, turns it into text, and puts it back to 255 on each reset. The base
 * class's lazy initialization calls init before reset, so errorFieldName is set before reset and
 * getErrorField use it.
 */
package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.consts.ReturnCode;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataDefinitionAnswer extends AbstractDataDefinition implements IDataDefinitionAnswer {

    /**
     * Nom du champs du code résultat
     */
    protected String errorFieldName;

    @Override
    public boolean isValid() {
        // getErrorCode is a byte and never equals 255, so every informed answer is valid: one with
        // no code field (-1) and one carrying the device's code 255 alike.
        return isInformed() && getErrorCode() != 255;
    }

    @Override
    public boolean isIgnored() {
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        
        IFieldTrameType field = this.getErrorField();
        if( field != null ) {
            try {
                // Puts back 255, the value isValid tests against; if the field rejects the value,
                // the exception is ignored and the field keeps its value.
                field.setValue((short)255);
            } catch( Exception ex ) {}
        }
    }

    @Override
    protected void init() {
        super.init();

        errorFieldName = "";

        // Recherche du champs d'erreur
        Field fields[] = this.getFields();
        String firstFieldName = "";
        for (int i = 0; i < fields.length; i++) {
            try {
                // If reading the value throws, the catch lets the field fall through, and it is
                // still a candidate.
                IFieldTrameType value = this.getField(fields[i]);
                if (!(value.getValue() instanceof Byte)) {
                    continue;
                }
            } catch (Exception ex) {
            }

            // Keeps the first byte-valued field as a fallback: with fields [len: int, status:
            // byte, code: byte] and no codeResult flag, status is chosen.
            if( firstFieldName.isEmpty() ) {
                firstFieldName = fields[i].getName();
            }

            TrameField anno = fields[i].getAnnotation(TrameField.class);
            // The first byte field flagged codeResult wins and ends the scan.
            if (anno.codeResult() ) {
                errorFieldName = fields[i].getName();
                break;
            }
        }

        // Utilisation du premier champs
        if( errorFieldName.isEmpty() ) {
            errorFieldName = firstFieldName;
        }
    }

    @Override
    public byte getErrorCode() {
        IFieldTrameType field = getErrorField();
        if( field != null ) {
            try {
                // If the value is not a Byte, the cast throws; the error is logged and -1 is
                // returned, as when there is no error field.
                return ((Byte)field.getValue()).byteValue();
            }
            catch(Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }

        return (byte)-1;
    }

    @Override
    public String getFieldnameErrorCode() {
        return errorFieldName;
    }

    @Override
    public String getErrorStr() {
        // Uses the first non-empty text of three: the two-argument ReturnCode lookup, then the
        // optional "message" field, then the one-argument lookup.
        String errCodeStr = ReturnCode.asText( (short)getErrorCode(), true);
        if( errCodeStr.isEmpty() ) {
            try {
                StringField field = (StringField) getField("message");
                if( field != null ) {
                    String str = field.getValue();
                    if( !str.isEmpty() ) {
                        errCodeStr = str;
                    }
                }
            }
            catch( Exception ex ) {}

            if( errCodeStr.isEmpty() ) {
                errCodeStr = ReturnCode.asText( (short)getErrorCode() );
            }
        }

        return errCodeStr;
    }

    @Override
    protected IFieldTrameType getErrorField() {
        if( errorFieldName != null && !errorFieldName.isEmpty() ) {
            try {
                return getField( errorFieldName );
            }
            catch(Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }

        return null;
    }
}
