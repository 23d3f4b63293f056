package y9

import app.viewmodel.BindUserInfoEvent

/** A short text to toast. */
data class ToastEvent(val message: String) : BindUserInfoEvent

/** A text to show, with what it refers to (null: nothing). */
data class MessageEvent(val message: String, val target: Any?) : BindUserInfoEvent
