/*
 * Wraps a context and forwards lookups, folding and equality to the delegate, while plus and
 * minusKey wrap the delegate's result in a new instance. When that result holds a different
 * element under x_2, an old element that is a CoroutineStateElement gets its state reset to 0.
 */
package app.coroutine2

import nd.g_2
import nd.h_2
import nd.i_2
import ug.x_2
import yd.n_2

class ForwardingCoroutineContext(
    val delegate: i_2,
) : i_2 {

    override fun <R> fold(initial: R?, operation: n_2<R?, g_2, R?>): R? {
        return delegate.fold(initial, operation)
    }

    override fun hashCode(): Int = delegate.hashCode()

    /**
     * A wrapper compares by its delegate, and any other object is compared with the delegate
     * directly.
     */
    override fun equals(other: Any?): Boolean =
        if (other is ForwardingCoroutineContext) delegate == other.delegate else delegate == other

    override fun plus(context: i_2): i_2 {
        val oldCombined = delegate.plus(context)
        // this[x_2] reads the delegate before the change; adding an element under another key
        // keeps the same element, so no reset happens.
        val oldDispatcher = this[x_2] as x_2?
        val newDispatcher = oldCombined[x_2] as x_2?
        //旧分发器与新分发器不相等时，重置旧分发器的状态。
        if (oldDispatcher is CoroutineStateElement) {
            if (oldDispatcher != newDispatcher) {
                oldDispatcher.state = 0
            }
        }
        return ForwardingCoroutineContext(oldCombined)
    }

    override fun minusKey(key: h_2): i_2 {
        val oldCombined = delegate.minusKey(key)
        val oldDispatcher = this[x_2] as x_2?
        val newDispatcher = oldCombined[x_2] as x_2?
        //旧分发器与新分发器不相等时，重置旧分发器的状态。
        if (oldDispatcher is CoroutineStateElement) {
            if (oldDispatcher != newDispatcher) {
                oldDispatcher.state = 0
            }
        }
        return ForwardingCoroutineContext(oldCombined)
    }

    override fun get(key: h_2): g_2? = delegate[key]

    override fun toString(): String {
        return "ForwardingCoroutineContext(delegate=$delegate)"
    }

}
