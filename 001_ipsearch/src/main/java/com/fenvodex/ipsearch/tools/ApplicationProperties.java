package com.fenvodex.ipsearch.tools;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.tools.crypto.FDICipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads an application's properties with defaults from the classpath, and keeps the listed keys
 * stored on disk only in ciphered form under the key plus a cipher suffix.
 */
public class ApplicationProperties
{

    private Properties props;
    private FDICipher cipher;

    /**
     * Mets en place un composant capable de charger un fichier properties pour une application donnée. La méthode prends
     * en paramètre cryptedProp qui contient les clefs à chiffrer.<br/> Les valeurs par défaut sont cherchées dans les
     * ressources de la classe ; dans le cas où elles ne sont pas trouvées, aucune programmation par défaut n'est
     * chargée. <br/> Le fichier de configuration de l'application est ensuite chargé, et créé s'il n'existe pas.
     *
     * @param applicationName Le constructeur à besoin d'un nom d'application afin de construire le nom du fichier de
     * configuration
     * @param cryptedProp La liste des propriétés dont les valeurs seront cryptées par FDICipher
     */
    public ApplicationProperties(String applicationName, String... cryptedProp)
    {
        try
        {
            // préparation au cryptage
            cipher = new FDICipher();
            // Defaults stay empty when the classpath resource is missing, so the config file then
            // starts with no entries.
            Properties defaultProps = new Properties();

            // Chargement d'un fichier properties dans le jar de l'application
            InputStream inputStream = this.getClass().getResourceAsStream(Application.getBundle().getString("/COM/FENVODEX/IPSEARCH/PARAMS/") + applicationName + Application.getBundle().getString(".PROPERTIES"));
            if (inputStream != null)
            {
                defaultProps.load(inputStream);
            } else
            {
                Logger.getLogger("application").log(Level.FINEST, com.fenvodex.ipsearch.Application.getBundle().getString("COM/FENVODEX/IPSEARCH/PARAMS/{0}.PROPERTIES NON TROUV\u00c3\u00a9"), applicationName);
            }

            // Encodage simple des propriétés indiquées dans le default
            for (String prop : cryptedProp)
            {
                // Adds ciphered copies of default secrets so that a freshly written file holds
                // only the ciphered form.
                encrypt(defaultProps, prop);
            }

            // file properties
            File propFile = new File(com.fenvodex.ipsearch.Application.getBundle().getString("./CONF/") + applicationName + com.fenvodex.ipsearch.Application.getBundle().getString(".PROPERTIES"));
            // Si le fichier de config n'existe pas
            if (!propFile.exists())
            {
                // Written only when missing; save strips the plain keys, so only their ciphered
                // counterparts reach the file.
                save(defaultProps, propFile, cryptedProp);
            }

            // Defaults back the loaded values, so getProperty falls back to them for keys absent
            // from the file.
            props = new Properties(defaultProps);
            try
            {
                // Chargement des propriétés
                FileInputStream appStream = new FileInputStream(propFile);
                // If an exception is thrown before close, the stream stays open; a missing file is
                // silently ignored and leaves only the defaults.
                props.load(appStream);
                appStream.close();
            } catch (FileNotFoundException ef)
            {
            }

            // Tentative de décryptage
            boolean needSave = false;
            // Every key is checked, so no short-circuit; any plain-only value in the file triggers
            // a rewrite.
            for (String prop : cryptedProp)
            {
                // A ciphered entry is decrypted into the plain key in memory; a plain-only entry
                // returns true.
                if (decrypt(props, prop))
                {
                    needSave = true;
                }
            }

            // Résaveguarde si nécessaire
            if (needSave)
            {
                for (String prop : cryptedProp)
                {
                    encrypt(props, prop);
                }
                // save removes the plain keys while writing and then puts them back, so callers
                // still read decrypted values.
                save(props, propFile, cryptedProp);
            }

        } catch (Exception ex)
        {
            // Any failure is only logged; props may then be null and later getProperty calls would
            // throw.
            Logger.getLogger("application").log(Level.SEVERE, null, ex);
        }
    }
    
    public String getProperty(String propName, String defaultValue)
    {
        return props.getProperty(propName, defaultValue);
    }
    
    public String getProperty(String propName)
    {
        // The default comes from the resource bundle entry keyed by the empty string.
        return getProperty(propName, com.fenvodex.ipsearch.Application.getBundle().getString(""));
    }

