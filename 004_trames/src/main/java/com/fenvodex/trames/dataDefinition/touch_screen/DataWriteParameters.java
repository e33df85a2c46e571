/*
 * Defines message 0x2e04, which writes touch screen parameters. It holds a version, one
 * TouchScreenMode defaulting to SCREEN_MODE, a file count, a condition bit set starting with no
 * flags, a condition relation byte and an array of FileParameter entries. The array starts with
 * length 0 and is resized through fileCount's change listener in the constructor, which keeps the
 * count and the array in step.
 */
package com.fenvodex.trames.dataDefinition.touch_screen;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.touch_screen.structures.FileParameter;
import com.fenvodex.trames.dataDefinition.touch_screen.structures.TouchScreenMode;
import com.fenvodex.trames.dataDefinition.touch_screen.structures.ToucheScreenCondition;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0x2e04, lastUpdate = "2011-03-07")
public class DataWriteParameters extends AbstractDataDefinition {
	@TrameField	
	public ByteField version;
	
	@TrameField	
	public EnumField<TouchScreenMode> mode = new EnumField<TouchScreenMode>(TouchScreenMode.SCREEN_MODE);

	/**
	 * The linkedField annotation ties this count to files for display, and the listener below also
	 * makes it the length of files.
	 */
	@TrameFieldDisplay(linkedField = "files")
	@TrameField
	public ByteField fileCount = new ByteField();

	@TrameField
	public ShortField rfu;

	/**
	 * The bit set is keyed by ToucheScreenCondition and starts at 0x00, so no condition is set.
	 */
	@TrameField
	public BitsEnumField<ToucheScreenCondition> condition = new BitsEnumField<ToucheScreenCondition>(ToucheScreenCondition.class, 0x00L);

	@TrameField
	public ByteField conditionRelation;

	@TrameField
	public ArrayField<ObjectField<FileParameter>> files = new ArrayField<ObjectField<FileParameter>>(new ObjectField<FileParameter>(new FileParameter()), 0);
	
	public DataWriteParameters () {
		files.setDynLength(false);

		// Each change clamps fileCount to at most 10 and then sets the files length to the result.
		// Setting 15 leaves fileCount at 10 with ten entries, setting 3 gives three entries, and
		// setting 0 gives an empty array.
		fileCount.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				if (fileCount.getValue() > 10) {
					fileCount.setValue(10);
				}
				files.setLength(fileCount.getValue());
			}
		});
	}
}
