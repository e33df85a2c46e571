/*
 * Lists three TCP targets: HTTP, maintenance and a business application.
 */
package com.fenvodex.trames.dataDefinition.commun;

public enum EnumIpTargetTCP {
	HTTP,
	MAINTENANCE,
	BUSINESS_APPLICATION;
	
}
