/*
 * Reads a 16-bit PCM WAV stream into a little-endian byte buffer and reworks it through a chain of
 * in-place steps: mono mix, mean removal, normalisation, trimming, sine-curve compression, FFT
 * low-pass, linear resampling, 8-bit conversion and an 8-bit byte pass. The inner WavHeader holds
 * the 44-byte header, and most steps that replace the sample array through setData also update its
 * data size, from which the per-sample loops take their count. Samples are read as shorts at byte
 * i*2, so those steps must run before reformatTo8Bits. getTrames cuts the processed bytes into
 * TrameUploadSound requests and fills the sounds map that getInfo reports.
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
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the current header, the sample bytes and a little-endian view of them; the processing
 * methods overwrite this state and cannot be undone, so each getDataForTrame call reworks whatever
 * the previous calls left.
 */
public class WavFileFFT extends AbstractFile 
{
    /**
     * Defaults describe a 16-bit mono 44100 Hz PCM header with an empty data chunk; read
     * overwrites the fields in stream order and write emits them in that same order, every
     * multi-byte value little-endian.
     */
    private class WavHeader {
        private byte[] fileTypeBlocID   = {(byte)0x52, (byte)0x49, (byte)0x46, (byte)0x46};
        /**
         * 36 is the header size 44 minus 8 with a data size of 0, the same relation setDataSize
         * keeps.
         */
        private int fileSize            = 36;
        private byte[] fileFormatID     = {(byte)0x57, (byte)0x41, (byte)0x56, (byte)0x45};
        private byte[] formatBlocID     = {(byte)0x66, (byte)0x6D, (byte)0x74, (byte)0x20};
        private int blocSize            = 16;
        private short audioFormat       = 0x01;
        private short nbrCanaux         = 0x01;
        private int frequence           = 44100;
        /**
         * Equals frequence times bytePerBloc: 44100 * 2 = 88200 for 16-bit mono.
         */
        private int bytePerSec          = 44100 * 2;
        private short bytePerBloc       = 0x02;
        private short bitsPerSample     = 16;
        private byte[] dataBlocID       = {(byte)0x64, (byte)0x61, (byte)0x74, (byte)0x61};
        private int dataSize            = 0;

        /**
         * Constant because write emits exactly 44 bytes: twelve fields of 4 or 2 bytes plus the
         * 4-byte data size.
         */
        public int getHeaderSize()  { return 44; }
        public int getDataSize()    { return dataSize; }

        /**
         * Keeps fileSize consistent with the data; e.g. a data size of 1000 gives a fileSize of
         * 1036.
         */
        public void setDataSize(int dataSize) {
            this.dataSize = dataSize;
            this.fileSize = this.dataSize + getHeaderSize() - 8;
        }

        public short getBytePerBloc() { return bytePerBloc; }
        public void setBytePerBloc(short bytePerBloc) { this.bytePerBloc = bytePerBloc; }

        public short getBitsPerSample() { return bitsPerSample; }
        public void setBitsPerSample(short bitsPerSample) { this.bitsPerSample = bitsPerSample; }

        public int getFrequence() { return frequence; }
        public void setFrequence(int frequence) { this.frequence = frequence; }

        public short getNbrCanaux() { return nbrCanaux; }
        public void setNbrCanaux(short nbrCanaux) { this.nbrCanaux = nbrCanaux; }

        public int getBytePerSec() { return bytePerSec; }
        public void setBytePerSec(int bytePerSec) { this.bytePerSec = bytePerSec; }

        public int getFileSize() { return fileSize; }

        /**
         * Fields are taken in fixed order, then the scan below skips any extra format bytes or
         * other chunks up to the data marker, so dataBlocID itself is never read back from the
         * stream.
         */
        public void read(InputStream input) throws IOException {
            fileTypeBlocID  = read(input, fileTypeBlocID);
            fileSize        = read(input, fileSize);
            fileFormatID    = read(input, fileFormatID);
            formatBlocID    = read(input, formatBlocID);
            blocSize        = read(input, blocSize);
            audioFormat     = read(input, audioFormat);
            nbrCanaux       = read(input, nbrCanaux);
            frequence       = read(input, frequence);
            bytePerSec      = read(input, bytePerSec);
            bytePerBloc     = read(input, bytePerBloc);
            bitsPerSample   = read(input, bitsPerSample);
            // Forced back to 16 because write emits only the 16 bytes of format fields, whatever
            // length the input declared.
            blocSize        = 16;
            int oct         = 0;
            // dFound counts how many bytes of the sequence 100, 97, 116, 97 have been matched in a
            // row; reaching 4 ends the scan with the stream positioned on the data size field.
            int dFound      = 0;
            // skip bytes until the "data" chunk marker has been read
            while ((oct = input.read()) != -1) {
                // The checks run from the last stage down to the first so one byte advances the
                // counter by at most one step; in ascending order a 97 moving dFound from 1 to 2
                // would then be reset by the stage-2 check. A byte of 100 always restarts the
                // match at 1.
                if (oct == 97 && dFound == 3) {
                    dFound ++;
                } else if (dFound == 3) {
                    dFound = 0;
                }
                if (oct == 116 && dFound == 2) {
                    dFound ++;
                } else if (dFound == 2) {
                    dFound = 0;
                }
                if (oct == 97 && dFound == 1) {
                    dFound ++;
                } else if (dFound == 1) {
                    dFound = 0;
                }
                if (oct == 100) {
                    dFound = 1;
                }
                if (dFound == 4) {
                    break;
                }
            }
            // If the stream ended during the scan, the fresh 4-byte array stays zero and the data
            // size reads as 0.
            dataSize        = read(input, dataSize);
        }

