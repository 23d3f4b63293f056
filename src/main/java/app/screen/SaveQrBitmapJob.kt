/*
 * Saves the HomeViewModel's QR bitmap to the gallery when a save was requested, checking storage
 * permission only on older SDKs. run does nothing unless saveRequested is true and
 * viewModel.qrBitmap holds a value; otherwise every path ends in onDone(false).
 */
package app.screen

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import app.flow.collect.HomeViewModel
import app.util.BitmapUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class SaveQrBitmapJob(
    val saveRequested: Boolean,
    val viewModel: HomeViewModel,
    val appContext: Context,
    val permissionHelper: PermissionState,
    val onDone: (Boolean) -> Unit
) {
    suspend fun run() {
        val bitmapState = viewModel.qrBitmap
        val onDone = onDone
        val ctx = appContext
        val saveRequested = saveRequested
        if (saveRequested) {
            if (bitmapState.value != null) {
                // SDK 30 and above save with no permission check; SDK 29 and below consult
                // permissionHelper first.
                if (Build.VERSION.SDK_INT > 29) {
                    Log.e("MyQrScreen", "MyQrScreen: Android Q 不需要权限，直接存储")
                    // value is read again after the null check; the !! and the Bitmap cast throw
                    // if it has since become null or another type.
                    BitmapUtils.saveToGallery(ctx, bitmapState.value!! as Bitmap)
                } else {
                    when (permissionHelper.status) {
                        PermissionStatus.Granted -> {
                            Log.e("MyQrScreen", "MyQrScreen: 存储权限已授予")
                            BitmapUtils.saveToGallery(ctx, bitmapState.value!! as Bitmap)
                        }
                        else -> {
                            // shouldShowRationale decides between only logging the refusal and
                            // asking again.
                            if (permissionHelper.status.shouldShowRationale) {
                                Log.e("MyQrScreen", "MyQrScreen: 存储权限被拒绝，请手动开启")
                            } else {
                                Log.e("MyQrScreen", "MyQrScreen: 申请存储权限")
                                // run only launches the request and does not save afterwards, so
                                // nothing is written until run is called again once permission is
                                // granted.
                                permissionHelper.launchPermissionRequest()
                            }
                        }
                    }
                }
                // onDone gets false on every branch, whether the bitmap was saved, refused or a
                // request was launched.
                onDone(false)
            }
        }
    }
}
