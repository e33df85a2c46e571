/*
 * Defines a device-sent frame that opens or closes a dialog, made of an action enum and a linked
 * askName flag. The constructor registers a listener, so each change to askName is pushed into
 * whichever action constant is current at that moment.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 65408, lastUpdate = "2011-05-18")
public class DataOpenCloseDialog extends AbstractDataDefinitionFromDevice {

    @TrameField
    public EnumField<EnumOpenCloseDialogAction> action = new EnumField<EnumOpenCloseDialogAction>(EnumOpenCloseDialogAction.OPEN_DIALOG);

    @TrameFieldDisplay(linkedField = "action")
    public BooleanField askName = new BooleanField(false);

    public DataOpenCloseDialog() {
        this.askName.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                // This writes into the enum constant itself. Enum constants are shared singletons,
                // so every holder of that constant sees the flag. A later change to action does
                // not carry the flag over to the new constant.
                DataOpenCloseDialog.this.action.getValue().setAskName(DataOpenCloseDialog.this.askName.getValue());
            }
        });
    }
}
