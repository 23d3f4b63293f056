/*
 * Forwards every c_2 member to the given density, and awaitFrame suspends on frameClock.f().
 */
package app.sync2

import ch.d_2
import m3.c_2

internal class FrameAwareDensity(
    density: c_2,
) : c_2 by density {
    private val frameClock = d_2()

    suspend fun awaitFrame() {
        frameClock.f()
    }
}
