/*
 * Holds one WAV recording as a byte array that starts with the 44 header bytes written by
 * WavHeader, followed by the PCM samples, and reworks it for upload to the controller. load reads
 * and checks the header and fills that array. convertToMono, resample and convertTo8Bits each
 * rewrite the header, rebuild the array, and throw WavException if no load has succeeded.
 * getTrames runs those conversions through getDataForTrame, cuts the result into numbered upload
 * frames, and keeps a copy of each sound's bytes in the sounds map, which getInfo later summarises
 * with lengths and CRC16 values.
 */
package com.fenvodex.trames.files;

import com.fenvodex.trames.Crc;
import com.fenvodex.trames.Lecteurs_TTL_B2F.TrameUploadSound;
import com.fenvodex.trames.fieldsTypes.HexNumberFormat;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe de manipulation des fichiers WAV
 */
public class WavFile extends AbstractFile {
    /**
     * Stays null until load succeeds; every conversion tests it to decide whether to throw
     * WavException.
     */
    private WavHeader header = null;
    /**
     * Bytes last produced by getDataForTrame inside getTrames; load resets it to empty.
     */
    private byte[] lastData = new byte[0];
    /**
     * Maps each sound number to a buffer of the bytes sent under it; the buffer position marks how
     * many bytes were written.
     */
    private HashMap<Integer, ByteBuffer> sounds;
    private byte[] data = new byte[0];
    /**
     * Frames per page; with 132-byte frames this gives the 264-byte pages that getTrames counts.
     */
    private int nbPiecePage = 2;

    public WavFile() {
        sounds = new HashMap<Integer, ByteBuffer>();
    }

    @Override
    public void load(InputStream input) throws Exception {
        lastData = new byte[0];
        header = new WavHeader();
        header.read(input);
        int fileLength = header.getFileLengthInBytes();
        // The upper bound keeps the array size 36 + length from overflowing an int, and rejecting
        // zero channels or bits keeps the divisions in getSize from dividing by zero.
        if (fileLength < 0 || fileLength > Integer.MAX_VALUE - WavHeader.LENGTHOFHEADER
                || header.getNumberOfChannels() <= 0 || header.getBitsPerSample() <= 0) {
            header = null;
            data = new byte[0];
            throw new WavException("Format de fichier invalide");
        }
        // The header is kept in front of the samples, where the conversions and save expect it.
        ByteArrayOutputStream headerBytes = new ByteArrayOutputStream();
        header.write(headerBytes);
        // The array is sized as LENGTHOFHEADER plus the header's length field; the rewritten
        // header bytes go first and the stream fills the rest.
        data = new byte[WavHeader.LENGTHOFHEADER + fileLength];
        System.arraycopy(headerBytes.toByteArray(), 0, data, 0, headerBytes.size());
        input.read(data, headerBytes.size(), data.length - headerBytes.size());
    }

    /**
     * Permet d'enregistrer le l'enregistrement retraité
     */
    public void save(OutputStream out) throws IOException, WavException {
        // Writes the whole array, header included, then closes the stream; an empty array means no
        // load has succeeded.
        if (data.length > 0) {
            out.write(data);
            out.close();
        } else {
            throw new WavException("Lecture jamais faite");
        }
    }

    /**
     * Récupère la fréquence d'échantillonnage
     */
    public int getFrequency() {
        if (header != null) {
            return header.getSamplingRate();
        }
        return 0;
    }

    @Override
    public byte[] getData() {
        if (data != null) {
            return data;
        }
        return new byte[0];
    }

