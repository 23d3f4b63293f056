/*
 * Binder interface with one call that carries a String array; DESCRIPTOR turns each '$' into '.'
 * when the class loads.
 */
package app.coroutines;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tablesArray) throws RemoteException;
}
