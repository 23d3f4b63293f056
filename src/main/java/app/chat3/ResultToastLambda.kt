/*
 * Each function shows a success toast, then emits Unit on holder.finish for its collectors.
 */
package app.chat3

import app.util.ScrollModifiers

// 删除成功后提示并刷新数据
suspend fun resultToastDelete(holder: ChatDetailsViewModel) {
    ScrollModifiers.showToast("删除成功")

    holder.finish.emit(Unit)
}

// 修改成功后提示并刷新数据
suspend fun resultToastModify(holder: ChatDetailsViewModel) {

    ScrollModifiers.showToast("修改成功")

    holder.finish.emit(Unit)
}
