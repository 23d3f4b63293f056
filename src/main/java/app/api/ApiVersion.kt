package app.api

/**
 * Marks an API call that needs the "version" header; the API client's interceptor sends
 * "version: 1.0" for it.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class ApiVersion(val version: String)
