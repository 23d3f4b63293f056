package app.base

/**
 * A screen's UI state.
 */
interface UiState
