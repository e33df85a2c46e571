/*
 * Three application identifiers, the last of them the RFU entry.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

public enum EnumCerbereApplications {
	FDI_DEBUG,
	CERBERE_SOFT,
	RFU,
}
