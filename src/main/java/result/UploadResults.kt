package result

/** An OSS upload finished: [path] is "/<object key>". */
data class SuccessResult(val path: String)

/** An OSS upload failed. */
data class ErrorResult(val error: Throwable)
