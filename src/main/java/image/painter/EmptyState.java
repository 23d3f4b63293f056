/*
 * Singleton state with no painter. Any two EmptyState objects compare equal, and the fixed hash
 * code keeps equal values hashing alike, so the state can be used as a key or compared by value.
 */
package image.painter;

public final class EmptyState implements PainterState {
    public static final EmptyState INSTANCE = new EmptyState();

    @Override
    public final c2.b_2 getPainter() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1625786264;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
