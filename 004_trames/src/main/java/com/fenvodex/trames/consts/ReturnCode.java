package com.fenvodex.trames.consts;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Return codes found in frames, plus negative codes raised locally on the PC side.
 */
public class ReturnCode {

    /**
     * This value shares the hex key "ff" with AERR_COMM_FAIL (-1), because asText keeps only the
     * low byte.
     */
    public static final short	ERR_INCONNUE               	= 255; // Erreur inconnue

    public static final short	EMIT_TRAM	                = 0; // En cours d'emission la tramme
    public static final short	TRAM_CORRECT				= 1; // La tramme a bien ete envoyer
    public static final short	ERR_TRAM_TIME_OUT			= 2; // Erreur de time-out lors de la reveptiuon de message (trame trop longue)
    public static final short	ERR_CRC_TRAM				= 3; // Erreur de CRC de tramme
    public static final short	ERR_PAS_MEMOIRE				= 4; // Pas assez de memoire disponible sur le disque (Encodeur)
    /**
     * This code has the same value as ERR_PAS_VGKMASTER, so both map to the same text.
     */
    public static final short	ERR_PAS_VGKDISQUE			= 5; // Car je crois qu'il s'agit du meme code d'erreur ..
    public static final short	ERR_PAS_VGKMASTER			= 5; // pas de VGK dans le disque (Encodeur)
    public static final short	ERR_ECRITURE_VGKDISQUE		= 6; // Erreur de d'ecriture du bloc Master sur l'encodeur
    public static final short	ERR_PAS_DE_CLE				= 7; // Pas de cle dans l'encodeur
    public static final short	ERR_ECRIT_CLE               = 8; // Pas possible d'ecrire la cle dans l'encodeur
    public static final short	ERR_EFFACEMENT              = 9; //	Pas possible effacer le disque dur de l'encodeur
    public static final short	ERR_MESSAGE_INCONNU         = 10; //Le message n'a pas ete reconue
    public static final short	ERR_COMMANDE                = 11; //La commande n'a pas ete reconnue
    public static final short	ERR_NUMBLOC					= 12; // Numero de bloc error
    public static final short	ERR_PROGMIC					= 13; // Le micro programmable n'a pas ete reconue
    public static final short	ERR_LECT_VGKMEM				= 14; // Erreur de lecture du bloc Memoire
    public static final short	ERR_PAS_VGKMEM				= 15; // Pas de VGK Memoire dans le disque
    public static final short	ERR_MOT_PASSE				= 16; // Mot de passe error
    public static final short	ERR_MPD_IDENTI				= 17; // Pas le bon type de mot de passe
    public static final short	ERR_ECRIT_FLASH				= 18; // Erreur d'ecriture en memoire flash
    public static final short	ERR_RW_RTC					= 19; // Erreur de communocation avec l'horloge RTC
    public static final short	ERR_PARAM					= 20; // Les parametres sont errones ou pas correctes
    public static final short	ERR_DEBORDEMENT				= 21; // Erreur de debordement de communocation
    public static final short	ERR_SIZE_TRAME				= 22; // Error de taille de tramme
    public static final short	ERR_PRG_APPLIC				= 23; // Version d applicatio incompatible avec boot
    public static final short	ERR_PROG_SYNC				= 24; // Erreur de syncronisaion de message dans le mode programation
    public static final short	ERR_COPY_PROG				= 25; // Erreur de copie des donnees entre le microcontroleur et la memoire flash externe
    public static final short	ERR_CRC_PROG				= 26; // Erreur de verification du CRC en mode programmation
    public static final short	ERR_PAS_CPP					= 27; // Compteur ++ non execute
    public static final short	ERR_LECT_CPP				= 28; // Erreur de lecture du compteur ++
    public static final short	ERR_WR_CARD					= 29; // Erreur d'ecriture de la carte
    public static final short	ERR_RD_CARD					= 30; // Erreur de lecture de la carte
    public static final short	ERR_AUTHORISATION_CLE		= 31; // Autorisation du mot de passe de cle
    public static final short	ERR_LECTURE_CLE				= 32; // Erreur de lecture de la cle
    public static final short	ERR_MODE_FCT				= 33; // Erreur de mode de fonctionnement
    public static final short	ERR_VERSION_MESS			= 34; // Erreur de version de message
    public static final short	ERR_NB_PARTIES				= 35; // Erreur de  nombre de parties
    public static final short	ERR_DATE_SAISIE				= 36; // Erreur de date de saisie
    public static final short	ERR_LECT_FLASH				= 37; // Erreur de lecture de la memoire flash
    public static final short	ERR_BUSY					= 38; // Librairie occupee

    public static final short	ERR_TRAM_READY				= 48; // La tramme attendue est disponible
    public static final short	ERR_CTRL_HS					= 49; // Le controleur n'est plus accessible
    public static final short	ERR_CTRL_NO_DEF				= 50; // Le controleur n'est pas defini
    public static final short	ERR_NUMTRAME				= 51; // Erreur de numero de trame
    public static final short	ERR_TIMEOUTPERIF			= 52; // Time out perif (delai de garde)
    public static final short	ERR_PROG_BOOT_V				= 53; // Erreur de programmation de boot version
    public static final short	ERR_BOOT_EN_ROM				= 54; // Boot en rom
    public static final short   ERR_PB_COM		            = 55; // Probleme de communication
    public static final short	ERR_ADRESSAGE_FFA0			= 56; // Erreur d'adressage FFA0
    public static final short	ERR_ADRESSAGE_FFA1			= 57; // Erreur d'adressage FFA1

