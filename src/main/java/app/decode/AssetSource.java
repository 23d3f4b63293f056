/*
 * Wraps an AssetFileDescriptor so an asset can be passed as an a.a_2 value.
 */
package app.decode;

import android.content.res.AssetFileDescriptor;

public final class AssetSource extends a.a_2 {
    public final AssetFileDescriptor descriptor;

    public AssetSource(AssetFileDescriptor descriptor) {
        super(14);
        this.descriptor = descriptor;
    }
}
