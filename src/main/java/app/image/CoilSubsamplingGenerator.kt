/*
 * Turns an image request's data into a subsampling source for very large images, or into an error
 * result when decodeImage cannot read that data. Every instance compares equal to every other, so
 * all instances are interchangeable wherever generators are compared.
 */
package app.image

import android.content.Context
import app.image.fetch.ImageFetchResult
import app.image.fetch.ImageFetchError
import app.image.fetch.ImageFetchSuccess
import app.image.fetch.SubsamplingGenerator
import app.image.fetch.SubsamplingSource
import app.image.fetch.decodeImage
import app.image.loader.ImageLoader
import app.image.painter.ImageRequest
import app.image.painter.ImageResult

//实现SubsamplingGenerator接口，为超大图生成子采样图片源
class CoilSubsamplingGenerator : SubsamplingGenerator {
    /*generate()
    实现将读取到的图片数据进行解析，并在数据不支持时返回错误信息*/
    override suspend fun generate(
        context: Context,
        loader: ImageLoader,
        request: ImageRequest,
        options: ImageResult
    ): ImageFetchResult {
        // When decodeImage, given the context, the loader and the raw request.data, returns null,
        // generation ends with the Unsupported data error.
        val source = decodeImage(context, loader, request.data)
            ?: return ImageFetchError("Unsupported data")

        return ImageFetchSuccess(SubsamplingSource(source))
    }

    /*用于对比ImageGenerator*/
    override fun equals(other: Any?): Boolean =
        other?.javaClass == CoilSubsamplingGenerator::class.java

    /*同一个类的对象哈希值相同*/
    override fun hashCode() = CoilSubsamplingGenerator::class.hashCode()

    /*输出生成器的名称*/
    override fun toString(): String {
        return "EngineCoilComposeSubsamplingImageGenerator"
    }
}
