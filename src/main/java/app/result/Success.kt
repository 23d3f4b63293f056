/*
 * Wraps loaded data as a Result, with refresh and load-more flags and an optional message.
 */
package app.result

data class Success<out T>(
    val data: T,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val msg: String? = null,
) : Result
