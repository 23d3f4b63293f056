package app.types

/** Folders of the OSS bucket, one per kind of upload. */
enum class UploadCategory(val folder: String) {
    MESSAGE_PIC("message"),
    REPORT_PIC("report"),
    AVATAR("avatar"),
    PHOTO("photo"),
}

object AppStore {
    /** The OSS object key of an upload: "<folder>/<user id>/<file name>". */
    fun buildObjectKey(category: UploadCategory, userId: Int, fileName: String): String =
        "${category.folder}/$userId/$fileName"
}
