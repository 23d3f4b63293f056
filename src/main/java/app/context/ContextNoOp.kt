/*
 * A function that ignores its context and returns an empty list.
 */
package app.context

import android.content.Context

class ContextNoOp : (Context) -> List<Any> {
    override fun invoke(ctx: Context): List<Any> {
        return emptyList()
    }
    companion object {
        val instance = ContextNoOp()
    }
}
