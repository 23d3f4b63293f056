/*
 * Static helpers for a long that packs two 32-bit values, high half first. They provide an
 * emptiness test and several "AxB" string forms.
 */
package app.ui.size;

import f7.q1_2;

import kc.q_2;

import x1.n0_2;

public abstract class SizeUtils {
    public static final jd.q_2 DefaultFormat;

    static {
        i.a_2.G(new q_2(14));
        // DefaultFormat is set once when the class loads, from G applied to q_2(15).
        DefaultFormat = i.a_2.G(new q_2(15));
    }

    public static final boolean isEmpty(long j) {
        // Each half is read as a signed int. (3 << 32) | 0 has a zero low half and counts as
        // empty, as does any value with a negative half.
        return ((int) (j >> 32)) <= 0 || ((int) (j & 4294967295L)) <= 0;
    }

    public static final String toFloatString(long j) {
        return a.a_2.r(2, Float.intBitsToFloat((int) (j >> 32))) + "x" + a.a_2.r(2, Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public static final String toUnpackedString(long j) {
        return a.a_2.r(2, n0_2.b(j)) + "x" + a.a_2.r(2, n0_2.c(j));
    }

    public static final String toStringOrUnspecified(long j) {
        // Both halves holding NaN (sign ignored) marks an unspecified value.
        if ((0x7fffffff7fffffffL & j) != 9205357640488583168L) {
            return a.a_2.r(2, Float.intBitsToFloat((int) (j >> 32))) + "x" + a.a_2.r(2, Float.intBitsToFloat((int) (j & 4294967295L)));
        }
        return "Unspecified";
    }

    public static final String toDisplayString(long j) {
        // Passes the halves as ints, high first, unlike the float-based forms above.
        return q1_2.g((int) (j >> 32), (int) (j & 4294967295L), "x");
    }
}
