package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(0x0216)
public class DataBlinkLed extends AbstractDataDefinition {

	/**
	 * Valeurs possible pour le choix du composant à piloter.
	 */
	public static enum EnumBlinkWhat {
		BUZZER,
		LED_RED,
		LED_GREEN,
		RELAY,
	}
	
	/**
	 * Fréquence de clignotement (si choix)
	 */
	public static enum EnumBlinkFrequency {
		OFF,
		BLINK_10HZ,
		BLINK_2HZ,
		ALWAYS,
	}
	
	/**
	 * Champs de type trame (valeur a remplir avec la donnée 'internal')
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField internal = new ByteField();
	
	/**
	 * Composant à commander<br />
	 * Valeur possible:
	 * 	<ul>
	 * 		<li>BUZZER</li>
	 * 		<li>LED_RED</li>
	 * 		<li>LED_GREEN</li>
	 * 		<li>RELAY</li>
	 * 	</ul>
	 * </p>
	 */
	@TrameFieldDisplay
	public EnumField<EnumBlinkWhat> what = new EnumField<EnumBlinkWhat>(EnumBlinkWhat.BUZZER);
	
	/**
	 * Fréquence de fonctionnement <br />
	 * Valeur possible:
	 * 	<ul>
	 * 		<li>OFF</li>
	 * 		<li>BLINK_10HZ</li>
	 * 		<li>BLINK_2HZ</li>
	 * 		<li>ALWAYS</li>
	 * 	</ul>
	 * </p>
	 */
	@TrameFieldDisplay
	public EnumField<EnumBlinkFrequency> frequency = new EnumField<EnumBlinkFrequency>(EnumBlinkFrequency.OFF);

	/**
	 * Temps d'activation en complement de la fréquence<br />
	 * en 1/10s de secondes<br />
	 * 0: permanent<br />
	 */
	@TrameField
	public ByteField activationTime;
	
	/**
	 * Mode de fonctionnement.<br />
	 * A 0: ne retourne pas au mode initial apres son déclanchement.<br />
	 * A 1: Retourne au mode initial après decompte de activationTime si !=0. 
	 */
	@TrameField
	public ByteField executeReset;
	
	/**
	 * Met à jours le champs internal à chaque changement de la fréquence ou de la fonctionnalité.
	 */
	private FieldTrameChangeListener updateInternal = new FieldTrameChangeListener() {
		public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
			// internal packs what into bits 0-1 and frequency into bits 2-3. For example,
			// LED_GREEN (2) with BLINK_2HZ (2) gives 2 + (2<<2) = 10. This depends on the
			// declaration order of both enums, so adding or reordering constants changes the bytes
			// sent.
			internal.setValue((what.getValue().ordinal() + (frequency.getValue().ordinal()<<2)));
		}
	};
	
	public DataBlinkLed() {
		// internal is only recomputed when one of these fields changes. Until a value is set, it
		// keeps whatever ByteField starts with rather than the encoding of the defaults.
		frequency.addChangeListener(updateInternal);
		what.addChangeListener(updateInternal);
	}
	
}
