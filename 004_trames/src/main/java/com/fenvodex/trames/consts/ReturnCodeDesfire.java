package com.fenvodex.trames.consts;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Status codes returned for DESFire operations. They all fit in one byte, which asText relies on.
 */
public class ReturnCodeDesfire {

    public static final short	OPERATION_OK               	    = 0x00; // Opération réussie
    public static final short	NO_CHANGES                      = 0x0C; // Jeu de commandes spécifique - Aucun changement n'est possible
    public static final short	OUT_OF_EEPROM_ERROR             = 0x0E; // Pas assez de mémoire
    public static final short	ILLEGAL_COMMAND_CODE            = 0x1C; // Commande inconnue
    public static final short	INTEGRITY_ERROR                 = 0x1E; // Erreur de CRC ou MAC
    public static final short	NO_SUCH_KEY                     = 0x40; // La clé demandée n'existe pas
    public static final short	LENGTH_ERROR                    = 0x7E; // La taille de la trame comlète est incorrecte
    
    public static final short	PERMISSION_DENIED               = 0x9D; // Droits insuffisants, ou opération impossible
    public static final short	PARAMETER_ERROR                 = 0x9E; // Paramètre incorrect
    public static final short	APPLICATION_NOT_FOUND           = 0xA0; // Application introuvable
    public static final short	APPL_INTEGRITY_ERROR            = 0xA1; // Une application a été ajoutée ou supprimée sans avoir formaté le support
    public static final short	AUTHENTICATE_ERROR              = 0xAE; // Authentification nécessaire
    public static final short	ADDITIONNAL_FRAME               = 0xAF; // Plusieurs trames ont été envoyées
    public static final short	BOUNDARY_ERROR                  = 0xBE; // Adresse et type d'accès incompatibles
    
    public static final short	PICC_INTEGRITY_ERROR            = 0xC1; // Erreur de CRC ou MAC
    public static final short	COMMAND_ABORTED                 = 0xCA; // Commande annulée
    public static final short	PICC_DISABLED_ERROR             = 0xCD; // Le support est désactivé ou ne peut pas être activé
    public static final short	COUNT_ERROR                     = 0xCE; // Le nombre de l'application a atteint le maximum
    public static final short	DUPLICATE_ERROR                 = 0xDE; // Cet ID existe déjà
    public static final short	EEPROM_ERROR                    = 0xEE; // Erreur EEPROM
    public static final short	FILE_NOT_FOUND                  = 0xF0; // Le fichier demandé n’existe pas
    public static final short	FILE_INTEGRITY_ERROR            = 0xF1; // Les données du fichier demandé sont corrompues

    public static final short	ERROR_INTERNENCODER             = 0xFE; // Erreur de communication avec l’encodeur
    
    /**
     * This value shares the hex key "ff" with any code whose low byte is 0xFF.
     */
    public static final short	STATUS_ERROR                    = 0xFF; // Erreur dans le code status de la trame retour

    public static String asText(short code, boolean emptyIfNotFound, boolean withCode) {
        // Casting to byte and masking keeps values from 0x80 to 0xFF intact. Example: 0xAF stays
        // "af", while 0x0C gives "c", which is padded to "0c".
        String errCode = Integer.toHexString((byte) code & 0xFF);
        //Force code erreur à être sous la forme 0X , même si lecture d'un 0x0
        if(errCode.length() < 2)
            errCode = "0" + errCode;
        
        String result = "";
                
        try {
            // This method follows the same rules as ReturnCode.asText, but reads the
            // TramesErrorsDesfire bundle.
            ResourceBundle resources = ResourceBundle.getBundle(ReturnCodeDesfire.class.getPackage().getName() + ".resources.TramesErrorsDesfire");
        
            if(resources.containsKey("Error." + errCode))
                result = resources.getString("Error." + errCode);
            else
                if(!emptyIfNotFound) {
                    // An unknown code gets the generic text. The hex code is added here only when
                    // withCode is false, since the check below appends it otherwise.
                    result = resources.getString("Error.unknown");
                    if(!withCode)
                        result += " (0x" + errCode + ")";
                }
        }
        catch(MissingResourceException mre) {
            mre.printStackTrace();
            result = "resources/TramesErrorsDesfire.properties not found";
        }
        // The code is appended in every case when withCode is set, including after the
        // missing-bundle message.
        if(withCode)
            result += " (0x" + errCode + ")";
        return result;
    }

    public static String asText(short code, boolean withCode) {
        return ReturnCodeDesfire.asText(code, false, withCode);
    }

    public static String asText(short code) {
        return ReturnCodeDesfire.asText(code, false, false);
    }
}
