package com.fenvodex.trames.fieldsTypes.calc;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each constant lists the compareTo signs (-1, 0, 1) that satisfy it.
 */
public enum EnumConditions {

    EQ(0),
    GT(1),
    LT(-1),
    LE(0, -1),
    GE(0, 1),
    NE(1, -1);

    private int[] value;

    private EnumConditions(int... value) {
        this.value = value;
    }

    public int[] getValue() {
        return value;
    }

    /**
     * Exemple MyCondition.check(x,y) effectue l'opération x @ y où @ est une
     * condition de ce type.
     *
     * @param from
     * @param to
     * @return Renvoie si la condition est respectée ou pas
     */
    public boolean check(Comparable from, Comparable to) {
        // compareTo may return any magnitude, so the result is clamped to -1..1 before it is
        // looked up in value.
        int v = from.compareTo(to);
        if (v > 1) {
            v = 1;
        }
        if (v < -1) {
            v = -1;
        }
        Logger.getLogger("trames").log(Level.FINEST, "{0} {1} {2} = {3}", new Object[]{from.toString(), this.name(), to.toString(), v});
        final int sign = v;
        return Arrays.stream(value).anyMatch(s -> s == sign);
    }
}