    public static final short   ERR_NUM_IDN1_NON_AFF	    = 64; // L'interface ne reconnait pas l'adresse specifie dans la tramme
    public static final short   ERR_BROADCAST_IMPOSSIBLE    = 65; // Fonction incompatible avec le broadcast
    public static final short   ERR_COMPLETE_TS_TO_MESSAGE  = 66; // Incapable de completer et cree un nouveau message
    public static final short   ERR_SQLITE	                = 67; // Problème de base de donnée sur le produit profil
    public static final short	ERR_ADRESSAGE_FFA2			= 68; // Erreur d'adressage FFA2
    public static final short	ERR_ADRESSAGE_FFA3			= 69; // Erreur d'adressage FFA3
    public static final short   ERR_MESSAGE	                = 70; // Incohérence dans le contenu du message
    public static final short   ERR_NUM_UART	            = 71; // Numéro d'UART inconnu
    public static final short   ERR_IDENTIFICATION          = 72; // Erreur de la commande d'identification
    public static final short   ERR_OVERFLOW                = 73; // Message plus grand que le buffer
    public static final short   ERR_ACQUITTEMENT		    = 80; // L'acquittement n'a pas reçu une fonction de callBack
    public static final short   ERR_OFFSET	                = 81; // Erreur lors de la manipulation de firmware ou de fichier de langue (offset hors du buffer)
    public static final short   ERR_OUVERTURE_FICHIER		= 82;
    public static final short   ERR_ECRITURE_FICHIER		= 83;
    public static final short   ERR_LECTURE_FICHIER		    = 84;
    public static final short   ERR_REQ_SQLITE              = 85;
    public static final short   ERR_REP_SQLITE_VIDE         = 86;
    public static final short   ERR_REP_SQLITE_FULL         = 87;
    public static final short   ERR_CLE_INCONNUE            = 88;
    public static final short   ERR_NB_PAGES                = 89;
    public static final short   ERR_CRC_SON                 = 96; // Le code CRC du son est incorrect
    public static final short   ERR_LNG_SON                 = 97; // La langue du son n'est pas compatible avec la langue de la centrale
    public static final short   ERR_LECT                    = 98;
    public static final short   ERR_TYPE_MATERIEL           = 99; // Le produit n'est pas d'un type à pouvoir recevoir cette action
    public static final short   ERR_ECR_CONFIG              = 100;
    public static final short   ERR_CARTE_OPTION            = 101;
    public static final short   ERR_NUMERO_SORTIE           = 102; // Erreur de numéro de sortie
    public static final short   ERR_ACTIVATION_SORTIE       = 103; // Erreur d'activation de sorite
    public static final short   ERR_VERIF_MD5               = 104; // Vérification de fihier MD5
    public static final short   ERR_MAX_SECTEUR             = 105;
    public static final short   ERR_DECOMPRESSION           = 112;
    public static final short   ERR_ADR_IP                  = 113;
    public static final short   ERR_NTP                     = 114; // Erreur de Date NTP
    public static final short   ERR_BDD                     = 115; // Erreur lors d'intégration dans la base de donnée	
    
    // ---------------------------------------------------------------
    /* Erreur lors d'une action, ces erreurs sont interne au PC */
    public static final short AERR_COMM_FAIL = -1; // Echec de la communication
    public static final short AERR_NOT_COMPLETED = -2; // L'action n'a pas ete completement acheve
    public static final short AERR_EXCEPTION = -3; // Exception lors de l'appel de l'action (erreur interne $ cause du PC)
    public static final short AERR_CANCELED = -4; // L'action a ete arrete par l'utilisateur
   
    public static String asText(short code, boolean emptyIfNotFound, boolean withCode) {
        // Only the low byte of the code is used. Example: 300 (0x12C) becomes "2c", and 0 becomes
        // "0", which is then padded to "00".
        String errCode = Integer.toHexString((byte) code & 0xFF);
        //Force code erreur à être sous la forme 0X , même si lecture d'un 0x0
        if(errCode.length() < 2)
            errCode = "0" + errCode;
        
        String result = "";
                
        try {
            // The bundle is resolved at every call, using the package name plus
            // ".resources.TramesErrors".
            ResourceBundle resources = ResourceBundle.getBundle(ReturnCode.class.getPackage().getName() + ".resources.TramesErrors");
        
            if(resources.containsKey("Error." + errCode))
                result = resources.getString("Error." + errCode);
            else
                if(!emptyIfNotFound) {
                    // An unknown code gets the generic text. The hex code is added here only when
                    // withCode is false, because the withCode branch below adds it otherwise.
                    // Either way it appears exactly once.
                    result = resources.getString("Error.unknown");
                    if(!withCode)
                        result += " (0x" + errCode + ")";
                }
        }
        catch(MissingResourceException mre) {
            // A missing bundle is printed to the error output and turned into a fixed message
            // instead of being thrown.
            mre.printStackTrace();
            result = "resources/TramesErrors.properties not found";
        }
        // The code is appended here in every case when withCode is set, including after the
        // missing-bundle message.
        if(withCode)
            result += " (0x" + errCode + ")";
        return result;
    }

    /**
     * Unknown codes always get the generic text here, never an empty string.
     */
    public static String asText(short code, boolean withCode) {
        return ReturnCode.asText(code, false, withCode);
    }

    /**
     * This form returns the text alone for known codes. Unknown codes still get the hex code from
     * the branch above.
     */
    public static String asText(short code) {
        return ReturnCode.asText(code, false, false);
    }
}
