/*
 * Parses an XML document into a trame entry manager after emptying it, with external entities and
 * external DTD loading turned off. The optional info/protocol text sets the protocol, then each
 * child of the required entries element goes to doReadNode, which sends entry nodes to
 * doReadEntryNode and command nodes to doReadCommandNode and ignores any other name. An exception
 * escaping the parse returns false, leaving in the manager whatever was cleared or added so far.
 */
package com.fenvodex.trames.communications.loaders;

import com.fenvodex.trames.communications.AbstractTrameEntryManager;
import com.fenvodex.trames.communications.TrameEntryXML;
import com.fenvodex.trames.communications.commands.AbstractCommandEntry;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class TrameEntryManagerLoaderXML extends AbstractTrameEntryManagerLoader {

    @Override
    public boolean load(AbstractTrameEntryManager tem, InputStream is) {
        
        // Nettoyage avant chargement
        tem.clear();
        
        Document doc = null;
        SAXBuilder sxb = new SAXBuilder();

        try {
            // Pas de resolution des entites et DTD externes
            sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            // Analyse du document
            doc = sxb.build(is);

            // Chargement des trames
            Element root = doc.getRootElement();

            // Chargement
            Element infoNode = root.getChild("info");
            if (infoNode!=null) {
                Element protoNode = infoNode.getChild("protocol");
                if (protoNode!=null) {
                    tem.setProtocol(protoNode.getText());
                }
            }
            
            // Chargement des enregistrements  
            List entries = root.getChild("entries").getChildren();
            // A root without an entries child throws a NullPointerException here, which the catch
            // below turns into false.
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                Element entryXML = (Element) it.next();
                doReadNode(tem,entryXML);
            }
            return true;
            
        } catch (Exception e) {
            Logger.getLogger("tramesComm").log(Level.SEVERE, null, e);
            return false;
        }
    }

    /**
     * Lecture d'un noeud
     */
    protected void doReadNode(AbstractTrameEntryManager tem, Element xml) {
        // Names are compared case-insensitively, so ENTRY or Command also match.
        if (xml.getName().equalsIgnoreCase("entry")) {
            doReadEntryNode(tem,xml);
        }
        if (xml.getName().equalsIgnoreCase("command")) {
            doReadCommandNode(tem,xml);
        }
    }

    /**
     * Lecture d'un noeud Command
     */
    private void doReadCommandNode(AbstractTrameEntryManager tem, Element xml) {
        String className = xml.getAttributeValue("class", "");
        if (!className.isEmpty()) {
            try {
                // The class is loaded without running its static initializers, and asSubclass
                // throws unless it extends AbstractCommandEntry; newInstance then needs an
                // accessible no-argument constructor.
                Class<? extends AbstractCommandEntry> clazz = Class.forName(className, false,
                        TrameEntryManagerLoaderXML.class.getClassLoader()).asSubclass(AbstractCommandEntry.class);
                AbstractCommandEntry cmd = clazz.newInstance();
                cmd.loadXMLNode(xml);
                tem.add(cmd);
            }
            catch (Exception ex) {
                // A failing command is logged and skipped, and the other entries still load.
                Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Lecture d'un noeud TrameEntry
     */
    protected void doReadEntryNode(AbstractTrameEntryManager tem, Element xml) {
        // Creation d'une trame
        TrameEntryXML te = new TrameEntryXML<>();
        // An entry whose XML does not load is dropped without a log entry.
        if (te.loadXMLNode(xml)) {
            tem.add(te);
        }
    }
}
