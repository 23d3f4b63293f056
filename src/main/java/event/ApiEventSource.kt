package event

/**
 * App-wide bus of API results (errors, messages) that the screens show.
 */
class ApiEventSource
