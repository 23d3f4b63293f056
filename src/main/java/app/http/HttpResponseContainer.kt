/*
 * Pairs a response object with the type data describing its expected type.
 */
package app.http

import app.reflect.TypeDataImpl

internal data class HttpResponseContainer(
    val expectedType: TypeDataImpl,
    val response: Any
)
