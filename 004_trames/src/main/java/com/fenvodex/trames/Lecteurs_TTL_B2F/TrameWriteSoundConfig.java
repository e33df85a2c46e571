/*
 * Writes the sound configuration and, when a WAV file is named, prepares that file's upload. build
 * takes the first slot set in the soundNumbers bit mask and has WavFileFFT split the file into
 * TrameUploadSound children from that slot. It then rewrites the mask to the slots actually used
 * and fills length, CRC16 and chaining into each SoundProperties entry. Unlike TrameUploadSound,
 * this frame keeps its own request data, and every child stays in getChilds. getInfo calls build,
 * so it too changes the request.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.Crc;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameWithFileSelectable;
import com.fenvodex.trames.TrameWithGetInfo;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteSoundConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteSoundConfigAnswer;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundProperties;
import com.fenvodex.trames.errors.TrameNotification;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.files.WavFileFFT;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class TrameWriteSoundConfig extends AbstractTrame<DataWriteSoundConfig, DataWriteSoundConfigAnswer> implements TrameBuildable, TrameWithFileSelectable, TrameWithGetInfo{

	/**
	 * Every upload piece produced from the file; none is merged into this frame's request.
	 */
	private ArrayList<TrameUploadSound> childs;
	
	private WavFileFFT wFile;
	
	/**
	 * This field and childs stay null until clean runs, because the constructor does not call it,
	 * so getChilds returns null before the first build or getInfo.
	 */
	private int[] usedSoundNumber;

	public TrameWriteSoundConfig() {
		super(new DataWriteSoundConfig(), new DataWriteSoundConfigAnswer());
	}
	
	@Override
    public int getRecommendedTimeout(){
		return 500;
	}
    
    public void clean() {
        childs = new ArrayList<>();
        usedSoundNumber=new int[0];
    }

    @Override
    public boolean build() {
        clean();
        String fileName = getRequest().fileName.getValue().trim();
        
        if (getRequest().raz.getValue() || fileName.isEmpty()) {
            return true;
        }
        try {
        	byte firstSoundNum=0;
        	short snd=getRequest().soundNumbers.getValue();
        	// Finds the lowest set bit of the 16 and turns it into a 1-based slot: a mask of
        	// 0b0100 has bit 2 set, giving slot 3.
        	for(byte i=0;i<16;i++){
        		if((snd & (1<<i))!=0){
        			firstSoundNum=(byte) (i+1);
        			break;
        		}
        	}
        	if(firstSoundNum==0){
        		return true;
        	}
        	
            wFile = new WavFileFFT();
            if (getRequest().isRTCModem.getValue()) {
                // Only the RTC case sets a page length; otherwise WavFileFFT's own default
                // applies, whereas TrameUploadSound sets 264.
                wFile.setPageLength(528);
            }
            wFile.load(fileName);

            childs = wFile.getTrames(getRequest().soundBound.getValue().getValue().getValue().byteValue(), firstSoundNum, getRequest().bitrate.getValue().getBitrate());
            
            // Same range rule as in TrameUploadSound: first 3 and last 5 give 3 entries.
            usedSoundNumber=new int[childs.get(childs.size() - 1).getRequest().sound.intValue() - childs.get(0).getRequest().sound.intValue() + 1];
            // The mask is rebuilt from zero so only the occupied slots stay set: slots 3 to 5 give
            // bits 2 to 4, value 0x1C. The compound |= narrows to short, so slot 17 adds no bit,
            // and the check below rejects it.
            snd=0;
            int j = 0;
            for (int i = childs.get(0).getRequest().sound.intValue(); i <= childs.get(childs.size() - 1).getRequest().sound.intValue(); i++) {
                usedSoundNumber[j] = i;
                
                
                snd |= 1<<(i-1);
                j++;
            }
            // The limit here is 16, matching the 16-bit mask, against 64 in TrameUploadSound.
            if(childs.get(childs.size() - 1).getRequest().sound.intValue()>16){
            	setLastError(new TrameNotification(this, "Le N° de son ne doit pas dépasser 16"));
            	return false;
            }
            
            if(usedSoundNumber.length>1){
            	setLastError(new TrameNotification(this, "Le son à envoyer a besoin des enplacements " + usedSoundNumber[0] + " à " + usedSoundNumber[usedSoundNumber.length-1], false));
            }
            // The rewritten mask is stored only after the range check has passed.
            getRequest().soundNumbers.setValue(snd);
            
            int i=0;
            // LinkedHashMap keeps insertion order, so the i-th sound pairs with the i-th
            // SoundProperties item.
            LinkedHashMap<Integer, ByteBuffer> sounds=wFile.getSounds();
            for(Integer soundNum:sounds.keySet()){
            	// Only the bytes before the buffer's position are copied, so the length and CRC
            	// cover just the written data.
            	byte[] dataLocal=new byte[sounds.get(soundNum).position()];
            	System.arraycopy (sounds.get(soundNum).array(), 0, dataLocal, 0, sounds.get(soundNum).position());
            	
            	short crc16=Crc.calc16(dataLocal);
            	// A null item is skipped and that sound gets no length or CRC, but i still
            	// advances, keeping later sounds aligned with their items.
            	ObjectField<SoundProperties> soundprop=(ObjectField)getRequest().sound.getItem(i);
            	if(soundprop!=null){
            		// The cast to short wraps lengths above 32767 to negative values.
            		soundprop.getValue().length.setValue((short) dataLocal.length);
                	soundprop.getValue().crc.setValue(crc16);
                	
                	// Version 0 entries get only length and CRC. Later versions also get the
                	// physical sound number, and chaining on every sound but the last, so with
                	// three sounds the first two are chained.
                	if(soundprop.getVersion()>0){
                		if(i<(sounds.size()-1)){
                			soundprop.getValue().chaining.setValue(true);
                		}
                		soundprop.getValue().physicalSoundNumber.setValue(getRequest().physicalSoundNumber.getValue());
                	}
            	}
            	
            	i++;
            }
            
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    @Override
    public ArrayList<? extends AbstractTrame> getChilds() {
        return childs;
    }

	@Override
	public FileFilter getFileFilter() {
		return new FileNameExtensionFilter("Fichier son wav", "wav");
	}

	/**
	 * Runs build as a side effect, rewriting soundNumbers and the SoundProperties entries. It
	 * appends wFile's info even when build failed, as long as wFile was created.
	 */
	@Override
	public String getInfo() {
		clean();
        
        StringBuilder sb = new StringBuilder();

        String fileName = getRequest().fileName.getValue().trim();
        if (!fileName.isEmpty()) {
        	
        	build();
        	
        	if(wFile!=null){
        		sb.append(wFile.getInfo());
        	}
        } else {
            sb.append("Nom de fichier non défini");
        }

        return sb.toString();
	}

}
