package com.fenvodex.trames.dataDefinition.encodeur.desfire;

/** Types des fichiers */
public enum EnumDesfireFileType
{
	/** Fichier standard */
	standardFile,
	/** Fichier de backup */
	backupDataFile,
	/** Fichier de valeurs */
	valueFile,
	/** Fichier lineraire d'enregistrement */
	linearRecordFile,
	/** Fichier cyclique d'enregistrement */
	cyclicRecordFile;
}
