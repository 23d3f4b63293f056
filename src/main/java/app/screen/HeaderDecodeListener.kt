package app.screen

import android.graphics.ImageDecoder

/**
 * 图片解码监听器，用于在图片解码过程中设置必要的配置
 */
class HeaderDecodeListener : ImageDecoder.OnHeaderDecodedListener {
    /**
     * 当图片头文件解码完成时回调
     * @param decoder ImageDecoder实例，用于配置解码过程
     * @param info 图片信息
     * @param source 解码源
     */
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // targetSampleSize：修改采样大小，这里设为1表示不进行下采样
        // isMutableRequired：图片数据是否可变，设为true以支持后续的图片处理需求
        decoder.setTargetSampleSize(1)
        // A mutable bitmap cannot use hardware allocation, so the default allocator decodes it
        // into ordinary memory.
        decoder.isMutableRequired = true
    }
}
