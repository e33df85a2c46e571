package com.fenvodex.trames.dataDefinition.cerbere.events;

import com.fenvodex.trames.dataDefinition.cerbere.events.Definitions.EventDefinition;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Code of a Cerbere event and the class of its definition. EV_UNKNOWN (0xFF) is the default and,
 * in a filter, stands for any event.
 */
public enum EnumCodeIdEvent implements IEnumValuable<ByteField> {
	EV_UNKNOWN((byte) 0xFF, EventDefinition.class);

	private byte value;
	private Class<? extends EventDefinition> definition;

	private EnumCodeIdEvent(byte val, Class<? extends EventDefinition> definition) {
		this.value = val;
		this.definition = definition;
	}

	@Override
	public ByteField getValue() {
		// A new field is built on each call, so a caller may change it without affecting the
		// constant.
		return new ByteField(value);
	}

	/**
	 * @return une nouvelle définition pour cet évènement
	 */
	public EventDefinition getObject() {
		try {
			// Any failure, such as a class without a public no-argument constructor, is logged and
			// gives an empty definition, so decoding goes on.
			return definition.newInstance();
		} catch (Exception ex) {
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
			return new EventDefinition();
		}
	}
}
