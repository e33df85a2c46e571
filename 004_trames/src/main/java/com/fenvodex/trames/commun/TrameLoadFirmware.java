package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameWithFileSelectable;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.dataDefinition.commun.DataLoadFirmware;
import com.fenvodex.trames.dataDefinition.commun.DataLoadFirmwareAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumLoadFirmwareType;
import com.fenvodex.trames.files.BinFile;
import com.fenvodex.trames.files.FirmwareFile;
import com.fenvodex.trames.files.MotFile;
import com.fenvodex.trames.files.TarGzFile;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Firmware upload frame: build() loads the file chosen in the request, keeps its first frame's
 * data as this request and queues the remaining frames in childs.
 */
public class TrameLoadFirmware extends AbstractTrame<DataLoadFirmware, DataLoadFirmwareAnswer> implements TrameBuildable, TrameWithFileSelectable {

	private ArrayList<TrameLoadFirmware> childs;
	private int idApplication;
	private boolean cleanOnBuild;
	private FirmwareFile mfile = null;
        private boolean readyAsk = false;
        private boolean autoBuild = true; //Doit automatiquement charger le fichier et extraire ses trames.

	public TrameLoadFirmware() {
		super(new DataLoadFirmware(), new DataLoadFirmwareAnswer());
		// -2 means "no application set"; build() and getFileFilter() only take the request's
		// idApplication when it differs from -2.
		idApplication = -2;
		cleanOnBuild = true;
		clean();
	}
	
	public void clean()
	{
		childs = new ArrayList<TrameLoadFirmware>();
	}

	/**
	 * Défini si la trame tente de charger les données et de les préparer à l'envoie.
	 * Si "false" alors build() ne fait rien et les trames devront être renseignées à la main.
	 */
	public boolean isAutoBuild() {
		return autoBuild;
	}

	/**
	 * Défini si la trame tente de charger les données et de les préparer à l'envoie.
	 * Si false alors build() ne fait rien et les trames devront être renseignées à la main.
	 * @param autoBuild 
	 */
	public void setAutoBuild(boolean autoBuild) {
		this.autoBuild = autoBuild;
	}
	
	@Override
	public boolean build() {
            
                // With autoBuild off, build() succeeds without touching childs or the request, so
                // the caller fills the frames by hand.
                if(!isAutoBuild() )
                    return true;
            
		// Cleaning first drops children from an earlier build, so with cleanOnBuild true the file
		// is reloaded on every call.
		if(cleanOnBuild){
			clean();
		}
                
                // A readyAsk frame carries no payload: zero length and offset -3 with internal
                // offset 3, and the file is not read.
                if(readyAsk)
                {
			getRequest().data.setLength(0);  //Remise à 0 des données 
			getRequest().nbreOctets.setValue(0);	//Remise à 0 du nombre de données
			getRequest().offset.setValue(-3);		//Offset à -3
			getRequest().offsetInterne.setValue(3);
                        
                        return true;
                }
		// Reached only when cleanOnBuild is false and children remain, so the earlier build is
		// kept as it is.
		if(childs.size() > 0){
			return true;
		}
		
		String fileName = getRequest().fileName.getValue().trim();
		
		if(getRequest().idApplication.intValue() != -2){
			this.idApplication = getRequest().idApplication.intValue();
		}
		
		
		if(!fileName.isEmpty())
		{
			try {
				// Any exception here, including an unknown application, is logged and build()
				// returns false.
				EnumLoadFirmwareType enumLoadFirmwareType = Applications.getFirmwareType(idApplication);
				
				switch(enumLoadFirmwareType)
				{
					case BIN:
						mfile = new BinFile();
						break;
					case MOT:
						mfile = new MotFile();
						break;
					case TAR_GZ:
						mfile = new TarGzFile();
                                                ((TarGzFile)mfile).setTrameSize(2048);
						break;
					// mfile keeps its previous value (null at first), so load() below throws and
					// lands in the catch.
					default: //Pas normal...
						break;
				}
				
				mfile.load(fileName);
				
				if(!Applications.isFirmwareCompatible(idApplication, mfile.getIdApp())){
					Logger.getLogger("trames").log(Level.FINE, "IdApp du fichier != de celui spécifié");
					return false;
				}
				
				// Throws IndexOutOfBoundsException if the file yields no frames; the catch turns
				// it into false.
				childs = mfile.getTramesFirmware();
                                getRequest().setData(childs.get(0).getRequest().getData());
                                // The first frame's data now lives in this request, so childs
                                // holds only the frames still to send.
                                childs.remove(0);
				return true;
			} catch (Exception ex) {
				Logger.getLogger("trames").log(Level.SEVERE,  null, ex);
			}
		}
		return false;
	}

	public ArrayList<TrameLoadFirmware> getChilds() {
		return childs;
	}

	public int getIdApplication() {
		return idApplication;
	}

	/**
	 * Appeler (si besoin, si oui avant le setRequest) avant un setRequest afin qu'il ne soit pas écrasé
	 * @param idApplication 
	 */
        @Deprecated //Utiliser getRequest().idApplication.setValue(int);
	public void setIdApplication(int idApplication) {
                // Written to the request as well because build() overwrites the field from the
                // request when it is not -2.
                getRequest().idApplication.setValue(idApplication);
		this.idApplication = idApplication;
	}

	@Override
	public int getRecommendedTimeout() {
		return 10000;
	}

	@Override
	public FileFilter getFileFilter() {
		// Same sync as in build(), so the filter follows the application set on the request.
		if(getRequest().idApplication.intValue() != -2){
			this.idApplication = getRequest().idApplication.intValue();
		}
		
		EnumLoadFirmwareType enumLoadFirmwareType = Applications.getFirmwareType(idApplication);
		
		switch(enumLoadFirmwareType)
		{
			case BIN: 
				return new FileNameExtensionFilter("Fichier BIN", "bin");
			case MOT:
				return new FileNameExtensionFilter("Fichier MOT", "mot");
			case TAR_GZ:
				return new FileNameExtensionFilter("Fichier TAR.GZ", "gz");
		}
			
		// Reached only for a type outside the three cases; it falls back to the MOT filter.
		return new FileNameExtensionFilter("Fichier MOT", "mot");
	}

	public boolean isCleanOnBuild() {
		return cleanOnBuild;
	}

	public void setCleanOnBuild(boolean cleanOnBuild) {
		this.cleanOnBuild = cleanOnBuild;
	}

	public FirmwareFile getMfile() {
		return mfile;
	}

        /**
         * Si ce booleen est à "true" alors aucunes données ne sera envoyé à l'écrasement de ce dernier.
         */
        public boolean isReadyAsk() {
            return readyAsk;
        }

        
        /**
         * Si ce booleen est à "true" alors aucunes données ne sera envoyé à l'écrasement de ce dernier. 
         * @param readyAsk
         */
        public void setReadyAsk(boolean readyAsk) {
            this.readyAsk = readyAsk;
        }
	

}
