/*
 * Describes one file entry inside DataWriteParameters. It holds a validity window of two dates,
 * property flags, a name sized 48 with the ZERO option, option flags, a transition time capped at
 * 3600 and three rfu fields. Of these, rfu is preset to 0xffff, and rfu1 and rfu2 are hidden from
 * display.
 */
package com.fenvodex.trames.dataDefinition.touch_screen.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

public class FileParameter {
	public DateField beginValid = new DateField(null, true);

	public DateField endValid = new DateField(null, true);

	public BitsEnumField<ToucheScreenFileProperty> properties = new BitsEnumField<ToucheScreenFileProperty>(ToucheScreenFileProperty.class, 0x00L);

	@TrameFieldDisplay(visible = false)
	public ArrayByteField rfu1 = new ArrayByteField(3, false);

	public StringField name = new StringField(48, StringField.StringOption.ZERO);

	public BitsEnumField<ToucheScreenFileOption> options = new BitsEnumField<ToucheScreenFileOption>(ToucheScreenFileOption.class, 0x00L);

	public ShortField transitionTime = new ShortField();

	public ShortField rfu = new ShortField(0xffff);

	@TrameFieldDisplay(visible = false)
	public ShortField rfu2 = new ShortField();

	public FileParameter () {
		// The listener clamps only from above: 5000 becomes 3600, while any value from 0 to 3600
		// is kept.
		transitionTime.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				if (transitionTime.getValue() > 3600) {
					transitionTime.setValue(3600);
				}
			}
		});
	}
}
