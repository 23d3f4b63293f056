/*
 * Wraps an XML resource parser while reading vector drawable attributes. It also keeps a running
 * OR of the configuration-change flags of each TypedArray read. Equality and hashing depend on the
 * parser and that flag set, so the same parser compares differently once more flags are added.
 */
package vector.xml

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.coroutine.ScratchPool
import app.xml.XmlSupport
import org.xmlpull.v1.XmlPullParser

// Android 矢量图 XML 解析器
class AndroidVectorParser(
    xmlParser: XmlResourceParser
) {

    val xmlParser: XmlPullParser = xmlParser

    /**
     * Creates a pool and gives it a 64-element float buffer.
     */
    internal val scratch = ScratchPool(10, false).apply {
        buffer = FloatArray(64)
    }

    /**
     * Uses the TypedArray value only if the current XML element has the named attribute; otherwise
     * returns default. The array's changing configurations are recorded either way.
     */
    internal fun readFloatAttribute(
        a: TypedArray, name: String, index: Int, default: Float
    ): Float {
        var v = default
        if (XmlSupport.hasAttribute(xmlParser, name)) {
            v = a.getFloat(index, default)
        }
        addConfigChanges(a.changingConfigurations)
        return v
    }

    internal var config = 0
        private set

    /**
     * Bits are only OR'd in and never cleared. For example, adding 0x1 and then 0x4 leaves config
     * at 0x5.
     */
    internal fun addConfigChanges(change: Int) {
        config = config or change
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        return config == other.config
    }

    override fun hashCode(): Int = xmlParser.hashCode() * 31 + config.hashCode()

    override fun toString() = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"

}
