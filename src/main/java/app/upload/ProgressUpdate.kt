package app.upload

/** How far an OSS upload is, from 0 to 1. */
data class ProgressUpdate(val progress: Float)
