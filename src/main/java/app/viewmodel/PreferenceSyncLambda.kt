/*
 * Applies server-sent limits to the view model. When keepSyncing is set, it also completes
 * apiEvent and saves the limits.
 */
package app.viewmodel

import app.api.ApiResult

class PreferenceSyncLambda(
    private val keepSyncing: Boolean,
    private val viewModel: SocialViewModel
) {
    internal lateinit var response: ApiResult<Map<String, Int>>

    suspend operator fun invoke(apiResult: ApiResult<Map<String, Int>>) {
        this.response = apiResult
        apiResult.getOrThrow()?.let { counts ->
            viewModel.sizeLimit.intValue = (counts["maxDay"] ?: 1).toInt()
            viewModel.countLimit.intValue = (counts["maxNum"] ?: 1).toInt()
        }
        if (keepSyncing) {
            viewModel.apiEvent.complete()
            viewModel.store.saveLimits(viewModel.sizeLimit.intValue, viewModel.countLimit.intValue)
        }
    }
}
