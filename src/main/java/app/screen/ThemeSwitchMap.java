/*
 * Table sized to the number of SearchStatus values, with entry 0 set to 1 and every other entry
 * left at 0.
 */
package app.screen;

// Ordinal lookup table for switches over SearchStatus.
public abstract class ThemeSwitchMap {
    public static final int[] $SwitchMap$app$screen$SearchStatus;

    static {
        int[] map = new int[SearchStatus.values().length];
        try {
            SearchStatus status = SearchStatus.DEFAULT;
            // If the DEFAULT field is missing, the NoSuchFieldError is caught and the table stays
            // all zeros.
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$screen$SearchStatus = map;
    }
}
