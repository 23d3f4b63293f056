/*
 * Sets a ZoomableHolder's user transform to a requested scale around a focus point, either at once
 * or animated. It reads the holder's sizes, transforms and layout settings, and stops running
 * scale animations. It then turns the scale into one relative to the base transform, limits it,
 * derives an offset from the focus and limits that too. It returns false without changes when
 * either size is empty.
 */
package app.zoom

import app.channel.calculateScaledOffset
import app.channel.getNewOffset
import app.dimensions.isNotEmpty
import app.logging2.LogLevel
import app.logging2.Offset
import app.logging2.ScaleFactor
import app.threads.requiredMainThread
import kotlinx.coroutines.coroutineScope

suspend fun ZoomableHolder.ZoomAnimationCoroutine(
    scale: Float,
    focus: Offset,
    animate: Boolean,
): Boolean = coroutineScope {
    requiredMainThread()
    // Both the param and value sizes must be non-empty; if either is empty the call returns false
    // and nothing is changed.
    val sourceSize = param.takeIf { it.isNotEmpty() } ?: return@coroutineScope false
    val targetSize = value.takeIf { it.isNotEmpty() } ?: return@coroutineScope false

    // The transforms and layout settings are read once here and used for all the math below.
    val baseState = baseTransform
    val userState = userTransform

    val layoutContentScale = contentScale
    val layoutAlignment = alignment
    val cropped = isCropped

    stopAllAnimation("scale")

    // The requested scale is relative to the base transform's scale.
    val currScale = baseState.scale.scaleX
    // For example, a requested scale of 3 with a base scale of 1.5 gives a targetScale of 2.
    val targetScale = scale / currScale

    // The limited scale is applied to both axes of the new user scale.
    val maskScale = limitScale(targetScale, false)

    val currScaleInLayout = userState.scale.scaleX
    val currOffsetInLayout = userState.offset
    val focusPoint = getNewOffset(
        sourceSize,
        targetSize,
        layoutContentScale,
        layoutAlignment,
        cropped,
        0,
        currScaleInLayout,
        currOffsetInLayout,
        focus,
    )
    val targetOffset = calculateScaledOffset(
        currScaleInLayout,
        currOffsetInLayout,
        maskScale,
        focusPoint,
        Offset.Zero,
    )
    val limitedOffset = limitOffset(maskScale, targetOffset)
    val targetUser = userState.copy(
        scale = ScaleFactor(maskScale, maskScale),
        offset = limitedOffset,
    )
    logger.log(LogLevel.Debug) {
        "scale. scale=$scale, focus=$focus, animate=$animate. " +
            "targetScale=$targetScale, currScaleInLayout=$currScaleInLayout, maskScale=$maskScale, " +
            "focusPoint=$focusPoint, targetOffset=$targetOffset, currOffsetInLayout=$currOffsetInLayout, " +
            "limitedOffset=$limitedOffset, userTransform=$userState -> $targetUser"
    }
    // A non-animated request applies the target at once; an animated one runs under the same
    // "scale" tag that stopAllAnimation was given above.
    if (!animate) {
        updateUserTransform(targetUser)
    } else {
        animatedUpdateUserTransform(targetUser, 1, "scale")
    }
    true
}
