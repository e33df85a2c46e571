package com.fenvodex.trames.dataDefinition.cerbere.events.Definitions;

/**
 * Definition part of a Cerbere event, wrapped in an ObjectField (so a top-level class). The
 * definition of an unknown event has no field.
 */
public class EventDefinition {

	/**
	 * Public and without arguments, because EnumCodeIdEvent.getObject creates definitions by
	 * reflection.
	 */
	public EventDefinition() {
	}
}
