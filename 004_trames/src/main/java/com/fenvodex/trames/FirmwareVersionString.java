package com.fenvodex.trames;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Définit une chaine de caractère correspondant a une version firmware.
 */
public class FirmwareVersionString
	implements Comparable<FirmwareVersionString>
{
	/**
	 * Version complète
	 */
	final private String version; 
	
	/**
	 * Version de comparaison
	 */
	final private Double versionComp; 
	
	final private int versionMaster;

	/**
	 * 
	 * @param version la version firmware, "fv000" si vide ou mal formée
	 */
	public FirmwareVersionString(String version) {
		
		// Controle de "Version"
		if (version==null || version.trim().length()==0) {
			Logger.getLogger("trames").log(Level.FINE, "\"version\" doit avoir un contenu");
			version = "fv000";
		}
		
		// Accepts one or two letters, a major digit, an optional dot, two digits and an optional
		// trailing digit or letter, case-insensitively.
		Pattern p = Pattern.compile("[a-z]?[a-z]([0-9])\\.?([0-9])([0-9])([0-9a-z])?", Pattern.CASE_INSENSITIVE);
		
		Matcher matcher = p.matcher(version);
		String tmp = "";
		if (matcher.matches()) {
			// Builds a sortable number: "fv1.23" gives "1230"; "fv1234" gives "1234.00".
			tmp = matcher.group(1) + matcher.group(2);
			versionMaster = Integer.parseInt(matcher.group(1));
			if (matcher.group(4)!=null) {
				
				try {
					Integer.parseInt(matcher.group(4));
					tmp += matcher.group(3) + matcher.group(4) + ".00";
				}
				catch(NumberFormatException ex) {
					// A letter suffix follows the third digit and "0", as a decimal part from the
					// lower-case letter's code on three digits: "fv123a" gives "30.097" here, since "a" is 97.
					tmp += matcher.group(3) + "0." + String.format(Locale.ROOT, "%03d", (int) Character.toLowerCase(matcher.group(4).charAt(0)));
				}
			}
			else {
				{
					tmp += matcher.group(3) + "0";
				}
			}
			versionComp = Double.valueOf(tmp);
		}
		else {
			Logger.getLogger("trames").log(Level.FINE, "\"version\" ne respecte pas le format prévu");
			version = "fv000";
			versionComp = 0.0;
			versionMaster = 0;
		}
		this.version = version;
	}

	@Override
	public String toString() {
		return version;
	}
	
	@Override
	public int compareTo(FirmwareVersionString other) {
		// A null other compares as -1.
		if (other==null) {
			return -1;
		}
		// Order is reversed: a higher version compares before a lower one.
		return other.versionComp.compareTo(this.versionComp);
	}

	public int compareTo(String version) {
		FirmwareVersionString other = new FirmwareVersionString(version);
		return compareTo(other);
	}

	public int getVersionMaster() {
		return versionMaster;
	}
	
}
