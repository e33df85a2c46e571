package com.fenvodex.trames.files;

import com.fenvodex.trames.FirmwareVersionString;
import com.fenvodex.trames.commun.TrameLoadFirmware;
import com.fenvodex.trames.consts.Applications;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Classe de gestion des fichier utiliser par le loader
 */
public abstract class FirmwareFile extends BinaryFile {

    /**
     * Contenu du mot
     */
    protected byte[] dataMot = new byte[0];

    /**
     * Zone applicative
     */
    protected boolean application = true;

    /**
     * Laisser a -1, valeur par defaut.
     */
    protected byte idSousApp = -1;

    /**
     * Id de l'application cible
     */
    protected byte idApp;

    /**
     * Nom de l'application cible
     */
    protected String caption = "";

    /**
     * Version du mot
     */
    protected FirmwareVersionString version;

    /**
     * Date de la version
     */
    protected String date = "";

    /**
     * La taille de la trame a utiliser
     */
    protected int trameSize;

    /**
     * Ecrire le mot de fin en compactable ?
     */
    protected boolean writeFin;

    /**
     * Constructeur
     */
    public FirmwareFile() {
        // Defaults: application zone, 256-byte frames, no end word; subclasses such as MotFile
        // change writeFin afterwards.
        application = true;
        this.trameSize = 256;
        this.writeFin = false;
        version = new FirmwareVersionString("fv0000");
    }

    /**
     * Definit si le mot correspond à la zone applicative
     *
     * @return boolean
     */
    @Deprecated
    public boolean isApplication() {
        return application;
    }

    /**
     * Definit si le mot correspond à la zone applicative
     *
     * @param application boolean
     */
    @Deprecated
    public void setApplication(boolean application) {
        this.application = application;
    }

    /**
     * retourne le nom de l'application
     *
     * @return caption de l'application
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Retourne la date dans le fichier
     *
     * @return La date
     */
    public String getMotDate() {
        return date;
    }

    /**
     * Retourne la date sous forme d'object Date
     *
     * @return Date
     */
    public Date getDate() {
        return decodeDate(date);
    }

    /**
     * Definit la taille des trammes en sortie
     *
     * @param trameSize Taille des trames
     */
    public void setTrameSize(int trameSize) {
        this.trameSize = trameSize;
    }

    /**
     * Décode la date
     *
     * @param dateStr
     * @return la date du mot
     */
    private Date decodeDate(String dateStr) {
        String idate = dateStr.trim();

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

        try {
            return sdf1.parse(idate);
        } catch (ParseException ex) {

            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
            try {
                return sdf2.parse(idate);
            } catch (ParseException ex1) {
                // Fallback for dates in neither format; month 1 is February because Calendar
                // months start at 0.
                return new GregorianCalendar(1980, 1, 1).getTime();
            }
        }
    }

    /**
     * Retourne l'identifiant de l'application
     *
     * @return identifiant
     */
    public byte getIdApp() {
        return idApp;
    }

    /**
     * Retourne l'identifiant de la sous application.
     *
     * @return identifiant
     */
    public byte getSousApp() {
        return idSousApp;
    }

    public FirmwareVersionString getVersion() {
        return version;
    }

    /**
     * Definit le contenu du fichier
     *
     * @param input
     */
    @Override
    public abstract void load(InputStream input) throws Exception;

    @Override
    public byte[] getData() {
        // Returns the internal array, not a copy, so callers can modify the image.
        return dataMot;
    }

    /**
     * Definit le contenu du fichier
     *
     * @param str Flux d'entré
     */
    public abstract void loadFromString(String str) throws Exception;

