package app.screen

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import app.flow.collect.HomeViewModel
import app.util.BitmapUtils
import app.ui3.c_2
import y7.b_2
import y7.d_2

class SaveQrBitmapJob(
    val saveRequested: Boolean,
    val viewModel: HomeViewModel,
    val appContext: Context,
    val permissionHelper: b_2,
    val onDone: (Any?) -> Any?
) {
    /**
     * Nothing happens unless saveRequested is true and qrBitmap holds a value. In that case
     * onDone(false) always runs, including when permission was only requested or was refused.
     */
    suspend fun run() {
        val bitmapState = viewModel.qrBitmap
        val onDone = onDone
        val ctx = appContext
        val saveRequested = saveRequested
        if (saveRequested) {
            if (bitmapState.value != null) {
                // Above SDK 29 the bitmap is saved without consulting permissionHelper, and SDK 29
                // and below go through the permission check. A non-Bitmap value throws on the
                // cast.
                if (Build.VERSION.SDK_INT > 29) {
                    Log.e("MyQrScreen", "MyQrScreen: Android Q 不需要权限，直接存储")
                    BitmapUtils.saveToGallery(ctx, bitmapState.value!! as Bitmap)
                } else {
                    when (permissionHelper.h()) {
                        d_2.a -> {
                            Log.e("MyQrScreen", "MyQrScreen: 存储权限已授予")
                            BitmapUtils.saveToGallery(ctx, bitmapState.value!! as Bitmap)
                        }
                        else -> {
                            // c_2.d decides between only logging the refusal and asking again
                            // through e().
                            if (c_2.d(permissionHelper.h())) {
                                Log.e("MyQrScreen", "MyQrScreen: 存储权限被拒绝，请手动开启")
                            } else {
                                Log.e("MyQrScreen", "MyQrScreen: 申请存储权限")
                                permissionHelper.e()
                            }
                        }
                    }
                }
                onDone(false)
            }
        }
    }
}
