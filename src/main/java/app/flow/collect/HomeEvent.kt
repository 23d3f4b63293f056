package app.flow.collect

/** An event that HomeViewModel hands its page (none is sent so far). */
interface HomeEvent