    /**
     * Permet de retravailler l'échantillon audio pour le convertir en monophonique
     */
    public void convertToMono() throws WavException, IOException {
        if (header != null) {
            if (header.getNumberOfChannels() > 1) {
                // For a 16-bit stereo header at 16000 Hz, bytes per second go from 64000 to 32000
                // and align from 4 to 2; the file length field becomes 36 plus the new data
                // length.
                header.setNumberOfChannels(1);
                header.setBytesPerSecond(header.getBytesPerSecond() / 2);
                header.setDurationInBytes(header.getDurationInBytes() / 2);
                header.setFileLengthInBytes(WavHeader.LENGTHOFHEADER + header.getDurationInBytes());
                header.setAlign((short) (header.getNumberOfChannels() * header.getBitsPerSample() / 8));
                ByteArrayOutputStream newOutput = new ByteArrayOutputStream(WavHeader.LENGTHOFHEADER + header.getFileLengthInBytes());
                header.write(newOutput);

                int b1 = 0;
                int b2 = 0;
                // 36 + 8 = 44, the first sample byte after the header.
                int base = WavHeader.LENGTHOFHEADER + 8;
                // Each pass reads one left/right pair: 2 bytes for 8-bit samples, 4 for 16-bit.
                int stride = (header.getBitsPerSample() == 8) ? 2 : 4;
                // getSize already sees the updated header (one channel, halved length), which
                // gives the original frame count of a stereo source.
                for (int i = 0; i < this.getSize(); i++) {
                    // Long arithmetic keeps the index from overflowing; the loop stops at the last
                    // complete pair in the array.
                    if ((long) base + (long) i * stride + stride > data.length) {
                        break;
                    }
                    if (header.getBitsPerSample() == 8) {
                        // 8-bit samples are unsigned; for example 200 and 100 average to 150,
                        // which is written back as the byte 150.
                        b1 = data[base + i * 2] & 0xff;
                        b2 = data[base + i * 2 + 1] & 0xff;
                        b1 = (byte) ((b1 + b2) / 2);
                        newOutput.write(b1 & 0xff);
                    } else {
                        // Each 16-bit channel is assembled low byte first; the average is written
                        // back low byte then high byte.
                        b1 = (short) ((data[base + i * 4] & 0xff) + (data[base + i * 4 + 1] << 8) & 0xffff);
                        b2 = (short) ((data[base + i * 4 + 2] & 0xff) + (data[base + i * 4 + 3] << 8) & 0xffff);
                        b1 = (short) ((b1 + b2) / 2);
                        newOutput.write(b1 & 0xff);
                        newOutput.write((b1 & 0xff00) >> 8);
                    }
                }
                data = newOutput.toByteArray();
            }
        } else {
            throw new WavException("Lecture jamais faite");
        }
    }

    /**
     * Permet de retravailler l'échantillon audio pour le convertir en 8 bits
     */
    public void convertTo8Bits() throws WavException, IOException {
        if (header != null) {
            if (header.getBitsPerSample() != 8) {
                header.setBitsPerSample(8);
                // Two bytes per sample become one, so bytes per second and data length are halved.
                header.setBytesPerSecond(header.getBytesPerSecond() / 2);
                header.setDurationInBytes(header.getDurationInBytes() / 2);
                header.setFileLengthInBytes(WavHeader.LENGTHOFHEADER + header.getDurationInBytes());
                header.setAlign((short) (header.getNumberOfChannels() * header.getBitsPerSample() / 8));
                ByteArrayOutputStream newOutput = new ByteArrayOutputStream(WavHeader.LENGTHOFHEADER + header.getFileLengthInBytes());
                header.write(newOutput);

                int ech = 0;
                int base = WavHeader.LENGTHOFHEADER + 8;
                // The wrap starts the position at the first sample and runs to the end of the
                // array; little-endian order makes getShort return the sample value.
                ByteBuffer buf = ByteBuffer.wrap(data, base, data.length - base);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                while (buf.hasRemaining()) {
                    // Keeps only the high byte and adds or removes the 128 offset, turning signed
                    // 16-bit into unsigned 8-bit: 0x7F00 gives 255, 0x0000 gives 128, 0x8000 gives
                    // 0.
                    ech = ((buf.getShort() & 0xff00) >>> 8);
                    if (ech > 127) {
                        ech -= 128;
                    } else {
                        ech += 128;
                    }
                    newOutput.write(ech);
                }
                data = newOutput.toByteArray();
            }
        } else {
            throw new WavException("Lecture jamais faite");
        }
    }