    public boolean getBoolean(String propName, boolean defaultValue)
    {
        try 
        {
            // Any text other than "true" (case ignored) gives false, not the default; the default
            // applies only when the key is absent.
            return Boolean.valueOf (getProperty(propName, Boolean.toString(defaultValue)));
        } 
        catch (Exception ex) 
        {
            return defaultValue;
        }
    }   
    
    public boolean getBoolean(String propName)
    {
        return getBoolean(propName, false);
    }       
    
    public int getInt(String propName, int defaultValue)
    {
        try 
        {
            // Integer.decode accepts hex and octal prefixes, e.g. "0x10" gives 16 and "010" gives
            // 8; unparsable text gives the default.
            return Integer.decode (getProperty(propName, Integer.toString(defaultValue)));
        } 
        catch (Exception ex) 
        {
            return defaultValue;
        }
    }   
    
    public int getInt(String propName)
    {
        return getInt(propName, 0);
    }    
    

    private boolean encrypt(Properties p, String propName)
    {
        // Absent keys produce no ciphered entry and return false.
        if ((p == null) || (!p.containsKey(propName)))
        {
            return false;
        }
        try
        {
            String value = p.getProperty(propName);
            value = cipher.asString(new String[]{value});
            // The ciphered value goes under the key plus the bundle's cipher suffix; the plain key
            // stays in place.
            p.put(propName + com.fenvodex.ipsearch.Application.getBundle().getString(".CIPHER"), value);
            return true;

        } catch (Exception ex)
        {
            Logger.getLogger("application").log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Décryptage une valeur si possible
     *
     * @param p
     * @param propName
     * @return true si la valeur n'est présente qu'en clair et doit être ressauvegardée chiffrée
     */
    private boolean decrypt(Properties p, String propName)
    {
        if (p != null)
        {

            // Si propName est chiffré on decrypte et on garde la clef en clair
            if (p.containsKey(propName + com.fenvodex.ipsearch.Application.getBundle().getString(".CIPHER")))
            {
                try
                {
                    String[] mdp = cipher.fromString(p.getProperty(propName + com.fenvodex.ipsearch.Application.getBundle().getString(".CIPHER")));
                    // An empty decrypt result leaves the plain key untouched.
                    if (mdp.length > 0)
                    {
                        p.put(propName, mdp[0]);
                    }
                } catch (Exception ex)
                {
                    Logger.getLogger("application").log(Level.SEVERE, null, ex);
                }
            } // Si on trouve la valeur en clair , on demande la ressaveguarde en chiffré
            else if (p.containsKey(propName))
            {
                // Only a plain value without a ciphered twin asks for a rewrite.
                return true;
            }

        }

        return false;
    }

    
    /**
     * Writes p without the exclude keys, then restores them, so the caller's Properties ends with
     * the same content. Failures are swallowed and leave the removed keys out of p.
     */
    private void save(Properties p, File file, String... exclude)
    {
        FileOutputStream outprop = null;
        try
        {
            HashMap<String, String> map = new HashMap<>();
            for(String key : exclude)
            {
                if (p.containsKey(key))
                {
                    map.put(key, p.getProperty(key));
                    // Removing the key from p itself also hides any matching default, since
                    // Properties defaults are not stored.
                    p.remove(key);
                }
            }
            outprop = new FileOutputStream(file);
            p.store(outprop, com.fenvodex.ipsearch.Application.getBundle().getString("-- CE FICHIER PEUT \u00c3\u008aTRE MODIFIE PAR L'APPLICATION ET SUPPRIMER SA MISE EN PAGE --"));
            outprop.close();
            
            outprop.close();
            p.putAll(map);
        } catch (Exception ex)
        {
        }
    }

   

    public static void main(String[] args)
    {
        ApplicationProperties p = new ApplicationProperties( com.fenvodex.ipsearch.Application.getBundle().getString("SRVALARM"), com.fenvodex.ipsearch.Application.getBundle().getString("SRVALARM.DATASOURCE.PASS"), com.fenvodex.ipsearch.Application.getBundle().getString("SRVALARM.DATASOURCE.USER"), com.fenvodex.ipsearch.Application.getBundle().getString("SRVALARM.SMTP.PASS"));
        Logger.getLogger("application").log(Level.FINEST, p.getProperty(com.fenvodex.ipsearch.Application.getBundle().getString("SRVALARM.DATASOURCE.USER")));

    }
}
