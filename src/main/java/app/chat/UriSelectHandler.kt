/*
 * Adds a picked image uri to the shared selection list unless an equal local or remote entry is
 * already there, and shows a tip when the list reaches its limit.
 */
package app.chat

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.photo.ItemType
import app.photo.LocalPhoto
import app.photo.RemotePhoto
import app.util.ScrollModifiers

class UriSelectHandler(
    @JvmField val selectedUris: SnapshotStateList<ItemType>,
    @JvmField val mode: Int
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        // Null uris are ignored; remote entries match by url string and local ones by Uri
        // equality.
        if (uri != null) {
            // 去重检查
            val isDuplicate = selectedUris.any { existing ->
                when (existing) {
                    is RemotePhoto -> existing.url == uri.toString()
                    is LocalPhoto -> existing.uri == uri
                }
            }

            if (!isDuplicate) {
                selectedUris.add(LocalPhoto(uri))
            } else {
                ScrollModifiers.showToast("图片已存在")
            }

            val maxCount = if (mode == 0) 8 else 5
            // Checked after the add, so the tip shows only when the size equals the limit exactly,
            // including when a duplicate is picked at the limit; 8 and 5 match the limits in
            // GridContentBuilder.
            if (selectedUris.size == maxCount) {
                val tip = if (maxCount == 8)
                    "最多支持8张图片展示，长按可删除图片"
                else
                    "最多支持5张图片展示，长按可删除图片"
                ScrollModifiers.showToast(tip)
            }
        }
    }
}
