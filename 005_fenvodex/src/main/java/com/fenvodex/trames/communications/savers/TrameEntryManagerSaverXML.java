/*
 * Writes the manager as pretty-printed XML: a trameEntries root holding info/protocol and an
 * entries element that each entry's saveXMLNode writes into, in the manager's list order.
 */
package com.fenvodex.trames.communications.savers;

import com.fenvodex.trames.communications.AbstractTrameEntryManager;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.TrameEntryXML;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class TrameEntryManagerSaverXML extends AbstractTrameEntryManagerSaver {

    @Override
    public boolean save(AbstractTrameEntryManager tem, OutputStream os) {
        // Creation du document
        Element root = new Element("trameEntries");
        Document doc = new Document(root);
        
        Element infoNode = new Element("info");
        root.addContent(infoNode);
        
        // sauvegarde du protocol
        Element protoNode = new Element("protocol");
        protoNode.setText(tem.getProtocol().toString());
        infoNode.addContent(protoNode);
        
        Element entries = new Element("entries");
        root.addContent(entries);
        
        Iterator it = tem.getEntryList().iterator();
        while (it.hasNext()) {
            TrameEntry te = (TrameEntry)it.next();

            // Entries that are not TrameEntryXML are wrapped in one so they can write their own
            // node.
            if (!(te instanceof TrameEntryXML)) {
                TrameEntryXML tex = new TrameEntryXML<>(te);
                if (!tex.saveXMLNode(entries)) {
                    // The first entry that fails to save stops the whole save with false, before
                    // anything is written to the stream.
                    return false;
                }
            } else {
                if (!((TrameEntryXML)te).saveXMLNode(entries)) {
                    return false;
                }
            }
        }

        // Sauvegarde de l'entete le le header des trames
        XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
        try {
            // On edite le flus
            sortie.output(doc, os);
            // Fermeture du flux
            os.close();
            
            return true;
        } catch (Exception ex) {
            Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
            return false;
        }
    }

}
