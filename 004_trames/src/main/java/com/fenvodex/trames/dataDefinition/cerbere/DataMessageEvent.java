/*
 * Event message 10593 from a device: version, cerbere identifier, timestamp, priority, job-info
 * bits, an event code, the definition matching that code and a counted list of event objects.
 * Listeners added in the constructor keep the dependent fields consistent. Changing codeId swaps
 * in that code's definition, and changing nbObjects resizes the event array. So codeId and
 * nbObjects must be set before definition and event are filled.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.cerbere.events.Definitions.EventDefinition;
import com.fenvodex.trames.dataDefinition.cerbere.events.EnumCodeIdEvent;
import com.fenvodex.trames.dataDefinition.cerbere.events.EventCerbereObject;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(10593)
public class DataMessageEvent extends AbstractDataDefinitionFromDevice {

	/** Version de la trame. */
	@TrameField
	public ByteField version = new ByteField(0);

	/** Identifiant de cerbere. */
	@TrameField
	public ShortField idN1 = new ShortField(1022);

	/** Date de l'évènement. */
	@TrameField
	public DateTimeField dateTime;

	/** Niveau de priorité de l'évènement. */
	@TrameField
	public ByteField priorityLevel;

	/** Bit Field definition. */
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	@TrameField
	public ShortField jobInfo = new ShortField(0x0000);

	/** Code ID évènement. */
	@TrameField
	public EnumField<EnumCodeIdEvent> codeId = new EnumField<>(EnumCodeIdEvent.EV_UNKNOWN);

	/** Defintion de l'évènement. */
	@TrameField
	public ObjectField<EventDefinition> definition = new ObjectField<>(EnumCodeIdEvent.EV_UNKNOWN.getObject());

	/** Nombre d'objet dans le ban. */
	@TrameField
	public ByteField nbObjects = new ByteField();

	/** Contenu de l'évènement. */
	@TrameField
	public ArrayField event = new ArrayField<>(new ObjectField(new EventCerbereObject()), 0);

	public DataMessageEvent() {
		this.codeId.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// fieldTrame is codeId itself, so its value is the new event code. The definition
				// field is replaced, not updated, so a reference kept to the old ObjectField no
				// longer belongs to this message.
				definition = new ObjectField<>(((EnumCodeIdEvent) fieldTrame.getValue()).getObject());
			}
		});

		this.event.setDynLength(false);
		this.nbObjects.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// A count of 4 gives four EventCerbereObject slots in event.
				event.setLength(nbObjects.getValue().byteValue());
			}
		});
	}

}
