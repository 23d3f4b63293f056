package app.chat3

// 删除成功后提示并刷新数据
suspend fun resultToastDelete(holder: ChatDetailsViewModel) {
    // The toast is shown before refresh, so it appears even if refresh later fails.
    val app = holder.apiEvent

    app.showToast("删除成功")

    app.refresh()
}

// 修改成功后提示并刷新数据
suspend fun resultToastModify(holder: ChatDetailsViewModel) {

    val app = holder.apiEvent

    app.showToast("修改成功")

    app.refresh()
}
