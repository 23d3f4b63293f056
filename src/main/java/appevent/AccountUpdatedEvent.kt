package appevent

/**
 * The bound phone or e-mail changed.
 */
data object AccountUpdatedEvent
