package com.fenvodex.trames.consts;

import com.fenvodex.trames.dataDefinition.commun.EnumLoadFirmwareType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Constants for application codes. The low byte holds the base application and the second byte
 * holds a sub-application, so composite values such as 0x0103 share their low byte with their base
 * value.
 */
public class Applications {


    /**
     * This is the same value as the "don't check" marker -2 that isFirmwareCompatible accepts.
     */
    public static final byte UNKNOW = -2;
    public static final byte BOOT		= -1;
    public static final byte ENCODER	= 0; // Encodeur de proximite
    public static final byte CIPROX_125	= 1; // Lecteur de proximite 125Khz
    public static final byte T1356		= 2; // Taggy Taggy 1356 Mifare
    public static final int CIPROX_1356	= 3; // Lecteur de proximite 1356 Mifare, Bluetooth
    public static final int CIPROX_CANON        			= 0x0103;	// Equipement base sur Ciproxl equipe d' une carte COM ACi7
    public static final int CIPROX_CANON_VACHETTE			= 0x0203;	// Equipement base sur Ciproxl equipe d' une carte COM Vachette
    public static final int CIPROX_CANON_URMET                          = 0x0303;	// Equipement base sur Ciproxl equipe d' une carte COM Urmet
    public static final byte VITWO		= 4;
    /**
     * This is sub-application 1 of VITWO: 4 | 0x100 = 0x0104 = 260.
     */
    public static final int VITWO_LE	= VITWO | (1 << 8); // Interphone video 
    public static final int VITWO_SARAH_IP	= VITWO | (2 << 8);
    public static final byte INTER_FDI	= 5; // Interface FDI
    public static final byte INTER_E2W	= 6; // Interface E2W
    public static final byte INTER_TEL	= 7; // Interface Telephonique TEL
    @Deprecated
    public static final byte INTER_BIBUS	= 8; // Lecteur ecran de Bi-bus
    public static final byte TERM_PROG	= 9; // Terminal de programmation
    public static final byte MICRO_LE	= 10; // Microle
    public static final byte REC_433	= 11; // Recepteur 433Mhz
    public static final byte MINI_HF	= 12; // Mini lecteur HF (croix de saint-andre)
    public static final byte VITWO_LS	= 13; // Vitwo Light Sen
    public static final byte SYS_TERM_PROG	= 14; // Programmeur des Produit
    public static final byte KEYB_VIGIK	    = 15; // Keyboard Traditionnel
    public static final byte KEYB_2F	    = 16; // Keyboard 2 fil
    public static final int KEYB_2F_1356	= KEYB_2F | (1 << 8);
    public static final int KEYB_2F_SAILLI	= KEYB_2F | (2 << 8);
    public static final byte INTER_TEL_V2	= 17; // Interface Telephonique de 2eme generation
    public static final byte GPI_485		= 18; // Interface Generale Polyvalent
    public static final byte INTER_COMELIT  = 19; // Telephone PC à fil Comelit
    public static final byte INTER_BIBUS_SNA  = 20; // Lecteur ecran de Bi-bus SNA
    public static final byte LECTAUTO_B2F	= 21;
    public static final byte INTERFACE_B3F	= 22;
    public static final byte INTERFACE_10E10S	= 23; // Interface 
    public static final byte INTERFACE_10E10S_DIGIVOICE	= 24;
    public static final byte INTERFACE_10E10S_EUROBUS	= 25;
    public static final byte INTERFACE_10E10S_TWOGO	= 26;
    public static final byte INTERFACE_485_232	= 27;
    public static final byte LECT_125K_B2F	= 28; // Lecteur 125k sur BUS 2 fils
    public static final byte SYNTH_VOICE_EVICOM	= 29;
    public static final byte HQ_LECT_SMART_TCL2	= 30;
    public static final byte HQ_LECT_LIGHT_1356 = 31;
    public static final byte PLATINE_EL500_GOLMAR = 32;
    public static final byte INTER_BIBUS_AUTO_V2 = 33;
    public static final byte PIO_B2F             = 34; // Produit PIO sur bus 2 fil
    @Deprecated
    public static final byte LECT_SAILLI_T1356           = 35; // Lecteur Sailli 1356kHz
    public static final byte INT_IP485_VITWO		= 36; // Interface IP485 pour Vitwo
    public static final int MODULE_IP485		= INT_IP485_VITWO | (1 << 8); // Inteface METAL IP485, produit en GSM
    public static final int MODULE_GPRS485		= INT_IP485_VITWO | (2 << 8); // Module GPRS pour Inteface METAL IP485
    public static final byte INT_IP485_PASSAN	= 37; // Interface IP485 pour Passan
    public static final byte HQ_LECT_SMART_WEIGAND_1356 = 38; // Lecteur HqLect Smart et Weigand
    public static final byte INT_B2F_BIPROX     = 39; // Interface bi-prox 
    public static final byte LECT_B2F_RS485		= 40; // Lecteur  sur BUS 2 fils en Rs485
    public static final byte CENTRALE_CERBERE	= 41; // Bureau Centrale Cerbere Windows
    public static final byte ENCODER_125K		= 42; // Encodeur de proximite
    public static final byte INT_IP_485_232		= 43; // Interface IP vers liaison série (232 ou 485)
    public static final byte CENTRALE_WEB		= 44; // Centrale WEB - Gère des interfaces et contôles d'accès via une intreface WEB
    public static final byte LECT_WEB			= 45; // Lecteur WEB - Gère des interfaces et contôles d'accès via une intreface WEB
    public static final byte ECRAN_TACTILE  	= 46; // Ecran Tactile 
    public static final byte LECT_EOM_1356      = 47; // Lecteur 1356k sur BUS 2 fils
    public static final byte INT_485_232		= 48; // Interface RS232 vers liaison série RS485
    public static final byte LECT_DESFIRE       = 49; // Lecteur principale pour les lecteur DESFIRE
    public static final int LECT_DESFIRE_WIEGAND    	= LECT_DESFIRE | (1 << 8);
    public static final int LECT_DESFIRE_WIEGAND_LED    = LECT_DESFIRE | (2 << 8);
    public static final int LECT_DESFIRE_B2F    	= LECT_DESFIRE | (3 << 8);
    public static final byte GATEWAY_BIBUS      = 50; // GATEWAY SIGMA pour les produit B2F et GATEWAY B3F vers cerbere
    public static final byte NEW_TEL_ROL        = 51; // Telephone localList v3
    public static final byte SPEECH_SYNTHESIS_GOLMAR        = 52;
    public static final byte HQ_NAVI_485        = 53; // HQ-NAVI RS485
    public static final byte TOUCH_SCREEN_APARTMENT        = 54;
    public static final byte LECT_1356_B3F      = 55; // Lecteur 1356k sur BUS 3 fils
    public static final byte LECT_125_CASTEL    = 56; // Lecteur  125k Castel
    public static final byte MICROLE_CIPROXCANON_V2V3    = 57; // Microle pour liaison série vers les CiProxCanon
    public static final byte INTER_IP           = 58; // Interface full IP
    public static final byte MODULE_IPERVOICE   = 59; // Module IPervoice
    public static final byte PIC_WATCHDOG       = 60; // Watchdog de reset
    public static final byte COM_SERVER         = -18;// ComServer

