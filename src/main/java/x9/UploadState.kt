package x9

/** The outcome of one image upload. */
sealed interface UploadState

/** The image is stored at [url]. */
data class UploadSuccess(val url: String) : UploadState

data class UploadFailure(val error: Throwable) : UploadState
