/*
 * A Binder that answers incoming calls for the INotifiPermissionCallback interface. Codes 1 and 2
 * check the interface token, code 2 then reads an int followed by a string, and both reply with no
 * exception. The descriptor query is answered with the interface name, and any other code goes to
 * Binder's default handling.
 */
package push.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotifiPermissionCallbackStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            // enforceInterface throws SecurityException when the caller's token names a different
            // interface, so a mismatched call never reaches the reply.
            parcel.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
        } else if (i == 2) {
            parcel.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
            // The int must be read before the string, because a Parcel is read in the order it was
            // written.
            parcel.readInt();
            parcel.readString();
        } else {
            // IBinder.INTERFACE_TRANSACTION: report the interface descriptor
            if (i == 1598968902) {
                parcel2.writeString("com.mcs.aidl.INotifiPermissionCallback");
                return true;
            }
            return super.onTransact(i, parcel, parcel2, i2);
        }
        // Shared by codes 1 and 2. The reply carries only the no-exception header.
        parcel2.writeNoException();
        return true;
    }
}
