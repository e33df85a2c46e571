package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.ListAnnotation;
import com.fenvodex.trames.RS485.TrameRoutageRS485;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameRoutable;
import com.fenvodex.trames.TrameWithStartCodeUpdatable;
import com.fenvodex.trames.commun.TrameUndefined;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.HexNumberFormat;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * Gestion de la lecture et l'écriture des paramètres de la classe
 */
public class TrameEntryXML<T extends AbstractTrame> extends TrameEntry<T>
{

    public TrameEntryXML(T trame)
    {
        super(trame);
    }

    public TrameEntryXML(T trame, boolean createDataTrame)
    {
        super(trame, createDataTrame);
    }

    /**
     * Wraps the frame of the source without creating a data trame, then copies the rest of its
     * state through assign; saveXMLNode uses it to save child entries of other TrameEntry types.
     */
    public TrameEntryXML(TrameEntry source)
    {
        super((T) source.getTrame(), false);
        assign(source);
    }

    /**
     * Starts with no frame; loadXMLNode sets one through setTrame before reading anything else.
     */
    public TrameEntryXML()
    {
        super((T) null);
    }

    /**
     * Returns false for a null root or when a nested save fails; the "entry" element is appended
     * to xmlRoot before the children are written, so a failure leaves it partly filled.
     */
    public boolean saveXMLNode(Element xmlRoot)
    {
        if (xmlRoot == null)
        {
            return false;
        }

        // clean() runs first, so every value written below is read after it.
        if (getTrame() instanceof TrameBuildable)
        {
            ((TrameBuildable) getTrame()).clean();
        }

        // The formatter defaults to byte width; the message type and length calls pass SHORT
        // explicitly.
        HexNumberFormat hexFormat = new HexNumberFormat(HexNumberFormat.BYTE);

        Element xmlContent = new Element("entry");
        xmlRoot.addContent(xmlContent);

        xmlContent.setAttribute("caption", getCaption());
        xmlContent.setAttribute("enabled", Boolean.toString(isEnabled()));
        xmlContent.setAttribute("maxRetryCount", Integer.toString(getMaxRetry()));
        xmlContent.setAttribute("timeout", Integer.toString(getTimeout()));
        xmlContent.setAttribute("wait", Integer.toString(getWait()));
        xmlContent.setAttribute("maxAnswer", Integer.toString(getMaxAnswer()));
        xmlContent.setAttribute("source", hexFormat.format(getTrame().getSource()));
        xmlContent.setAttribute("target", hexFormat.format(getTrame().getTarget()));
        xmlContent.setAttribute("central", getTrame().getCentrale());
        xmlContent.setAttribute("ignoreError", Boolean.toString(isIgnoreError()));

        Element xmlTrame = new Element("trame");
        xmlTrame.setAttribute("class", getTrame().getClass().getCanonicalName());

        // Only TrameUndefined stores messageType and length, and length is left out when the frame
        // is auto-sized; loadXMLNode reads a missing length as "auto".
        if ((getTrame() instanceof TrameUndefined))
        {
            xmlTrame.setAttribute("messageType", hexFormat.format(getTrame().getMessageType(), HexNumberFormat.SHORT));
            boolean autoLength = ((TrameUndefined) getTrame()).isAutoSize();
            if (!autoLength)
            {
                xmlTrame.setAttribute("length", hexFormat.format(getTrame().getLength(), HexNumberFormat.SHORT));
            }
        }

        // startCode is written only when overridden, so on load its absence keeps the start code
        // of the frame class.
        if (getTrame() instanceof TrameWithStartCodeUpdatable)
        {
            boolean override = ((TrameWithStartCodeUpdatable) getTrame()).isOverritedStartCode();
            if (override)
            {
                xmlTrame.setAttribute("startCode", hexFormat.format(getTrame().getStartCode(), HexNumberFormat.BYTE));
            }
        }
        xmlContent.addContent(xmlTrame);

        //Save data user
        IFieldTrameType field;
        // The cast goes through Object; a request that is not an AbstractDataDefinition throws
        // ClassCastException.
        AbstractDataDefinition dataFrame = (AbstractDataDefinition) (Object) getTrame().getRequest();
        Field[] dataFrameFields = dataFrame.getFields();
        // listFields starts with every annotated field; removing each field from getFields in the
        // first loop leaves only annotated fields that getFields did not return, which the second
        // loop saves.
        ArrayList<Field> listFields = ListAnnotation.getFromField(dataFrame.getClass(), TrameFieldDisplay.class);
        TrameFieldDisplay ann;
        Element xmlField = null;

        for (Field fld : dataFrameFields)
        {
            listFields.remove(fld);
            field = dataFrame.getField(fld);

            ann = fld.getAnnotation(TrameFieldDisplay.class);

            // A field is saved when it has a value and either no annotation or visible set to
            // true.
            if ((field != null) && ((ann == null) || ann.visible()))
            {
                xmlField = new Element("field");
                xmlField.setAttribute("length", Integer.toString(field.length()));
                xmlField.setAttribute("name", fld.getName());
                xmlField.setAttribute("type", fld.getType().getCanonicalName());
                xmlTrame.addContent(xmlField);
                xmlField.addContent(new CDATA(unicodeEscape(field.asString().trim())));
            }
        }

        // These leftover annotated fields are saved whatever their visible flag.
        for (Field fld : listFields)
        {
            field = dataFrame.getField(fld);

            if (field != null)
            {
                xmlField = new Element("field");
                xmlField.setAttribute("length", Integer.toString(field.length()));
                xmlField.setAttribute("name", fld.getName());
                xmlField.setAttribute("type", fld.getType().getCanonicalName());
                xmlTrame.addContent(xmlField);
                xmlField.addContent(new CDATA(unicodeEscape(field.asString().trim())));
            }
        }

        /*
         * Si la trame est composée d'une liste de trames
         *      on enregistre toutes les trames
         * Sinon
         *      Si la trame possède une trame d'encapsulation
         *          On enregistre la trame encapsulée
         * Sinon 
         *      On ne recherche pas de trame enfant
         */
        if ((getChild() != null) && (getChildCount() > 0))
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                TrameEntry curEntry = (TrameEntry) getChildAt(i);

                //On exclut les trames work
                if (!(curEntry instanceof TrameEntryWork))
                {
                    TrameEntryXML xmlEntry;

                    if (curEntry instanceof TrameEntryXML)
                    {
                        xmlEntry = (TrameEntryXML) curEntry;
                    }
                    else
                    {
                        xmlEntry = new TrameEntryXML(curEntry);
                    }
                    if (!xmlEntry.saveXMLNode(xmlContent))
                    {
                        return false;
                    }
                }
            }
        }
        else if (getTrame() instanceof TrameRoutable)
        {
            TrameRoutable trameRoutable = (TrameRoutable) getTrame();
            if (trameRoutable.getEncTrame() != null)
            {
                TrameEntryXML xmlEntry = new TrameEntryXML(trameRoutable.getEncTrame());
                if (!xmlEntry.saveXMLNode(xmlContent))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns true when the class resolves to a subclass of AbstractTrame other than AbstractTrame
     * itself and every attribute parses; exceptions inside the try are logged and give false.
     */
    public boolean loadXMLNode(Element xmlContent)
    {
        Element frameTypeXML = xmlContent.getChild("trame");
        String className = frameTypeXML.getAttributeValue("class");
        try
        {
            HexNumberFormat hexFormat = new HexNumberFormat(HexNumberFormat.BYTE);
            Class clsFrame = Class.forName(className);
            // Rejects classes outside the frame hierarchy and the abstract base, which newInstance
            // could not build as a usable frame.
            if (!AbstractTrame.class.isAssignableFrom(clsFrame) || (AbstractTrame.class == clsFrame))
            {
                return false;
            }

            setTrame((T) clsFrame.newInstance());

            String str;
            str = xmlContent.getAttributeValue("caption", "");
            // A caption equal to the default caption is stored as an empty string instead of that
            // text.
            if (str.equals(getDefaultCaption()))
            {
                str = "";
            }
            setCaption(str);
            // Missing attributes fall back to MAX_RETRY_COUNT, DEFAULT_TIMEOUT, 999 answers, 0
            // wait, enabled and not ignoring errors; non-numeric text throws
            // NumberFormatException, caught below.
            setMaxRetry(Integer.parseInt(xmlContent.getAttributeValue("maxRetryCount", Integer.toString(AbstractCommDevice.MAX_RETRY_COUNT))));
            setTimeout(Integer.parseInt(xmlContent.getAttributeValue("timeout", Integer.toString(AbstractCommDevice.DEFAULT_TIMEOUT))));
            setMaxAnswer(Integer.parseInt(xmlContent.getAttributeValue("maxAnswer", "999")));
            setWait(Integer.parseInt(xmlContent.getAttributeValue("wait", "0")));
            setEnabled(Boolean.valueOf(xmlContent.getAttributeValue("enabled", Boolean.toString(true))));
            setIgnoreError(Boolean.valueOf(xmlContent.getAttributeValue("ignoreError", Boolean.toString(false))));
            // parseObject must return a Byte here, otherwise the cast throws and loading fails.
            getTrame().setSource(((Byte) hexFormat.parseObject(xmlContent.getAttributeValue("source", "0"))));
            getTrame().setTarget(((Byte) hexFormat.parseObject(xmlContent.getAttributeValue("target", "0"))));
            getTrame().setCentrale(xmlContent.getAttributeValue("central", "00000000"));

            // Integer.decode accepts "0x" prefixes, so "0x1A" gives 26; shortValue keeps the low
            // 16 bits, so "0x12345" gives 0x2345.
            if (getTrame() instanceof TrameUndefined)
            {
                ((TrameUndefined) getTrame()).setMessageType(Integer.decode(frameTypeXML.getAttributeValue("messageType", "0")).shortValue());
                ((TrameUndefined) getTrame()).setStartCode(Integer.decode(frameTypeXML.getAttributeValue("startCode", "0")).byteValue());
                // "auto" stands for a length left out by saveXMLNode, so an auto-sized frame keeps
                // its computed length.
                String lengthValue = frameTypeXML.getAttributeValue("length", "auto");
                if (!lengthValue.equals("auto"))
                {
                    int length = Integer.decode(lengthValue);
                    ((TrameUndefined) getTrame()).setLength((short) length);
                }
            }

            // Applied after the TrameUndefined step, so a frame that is both types gets its start
            // code set twice from the same attribute.
            String startCodeValue = frameTypeXML.getAttributeValue("startCode");
            if ((startCodeValue != null) && (getTrame() instanceof TrameWithStartCodeUpdatable))
            {
                ((TrameWithStartCodeUpdatable) getTrame()).setStartCode(Integer.decode(startCodeValue).byteValue());
            }

            IFieldTrameType field;
            AbstractDataDefinition dataFrame = (AbstractDataDefinition) (Object) getTrame().getRequest();
            // Annotated fields are looked up by name first; names missing from this map, or whose
            // type is not IFieldTrameType, go through getField(name).
            HashMap<String, Field> mapFields = ListAnnotation.getFromFieldByName(dataFrame.getClass(), TrameFieldDisplay.class);
            List<Element> listPlots;
            listPlots = frameTypeXML.getChildren("field");

            Field fld = null;

            for (Element plot : listPlots)
            {
                String name = plot.getAttributeValue("name");
                String type = plot.getAttributeValue("type", "");

                fld = mapFields.get(name);
                if ((fld != null) && IFieldTrameType.class.isAssignableFrom(fld.getType()))
                {
                    field = dataFrame.getField(fld);
                }
                else
                {
                    field = dataFrame.getField(name);
                }

                // A field is filled only when no type was saved or the saved name equals the
                // runtime class of the field; otherwise it is skipped without error.
                if ((field != null) && (type.isEmpty() || type.equals(field.getClass().getCanonicalName())))
                {
                    field.fromString(plot.getText());
                }
            }
            // getChild returns only the first nested "entry", so one child is rebuilt even when
            // several were saved.
            Element subEntryElmt = xmlContent.getChild("entry");
            if (subEntryElmt != null)
            {
                TrameEntryXML xmlEntry = new TrameEntryXML();
                // A child that fails to load is dropped, and the parent still returns true.
                if (xmlEntry.loadXMLNode(subEntryElmt))
                {
                    addChild(xmlEntry);

                    // An RS485 routing frame also receives the child frame as its encapsulated
                    // frame.
                    if (getTrame() instanceof TrameRoutageRS485)
                    {
                        ((TrameRoutageRS485) getTrame()).setTrame(xmlEntry.getTrame());
                    }
                }
            }

            return true;
        }
        catch (Exception ex)
        {
            // Logged at INFO with no message, then the method returns false.
            Logger.getLogger("tramesComm").log(Level.INFO, null, ex);
        }
        return false;
    }

    private String unicodeEscape(String s)
    {
        int i;

        char[] hex = new char[]
        {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        StringBuilder sb = new StringBuilder();
        for (i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Shifting right by 7 is nonzero exactly when the character is 0x80 or above.
            if (c >> 7 > 0)
            {
                sb.append("\\u");
                sb.append(hex[(c >> 12) & 0x0F]);
                sb.append(hex[(c >> 8) & 0x0F]);
                sb.append(hex[(c >> 4) & 0x0F]);
                sb.append(hex[c & 0x0F]);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
