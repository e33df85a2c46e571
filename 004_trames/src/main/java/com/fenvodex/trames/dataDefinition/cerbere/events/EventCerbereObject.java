package com.fenvodex.trames.dataDefinition.cerbere.events;

/**
 * One object of the event list of DataMessageEvent, wrapped in an ObjectField.
 */
public class EventCerbereObject {

	/**
	 * Public and without arguments, like EventDefinition, so it can be created by reflection.
	 */
	public EventCerbereObject() {
	}
}
