/*
 * Request payload for type 0x2922 carrying a version byte, a filename, a delete-if-exists flag,
 * hidden page counters and a 238-byte page buffer. sourceFileName and cerbereFilename are not
 * marked as message fields. The filename field is an inner class that reads through to
 * cerbereFilename. Once that object has a known file content id, its string form replaces the
 * typed filename. A listener on cerbereFilename then overwrites the typed name, so the typed text
 * never competes with it.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.cerbere.CerbereFilename.FileContentId;
import com.fenvodex.trames.dataDefinition.cerbere.CerbereFilename.FileOptions;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0x2922)
public class DataWriteFilePCToRAM extends AbstractDataDefinition {

	// Filename field that takes its value from cerbereFilename once a file content id is set
	public class StringCerbereFilenameField extends StringField {
		/**
		 * Fixed at 12 characters, like the other filename fields of this package.
		 */
		public StringCerbereFilenameField() {
			super(12);
		}
		
		@Override
		public String getValue() {
			// The null check matters because filename is initialised before cerbereFilename in
			// declaration order. With FID_UNKNOWN the typed string is returned; with any other id,
			// the CerbereFilename's toString is returned.
			if( cerbereFilename != null && cerbereFilename.getValue().fileContentId.getValue() != FileContentId.FID_UNKNOWN ) {
				return cerbereFilename.getValue().toString();
			} else {
				return super.getValue();
			}
		}
		
		/**
		 * Returns false while cerbereFilename is unassigned; otherwise it reads the GZIP bit of
		 * its options.
		 */
		public boolean isCompressed() {
			if( cerbereFilename != null ) {
				return cerbereFilename.getValue().options.isSet(FileOptions.GZIP);
			} else {
				return false;
			}
		}

		/**
		 * Does nothing without a cerbereFilename or while its id is FID_UNKNOWN, and resets only a
		 * known id.
		 */
		public void resetFileId() {
			if( cerbereFilename != null && cerbereFilename.getValue().fileContentId.getValue() != FileContentId.FID_UNKNOWN ) {
				cerbereFilename.getValue().resetFileId();
			}
		}
	};
    
    @TrameField 
    public ByteField version;
    @TrameField
    public StringCerbereFilenameField filename = new StringCerbereFilenameField();
    @TrameField 
    public BooleanField	deleteIfExists;
    @TrameField() @TrameFieldDisplay(visible=false)
    public ShortField currentPage;
    @TrameField() @TrameFieldDisplay(visible=false)
    public ShortField countPage;
    @TrameField() @TrameFieldDisplay(visible=false)
    public ByteBufferField page = new ByteBufferField(238);
    
    /**
     * Not a message field, so it is only a display value. It holds up to 2000 characters and is
     * edited through a file name editor.
     */
    @TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.FileNameFieldEditor")
    public StringField sourceFileName = new StringField(2000);
    
    /**
     * The initialiser builds an instance with null as its second argument. The constructor then
     * replaces it with one given this, and the listener is attached only to that replacement.
     */
    @TrameFieldDisplay(linkedField="filename")
    public ObjectField<CerbereFilename> cerbereFilename = new ObjectField<CerbereFilename>(new CerbereFilename(true, null));
    
    
    public DataWriteFilePCToRAM() {
        // Must run before addChangeListener so the listener ends up on the field that stays.
        cerbereFilename = new ObjectField<CerbereFilename>(new CerbereFilename(true, this));
        
        cerbereFilename.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// Once a known id is set, passes a quoted empty text to fromString for the typed
				// name. getValue ignores the typed name anyway while the id stays known.
				if( cerbereFilename.getValue().fileContentId.getValue() != FileContentId.FID_UNKNOWN ) {
					filename.fromString("\"\"");
				}
			}
		});
    }
};
