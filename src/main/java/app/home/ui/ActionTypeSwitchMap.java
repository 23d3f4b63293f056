/*
 * Builds a lookup table that turns an index into a small case number: index 0 maps to 1, indexes 2
 * to 7 map to themselves, and index 1 maps to 8.
 */
package app.home.ui;

import app.action.HomeAction;

public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$app$action$HomeAction;

    static {
        // The array is sized to the number of HomeAction values, so HomeAction needs at least
        // eight values; a shorter array would make a write such as map[7] throw
        // ArrayIndexOutOfBoundsException, which the catch blocks do not handle.
        int[] map = new int[HomeAction.values().length];
        // Each write sits in its own try, so a NoSuchFieldError skips only that entry and leaves
        // it at 0; slots past index 7 are never written and also stay 0.
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            HomeAction.Companion companion = HomeAction.Companion;
            map[1] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$action$HomeAction = map;
    }
}
