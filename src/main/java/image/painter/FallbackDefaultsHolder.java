package image.painter;

public abstract class FallbackDefaultsHolder {
    public static final e1.t2_2 imageLoader;

    static {
        // Created once at class load; its factory argument differs from DefaultsHolder's.
        a5.d_2 factory = new a5.d_2(22);
        imageLoader = new e1.t2_2(factory);
    }
}
