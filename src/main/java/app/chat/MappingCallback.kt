/*
 * Adapts one incoming value before passing it to a wrapped `block`, with `kind` choosing the
 * adaptation. Kind 0 drops null Uris. Kind 1 merges the returned snapshot into shared `o1.n_2`
 * state under a lock. Kind 2 wraps the statement. Kinds 4 to 11 pass the string through
 * `rg.k_2.P0` with a width argument. Kind 12 and any unknown kind pass the string unchanged.
 */
package app.chat

import android.net.Uri

/**
 * Converts the value passed in before handing it to [block]; [kind] selects the conversion.
 */
class MappingCallback(val block: (Any?) -> Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Kind 1 returns the snapshot and kind 3 returns the block's result; every other kind returns
     * Unit.
     */
    override fun invoke(p0: Any?): Any? =
        when (this.kind) {
            0 -> {
                // A null Uri skips `block` entirely.
                val uri = p0 as Uri?

                if (uri != null) this.block(uri)

                Unit
            }

            1 -> {
                val snapshot = this.block(p0 as o1.l_2?) as o1.g_2

                // Only the merge into `o1.n_2.d` runs under the lock on `o1.n_2.c`; `block` itself
                // runs outside the lock.
                synchronized(o1.n_2.c) {

                    o1.n_2.d = o1.n_2.d.g(snapshot.g())
                }

                snapshot
            }

            2 -> {
                val stmt = p0 as z5.c_2

                this.block(p5.a_2(stmt))

                Unit
            }

            3 -> {
                val target = p0 as Long

                this.block(target)
            }

            4 -> {
                val rawName = p0 as String

                // Kinds 4, 6, 7, 8, 9 and 11 pass 20 to `rg.k_2.P0`, while kinds 5 and 10 pass 6.
                this.block(rg.k_2.P0(20, rawName))

                Unit
            }

            5 -> {
                val level = p0 as String

                this.block(rg.k_2.P0(6, level))

                Unit
            }

            6 -> {
                val subtitleToColor = p0 as String

                this.block(rg.k_2.P0(20, subtitleToColor))

                Unit
            }

            7 -> {
                val samples = p0 as String

                this.block(rg.k_2.P0(20, samples))

                Unit
            }

            8 -> {
                val userId = p0 as String

                this.block(rg.k_2.P0(20, userId))

                Unit
            }

            9 -> {
                val activeId = p0 as String

                this.block(rg.k_2.P0(20, activeId))

                Unit
            }

            10 -> {
                val emailToken = p0 as String

                this.block(rg.k_2.P0(6, emailToken))

                Unit
            }

            11 -> {
                val lookup = p0 as String

                this.block(rg.k_2.P0(20, lookup))

                Unit
            }

            12 -> {
                val rawId = p0 as String

                this.block(rawId)

                Unit
            }

            else -> {
                // Any kind outside 0 to 12 behaves like kind 12, passing the string unchanged.
                val userId = p0 as String

                this.block(userId)

                Unit
            }
        }
}