    /**
     * Permet de retravailler l'échantillon audio pour le convertir dans une autre fréquence d'échantillonnage
     */
    public boolean resample(int freq) throws WavException, IOException {
        if (header != null) {
            if (freq != header.getSamplingRate()) {
                // Ratio of old to new rate: 32000 to 16000 Hz gives 2.0. The output count is
                // floor(samples / ratio) minus one.
                float ratio = (float) header.getSamplingRate() / ((float) freq * 1.0f);
                long newSize = Math.round((Math.floor(getSize() / ratio))) - 1;

                header.setSamplingRate(freq);
                // Bytes per second and data length are scaled by the same ratio and rounded down.
                header.setBytesPerSecond((int) Math.round((Math.floor(header.getBytesPerSecond() / ratio))));
                header.setDurationInBytes((int) Math.round((Math.floor(header.getDurationInBytes() / ratio))));
                header.setFileLengthInBytes(WavHeader.LENGTHOFHEADER + header.getDurationInBytes());
                header.setAlign((short) (header.getNumberOfChannels() * header.getBitsPerSample() / 8));
                ByteArrayOutputStream newOutput = new ByteArrayOutputStream(WavHeader.LENGTHOFHEADER + header.getFileLengthInBytes());
                header.write(newOutput);

                float fl_ech;
                float tmp_float;
                int base = WavHeader.LENGTHOFHEADER + 8;
                int j;
                float tmp_flt_2;

                // slice makes index 0 the first sample, so sample j sits at byte j*2.
                ByteBuffer buf = ByteBuffer.wrap(data, base, data.length - base).slice();
                buf.order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < newSize; i++) {
                    // Output i maps to source position i*ratio; with ratio 1.5 and i = 3 this
                    // gives 4.5, so j = 4 with fraction 0.5, an even mix of samples 4 and 5.
                    tmp_float = i * ratio;
                    j = (int) tmp_float;
                    tmp_flt_2 = tmp_float - j;
                    // Stops once the right-hand neighbour j+1 would fall past the end of the
                    // samples.
                    if (j < 0 || (long) (j + 1) * 2 + 2 > buf.limit()) {
                        break;
                    }

                    // Interpolation entre 2 échantillons
                    fl_ech = (buf.getShort((j + 1) * 2) * (tmp_flt_2) + buf.getShort(j * 2) * (1 - tmp_flt_2));
                    // Writes a 16-bit little-endian sample, matching the 16-bit input read by
                    // getShort.
                    newOutput.write(((int) fl_ech) & 0xff);                    // LSB
                    newOutput.write((((int) fl_ech) & 0xff00) >> 8);           // MSB
                }
                data = newOutput.toByteArray();
                return true;
            }
        } else {
            throw new WavException("Lecture jamais faite");
        }
        return false;
    }

    /**
     * Récupère le fichier retraité directement prêt pour l'envoi dans la trame
     */
    public byte[] getDataForTrame(boolean withHeader, int sampleRate) throws WavException, IOException {
        // Order matters: resample reads 16-bit samples, so it runs before convertTo8Bits. Each
        // step leaves the data as it is when it is already in the target form.
        convertToMono();
        resample(sampleRate);
        convertTo8Bits();

        // Enregistre le wav retraité si la journalisation n'est pas désactivée
        if (Logger.getLogger("").getLevel() != Level.OFF) {
            try {
                save(new FileOutputStream(System.getProperty("user.home") + "/lastResampled.wav"));
            } catch (Exception ex) {
                Logger.getLogger("trames").finest("Erreur lors de l'enregistrement du son retraité : " + ex.getMessage());
            }
        }

        // Without the header, the first 44 bytes are dropped and only samples are returned.
        if ((data.length > 0) && (withHeader != true)) {
            return Arrays.copyOfRange(data, 44, data.length);
        }
        return data;
    }

    /**
     * Retourne les informations de l'enregistrement pour affichage dans l'IHM
     */
    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        HexNumberFormat frm = new HexNumberFormat(4);
        byte[] dataLocal;
        short crc16;

        sb.append("<html>");
        // Only the bytes up to each buffer's position, which getTrames wrote, are counted and
        // checked with CRC16; the length is shown both in decimal and as 4-digit hex.
        for (Integer soundNum : sounds.keySet()) {
            dataLocal = new byte[sounds.get(soundNum).position()];
            System.arraycopy(sounds.get(soundNum).array(), 0, dataLocal, 0, sounds.get(soundNum).position());
            crc16 = Crc.calc16(dataLocal);

            sb.append("<u><b>Son N° : " + soundNum + "</b></u><br>");
            sb.append("Length : " + dataLocal.length + " (" + frm.format(dataLocal.length) + ")<br>");
            sb.append("CRC16  : " + frm.format(crc16) + "<br><br>");
        }
        return sb.toString();
    }

    /**
     * Returns the live map that getTrames clears and fills.
     */
    public HashMap<Integer, ByteBuffer> getSounds() {
        return sounds;
    }

    /**
     * Retourne les trames à envoyer pour l'enregistrement audio à rentrer dans l'automate
     */
    public ArrayList<TrameUploadSound> getTrames(int bytesBySound, byte version, byte door, byte soundNum, int bitrate, boolean withHeader) throws WavException, IOException {
        ArrayList<TrameUploadSound> result = new ArrayList<TrameUploadSound>();
        lastData = getDataForTrame(withHeader, bitrate);
        TrameUploadSound trm;
        int length = 264;
        int resteSize;
        int soundLength = 0;
        int offset = 0;
        byte piece = 1;
        // Page count is the length divided by 264, rounded up, and capped at bytesBySound / 264.
        // For 600 bytes, floor gives 2 and the remainder of 72 adds a third page.
        int nbrePages = (int) Math.round(Math.floor(lastData.length / 264f));
        if (lastData.length % 264 != 0) {
            nbrePages++;
        }
        if (nbrePages > bytesBySound / 264) {
            nbrePages = bytesBySound / 264;
        }
        byte pageNum = 1;

        // With no data, no frames are built and the sounds map keeps its previous content.
        if (lastData.length > 0) {
            sounds.clear();
            ByteBuffer sound = ByteBuffer.allocate(bytesBySound);
            sounds.put((int) soundNum, sound);
            while (offset < lastData.length) {
                // Each frame carries at most 132 bytes; the last one takes whatever remains.
                length = 132;
                if (lastData.length < offset + length) {
                    length = lastData.length - offset;
                }
                // When the next frame would overflow bytesBySound, the data continues under the
                // next sound number with a fresh buffer, a page count taken from the remaining
                // bytes, and page 1; the piece counter keeps its value.
                if (soundLength + length > bytesBySound) {
                    resteSize = lastData.length - offset;
                    nbrePages = (int) Math.round(Math.floor(resteSize / 264f));
                    if (resteSize % 264 != 0) {
                        nbrePages++;
                    }
                    if (nbrePages > bytesBySound / 264) {
                        nbrePages = bytesBySound / 264;
                    }
                    soundNum++;
                    soundLength = 0;
                    sound = ByteBuffer.allocate(bytesBySound);
                    sounds.put((int) soundNum, sound);
                    pageNum = 1;
                }
                trm = new TrameUploadSound();
                trm.getRequest().doors.setValue(door);
                trm.getRequest().version.setValue(version);
                trm.getRequest().sound.setValue(soundNum);
                trm.getRequest().pieceNum.setValue(piece);
                trm.getRequest().pageCount.setValue((byte) nbrePages);
                trm.getRequest().pageNum.setValue(pageNum);

                try {
                    trm.getRequest().data.setLength(length);
                    trm.getRequest().data.getValue().put(lastData, offset, length);
                    // Each frame's bytes are mirrored into the current sound buffer for getInfo.
                    sound.put(lastData, offset, length);
                } catch (Exception ex) {
                    // On failure, the frames built so far are returned.
                    ex.printStackTrace();
                    return result;
                }

                result.add(trm);
                soundLength += length;
                offset += length;
                piece++;
                // Two pieces per page: 600 bytes give frames of 132, 132, 132, 132 and 72 bytes,
                // as (page, piece) pairs (1,1), (1,2), (2,1), (2,2) and (3,1).
                if (piece > nbPiecePage) {
                    pageNum++;
                    piece = 1;
                }
            }
        }
        return result;

    }

    public ArrayList<TrameUploadSound> getTrames(byte door, byte soundNum, int bitrate) throws WavException, IOException {
        // 32208 bytes per sound is 122 pages of 264 bytes; version 0, samples sent without the
        // header.
        return getTrames(32208, (byte) 0, door, soundNum, bitrate, false);
    }

    /**
     * Times load, mono conversion, resampling to 16000 Hz and save, printing each duration in
     * milliseconds.
     */
    public static void main(String args[]) throws Exception {
        WavFile wFile = new WavFile();
        long tm, tm1;

        tm = System.currentTimeMillis();
        wFile.load("C:\\Documents and Settings\\utilisateur\\Bureau\\message musicotel\\test.wav");
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("load : %d ms", tm1 - tm));

        tm = System.currentTimeMillis();
        wFile.convertToMono();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("convertToMono : %d ms", tm1 - tm));

        tm = System.currentTimeMillis();
        wFile.resample(16000);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("resample : %d ms", tm1 - tm));

        tm = System.currentTimeMillis();
        wFile.save(new FileOutputStream("C:\\Documents and Settings\\utilisateur\\Bureau\\message musicotel\\testold.wav"));
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("save : %d ms", tm1 - tm));
    }

    /**
     * Calcule la taille de l'échantillon audio
     */
    private int getSize() {
        if (header == null) {
            return 0;
        }
        // Samples per channel; long arithmetic keeps durationInBytes * 8 from overflowing. For
        // example, 32000 bytes at 16 bits and 2 channels gives 8000.
        return (int) ((long) header.getDurationInBytes() * 8 / header.getBitsPerSample() / header.getNumberOfChannels());
    }

}
