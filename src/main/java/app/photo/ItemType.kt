package app.photo

import android.net.Uri

/** A picked photo: one already on the server (its url) or one on the device (its content Uri). */
sealed class ItemType

data class RemotePhoto(val url: String) : ItemType()

data class LocalPhoto(val uri: Uri) : ItemType()
