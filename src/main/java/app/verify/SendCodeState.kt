package app.verify

/**
 * The label of a "send code" button: the prompt, or the seconds left before another code may be
 * sent.
 */
data class SendCodeState(val text: String)
