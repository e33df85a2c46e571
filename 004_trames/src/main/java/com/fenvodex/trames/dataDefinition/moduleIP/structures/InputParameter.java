/*
 * Describes one numbered input whose parameter block depends on its mode. mode starts at NOT_USED,
 * paired with a NotUsedMode block. A listener registered on mode in the initialiser block replaces
 * param with a fresh block of the matching structure each time it fires, so values held in the
 * previous block are not kept. The initialiser runs after the field initialisers above it, so mode
 * already exists when the listener is added.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

public class InputParameter implements Comparable<InputParameter>{

	public ByteField num = new ByteField();
	@TrameFieldDisplay(linkedField="param")
	public EnumField<InputMode> mode = new EnumField<InputMode>(InputMode.NOT_USED);
	public ObjectField param = new ObjectField(new NotUsedMode()) ;

	@Override
	public int compareTo(InputParameter o) {
		// Inputs are ordered by the value of num, so sorting places input 1 before input 2.
		return num.getValue().compareTo(o.num.getValue());
	}

	{
		// the param structure follows the selected input mode
		mode.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue,Object newValue) {
				// The switch reads mode's current value, not the newValue argument.
				switch (mode.getValue()) {
				case NOT_USED:
					param = new ObjectField(new NotUsedMode());
					break;
				case DOOR_ANALOGIC_TOR:
					param = new ObjectField(new DoorContactAnaTorMode());
					break;
				case DOOR_ANALOGIC_ANALOGIC:
					param = new ObjectField(new DoorContactAnaAnaMode());
					break;
				case DOOR_CONTACT:
					param = new ObjectField(new DoorContactMode());
					break;
				case SAVED_ALARM:
					param = new ObjectField(new SaveAlarmMode());
					break;

				default:
					break;
				}
				
			}
		});
	}
	
}
