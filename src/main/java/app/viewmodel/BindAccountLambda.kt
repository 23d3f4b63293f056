/*
 * Flow step that rethrows a failed result, then posts an account update, shows a bind (ids 0, 1)
 * or update message and finishes.
 */
package app.viewmodel

import app.api.ApiResult

class BindAccountLambda(val id: Int, val owner: BindAccountViewModel) : suspend (ApiResult<*>) -> Unit {
    override suspend fun invoke(it: ApiResult<*>) {
        it.getOrThrow()
        owner.notifyUpdate()
        owner.apiEvent.showMessage(if (id == 0 || id == 1) "绑定成功" else "更新成功")
        owner.apiEvent.finish()
    }
}
