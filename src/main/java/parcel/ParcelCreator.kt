/*
 * One Parcelable.Creator serves several parcelable classes. The constructor's type number picks
 * which class is read from a parcel and which typed array newArray returns.
 */
package parcel

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import app.photo.LocalPhoto
import app.photo.RemotePhoto
import app.result.ParcelState
import app.result.SavedRequest

/**
 * type 0 to 4 select specific classes; any other value, negative included, falls through to
 * ParcelState.
 */
class ParcelCreator(private val type: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(parcel: Parcel): Any? = when (type) {
        // Reads five strings in a fixed order, so the writer must write them in that same order.
        0 -> ParcelStrings().apply {
            firstValue = parcel.readString()
            secondValue = parcel.readString()
            thirdValue = parcel.readString()
            fourthValue = parcel.readString()
            fifthValue = parcel.readString()
        }
        1 -> RemotePhoto(parcel.readString())
        2 -> LocalPhoto(parcel.readParcelable<Uri>(LocalPhoto::class.java.classLoader))
        3 -> ParcelImpl(parcel)
        // Reads an int, then a flag int. A flag of 0 yields a null Intent, and any other value
        // reads an Intent from the parcel.
        4 -> SavedRequest(parcel.readInt(), if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel))
        else -> ParcelState(parcel)
    }

    /**
     * Returns an array of the same class chosen by createFromParcel, with every element null.
     */
    override fun newArray(size: Int) = when (type) {
        0 -> Array<ParcelStrings?>(size) { null }
        1 -> Array<RemotePhoto?>(size) { null }
        2 -> Array<LocalPhoto?>(size) { null }
        3 -> Array<ParcelImpl?>(size) { null }
        4 -> Array<SavedRequest?>(size) { null }
        else -> Array<ParcelState?>(size) { null }
    }

}