        public void write(OutputStream out) throws IOException {
            write(out, fileTypeBlocID);
            write(out, fileSize);
            write(out, fileFormatID);
            write(out, formatBlocID);
            write(out, blocSize);
            write(out, audioFormat );
            write(out, nbrCanaux);
            write(out, frequence);
            write(out, bytePerSec);
            write(out, bytePerBloc);
            write(out, bitsPerSample);
            write(out, dataBlocID);
            write(out, dataSize);
        }

        /**
         * Fills the given array in place and returns it, so the default contents are replaced by
         * the stream bytes.
         */
        private byte[] read(InputStream file, byte[] byteArray) throws IOException{
            file.read(byteArray);
            return byteArray;
        }

        private short read(InputStream file, short shortValue) throws IOException {
            byte[] sampleR = new byte[2];
            file.read(sampleR);
            // Low byte first: the bytes 0x34, 0x12 give 0x1234.
            shortValue = (short)((sampleR[0]&0xFF)|(sampleR[1]&0xFF)<<8);
            return shortValue;
        }

        private int read(InputStream file, int intValue) throws IOException{
            byte[] sampleR = new byte[4];
            file.read(sampleR);
            // Low byte first: the bytes 0x44, 0xAC, 0x00, 0x00 give 44100.
            intValue = (sampleR[0]&0xFF) | (sampleR[1]&0xFF)<<8 | (sampleR[2]&0xFF)<<16 | (sampleR[3]&0xFF)<<24 ;
            return intValue;
        }

        private void write(OutputStream outStream, short sample) throws IOException {
            byte[] sampleW = new byte[2];
            // Writes low byte first, mirroring the short read above.
            sampleW[1] = (byte)(sample >> 8);
            sampleW[0] = (byte) sample;
            outStream.write(sampleW);
        }

        /**
         * Low byte first: 88200 (0x00015888) is written as 0x88, 0x58, 0x01, 0x00.
         */
        private void write(OutputStream outStream, int sample) throws IOException {
            byte[] sampleW = new byte[4];
            sampleW[3] = (byte)(sample >> 24);
            sampleW[2] = (byte)(sample >> 16);
            sampleW[1] = (byte)(sample >> 8);
            sampleW[0] = (byte) sample;
            outStream.write(sampleW);
        }

        private void write(OutputStream outStream, byte[] sample) throws IOException {
            outStream.write(sample);
        }
    } 

    private WavHeader header;
    /**
     * Sample bytes only, with no header; replaced whole by setData, and padded beyond the data
     * size by filtreFFTPassBas.
     */
    private byte[] data;
    /**
     * Little-endian view over data; it must be rewrapped whenever data is replaced, as setData and
     * load do, or it would keep reading the old array.
     */
    private ByteBuffer buffer;
    /**
     * Threshold and blend factor from the last compressor(0) call, reused when compressor(1) is
     * called.
     */
    private float compDebugEff;
    private float compDebugAlpha;

    /**
     * Bytes produced by the last getTrames call.
     */
    private byte[] lastData;
    /**
     * Set when the processing chain throws; getInfo appends it as a warning.
     */
    private String lastErr = "";
    /**
     * Sound number to the bytes sent for it; insertion order is kept and each buffer's position
     * marks how many bytes were written.
     */
    private LinkedHashMap<Integer, ByteBuffer> sounds;

    /**
     * Page size in bytes; the default 264 gives two pieces of 132 bytes per page.
     */
    private int pageLength;

    /**
     * Starts with the default header and an empty sample array, so every method has a wrapped
     * buffer even before load.
     */
    public WavFileFFT() 
    {
        super();
        header  = new WavHeader();

        data    = new byte[header.getDataSize()];
        buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        
        sounds = new LinkedHashMap<Integer, ByteBuffer>();
        
        pageLength 		  = 264;
    }
    