    /**
     * Retourne la liste des trame de type Load Firmware avec une taille des
     * données de sortie donnée
     *
     * @param dataLength Taille des donnees en entre
     * @return liste de trame loadFirmware
     */
    public ArrayList<TrameLoadFirmware> getTramesFirmware(int dataLength) {

        ArrayList<TrameLoadFirmware> result = new ArrayList<>();

        short offsetInterne = 0;

        //Choix de l'offset interne :
        switch (dataLength) {
            // Only 256, 512, 1024 and 2048 have a code; any other size keeps 0, the same code as
            // 256.
            case 256:
                offsetInterne = 0;
                break;
            case 512:
                offsetInterne = 1;
                break;
            case 1024:
                offsetInterne = 2;
                break;
            case 2048:
                offsetInterne = 3;
                break;
        }

        if (dataMot.length > 0) {

            int length = dataLength;
            short offset = 0;

            for (int index = 0; index < dataMot.length; index += length) {

                //On deborde sur le mot de fin ?
                length = dataLength;

                // For a last partial chunk the length shrinks; example: 600 bytes in 256-byte
                // frames gives 256, 256, 88.
                if (dataMot.length < index + length) {
                    //On reduit length
                    length = dataMot.length - index;
                    //On est sur le dernier de la zone de compactage ?
                    if (writeFin == false) {
                        // Without an end word the last short frame carries offset -1 to mark the
                        // end; an exact multiple of the size never gets -1.
                        offset = -1;
                    }
                }

                //Generation de la trame
                TrameLoadFirmware trm = new TrameLoadFirmware();

                trm.getRequest().data.setLength(length);
                trm.getRequest().data.getValue().put(dataMot, index, length);
                trm.getRequest().nbreOctets.setValue((short) length);
                trm.getRequest().offset.setValue(offset);
                trm.getRequest().offsetInterne.setValue(offsetInterne);

                result.add(trm);

                // Offsets count frames 0, 1, 2...; once -1 is set it stays, and being a short it
                // wraps after 32767 frames.
                if (offset != -1) {
                    offset++;
                }
            }

            //On ecrit le mot de fin
            if (writeFin == true) {
                TrameLoadFirmware trm = new TrameLoadFirmware();

                // The end word frame always uses offset -1 and reuses the size code of the data
                // frames.
                byte[] fin = new byte[]{70, 73, 78};

                trm.getRequest().data.setLength(fin.length);
                trm.getRequest().data.getValue().put(fin);
                trm.getRequest().nbreOctets.setValue((short) fin.length);
                trm.getRequest().offset.setValue((short) -1);
                trm.getRequest().offsetInterne.setValue(offsetInterne);
                result.add(trm);
            }
        }

        return result;
    }

    /**
     * Retourne la liste des trame de type Load Firmware avec la taille des
     * trames courante
     *
     * @return linste de trame loadFirmware
     */
    public ArrayList<TrameLoadFirmware> getTramesFirmware() {
        return getTramesFirmware(trameSize);
    }

    /**
     * Indique si l'application donnee est valide pour l'appli courante
     *
     * @param idApp Identifiant de l'application
     * @param idSousApp Identifiant de la sous application
     * @return boolean
     */
    public boolean valideApplication(int idApp, int idSousApp){

        boolean result = valideApplication(idApp);

        // The sub-application only matters for application 3; this file accepts any
        // sub-application while its own is -1.
        if(idApp == Applications.CIPROX_1356 ){
            result = result && ( this.idSousApp == -1 ||  this.idSousApp ==  idSousApp);
        }

        return result;
    }

    /**
     * Indique si l'application donnee est valide pour l'appli courante
     *
     * @param idApp Identifiant de l'application
     * @return boolean
     */
    public boolean valideApplication(int idApp){
        // -1 on either side is a wildcard: a request for -1 or a file with idApp -1 matches
        // everything.
        return (idApp == -1) || ((this.idApp == idApp) || (this.idApp == -1));
    }

    /**
     * Permet de lire uniquement le header du fichier
     *
     * @param filename nom du fichier
     * @throws java.lang.Exception exeption
     */
    public void readHeader(String filename) throws Exception {
        // Loads the whole file; subclasses may read only the header.
        load(filename);
    }

}
