package app.account

import app.state.StateFlowHolder
import kotlinx.coroutines.delay

// Ticks the counter down once per second until it reaches zero.
suspend fun countdownLoop(counter: StateFlowHolder) {
                                // Stops once count is zero or below, so a start of zero or less
                                // returns without delaying.
                                while (counter.count > 0) {
                                    delay(1000)
                                    // A start of 3 finishes after about three seconds at 0.
                                    counter.count = counter.count - 1
                                }
                            }
