/*
 * Builds one static e1.t2_2 when the class is first loaded, from a5.d_2.
 */
package image.painter;

public abstract class DefaultsHolder {
    public static final e1.t2_2 imageLoader;

    static {
        a5.d_2 factory = new a5.d_2(21);
        imageLoader = new e1.t2_2(factory);
    }
}
