/*
 * Reads and writes a 44-byte WAV header as twelve fields in a fixed order, with every number
 * little-endian: tag arrays are copied raw, shorts take two bytes and ints four. read and write
 * walk the fields in the same order, so a header read from a stream is written back in the same
 * layout. WavFile relies on this to rebuild the header in front of converted samples. getSamples
 * and getDurationInMs derive counts from the stored fields.
 */
package com.fenvodex.trames.files;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WavHeader {

    // Constantes globales utilisées pour les spécifications WAV
    public static int LENGTHOFHEADER = 36;
    /**
     * The file-name constructor accepts a header only when the chunk size equals this value and
     * the PCM cue equals PCMCUE.
     */
    public static final int CHUNKSIZE = 16;
    public static final short PCMCUE = 1;

    /**
     * The lengths of these arrays set how many bytes read consumes for each tag: 4, 8 and 4.
     */
    private byte[] fileType = new byte[4];
    private int fileLengthInBytes;
    private byte[] wavFormat = new byte[8];
    private int chunkSize;
    private short pcmCue;
    private short numberOfChannels;
    private int samplingRate;
    private int bytesPerSecond;
    private short align;
    private short bitsPerSample;
    private byte[] data_cue = new byte[4];
    private int durationInBytes;

    public WavHeader() {
    }

    /**
     * Reads the header from the named file and closes it, then throws WavException unless the
     * chunk size is 16 and the PCM cue is 1.
     */
    public WavHeader(String fileName) throws IOException, WavException {
        FileInputStream fileStream = new FileInputStream(fileName);
        read(fileStream);
        fileStream.close();

        if ((chunkSize != CHUNKSIZE) || (pcmCue != PCMCUE)) {
            throw new WavException(fileName + " has an invalid format.");
        }
    }

    /**
     * Same field order as read, so the output has the 44-byte layout that read consumes.
     */
    public void write(OutputStream output) throws IOException {
        write(output, fileType);
        write(output, fileLengthInBytes);
        write(output, wavFormat);
        write(output, chunkSize);
        write(output, pcmCue);
        write(output, numberOfChannels);
        write(output, samplingRate);
        write(output, bytesPerSecond);
        write(output, align);
        write(output, bitsPerSample);
        write(output, data_cue);
        write(output, durationInBytes);
    }

    public void read(InputStream input) throws IOException {
        fileType = read(input, fileType);
        fileLengthInBytes = read(input, fileLengthInBytes);
        wavFormat = read(input, wavFormat);
        chunkSize = read(input, chunkSize);
        pcmCue = read(input, pcmCue);
        numberOfChannels = read(input, numberOfChannels);
        samplingRate = read(input, samplingRate);
        bytesPerSecond = read(input, bytesPerSecond);
        align = read(input, align);
        bitsPerSample = read(input, bitsPerSample);
        data_cue = read(input, data_cue);
        durationInBytes = read(input, durationInBytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("file_type            " + new String(fileType));
        sb.append("file_length_in_bytes " + fileLengthInBytes);
        sb.append("wav_format           " + new String(wavFormat));
        sb.append("chunk_size           " + chunkSize);
        sb.append("pcm_cue              " + pcmCue);
        sb.append("number_of_channels   " + numberOfChannels);
        sb.append("sampling_rate        " + samplingRate);
        sb.append("bytes_per_second     " + bytesPerSecond);
        sb.append("align                " + align);
        sb.append("bits_per_sample      " + bitsPerSample);
        sb.append("data_cue             " + new String(data_cue));
        sb.append("duration_in_bytes    " + durationInBytes);
        return sb.toString();
    }

    public short getAlign() {
        return align;
    }

    public short getNumberOfChannels() {
        return numberOfChannels;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public short getBitsPerSample() {
        return bitsPerSample;
    }

    public int getDurationInBytes() {
        return durationInBytes;
    }

    public int getFileLengthInBytes() {
        return fileLengthInBytes;
    }

    public void setFileLengthInBytes(int file_length_in_bytes) {
        this.fileLengthInBytes = file_length_in_bytes;
    }

    public void setDataCue(byte[] data_cue) {
        this.data_cue = data_cue;
    }

    public double getDurationInMs() {
        // Bytes divided by align give frames, then divided by the rate give seconds; 88200 bytes,
        // align 4 and 22050 Hz give 1000 ms.
        double d = (((double) durationInBytes / (double) align) / ((double) samplingRate)) * 1000;
        return d;
    }

    public int getBytesPerSecond() {
        return bytesPerSecond;
    }

    public void setBytesPerSecond(int bytes_per_second) {
        this.bytesPerSecond = bytes_per_second;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunk_size) {
        this.chunkSize = chunk_size;
    }

    public byte[] getFile_type() {
        return fileType;
    }

    public void setFileType(byte[] file_type) {
        this.fileType = file_type;
    }

    public short getPcmCue() {
        return pcmCue;
    }

    public void setPcmCue(short pcm_cue) {
        this.pcmCue = pcm_cue;
    }

    public byte[] getWavFormat() {
        return wavFormat;
    }

    public void setWavFormat(byte[] wav_format) {
        this.wavFormat = wav_format;
    }

    public int getSamples() {
        // Same count as WavFile.getSize; a zero bit or channel count would divide by zero.
        return (int) ((long) durationInBytes * 8 / bitsPerSample / numberOfChannels);
    }

    public void setAlign(short align) {
        this.align = align;
    }

    /**
     * The int is cast to short, so only its low 16 bits are kept.
     */
    public void setBitsPerSample(int bits_per_sample) {
        this.bitsPerSample = (short) bits_per_sample;
    }

    public void setDurationInBytes(int duration_in_bytes) {
        this.durationInBytes = duration_in_bytes;
    }

    public void setNumberOfChannels(int number_of_channels) {
        this.numberOfChannels = (short) number_of_channels;
    }

    public void setSamplingRate(int sampling_rate) {
        this.samplingRate = sampling_rate;
    }

    private byte[] read(InputStream file, byte[] byteArray) throws IOException {
        // Fills the given array in place and returns that same array.
        file.read(byteArray);
        return byteArray;
    }

    private short read(InputStream file, short shortValue) throws IOException {
        byte[] sampleR = new byte[2];
        file.read(sampleR);

        // Low byte first: the bytes 0x01 and 0x02 give 0x0201, which is 513.
        shortValue = (short) ((sampleR[0] & 0xff) | (sampleR[1] & 0xff) << 8);

        return shortValue;
    }

    private int read(InputStream file, int intValue) throws IOException {
        byte[] sampleR = new byte[4];
        file.read(sampleR);

        // Least significant byte first: the bytes 0x80, 0x3E, 0x00, 0x00 give 0x3E80, which is
        // 16000.
        intValue = (sampleR[0] & 0xff) |
                (sampleR[1] & 0xff) << 8 |
                (sampleR[2] & 0xff) << 16 |
                (sampleR[3] & 0xff) << 24;

        return intValue;
    }

    private static void write(OutputStream outStream, short sample) throws IOException {
        // Writes the low byte before the high byte, so 513 is written as 0x01 then 0x02, the order
        // read expects.
        byte sampleW[] = {(byte) sample, (byte) (sample >> 8)};
        outStream.write(sampleW);
    }

    private static void write(OutputStream outStream, int sample) throws IOException {
        byte sampleW[] = {(byte) sample, (byte) (sample >> 8),
                (byte) (sample >> 16), (byte) (sample >> 24)};
        outStream.write(sampleW);
    }

    private static void write(OutputStream outStream, byte[] sample) throws IOException {
        outStream.write(sample);
    }
}
