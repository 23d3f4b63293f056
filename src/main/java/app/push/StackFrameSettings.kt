/*
 * Reads once, on first access of the object, whether a system property equals "true".
 */
package app.push

object StackFrameSettings {
    val sfgDisabled: Boolean = System.getProperty("io.ktor.internal.disable.sfg") == "true"
}
