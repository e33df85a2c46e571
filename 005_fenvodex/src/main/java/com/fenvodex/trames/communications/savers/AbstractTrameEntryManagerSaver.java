/*
 * Gives every saver three ways to write a trame entry manager: subclasses implement the
 * OutputStream form, and the final File and String forms open a FileOutputStream and delegate to
 * it.
 */
package com.fenvodex.trames.communications.savers;

import com.fenvodex.trames.communications.AbstractTrameEntryManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractTrameEntryManagerSaver {
    
    public abstract boolean save(AbstractTrameEntryManager tem, OutputStream os);
    
    public final boolean save(AbstractTrameEntryManager tem, File file) {
        try {
            // No existence check is made: an existing file is truncated, and a path that cannot be
            // opened is logged and gives false.
            return save(tem, new FileOutputStream(file));
        } catch (FileNotFoundException ex) {
            Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
        }
        
        return false;
    }
    
    public final boolean save(AbstractTrameEntryManager tem, String filename) {
        File file = new File(filename);
        return save(tem,file);
    }
}
