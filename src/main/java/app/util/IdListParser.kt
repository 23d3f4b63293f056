package app.util

/**
 * Splits a message's "at" text, user ids separated by commas, into its parts.
 */
object IdListParser {
    fun parse(value: String): List<String> = value.split(",").map { it.trim() }
}
