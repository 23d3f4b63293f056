package app.decode;

/**
 * Decode source holding a resource name and its integer id.
 */
public final class ResourceSource extends a.a_2 {
    public final String name;
    public final int resId;

    public ResourceSource(String name, int resId) {
        super(14);
        this.name = name;
        this.resId = resId;
    }
}
