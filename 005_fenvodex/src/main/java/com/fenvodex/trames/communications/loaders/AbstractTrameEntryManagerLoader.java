/*
 * Gives every loader three ways to fill a trame entry manager: subclasses implement the
 * InputStream form, and the final File and String forms open the file and delegate to it,
 * returning false when it cannot be opened.
 */
package com.fenvodex.trames.communications.loaders;

import com.fenvodex.trames.communications.AbstractTrameEntryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractTrameEntryManagerLoader {
    
    public abstract boolean load(AbstractTrameEntryManager tem, InputStream is);
    
    public final boolean load(AbstractTrameEntryManager tem, File file) {
        // A missing or unreadable file gives false without any log entry.
        if (file.exists() && file.canRead()) {
            try {
                // The opened stream is handed on and not closed here.
                return load(tem, new FileInputStream(file));
            }
            catch (FileNotFoundException ex) {
                Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }
    
    public final boolean load(AbstractTrameEntryManager tem, String filename) {
        File file = new File(filename);
        return load(tem,file);
    }
}