    /**
     * Builds a composite code with the sub-application in bits 8 to 15 and the application in bits
     * 0 to 7. Both inputs are masked to one byte, so higher bits are dropped.
     */
    public static int getApplicationCode(int appliCode, int subAppliCode) {
        // A sub-application of -2 means "none" and is treated like 0.
        if (subAppliCode == -2) {
            subAppliCode = 0;
        }
        // Example: app 49 and sub 3 give (3 << 8) + 49 = 0x0331 = 817, which is LECT_DESFIRE_B2F.
        // With no sub-application only the low byte is returned, so 0x0104 becomes 0x04.
        if (subAppliCode != 0) {
            // Un code application simple tient sur un octet, donc superieur a 0xFF
            return ((subAppliCode & 0xFF) << 8) + (appliCode & 0xFF);
        } else {
            return (appliCode & 0xFF);
        }
    }

    /**
     * This is the single-argument form. The sub-application is set to none, so only the low byte
     * of the argument is kept.
     */
    public static int getApplicationCode(int applicationCode) {
        return Applications.getApplicationCode(applicationCode, -2);
    }

    /**
     * Looks up a display name in the Applications resource bundle. The full code is tried first,
     * then the base application alone, then the "unknown" text with the base code in hex.
     */
    public static String asText(int appliCode) {
        String appCode = Integer.toHexString((short) appliCode & 0xFF).toLowerCase();
        // Takes the second byte as a hex string. Example: 0x0103 gives "1", which is padded to
        // "01" below, giving the key "app.0103".
        String subAppCode = Integer.toHexString((short) (appliCode & 0xFF00) >> 8).toLowerCase();
        
        // Keys use two hex digits per byte, so a single digit is padded with a leading zero.
        if(appCode.length() == 1)
            appCode = "0" + appCode;
        if(subAppCode.equals("ff"))
            subAppCode = "00";
        if(subAppCode.length() == 1)
            subAppCode = "0" + subAppCode;
        
        // The bundle is resolved at every call, using the package name plus
        // ".resources.Applications".
        try {
            ResourceBundle resources = ResourceBundle.getBundle(Applications.class.getPackage().getName() + ".resources.Applications");
            if(resources.containsKey("app." + subAppCode + appCode))
                return resources.getString("app." + subAppCode + appCode);
            else if(resources.containsKey("app." + appCode))
                return resources.getString("app." + appCode);
            else
                return resources.getString("app.unknown") + " (0x" + appCode + ")";
        }
        catch(MissingResourceException mre) {
            // If the bundle is missing, this fixed text is returned instead of throwing.
            return "resources/Applications.properties not found";
        }
    }
    
