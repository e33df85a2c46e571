package com.fenvodex.ipsearch;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Gestion d'info globales et accès à des ressources
 */
public class Application {

    /**
     * Created on the first getProperties() call and reused by every later call.
     */
    private static IpSearchProperties props = null;

    /**
     * Retourne l'objet associé au properties
     *
     * @return
     */
    public static IpSearchProperties getProperties() {
        if (props == null) {
            props = new IpSearchProperties();
        }
        return props;
    }

    /**
     * Retourne l'adresse de broadcast en fonction du paramètre du fichier
     * properties de l'application
     *
     * @return
     */
    public static String getAdresse() {
        return getProperties().getProperty("ipSearch.broadcast.adresse");
    }

    /**
     * Retourne le nom du client en fonction du paramètre du fichier properties
     * de l'application
     *
     * @return
     */
    public static String getClient() {
        return getProperties().getProperty("ipSearch.client");
    }

    /**
     * Retourne la version de l'application en fonction du paramètre du fichier
     * properties de l'application
     *
     * @return
     */
    public static String getVersion() {
        return getProperties().getProperty("ipSearch.version");
    }

    /**
     * Retourne le temps d'écoute des trames en provenance des devices IP
     *
     * @return
     */
    public static int getTpsEcoute() {
        // Every numeric setting goes through Integer.parseInt, so a missing or non-integer
        // property throws NumberFormatException when the value is read.
        return Integer.parseInt(getProperties().getProperty("ipSearch.broadcast.tempsEcoute"));
    }

    /**
     * Return le temps pour le ready
     *
     * @return
     */
    public static int getReadyTimeout() {
        return Integer.parseInt(getProperties().getProperty("ipSearch.firmware.ready.timeout"));
    }

    /**
     * Retourne le délai de chargement du firmware
     *
     * @return
     */
    public static int getLoadTimeout() {
        return Integer.parseInt(getProperties().getProperty("ipSearch.firmware.loadtimeout"));
    }

    public static int getFFF2VersionFDI() {
        return Integer.parseInt(getProperties().getProperty("ipSearch.version.FFF2.ProtocolFDI"));
    }

    public static int getFFF2VersionMultiPoint() {
        return Integer.parseInt(getProperties().getProperty("ipSearch.version.FFF2.ProtocolMultiPoint"));
    }

    /**
     * Retourne l'icone de l'application
     *
     * @return
     */
    public static Image getIconAppli() {
        Image icone = Toolkit.getDefaultToolkit().getImage(getResource("images/ipsearch.png"));
        return icone;
    }

    /**
     * Retourne l'icone de la firme
     *
     * @return
     */
    public static Icon getClientIcon() {
        // Any client value other than CASTEL or URMET falls back to fdi.png. getClient() must not
        // be null here, or equals throws.
        if (getClient().equals("CASTEL")) {
            return new ImageIcon(Application.getResource("images/castel.png"));
        } else if (getClient().equals("URMET")) {
            return new ImageIcon(Application.getResource("images/logoUFC.png"));
        } else {
            return new ImageIcon(Application.getResource("images/fdi.png"));
        }
    }

    /**
     * Retourne une resource de l'application
     *
     * @param name
     * @return
     */
    public static URL getResource(String name) {
        // The leading slash makes the name absolute on the classpath rather than relative to this
        // package. The result is null when nothing is found.
        return Application.class.getResource("/com/fenvodex/ipsearch/resources/" + name);
    }

    /**
     * Retourne la resource bundle servant aux internationalisers
     *
     * @return
     */
    public static ResourceBundle getBundle() {
        // Resolved for the default locale. A missing bundle throws MissingResourceException.
        return ResourceBundle.getBundle("com/fenvodex/ipsearch/bundle");
    }
}
