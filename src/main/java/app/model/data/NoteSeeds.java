/*
 * Holds one Friend instance as a static constant, created once at class initialization and shared
 * by all readers.
 */
package app.model.data;

public abstract class NoteSeeds {
    public static final Friend defaultNote = new Friend(
            1,
            4,
            3,
            1,
            1,
            3,
            "我是A的备注",
            "我是B的备注",
            1753924802L,
            1753951370L,
            "3-4"
    );
}