    public static String asText(int appliCode, int subAppliCode) {
        return Applications.asText(Applications.getApplicationCode(appliCode, subAppliCode));
    }
    
    /**
     * Holds the base codes (low byte only) that have at least one composite constant. It is filled
     * once by the static block below.
     */
    private static final ArrayList<Integer> appliWithSubAppli = new ArrayList<>();
    static {
        // Scans every public field of this class. Only positive values with a non-zero second byte
        // count, so plain byte constants and negative codes are skipped.
        Field[] flds = Applications.class.getFields();
        for(Field fld : flds) {
            try {
                // The fields are static, so the argument is ignored. Byte fields are widened to
                // int.
                int v = fld.getInt(Applications.class);
                if(v > 0 && (v & 0xFF00) != 0) {
                    // Only the base byte is stored, so 0x0103, 0x0203 and 0x0303 all add 3 just
                    // once.
                    v = v & 0xFF;
                    
                    if(!appliWithSubAppli.contains(v))
                        appliWithSubAppli.add(v);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Expects a base code in the low byte only, for example 3, 4, 16, 36 or 49. A composite value
     * is never in the list.
     */
    public static boolean canHaveSubApplication(int appliCode) {
        return appliWithSubAppli.contains(appliCode);
    }

    /**
     * Decides the firmware file format from the application code. Only exact matches on the listed
     * base codes give BIN or TAR_GZ. Any other value, including composite codes such as
     * MODULE_IP485, falls to MOT.
     */
    public static EnumLoadFirmwareType getFirmwareType(int appcode) {
        switch (appcode) {
            case INT_IP485_VITWO:
            case INT_IP485_PASSAN:
            case MODULE_IPERVOICE:
                return EnumLoadFirmwareType.BIN;
            case CENTRALE_WEB:
            case LECT_WEB:
            case CENTRALE_CERBERE:
                return EnumLoadFirmwareType.TAR_GZ;
            case ECRAN_TACTILE:
                return EnumLoadFirmwareType.TAR_GZ;
            default:
                return EnumLoadFirmwareType.MOT;
        }
    }

    /**
     * Convient a un envoi de fichier contenant un firmware.
     *
     * @param codeAppli Code application de l'equipement (-2 = ne pas vérifier le code application)
     * @param codeFmw Code application du firmware (du fichier)
     * @return true s'il est conseillé d'envoyer le fichier
     */
    public static boolean isFirmwareCompatible(int codeAppli, int codeFmw) {
        // Pas grave
        if (codeAppli == -2) {
            // The marker -2 disables the check entirely.
            return true;
        }
        // Si c'est la meme chose de toute facon ca a de forte chance d'etre bon :)
        if (codeAppli == codeFmw) {
            return true;
        }
        // Codes 36 and 37 (INT_IP485_VITWO and INT_IP485_PASSAN) accept each other's firmware in
        // both directions.
        if (codeAppli == 37 && codeFmw == 36) {
            return true;
        }
        if (codeAppli == 36 && codeFmw == 37) {
            return true;
        }
        // Codes 44 and 45 (CENTRALE_WEB and LECT_WEB) accept each other's firmware in both
        // directions.
        if (codeAppli == 44 && codeFmw == 45) {
            return true;
        }
        if (codeAppli == 45 && codeFmw == 44) {
            return true;
        }
        // Every other pair of different codes, including a composite code against its base code,
        // is refused.
        return false;
    }
}
