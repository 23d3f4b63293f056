package app.account

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Ticks the counter down once per second until it reaches zero.
suspend fun runCountdown(counter: MutableIntState) {
                                // Stops once count is zero or below, so a start of zero or less
                                // returns without delaying.
                                while (counter.intValue > 0) {
                                    delay(1000)
                                    // A start of 3 finishes after about three seconds at 0.
                                    counter.intValue = counter.intValue - 1
                                }
                            }
