package app.network2

import app.network3.KtorNetworkResponseBody

/**
 * The request and response metadata of a single HTTP exchange.
 */
public data class NetworkResponse	(
	/**
	 * HTTP status code.
	 */
	public val code: Int,

	/**
	 * When the request was sent, in milliseconds.
	 */
	public val requestMillis: Long,

	/**
	 * When the response was received, in milliseconds.
	 */
	public val responseMillis: Long,

	/**
	 * HTTP headers.
	 */
	public val headers: Headers,

	/**
	 * The response body, if there is one.
	 */
	public val body: KtorNetworkResponseBody?,

	/**
	 * The wrapped response object.
	 */
	public val delegate: Any?
)
