/*
 * Binder interface with no methods beyond IInterface; its DESCRIPTOR is built in the same dotted
 * way.
 */
package app.coroutines;

import android.os.IInterface;

public interface IMultiInstanceInvalidationService extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
