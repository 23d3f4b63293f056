/*
 * Wraps an image model so that equality and hashing use the delegate's notion of model equality,
 * scoped to one ImageLoader.
 */
package app.image

import app.image.loader.ImageLoader
import app.image.painter.ModelEqualityDelegate

//使用ModelEqualityDelegate比较value，并结合ImageLoader来比较ModelHolder实例和生成哈希值
class ModelHolder(
    val value: Any?,
    val modelEqualityDelegate: ModelEqualityDelegate,
    val key: ImageLoader
) {

    /*使用委托比较两个ModelHolder实例中的value是否相等，
    同时要求委托和ImageLoader也相等*/
    override fun equals(other: Any?): Boolean =
        this === other || other is ModelHolder
                && modelEqualityDelegate == other.modelEqualityDelegate
                && modelEqualityDelegate.equals(value, other.value)
                && key == other.key

    /*由委托、委托计算出的value哈希值和ImageLoader组合出哈希值*/
    override fun hashCode(): Int {
        // Combines the same three parts that equals checks; for example, parts 1, 2 and 3 give
        // 31*(31*1+2)+3 = 1026.
        var result = modelEqualityDelegate.hashCode()
        result = 31 * result + modelEqualityDelegate.hashCode(value)
        result = 31 * result + key.hashCode()
        return result
    }
}
