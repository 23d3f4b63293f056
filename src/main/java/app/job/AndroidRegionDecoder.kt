/*
 * Wraps Android's BitmapRegionDecoder around an image source. initDecoder opens the stream and
 * creates the decoder, and close releases both. The image size is resolved lazily through
 * DeferredTask kind 0, which returns the size passed in or reads the image bounds from a fresh
 * stream. Equality and hashing use only the image and the source, so two decoders for the same
 * pair compare equal whatever their state.
 */
package app.job

import android.graphics.BitmapRegionDecoder
import android.os.Build
import app.io.IoUtils
import app.io.ReadBufferInputStream
import app.lambdas.BoundLambda
import app.subsampling.ImageSize
import app.subsampling.ImageSource
import app.subsampling.RegionDecoder
import app.subsampling.SubsamplingImage
import java.io.BufferedInputStream

class AndroidRegionDecoder(val subsamplingImage: SubsamplingImage, val imageSource: ImageSource, imageSize: ImageSize?) : RegionDecoder {
    val decoderInfo: Lazy<Any?> = lazy(BoundLambda(16, this))
    val imageSize: Lazy<Any?> = lazy(DeferredTask(0, imageSize, this))
    var regionDecoder: BitmapRegionDecoder? = null
    var stream: BufferedInputStream? = null

    fun initDecoder() {
        // Both are rebuilt when either one is missing, so later calls after a successful init do
        // nothing.
        if (this.stream == null || this.regionDecoder == null) {
            val openStream = ReadBufferInputStream(1, IoUtils.buffer(this.imageSource.openStream()))
            val bufferedInputStream = BufferedInputStream(openStream, 8192)
            this.stream = bufferedInputStream
            // SDK 31 and newer use the overload without the shareable flag; older versions pass
            // false.
            val result = runCatching {
                if (Build.VERSION.SDK_INT >= 31) {
                    BitmapRegionDecoder.newInstance(bufferedInputStream)!!
                } else {
                    BitmapRegionDecoder.newInstance(bufferedInputStream, false)!!
                }
            }
            if (result.isFailure) {
                // If creating the decoder fails, the stream is closed and the decode error is
                // rethrown. A RuntimeException from close propagates instead of that error.
                try {
                    bufferedInputStream.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    // other close failures are ignored
                }
                throw result.exceptionOrNull()!!
            }
            this.regionDecoder = result.getOrThrow()
        }
    }

    override fun close() {
        val bitmapRegionDecoder = this.regionDecoder
        // The decoder is recycled before the stream it reads from is closed.
        bitmapRegionDecoder?.recycle()
        val bufferedInputStream = this.stream
        if (bufferedInputStream != null) {
            try {
                bufferedInputStream.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (e: Exception) {
                // other close failures are ignored
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is AndroidRegionDecoder) return false
        if (this.subsamplingImage != other.subsamplingImage) return false
        if (this.imageSource != other.imageSource) return false
        return true
    }

    override fun hashCode(): Int {
        return (this.subsamplingImage.hashCode() * 31) + this.imageSource.hashCode()
    }

    override fun toString(): String {
        return "AndroidRegionDecoder(subsamplingImage=${this.subsamplingImage}, imageSource=${this.imageSource})"
    }
}
