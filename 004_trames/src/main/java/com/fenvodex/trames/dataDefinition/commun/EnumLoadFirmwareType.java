/*
 * Three load kinds, MOT, TAR_GZ and BIN, whose ordinals follow declaration order.
 */
package com.fenvodex.trames.dataDefinition.commun;

public enum EnumLoadFirmwareType{
	MOT,
	TAR_GZ,
	BIN
}
