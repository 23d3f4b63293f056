package lc;

import java.util.ArrayList;

/**
 * Ints stored across int arrays of 768 entries each; index i lives in array i / 768 at slot i % 768.
 */
public final class h_2 {

    public ArrayList a;

    /**
     * Example: index 1000 reads row 1, slot 232. That row must already exist in a.
     */
    public final int a(int index) {
        int[] row = (int[]) a.get(index / 768);
        return row[index % 768];
    }

    public final void c(int index, int value) {
        int[] row = (int[]) a.get(index / 768);
        row[index % 768] = value;
    }

    public final kd.o_2 b() {
        g_2 block = new g_2(this, null);
        return new kd.o_2(block);
    }
}
