/*
 * Turns the WAV file named in the request into a chain of upload frames. build loads the file
 * through WavFileFFT, which splits it into TrameUploadSound pieces starting at the requested sound
 * slot. This frame takes over the first piece's data, and getChilds yields the remaining pieces.
 * childs, wFile and usedSoundNumber are shared by clean, build, getChilds and getInfo, and getInfo
 * rebuilds as a side effect.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameWithFileSelectable;
import com.fenvodex.trames.TrameWithGetInfo;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataUploadSound;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataUploadSoundAnswer;
import com.fenvodex.trames.errors.TrameNotification;
import com.fenvodex.trames.files.WavFileFFT;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class TrameUploadSound extends AbstractTrame<DataUploadSound, DataUploadSoundAnswer> implements TrameBuildable, TrameWithFileSelectable, TrameWithGetInfo{

	/**
	 * Pieces from the last build after the first; the first piece's data now lives in this frame's
	 * request.
	 */
	private ArrayList<TrameUploadSound> childs;
	
	/**
	 * clean leaves this untouched. build replaces it with a new instance before loading, even when
	 * the load then fails.
	 */
	private WavFileFFT wFile=null;
	
	/**
	 * Consecutive slot numbers the file occupies: children on slots 3 to 5 give {3, 4, 5}.
	 */
	private int[] usedSoundNumber=new int[0];
	
	public TrameUploadSound() {
		super(new DataUploadSound(), new DataUploadSoundAnswer());
		
		clean();
	}
	
	@Override
	public int getRecommendedTimeout() {
		return 300;
	}
    
    /**
     * Declared final, so the call from the constructor can never reach a subclass override. Resets
     * childs and usedSoundNumber but not wFile.
     */
    public final void clean() {
        childs = new ArrayList<>();
        usedSoundNumber = new int[0];
    }

    /**
     * Returns false on a blank file name, on any logged exception, or when the last slot is above
     * 64; otherwise true, even when a multi-slot notice was set.
     */
    public boolean build() {
        clean();

        // The name is trimmed, so a name made only of whitespace counts as empty.
        String fileName = getRequest().fileName.getValue().trim();
        if (fileName.isEmpty()) {
            return false;
        }
        try {
            wFile = new WavFileFFT();
            if (getRequest().isRTCModem.getValue()) {
                wFile.setPageLength(528);
            } else {
                wFile.setPageLength(264);
            }
            wFile.load(fileName);

            // Index 0 and size-1 are read directly below, so an empty list throws
            // IndexOutOfBoundsException, which is caught and makes build return false.
            childs = wFile.getTrames(getRequest().doors.getValue().byteValue(), getRequest().sound.getValue().byteValue(), getRequest().bitrate.getValue().getBitrate());
            
            // Length is last slot minus first plus one: first 3 and last 5 give 3 entries.
            usedSoundNumber=new int[childs.get(childs.size() - 1).getRequest().sound.intValue() - childs.get(0).getRequest().sound.intValue() + 1];
            
            int j = 0;
            for (int i = childs.get(0).getRequest().sound.intValue(); i <= childs.get(childs.size() - 1).getRequest().sound.intValue(); i++) {

                usedSoundNumber[j] = i;
                j++;
            }
            
            // This check runs after the slot list is filled, so on failure usedSoundNumber keeps
            // the computed range and childs still holds every piece, the first included.
            if(childs.get(childs.size() - 1).getRequest().sound.intValue()>64){
            	setLastError(new TrameNotification(this, "Le N° de son ne doit pas dépasser 64"));
            	return false;
            }
            
            // Unlike the 64 check, this notification, with its false argument, does not stop
            // build, which still returns true.
            if(usedSoundNumber.length>1){
            	setLastError(new TrameNotification(this, "Le son à envoyer a besoin des emplacements " + usedSoundNumber[0] + " à " + usedSoundNumber[usedSoundNumber.length-1], false));
            }

            // Copies the first piece's data, then removes that piece, so getChilds returns only
            // the pieces after it.
            getRequest().setData(childs.get(0).getRequest().getData());
            childs.remove(0);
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
	 * Runs build as a side effect, overwriting childs and the request data. It appends wFile's
	 * info even when build failed, as long as an earlier or current build created wFile.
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
