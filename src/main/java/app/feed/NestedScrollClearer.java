/*
 * Sets a state holder to null whenever a nonzero two-float offset reaches N, and returns 0 in
 * every case.
 */
package app.feed;

import e1.c1_2;

public final class NestedScrollClearer implements i2.a_2 {
    public final c1_2 state;

    public NestedScrollClearer(c1_2 state) {
        this.state = state;
    }

    @Override
    public final long N(int source, long available) {
        // The low and high 32 bits are read as floats. Because -0.0f compares equal to 0.0f, a
        // negative zero does not clear the state.
        if (Float.intBitsToFloat((int) (available & 4294967295L)) != 0.0f || Float.intBitsToFloat((int) (available >> 32)) != 0.0f) {
            c1_2 mutableState = this.state;
            // Writes only when something is set, so repeated offsets do not rewrite an
            // already-null value.
            if (mutableState.getValue() != null) {
                mutableState.setValue(null);
            }
        }
        return 0L;
    }
}
