/*
 * Carries a nonzero server result code and its message as an unchecked exception.
 */
package app.api

class ApiException(val code: Int, override val message: String) : RuntimeException()
