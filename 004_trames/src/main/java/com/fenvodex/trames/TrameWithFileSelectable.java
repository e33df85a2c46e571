package com.fenvodex.trames;

import javax.swing.filechooser.FileFilter;

/**
 * Trame construite depuis un fichier choisi par l'utilisateur
 */
public interface TrameWithFileSelectable {

	/**
	 * @return le filtre des fichiers acceptés
	 */
	FileFilter getFileFilter();
}
