/*
 * Five constants naming the bits of the doors field in the input and output configuration writes.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

public enum EnumSelectDoors
{
	PIO_INT_OR_LECTER, 
	PIO_1, 
	PIO_2, 
	PIO_3, 
	PIO_4;
}