    @Override
    public void load(InputStream input) throws Exception 
    {
        header.read(input);

        int size = header.getDataSize();
        // A negative value comes from a 32-bit size field whose top bit is set.
        if (size < 0) {
            throw new IOException("Invalid data chunk size: " + size);
        }
        ByteArrayOutputStream aos = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int remaining = size;
        int n;
        // Math.min caps each read at what remains, so bytes after the data chunk are left in the
        // stream.
        while (remaining > 0 && (n = input.read(chunk, 0, Math.min(chunk.length, remaining))) != -1) {
            aos.write(chunk, 0, n);
            remaining -= n;
        }
        data = aos.toByteArray();
        if (data.length != size) {
            header.setDataSize(data.length);
        }
        
        this.buffer = ByteBuffer.wrap(data);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void save(OutputStream out) throws IOException
    {
        header.write(out);
        out.write(data);
    }
    
    @Override
    public byte[] getData()
    {
        if (data != null) {
            try {
                ByteArrayOutputStream aos = new ByteArrayOutputStream();
                save(aos);
                return aos.toByteArray();
            } catch (IOException ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }
        return new byte[0];
    }
    
    /**
     * Runs the fixed chain: mono first because later loops read 16-bit mono samples at i*2, mean
     * removal before normalising so the peak is taken on a centred signal, a low-pass at half the
     * target rate before resampling, and 8-bit conversion before filtre008bits, which works on
     * bytes. An exception stops the chain where it fails, keeps the partly reworked data and sets
     * lastErr. Unless the root logger is OFF, a copy is written under the user's home directory.
     */
    public byte[] getDataForTrame(boolean withHeader, int sampleRate) throws WavException, IOException 
    {
        try {

            convertStereoToMono();
            adjusteOffset();
            normalise();
            // Drops the first 30 ms; at 44100 Hz that is 44 * 30 = 1320 samples.
            rabotage_deb(30);
            // Trims quiet ends below 20 % of full scale, keeping 100 ms of margin on each side.
            rabotageDebFin(20, 100);
            compressor(0);
            normalise();
            rabotageDebFin(60, 100);
            // The cutoff is half the target rate, e.g. 8000 Hz for 16000.
            filtreFFTPassBas(sampleRate / 2);
            normalise();
            resample(sampleRate);
            normalise();
            reformatTo8Bits();
            filtre008bits();
            
        } catch (Exception ex) {
            lastErr = "Son non retraité";
        }
        if (Logger.getLogger("").getLevel() != Level.OFF) {
            try {
                save(new FileOutputStream(System.getProperty("user.home") + "/lastResampled.wav"));
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.INFO, "Erreur lors de l''enregistrement du son retraité : {0}", ex.getMessage());
            }
        }
        if (data.length > 0 && !withHeader) {
            return Arrays.copyOfRange(data, 44, data.length - 44);
        }
        
        return data;
    }
    
    public String getInfo()
    {
        StringBuilder sb = new StringBuilder();
        HexNumberFormat frm = new HexNumberFormat(4);
        
        sb.append("<html>");
        for (Integer soundNum : sounds.keySet()) 
        {
        	// Copies only up to the buffer's position, so the unused capacity left by getTrames is
        	// not counted in the length or the CRC.
        	byte[] dataLocal = new byte[sounds.get(soundNum).position()];
        	System.arraycopy(sounds.get(soundNum).array(), 0, dataLocal, 0, sounds.get(soundNum).position());
        	short crc16 = Crc.calc16(dataLocal);
        	
            sb.append("<u><b>Son N° : " + soundNum + "</b></u><br>");
            sb.append("Length : " + dataLocal.length  + " (" + frm.format(dataLocal.length) + ")<br>");
            sb.append("CRC16  : " + frm.format(crc16) + "<br><br>");
        }
        
        if (!lastErr.isEmpty()) {
            sb.append("<br><b><u>Attention : </u> " + lastErr + "</b>");
        }
        
        return sb.toString();
    }
    
    /**
     * Returns the live map, which getTrames clears and refills.
     */
    public LinkedHashMap<Integer, ByteBuffer> getSounds()
    {
        return sounds;
    }
    
    /**
     * Processes the sound, then slices it into pieces of getPageLength() / getNbPiecePage() bytes,
     * one request each. With 264-byte pages, 132-byte pieces and bytesBySound 32208 (122 pages), a
     * 40000-byte sound yields 244 pieces for the first sound number, then 60 more under the next
     * number: 59 of 132 bytes and one of 4. pageCount is the page count for the current sound,
     * capped at bytesBySound / pageLength.
     */
    public ArrayList<TrameUploadSound> getTrames(int bytesBySound, byte version, byte door, byte soundNum, int bitrate, boolean withHeader) throws WavException, IOException
    {
        ArrayList<TrameUploadSound> result = new ArrayList<TrameUploadSound>();
        
        lastData = getDataForTrame(withHeader, bitrate);
        
        if (lastData.length > 0) 
        {
        	int soundLength  = 0;
            int offset 		 = 0;
            byte piece 		 = 1;        	    
        	// Integer division already floors: 40000 / 264 gives 151, and the remainder check
        	// below raises it to 152.
        	int nbrePages = (int)Math.round(Math.floor(lastData.length / getPageLength()));
	        
	        if (lastData.length % getPageLength() != 0) {
	        	nbrePages++;
	        }
	
	        // One sound holds at most bytesBySound / pageLength pages, e.g. 32208 / 264 = 122.
	        if (nbrePages > bytesBySound / getPageLength()) {
	        	nbrePages = bytesBySound / getPageLength();
	        }                
        	
        	byte pageNum = 1;
        	sounds.clear();
        	// Capacity is exactly bytesBySound, and the switch below starts a new buffer before a
        	// piece would overflow it.
        	ByteBuffer sound = ByteBuffer.allocate(bytesBySound);
            sounds.put((int) soundNum, sound);
            
            while (offset < lastData.length)
            {
            	// Every piece has the same length except the last, which is shortened to the bytes
            	// that remain.
            	int length = getPageLength() / getNbPiecePage();
            	            	
            	if (lastData.length < offset + length ) {
            		length = lastData.length - offset;
            	}
            	
            	// current sound is full: continue with the next sound number
            	if (soundLength + length > bytesBySound) 
            	{
            		// Pages for the next sound are recounted from what remains, with the same
            		// rounding and cap: 7792 bytes left gives 29, then 30.
            		int resteSize = lastData.length - offset;
	                nbrePages = (int)Math.round(Math.floor(resteSize / (getPageLength() * 1.0f)));
		        	
		        	if (resteSize % getPageLength() != 0) {
		        		nbrePages++;
		        	}
		        	
		        	if (nbrePages > bytesBySound / getPageLength()) {
		        		nbrePages = bytesBySound / getPageLength();
	                }
		        	
	            	soundNum++;
	            	soundLength = 0;
	            	
	            	sound = ByteBuffer.allocate(bytesBySound);
	                sounds.put((int) soundNum, sound);
	                pageNum = 1;
	            }
            	
            	TrameUploadSound trm = new TrameUploadSound();
            	trm.getRequest().doors.setValue(door);
            	trm.getRequest().version.setValue(version);
            	trm.getRequest().sound.setValue(soundNum);
            	trm.getRequest().pieceNum.setValue(piece);
            	trm.getRequest().pageCount.setValue((byte) nbrePages);
            	trm.getRequest().pageNum.setValue(pageNum);
            	
            	// Any failure in sizing or copying is logged and ends the method, returning only
            	// the requests built so far.
            	try {
	            	trm.getRequest().data.setLength(length);
	            	
	            	trm.getRequest().data.getValue().put(lastData, offset, length);        	
	            	sound.put(lastData, offset, length);
            	} catch (Exception ex) {
            		Logger.getLogger("trames").log(Level.INFO, null, ex);
            		return result;
            	}
            	
            	result.add(trm);
            	
            	soundLength += length;
                offset += length;
                
                // piece runs from 1 to getNbPiecePage(); after the last piece of a page, pageNum
                // moves on.
                piece++;
                if (piece > getNbPiecePage()) {
                	pageNum++;
                	piece = 1;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Uses 32208 bytes per sound (122 pages of 264), version 0 and no header.
     */
    public ArrayList<TrameUploadSound> getTrames(byte door, byte soundNum, int bitrate) throws WavException, IOException
    {
    	return getTrames(32208, (byte) 0, door, soundNum, bitrate, false);
    }
    
    /**
     * Scales every sample so the larger of the positive and negative peaks reaches 32767. With
     * peaks 16000 and -20000, the factor is 32767 / 20000 ≈ 1.638, so -20000 becomes -32767; the
     * cast truncates toward zero.
     */
    public void normalise()
    {
        float echMaxPos = 0;
        float echMaxNeg = 0;
        float amplifie = 0;
        
        for(int i = 0; i < header.getDataSize() / header.getBytePerBloc(); i++)
        {
            if(buffer.getShort(i * 2) > echMaxPos)
            {
                echMaxPos = buffer.getShort(i * 2);
            }
            
            if(buffer.getShort(i * 2) < echMaxNeg)
            {
                echMaxNeg = buffer.getShort(i * 2);
            }
        }
        
        // The two conditions are mutually exclusive, so exactly one sets the factor; equal
        // magnitudes take the negative peak.
        if (echMaxPos <= Math.abs(echMaxNeg))
        {
            amplifie = 32767.0f / Math.abs(echMaxNeg);
        }
        
        if (echMaxPos > Math.abs(echMaxNeg))
        {
            amplifie = 32767.0f / (echMaxPos);
        }
        
        for (int i = 0; i < header.getDataSize() / header.getBytePerBloc(); i++)
        {
            float tmpEchFloat = buffer.getShort(i * 2);
            tmpEchFloat = tmpEchFloat * amplifie;
            buffer.putShort(i * 2, (short) (tmpEchFloat));
        }
    }

    /**
     * Subtracts the mean from every sample and clamps to the 16-bit range; with a mean of 100,
     * -32700 becomes -32800, clamped to -32768.
     */
    public void adjusteOffset()
    {
        float moy = calcValMoy();
        
        for(int i = 0; i < header.getDataSize() / header.getBytePerBloc(); i++)
        {
            float tmpEchFloat = buffer.getShort(i * 2);
            tmpEchFloat -= moy;
            
            if(tmpEchFloat > 32767){
                tmpEchFloat = 32767;
            } else if(tmpEchFloat < -32768) {
                tmpEchFloat = -32768;
            }
            
            buffer.putShort(i * 2, (short) (tmpEchFloat));
        }
    }

    /**
     * Keeps the high byte of each 16-bit sample and flips its top bit to make unsigned 8-bit
     * samples: 0x1234 gives 0x92, 0 gives 0x80, -1 gives 0x7F. Anything other than 16 bits is left
     * unchanged.
     */
    public void reformatTo8Bits()
    {
        if(header.getBitsPerSample() == 16)
        {
            byte[] tmp_data = new byte[header.getDataSize() / header.getBytePerBloc()];
            ByteBuffer buf = ByteBuffer.wrap(tmp_data);
            int ech = 0;
            
            // Only the dataSize samples: filtreFFTPassBas leaves a padded tail after them.
            for(int i = 0; i < tmp_data.length; i++)
            {
                // Masking the sign-extended int with 0xFF00 and shifting unsigned yields the high
                // byte as 0 to 255.
                ech = (buffer.getShort(i * 2) & 0xFF00) >>> 8;
                
                // Adding or removing 0x80 this way is the same as flipping bit 7.
                if(ech > 0x7F){
                    ech -= 0x80;
                } else {
                	ech += 0x80;
                }
                
                buf.put((byte) ech);
            }
            
            setData(tmp_data);
            header.setBitsPerSample((short) 8);
            // Must run before setBytePerBloc(1), since it divides by the old value of 2.
            header.setDataSize(header.getDataSize() / header.getBytePerBloc());
            header.setBytePerBloc((short) 1);
            header.setBytePerSec(header.getFrequence() * header.getBytePerBloc());
        }
    }

    /**
     * Builds a 65536-entry table from a threshold T of 2.5 standard deviations: inside ±T the
     * curve is T * sin(pi * x / (2T)), which reaches exactly ±T at the edges, and beyond it is
     * clipped to ±T. The table is then blended 80/20 with the line x * T / 32768. With T = 10000,
     * x = 5000 gives 0.8 * 7071 + 0.2 * 1526 ≈ 5962.
     */
    public void compressor(int debug)
    {
        float[] tmp_comp = new float[65536];
        float[] tmp_comp_lineair = new float[65536];
        int pos_comp = 0;
        float alpha_lin = 0.2f;
        float ec_type = calcEcartType() * 2.5f;
        
        if(debug == 1)
        {
            ec_type = compDebugEff;
            alpha_lin = compDebugAlpha;
        } else {
            compDebugEff = ec_type;
            compDebugAlpha = alpha_lin;
        }
        
        // The cast truncates, and the cap keeps every table value within the short range.
        int treshold = (int) ec_type;
        if(treshold > 32767){
            treshold = 32767;
        }
        
        int treshold_neg = -treshold;
        int treshold_pos = treshold;
        pos_comp = 0;
        
        // sine-shaped transfer curve between the thresholds, clipped outside
        for(float f_comp = -32768; f_comp < 32768; f_comp++)
        {
            if(f_comp < treshold_neg){
                tmp_comp[pos_comp] = treshold_neg;
            }
            if(f_comp >= treshold_neg && f_comp <= treshold_pos){
                tmp_comp[pos_comp] = (float) (((treshold_pos - treshold_neg)/2) * Math.sin(Math.PI * f_comp / (treshold_pos - treshold_neg)));
            }
            if(f_comp > treshold_pos){
                tmp_comp[pos_comp] = treshold_pos;
            }
            tmp_comp_lineair[pos_comp] = f_comp * treshold_pos / 32768.0f;
            pos_comp++;
        }
        
        pos_comp = 0;
        
        // blend the curve with a linear one
        for(float f_comp1 = -32768; f_comp1 < 32768; f_comp1++)
        {
            tmp_comp[pos_comp] = tmp_comp[pos_comp] * (1 - alpha_lin) + tmp_comp_lineair[pos_comp] * (0 + alpha_lin);
            pos_comp++;
        }
        
        for(int i = 0; i < header.getDataSize() / header.getBytePerBloc(); i ++)
        {
            // Adding 32768 maps the short range onto the table: -32768 reads entry 0 and 32767
            // reads entry 65535.
            float tmp_ech_float = tmp_comp[buffer.getShort(i * 2) + 32768];
            buffer.putShort(i * 2, (short) tmp_ech_float);
        }
    }
    /**
     * Removes the first tim_ms milliseconds. The per-millisecond count uses integer division, so
     * 44100 Hz gives 44 samples per ms. A sound shorter than the cut yields a negative length and
     * the array allocation throws.
     */
    public void rabotage_deb(int tim_ms)
    {
        if(tim_ms > 0)
        {
            int ech_fin = header.getDataSize() / header.getBytePerBloc();
            int ech_debut = (header.getFrequence() / 1000) * tim_ms;
            
            int new_len;
            new_len = ech_fin - ech_debut;
            byte[] tmp_Data = new byte[new_len * header.getBytePerBloc()];
            System.arraycopy(data, ech_debut * header.getBytePerBloc(), tmp_Data, 0, tmp_Data.length );
            setData(tmp_Data);
            header.setDataSize(new_len * header.getBytePerBloc());
        }
    }

    /**
     * Works on byte offsets in steps of 2, so it expects 16-bit mono samples. The threshold 327 *
     * seuil_pc is about that percentage of full scale (20 gives 6540). The margin is in bytes: 44
     * * 100 * 2 = 8800 for 100 ms at 44100 Hz. If no sample crosses the threshold, both ends stay
     * 0 and only the first margin's worth of bytes is kept.
     */
    public void rabotageDebFin(int seuil_pc, int tim_ms)
    {
        int ech_debut = 0;
        int ech_fin = 0;
        int seuil_det = 327 * seuil_pc;
        int ajout_silence = ((header.getFrequence() / 1000)) * tim_ms * 2;
        int new_len;

        for( int i=0; i < header.getDataSize(); i+=2 )
        {
            if( Math.abs( buffer.getShort( i ) ) > seuil_det )
            {
                ech_debut = i;
                break;
            }
        }
        
        for( int i = header.getDataSize() - 2 ; i > 0; i-=2 )
        {
            if( Math.abs( buffer.getShort( i ) ) > seuil_det )
            {
                ech_fin = i;
                break;
            }
        }
        
        // Both ends are widened by the margin and clamped to the data bounds.
        if(ech_debut >= ajout_silence){
            ech_debut -= ajout_silence;
        } else {
            ech_debut = 0;
        }
        
        if(ech_fin <= header.getDataSize() - ajout_silence){
            ech_fin += ajout_silence;
        } else {
        	ech_fin = header.getDataSize();
        }
        
        new_len = ech_fin - ech_debut;
        
        byte[] tmp_data = new byte[new_len];
        System.arraycopy(data, ech_debut, tmp_data, 0, tmp_data.length );
        
        setData(tmp_data);
        header.setDataSize(new_len);
    }
    
    /**
     * Resamples by linear interpolation with ratio = source rate / target rate. From 44100 to
     * 16000 the ratio is 2.75625, so output sample 1 sits at 2.75625: 0.75625 of source sample 3
     * plus 0.24375 of sample 2. It does nothing when the rates already match.
     */
    public void resample(int new_freq)
    {
        if(header.getFrequence() != new_freq)
        {
            float freq_src = header.getFrequence();
            float freq_dst = new_freq;
            float ratio = 1.0f * freq_src / freq_dst;
            float new_len_flo = (header.getDataSize() / header.getBytePerBloc()) / ratio;
            
            int new_len_int = (int) new_len_flo;
            byte[] tmp_Data = new byte[new_len_int * header.getBytePerBloc()];
            ByteBuffer tmpBuffer = ByteBuffer.wrap(tmp_Data);
            tmpBuffer.order(ByteOrder.LITTLE_ENDIAN);
            
            int i,j;
            int fl_ech;
            float tmp_float;
            float tmp_flt_2;
            
            // linear interpolation between neighbouring source samples
            for( i = 0; i < (new_len_int); i++ )
            {
                tmp_float = i * ratio;
                j = (int) tmp_float;
                tmp_flt_2 = tmp_float - (float) j;
                float tmp = (buffer.getShort((j+1) * 2) * tmp_flt_2);
                tmp += buffer.getShort((j) * 2) * (1 - tmp_flt_2);
                fl_ech = (int) (tmp);
                // The int cast truncates toward zero; the low byte is written before the high one
                // to match the little-endian buffer.
                tmpBuffer.put((byte) (fl_ech & 0x00FF));
                tmpBuffer.put((byte) ((fl_ech & 0xFF00) >> 8));
            }
            setData(tmp_Data);
            header.setDataSize(new_len_int * header.getBytePerBloc());
            header.setBytePerSec(new_freq * header.getBytePerBloc());
            header.setFrequence(new_freq);
        }
    }
    
    /**
     * Averages each left/right pair into one sample: 1000 and -3000 give -1000. The sum is formed
     * as an int, so it cannot overflow before halving. Only 2-channel data is changed.
     */
    public void convertStereoToMono()
    {
        if(header.getNbrCanaux() == 2)
        {
            byte[] tmp_Data = new byte[header.getDataSize() / header.getNbrCanaux()];
            ByteBuffer tmpBuffer = ByteBuffer.wrap(tmp_Data);
            tmpBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The relative getShort calls below advance the position, so the buffer is rewound to
            // start at the first pair.
            buffer.rewind();
            while(buffer.hasRemaining()){
                short left = buffer.getShort();
                short right = buffer.getShort();
                tmpBuffer.putShort((short) ((left + right) / 2));
            }
            
            setData(tmp_Data);
            // Divides by the old channel count of 2 before the header is switched to one channel.
            header.setDataSize(header.getDataSize() / header.getNbrCanaux());
            header.setNbrCanaux((short) 1);
            header.setBytePerBloc((short) 2);
            header.setBytePerSec(header.getFrequence() * header.getBytePerBloc());
        }
    }
    /**
     * Chooses an FFT size that is the smallest power of two strictly greater than twice the sample
     * count (1000 samples give 2048), zero-pads, transforms, tapers the bins just below the cutoff
     * and zeroes those above it, then transforms back.
     */
    public void filtreFFTPassBas(long freq_coup)
    {
        int nb_data = header.getDataSize() / header.getBytePerBloc();
        int i;
        int fft_size = 0;

        if(nb_data < 1){
            fft_size = 2;
        } else if(nb_data < 2){
            fft_size = 4;
        } else if(nb_data < 4){
            fft_size = 8;
        } else if(nb_data < 8){
            fft_size = 16;
        } else if(nb_data < 16){
            fft_size = 32;
        } else if(nb_data < 32){
            fft_size = 64;
        } else if(nb_data < 64){
            fft_size = 128;	
        } else if(nb_data < 128){
            fft_size = 256;	
        } else if(nb_data < 256){
            fft_size = 512;	
        } else if(nb_data < 512){
            fft_size = 1024;	
        } else if(nb_data < 1024){
            fft_size = 2048;	
        } else if(nb_data < 2048){
            fft_size = 4096;	
        } else if(nb_data < 4096){
            fft_size = 8192;	
        } else if(nb_data < 8192){
            fft_size = 16384;
        } else if(nb_data < 16384){
            fft_size = 32768;
        } else if(nb_data < 32768){
            fft_size = 65536;
        } else if(nb_data < 65536){
            fft_size = 131072;
        } else if(nb_data < 131072){
            fft_size = 262144;
        } else if(nb_data < 262144){
            fft_size = 524288;
        } else if(nb_data < 524288){
            fft_size = 1048576;
        } else if(nb_data < 1048576){
            fft_size = 2097152;
        } else if(nb_data < 2097152){
            fft_size = 4194304;
        }

        // The padded array replaces data, but the header data size is not changed, so later steps
        // still count only the original samples.
        byte[] tmpData = new byte[fft_size * 2];
        
        Arrays.fill(tmpData, (byte) 0x00);
        System.arraycopy(data, 0, tmpData, 0, data.length );
        setData(tmpData);

        float data_out_re_fft[] = new float[fft_size];
        float data_out_im_fft[] = new float[fft_size];
        float data_in_re[] = new float[fft_size];

        for (i = 0; i < nb_data; i++)
        {
            data_in_re[i] = buffer.getShort(i * 2);
        }
        
        FFT fft = new FFT();

        // FFT.calc divides its output by fft_size.
        fft.calc(fft_size, data_in_re, data_out_re_fft, data_out_im_fft);
        
        int rang_coupure;
        float fl_fft_size = (float) fft_size;
        float fl_freq     = (float) header.getFrequence();
        float tmp_rang_coupure = fl_fft_size / fl_freq;
        
        // Cutoff bin = fft_size * cutoff / rate: 2048 * 8000 / 44100 ≈ 371.5, truncated to 371.
        tmp_rang_coupure = tmp_rang_coupure * freq_coup;
        rang_coupure = (int) tmp_rang_coupure;
        
        // linear slope over the bins just below the cutoff
        int pente = rang_coupure * 2 / 100;
        float fct_pente[] = new float[pente];
        
        float f = 0;
        for(i = 0; i < pente; i++)
        {
            fct_pente[i] = 1-(f/pente);
            f++;
        }
        
        for(i = rang_coupure - pente; i < rang_coupure; i++)
        {
        	data_out_re_fft[i] *= fct_pente[i - (rang_coupure - pente)];
        }
        
        if(rang_coupure < fft_size - 1){
            // The fill's end index is exclusive and only the real parts are changed; the second
            // transform below takes just the real array, with a zero imaginary part.
            Arrays.fill(data_out_re_fft, rang_coupure, fft_size - 1, 0.0f);
        }
        float[] data_out_re_ifft = new float[fft_size];
        float[] data_out_im_ifft = new float[fft_size];

        // The same routine is applied again, and only its real output is read back.
        fft.calc(fft_size, data_out_re_fft, data_out_re_ifft, data_out_im_ifft);

        for(i = 0; i < fft_size; i++)
        {
            // Multiplying by fft_size undoes the 1/N scaling of the second call; the loop writes
            // all fft_size samples, padding included.
            buffer.putShort(i * 2, (short) (2 * data_out_re_ifft[i] * fft_size));
        }
    }


    /**
     * Runs the same chain as getDataForTrame with a 16000 Hz target on a file from disk, printing
     * how long each step takes, then saves the result.
     */
    public static void main(String[] args) throws IOException, Exception 
    {
        WavFileFFT wav = new WavFileFFT();
        int new_freq_ech = 16000;
        long tm = System.currentTimeMillis();
        wav.load("C:\\Documents and Settings\\user\\Bureau\\sons\\son_prope.wav");
        long tm1 = System.currentTimeMillis();
        System.out.println(String.format("load : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.convertStereoToMono();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("convertToMono : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.adjusteOffset();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("adjusteOffset : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.normalise();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("normalise : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.rabotage_deb(30);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("rabotage_deb : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.rabotageDebFin(20, 100);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("rabotageDebFin : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.compressor(0);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("compressor : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.normalise();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("normalise : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.rabotageDebFin(60, 100);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("rabotageDebFin : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.filtreFFTPassBas(new_freq_ech / 2);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("filtreFFTPassBas : %d ms", tm1 - tm));
                       
        tm = System.currentTimeMillis();
        wav.normalise();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("normalise : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.resample(new_freq_ech);
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("resample : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.normalise();
        System.out.println(String.format("normalise : %d ms", tm1 - tm));
        
        tm = System.currentTimeMillis();
        wav.reformatTo8Bits();
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("reformatTo8Bits : %d ms", tm1 - tm));
        
        wav.filtre008bits();
        
        tm = System.currentTimeMillis();
        wav.save(new FileOutputStream("C:\\Documents and Settings\\user\\Bureau\\sons\\son_prope_new.wav"));
        tm1 = System.currentTimeMillis();
        System.out.println(String.format("save : %d ms", tm1 - tm));
    }

    /**
     * Returns the RMS of the samples: 3 and -4 give sqrt((9 + 16) / 2) ≈ 3.536. Each product of
     * two shorts fits in an int; with no samples, 0/0 gives NaN.
     */
    public float calcValEff()
    {
        float eff = 0;
        int bcount = header.getDataSize() / header.getBytePerBloc();

        for(int i = 0; i < bcount; i++){
            eff += buffer.getShort(i * 2) * buffer.getShort(i * 2);
        }
        
        eff = eff / bcount;
        eff = (float) Math.sqrt(eff);
        
        return eff;
    }
    /**
     * Returns the arithmetic mean of the samples: 100 and 300 give 200.
     */
    public float calcValMoy()
    {
        float moy = 0;
        int bcount = header.getDataSize() / header.getBytePerBloc();
        
        for(int i = 0; i < bcount; i++){
            moy += buffer.getShort(i * 2);
        }
        
        moy = moy / bcount;
        
        return moy;
    }
    
    /**
     * Must run after reformatTo8Bits, since it reads single bytes. Wherever three consecutive
     * bytes are each 0x80 or 0x81, the first is set to 127; as the scan moves forward, a run of
     * five such bytes has its first three changed and its last two kept. The loop stops three
     * bytes short of the end.
     */
    public void filtre008bits()
    {
        byte[] buf_data = new byte[3];
        for (int i = 0; i < header.getDataSize() / header.getBytePerBloc() - 3 ; i++)
        {
            buf_data[0] = data[i + 0];
            buf_data[1] = data[i + 1];
            buf_data[2] = data[i + 2];
            
            // 0x80 / 0x81 as signed bytes
            if ((buf_data[0] == -128 || buf_data[0] == -127) && (buf_data[1] == -128 || buf_data[1] == -127) && (buf_data[2] == -128 || buf_data[2] == -127))
            {
                data[i] = 127;
            }
	
        }
    }
    
    /**
     * Returns the square root of the mean of (sample − RMS)², measured from calcValEff. Samples 3
     * and -4 with RMS 3.536 give sqrt((0.287 + 56.79) / 2) ≈ 5.342.
     */
    public float calcEcartType()
    {
        double somme = 0;
        double nb_ech = header.getDataSize() / header.getBytePerBloc();
        double eff = calcValEff();

        for(int i =0; i < header.getDataSize() / header.getBytePerBloc(); i++)
        {
           somme += 1 / nb_ech * Math.pow((buffer.getShort(i * 2) - eff), 2);
        }

        return (float) Math.sqrt(somme);
    }

    /**
     * Every replacement of the array goes through here so the little-endian view follows the new
     * bytes; callers update the header themselves.
     */
    private void setData(byte[] dta)
    {
        this.data = dta;
        buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Radix-2 transform with a zero imaginary input: the input is reordered by bit reversal, then
     * combined by butterfly stages. Results go into the caller's arrays scaled by 1/N. Each calc
     * resets the internal state, so filtreFFTPassBas reuses one instance for both passes.
     */
    private class FFT 
    {
        protected int fftSize = 0;
        protected float[] echInRe = new float[0];
        protected float[] echInIm = new float[0];
        protected float echRe[];
        protected float echIm[];

        public FFT() {}

        public void calc( int fftSize, float[] echInRe, float echRe[], float echIm[] )
        {
            this.echRe = echRe;
            this.echIm = echIm;
            this.fftSize = fftSize;
            this.echInRe = echInRe;
            this.echInIm = new float[this.fftSize];
            placementReverseCarry();
            butterfly();
        }

        /**
         * Counts halvings until n reaches 2, giving log2(N) − 1 (2 for N = 8); reverseCarry uses
         * that as its top bit index, so log2(N) bits are reversed.
         */
        public void placementReverseCarry()
        {
            int n = fftSize;
            int fftSize2 = 0;
            float tmpEchRe[] = new float[fftSize];
            float tmpEchIm[] = new float[fftSize];
            
            do {
                n /= 2;
                fftSize2++;
            } while( n != 2);

            for(n = 0; n < fftSize; n++)
            {
                tmpEchRe[n] = echInRe[ reverseCarry(fftSize2, n) ];
                tmpEchIm[n] = echInIm[ reverseCarry(fftSize2, n) ];
            }
            
            echInRe = null;
            echInIm = null;
            
            echInRe = tmpEchRe;
            echInIm = tmpEchIm;
        }

        /**
         * Mirrors bits 0..Nmax of rang: with Nmax 2, index 1 (001) maps to 4 (100) and 6 (110)
         * maps to 3 (011).
         */
        public int reverseCarry(int Nmax, long rang)
        {
            int revCarry = 0;
            
            for(long n = 0; n <= Nmax; n++)
            {
                if(((rang & (1 << (int)n) ) >> (int)n) != 0){
                    revCarry |= (1 << (int)(Nmax - n));
                }
            }
            
            return revCarry;
        }

        /**
         * Stages run for block sizes a = 2, 4, ..., fftSize, since a = 1 and a = 2 * fftSize do no
         * work. Each pairs elements half a block apart and forms x0 + w·x1 and x0 − w·x1 with w =
         * cos θ + i·sin θ, θ = 2πc/a, in place.
         */
        public void butterfly()
        {
            int n, a, b, c;
            
            for (n = 0; n < fftSize; n++)
            {
                echRe[n] = echInRe[n] / fftSize;
                echIm[n] = echInIm[n] / fftSize;
            }

            float re0;
            float im0;
            float re1,im1;
            float re2,im2;
            float re3,im3;
            
            for( a = 1; a <= 2 * fftSize; a = 2 * a)
            {
                for( b = 0; b < fftSize / a; b++)
                {
                    for( c = 0; c < a / 2;c++)
                    {
                        re0 = echRe[a*b+c];
                        im0 = echIm[a*b+c];
                        re1 = echRe[a*b+c+a/2];
                        im1 = echIm[a*b+c+a/2];
                        re2 = (float) (re0 + re1 * Math.cos(2 * Math.PI * (c) / a) - (im1) * Math.sin(2 * Math.PI * (c) / a));
                        im2 = (float) (im0 + im1 * Math.cos(2 * Math.PI * (c) / a) + (re1) * Math.sin(2 * Math.PI * (c) / a));
                        re3 = (float) (re0 - (re1 * Math.cos(2 * Math.PI * (c) / a)) + im1 * Math.sin(2 * Math.PI * (c) / a));
                        im3 = (float) (im0 - (im1 * Math.cos(2 * Math.PI * (c) / a)) - (re1) * Math.sin(2 * Math.PI * (c) / a));
                        echRe[a*b+c] = re2;
                        echIm[a*b+c] = im2;
                        echRe[a*b+c+a/2] = re3;
                        echIm[a*b+c+a/2] = im3;
                    }
                }
            }
        }
    }

	/**
	 * 264 / 132 = 2 pieces per page; a page length below 132 gives 0, and getTrames would then
	 * divide by zero.
	 */
	public int getNbPiecePage() {
		return pageLength / 132;
	}

	public int getPageLength() {
		return pageLength;
	}

	/**
	 * Not checked here; getTrames reads it again on every call.
	 */
	public void setPageLength(int pageLength) {
		this.pageLength = pageLength;
	}
	
}
