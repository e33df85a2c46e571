package com.fenvodex.trames;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JarVersion {
	
	/**
	 * Contient les versions des classes ayant été invoquées
	 */
	private static HashMap<Class, Version> cacheVersions = new HashMap<Class, Version>();  
	
	public static class Version {
		
		private int buildNumber = -1;
		private String version = "0.0.0.0";
		private String projectName = "";
		private Date versionDate = new Date();
		private String builderUserName = "";

		/**
		 * Numéro de build
		 */
		public int getBuildNumber() {
			return buildNumber;
		}
		
		/**
		 * Nom du user ayant générer la version
		 */
		public String getBuilderUserName() {
			return builderUserName;
		}
		/**
		 * Nom du projet
		 */
		public String getProjectName() {
			return projectName;
		}
		
		/**
		 * Version du bundle
		 */
		public String getVersion() {
			return version;
		}
		
		/**
		 * Date de la version
		 */
		public Date getVersionDate() {
			return versionDate;
		}
		

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("projectName: "+projectName+"\n");
			sb.append("version: "+version+"\n");
			sb.append("buildNumber: "+buildNumber+"\n");
			sb.append("versionDate: "+versionDate+"\n");
			sb.append("builderUserName: "+builderUserName+"\n");
			
			return sb.toString().trim();
		}
		
		private void initFromAttributs(Attributes attr) 
		{
			// A non-numeric "Build-number" throws NumberFormatException out of this method.
			this.buildNumber = Integer.valueOf(getAttr(attr, "Build-number", "-1"));
			this.projectName = getAttr(attr, "Bundle-Name", "");
			this.builderUserName = getAttr(attr, "Build-By", "");
			this.version = getAttr(attr, "Bundle-Version", "0.0.0.0");
			
			DateFormat fmt = new SimpleDateFormat("y-M-d H:m:s z");
			try
			{
				// A missing or unparsable "Bundle-Date" leaves the current time as the version
				// date.
				this.versionDate = fmt.parse(getAttr(attr, "Bundle-Date", null));
			}
			catch(Exception ex) {
				this.versionDate = new Date();
			}
		}

		private String getAttr(Attributes attr, String code, String def) {
			String result = attr.getValue(code);
			return (result==null) ? def : result;
		}
	}

	/**
	 * Retourne la version de la classe.
	 * Les version des classes sont mise en caches dans cacheVersion afin
	 * d'optimiser le temps de calcul.
	 */
	public static Version getVersion(Class clazz) {
		Version result = cacheVersions.get(clazz);
		
		if (result==null) {
			result = new Version();

			// Cached before it is filled, so a failed lookup still keeps the default values for
			// this class from then on.
			cacheVersions.put(clazz, result);
			
			// Ouverture de du jar dans le quel la classe est invoquée.
			// Le fichier Manifest contient la suffisament d'informations
			try {
				// Reads the manifest of the jar the class was loaded from; fails when loaded from
				// a directory or without a manifest, which triggers the fallback.
				URL jarUrl = clazz.getProtectionDomain().getCodeSource().getLocation();
				 // The jar file is not closed here.
				 JarFile jf = new JarFile(new File(jarUrl.toURI()));
				 result.initFromAttributs(jf.getManifest().getMainAttributes());
				 // The result of this call is discarded.
				 Thread.currentThread().getContextClassLoader().getResources("META-INF/MANIFEST.MF");

			}
			catch(Exception ex) {
				// On parcourt tous les fichiers Manifest accessibles ; le dernier lu l'emporte.
				try {
					Enumeration resEnum;
					resEnum = Thread.currentThread().getContextClassLoader().getResources("META-INF/MANIFEST.MF");
					
					// Every manifest on the class path overwrites the previous values, so the
					// result depends on class path order.
					while(resEnum.hasMoreElements()) {
						try {
						    URL url = (URL)resEnum.nextElement();
						    InputStream is = url.openStream();
						    
						    if (is != null) {
						           Manifest manifest = new Manifest(is);
	 					           result.initFromAttributs(manifest.getMainAttributes());
						    }
						}
						catch(Exception ex2) {}
					}
				}
				catch(IOException ex2) {
				}
			}
			
		}
		return result;
	}
	
	public static void display(Class clazz) {
		String versionInfo =  "-------------------------\n"
				+ getVersion(clazz).toString()
				+ "\n----------------------------";
		Logger.getLogger("trames").log(Level.FINEST, versionInfo);
	}
}
