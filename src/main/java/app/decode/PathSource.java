package app.decode;

/**
 * Decode source holding a path string, stored as given.
 */
public final class PathSource extends a.a_2 {
    public final String path;

    public PathSource(String path) {
        super(14);
        this.path = path;
    }
}
