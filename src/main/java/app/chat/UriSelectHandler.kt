package app.chat

import android.net.Uri
import app.image.LocalImage
import app.image.RemoteImage
import app.image.SelectedImage
import app.util.Toasts

class UriSelectHandler(
    @JvmField val selectedUris: o1.q_2<SelectedImage>,
    @JvmField val mode: Int
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        if (uri != null) {
            // 去重检查
            val isDuplicate = selectedUris.any { existing ->
                when (existing) {
                    is RemoteImage -> existing.url == uri.toString()
                    is LocalImage -> existing.uri == uri
                }
            }

            if (!isDuplicate) {
                selectedUris.add(LocalImage(uri))
            } else {
                Toasts.show("图片已存在")
            }

            // This check also runs after a duplicate, so picking the same image again at the limit
            // shows both toasts. It fires only when the size exactly equals 8 or 5.
            val maxCount = if (mode == 0) 8 else 5
            if (selectedUris.size == maxCount) {
                val tip = if (maxCount == 8)
                    "最多支持8张图片展示，长按可删除图片"
                else
                    "最多支持5张图片展示，长按可删除图片"
                Toasts.show(tip)
            }
        }
    }
}
