package com.fenvodex.trames;

/**
 * Trame qui ne peut pas être transportée dans une autre
 */
public interface NotEncapsulatable {
}
