package app.logging2

// Logger that forwards messages at or above its level to the Android log pipeline.
class Logger(val tag: String) {
    val level: LogLevel = LogLevel.Info
    private val pipeline: AndroidLogPipeline = AndroidLogPipeline

    /**
     * message is only evaluated when the level check passes, so filtered messages are never built.
     */
    fun log(level: LogLevel, message: () -> String) {
        if (level >= this.level) {
            pipeline.log(level, tag, message())
        }
    }

    /**
     * Equality and hash use tag only; level and pipeline are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other != null && this::class == other::class && tag == (other as Logger).tag)
    }

    override fun hashCode() = tag.hashCode()
    override fun toString() = "Logger(" + "tag='$tag', " + "level=$level, " + "pipeline=$pipeline)"
}
