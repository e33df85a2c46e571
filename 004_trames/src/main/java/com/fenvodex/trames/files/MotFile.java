package com.fenvodex.trames.files;

import com.fenvodex.trames.Crc;
import com.fenvodex.trames.FirmwareVersionString;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe de gestion des fichier utiliser par le loader
 */
public class MotFile extends FirmwareFile {

    /**
     * Position de l'entete dans l'image (206 pour les RL78)
     */
    protected int posHeader = 20;

    /**
     * Constructeur
     */
    public MotFile() {
        // Motorola files always send the end word frame, so the last data frame keeps a normal
        // offset.
        writeFin = true;
    }

    @Override
    public void load(InputStream input) throws Exception {
        Scanner scanner = new Scanner(input);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            //Supprimer le Start code et la ligne de fin
            if (line.matches("^S[7|8|9].*")) {
                break;
            }
            if (line.matches("^S[5|6].*")) {
                continue;
            }
            if (line.matches("^S[0-7].*") == false) {
                //Erreur;
                throw new Exception("Le fichier source est erron\u00e9.");
            }
            decodeLine(line);
        }
        scanner.close();

        // The CRC covers the image from byte 2, and is then stored little-endian in bytes 0 and 1.
        int crc = Crc.calc16(dataMot, 2);

        dataMot[1] = (byte) (crc >> 8);
        dataMot[0] = (byte) (crc - (crc & 0xFF00));

        decodeHeader();

    }

    @Override
    public void loadFromString(String str) throws Exception {

        String[] strList = str.split("\r\n|\r|\n");

        for (int i=0; i < strList.length; i++) {

            String line = strList[i];

            if (line.matches("^S[7|8|9].*")) {
                break;
            }
            if (line.matches("^S[5|6].*")) {
                continue;
            }
            if (line.matches("^S[0-7].*") == false) {
                //Erreur;
               throw new Exception("Le fichier source est erron\u00e9.");
            }
            decodeLine(line);
        }

        int crc = Crc.calc16(dataMot, 2);

        dataMot[1] = (byte) (crc >> 8);
        dataMot[0] = (byte) (crc - (crc & 0xFF00));

        decodeHeader();
    }

    /**
     * Decode l'entete du mot
     */
    private void decodeHeader() {

        caption = "";
        date = "";
        version = new FirmwareVersionString("fv0000");
        idApp = -2;
        idSousApp = -1;

        // The header spans offsets posHeader to posHeader + 26 (20 to 46 by default), so at least
        // posHeader + 27 bytes are needed; otherwise idApp stays -2.
        if (dataMot.length > posHeader + 26 && application == true) {
            //Numero application sousapp
            idSousApp = dataMot[posHeader];
            
            //Numero application
            idApp = dataMot[posHeader + 1];

            //caption
            byte[] tmp = new byte[8];
            System.arraycopy(dataMot, posHeader + 2, tmp, 0, 8);
            caption = new String(tmp);

            //Version
            tmp = new byte[6];
            System.arraycopy(dataMot, posHeader + 10, tmp, 0, 6);
            version = new FirmwareVersionString(new String(tmp));

            //Date
            tmp = new byte[11];
            System.arraycopy(dataMot, posHeader + 16, tmp, 0, 11);

            date = new String(tmp).trim();
        }

    }

    /**
     * Decode une ligne du fichier
     * @param line Ligne a decoder
     * @throws java.lang.Exception
     */
    private void decodeLine(String line) throws Exception {
        //Lecture longueur adresse nombre d'octets
        int lgAdress = Integer.parseInt(line.substring(1, 2), 16) + 1;

        if (lgAdress > 1) {

            int lgDataMot = Integer.parseInt(line.substring(2, 4), 16);

            // Limit on the declared byte count, checked before the line length is compared with
            // it.
            if (lgDataMot > 512 + 2 * lgAdress) {
                throw new Exception("Le fichier source est erron\u00e9.");
            }

            // Line length must be exactly 4 header characters plus two hex digits per declared
            // byte, checksum included.
            if ((line.length() - 4) != (lgDataMot * 2)) {
                throw new Exception("Le fichier source est erron\u00e9 : Longueur de donn\ufffdes incoh\ufffdrentes.");
            }

            //On recupere la partie dataMot
            //lec adresse
            String myAdress = line.substring(4, 4 + (lgAdress * 2));

            //On supprime l'octet de parit
            int lgDatas = lgDataMot - 1 - lgAdress;

            //Lecture des datas
            String myData = line.substring(4 + (lgAdress * 2), 4 + (lgAdress * 2) + (lgDatas * 2));

            Pattern p = Pattern.compile("([a-f0-9]{2})", Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(myData);

            //On ajoute au mot au fur et a mesure
            byte[] tempData = new byte[lgDatas + dataMot.length];
            System.arraycopy(dataMot, 0, tempData, 0, dataMot.length);
            int index = dataMot.length;

            // lookingAt requires the data to start with a hex pair; each later pair is then
            // appended one after another.
            if (matcher.lookingAt()) {
                tempData[index] = (byte) Integer.parseInt(matcher.group(0), 16);
                while (matcher.find()) {
                    index++;
                    tempData[index] = (byte) Integer.parseInt(matcher.group(0), 16);
                }
            }
            dataMot = tempData;
        }
    }
}
