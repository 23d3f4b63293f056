/*
 * Static helpers live in the companion object, so no instance is needed. Subclasses only supply a
 * text description. The helpers cover several areas: DES decryption of Base64 text, HTTP header
 * lookups, and reading response bodies into memory. Others handle charset conversion, serializer
 * lookups that throw when nothing is found, and parsing of WebSocket close frames and TLS record
 * headers. The rest are composer-driven UI bodies, JSON builder validation and small collection
 * filters. The companion holds only constants, so calls share no mutable state of their own. The
 * TLS readers consume a channel in strict order: type byte, version, length, then payload.
 */
package app.coroutines

import app.coroutine.i4_2
import app.coroutine.m2_2
import app.coroutine.o1_2
import app.coroutine.y4

import android.util.Base64
import android.view.View

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.t0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.x0
import androidx.lifecycle.z0_2

import e1.c1_2
import e1.q1_2
import e1.u1_2
import e1.v1_2

import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.util.Collections
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

import kh.e1_2

import n2.q0_2

import q2.j1_2

import rc.r0_2

/**
 * Subclasses implement only describe(). Every helper below is static, so callers never need an
 * instance.
 */
abstract class CommonHelpers {

    abstract fun describe(): String

    companion object {

        /**
         * All four constants equal 0, so comparing against them cannot tell them apart.
         */
        const val FLAG_NONE_A = 0
        const val FLAG_NONE_B = 0
        const val FLAG_NONE_C = 0
        const val FLAG_NONE_D = 0

        /**
         * Both arguments are Base64 text. The key text is decoded to raw bytes and turned into a
         * DES key through the key factory. The ciphertext is decoded the same way and decrypted in
         * a single doFinal call. "DES" without a mode string takes the provider's default mode and
         * padding. A key shorter than 8 bytes makes DESKeySpec throw InvalidKeyException.
         * Ciphertext with a bad length or bad padding makes doFinal throw.
         */
        @JvmStatic
        fun decryptDes(cipherText: String, key: String): String {
            val cipher: Cipher = Cipher.getInstance("DES")
            val keyBytes: ByteArray = Base64.decode(key, Base64.DEFAULT)
            val desKeySpec: DESKeySpec = DESKeySpec(keyBytes)

            val secretKeyFactory: SecretKeyFactory = SecretKeyFactory.getInstance("DES")
            val secretKeySpec: SecretKey = secretKeyFactory.generateSecret(desKeySpec)

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            val decodedCipherText: ByteArray = Base64.decode(cipherText, Base64.DEFAULT)
            val decrypted: ByteArray = cipher.doFinal(decodedCipherText)
            // The plaintext bytes are read with the platform default charset, and trim() then
            // drops leading and trailing characters at or below the space character.
            return String(decrypted, Charset.defaultCharset()).trim()
        }

        /**
         * b() is called on the backing object first, and only then is its counter i read. A
         * positive count returns the argument itself. Zero or a negative count returns the shared
         * ld.i_2.b instance instead.
         */
        @JvmStatic
        fun buildOrEmpty(
            ld: ld.i_2,
        ): ld.i_2 {
            val backing = ld.a
            backing.b()
            if (backing.i > 0) return ld
            return ld.i_2.b
        }

        /**
         * Merges incoming into existing with set semantics: duplicates collapse and
         * first-insertion order is kept. Example: existing list [a, b] and incoming [b, c] give a
         * new LinkedHashSet {a, b, c}.
         */
        @JvmStatic
        fun mergeCollections(
            existing: MutableCollection<kotlin.Any?>?,
            incoming: MutableCollection<kotlin.Any?>,
        ): MutableCollection<kotlin.Any?>? {
            // An empty incoming returns existing as-is, even when existing is null.
            if (incoming.isEmpty()) {
                return existing
            }
            // A null existing returns the incoming collection object itself, not a copy.
            if (existing == null) {
                return incoming
            }
            (
                when (existing) {
                    is LinkedHashSet<kotlin.Any?> -> {
                        existing
                    }

                    else -> {
                        // A LinkedHashSet argument is mutated in place and returned. Any other
                        // collection is copied first, so the caller's original stays unchanged.
                        LinkedHashSet(existing)
                    }
                }
            ).apply {
                addAll(incoming)
                return this
            }
        }

        /**
         * A missing header gives null. A value that is not a plain decimal number makes toLong
         * throw NumberFormatException.
         */
        @JvmStatic
        fun contentLength(
            hc: hc.c_2,
        ): Long? = hc.headers["Content-Length"]?.toLong()

        /**
         * The parser gi.j_2::B runs only when a Content-Type header is present; otherwise the
         * result is null.
         */
        @JvmStatic
        fun contentType(hc: kc.t_2): kc.e_2? =
            hc.headers["Content-Type"]?.let(gi.j_2::B)

        /**
         * Same as contentType, but the header is looked up through B0 on the builder's headers.
         */
        @JvmStatic
        fun builderContentType(hc: kc.u_2): kc.e_2? =
            hc.headers.B0("Content-Type")?.let(gi.j_2::B)

        /**
         * Only the decoder's charset is consulted. The bytes are turned into text either by
         * dh.j_2.h or by the String constructor, never by the decoder itself.
         */
        @JvmStatic
        fun decodeToString(
            decoder: CharsetDecoder,
            input: dh.i_2,
        ): String {
            // The count is capped at Int.MAX_VALUE before toInt(). Without the cap, a count such
            // as 3_000_000_000 would wrap to a negative capacity; with it, the capacity becomes
            // 2_147_483_647.
            val size = Math.min(
                Integer.MAX_VALUE.toLong(),
                input.d().c,
            ).toInt()
            val outputBuilder = StringBuilder(size)
            val charset = decoder.charset()
            // When the charset equals rg.a_2.a, dh.j_2.h produces the string. Any other charset
            // reads the bytes with dh.j_2.g and builds the String in that charset.
            if (charset == rg.a_2.a) {
                val stringOrNull = dh.j_2.h(input)
                outputBuilder.append(stringOrNull)
            } else {
                gd.a_2.c(input)
                val inputBytes = dh.j_2.g(input, -1)
                val charset = decoder.charset()
                val chars = String(inputBytes, charset)
                outputBuilder.append(chars)
            }
            val str = outputBuilder.toString()
            return str
        }

        /**
         * Each pass converts the range from index up to toIndex with o8.j_2.y and writes every
         * returned byte to output.
         */
        @JvmStatic
        fun encodeTo(
            encoder: CharsetEncoder,
            output: dh.a_2,
            chars: CharSequence,
            fromIndex: Int,
            toIndex: Int,
        ) {
            var index = fromIndex
            while (index < toIndex) {
                val bytes = o8.j_2.y(encoder, chars, index, toIndex)
                output.write(
                    bytes,
                    0,
                    bytes.size,
                )
                val length = bytes.size
                check(length >= 0)
                // index jumps straight to toIndex, so the loop body runs exactly once when
                // fromIndex < toIndex. When fromIndex >= toIndex it never runs and nothing is
                // written.
                index = toIndex
            }
        }

        /**
         * Looks up a serializer by type and value. When the lookup returns null, e1_2.k receives
         * the base class and the value.
         */
        @JvmStatic
        fun findSerializer(
            serializers: kh.b_2,
            type: jh.a_2,
            value: String?,
        ): gh.a_2 {
            val serializer = serializers
                .f(type, value)
            if (serializer == null) {
                val baseClass = serializers.h()
                e1_2.k(baseClass, value)
                // The NullPointerException is reached only if e1_2.k returns normally.
                throw NullPointerException()
            }
            return serializer
        }

        /**
         * Looks up a serializer for the runtime value. On a miss it reports the base class
         * together with the value's class name.
         */
        @JvmStatic
        fun findPolymorphicSerializer(
            serializers: kh.b_2,
            encoder: wh.d_2,
            value: kotlin.Any,
        ): gh.a_2 {
            val serializer = serializers
                .g(encoder, value)
            if (serializer == null) {
                val subClass = kotlin.jvm.internal.y_2.a.b(value.javaClass)
                val baseClass = serializers.h()
                val name = subClass.a()
                // When the class object gives no name, its toString() text is used instead.
                e1_2.k(baseClass, name ?: subClass.toString())
                throw NullPointerException()
            }
            return serializer
        }

        @JvmStatic
        fun elementCount(
            serialDescriptor: je.g_2,
        ): Int = serialDescriptor.a().size

        // Copies the whole channel into a new buffer and closes the source afterwards.
        @JvmStatic
        suspend fun readBodyChannel(
            d: u6.d_2,
        ): ci.j_2 =
            d.use {
                // The buffer is the result of the use block, so it outlives the source, which use
                // closes even when the copy throws.
                val builder = ci.j_2()
                io.ktor.utils.io.o0_2.i(
                    it.a,
                    builder,
                    Long.MAX_VALUE,
                )
                builder
            }

        /**
         * The first two payload bytes become the close code, and whatever follows is decoded as
         * the reason text. Payloads shorter than 2 bytes give null.
         */
        @JvmStatic
        fun parseCloseFrame(
            k: io.ktor.websocket.k_2,
        ): io.ktor.websocket.b_2? {
            val data: ByteArray = k.c
            if (data.size < 2) return null

            val buffer = dh.a_2()
            gd.a_2.g(buffer, data, 0, data.size)
            // A 2-byte payload leaves nothing after the code, so the reason is built from an empty
            // remainder.
            val code = buffer.readShort()
            val stringOrNull = gd.a_2.e(buffer, null, 3)
            val reason = io.ktor.websocket.b_2(stringOrNull, code)
            return reason
        }

        /**
         * Reads two bytes, high byte first, as an unsigned 16-bit value.
         */
        @JvmStatic
        suspend fun readUShort(t: io.ktor.utils.io.t_2): Int {
            // Masking with 255 removes sign extension. For example, the bytes 0xFF and 0x01 give
            // (255 shl 8) + 1 = 65281. The result always lies in 0..65535.
            val high = io.ktor.utils.io.o0_2.s(t).toInt() and 255
            return (high shl 8) + (io.ktor.utils.io.o0_2.s(t).toInt() and 255)
        }

        /**
         * The header must be read in this order: type byte, two-byte version, two-byte length.
         * Exactly that many payload bytes are then read.
         */
        @JvmStatic
        suspend fun readTlsRecord(
            t: io.ktor.utils.io.t_2,
        ): rc.h0_2 {
            val code = io.ktor.utils.io.o0_2.s(t).toInt() and 255
            // Masking keeps code in 0..255, the range the table lookup guards. A table slot
            // holding null marks an unknown type and leads to IllegalArgumentException.
            val recordType: rc.j0_2? = if (code >= 0 && code < 256) rc.j0_2.c[code] else null
            if (recordType == null) {
                val cause = "Invalid TLS record type code: $code"
                throw IllegalArgumentException(
                    cause,
                )
            }
            // The cast throws ClassCastException if readTlsVersion returns an enum of a different
            // class.
            val version = readTlsVersion(t) as r0_2
            val frameSize = readUShort(t) and 0xffff
            // A length above 18432 is rejected before any payload byte is read, so those bytes
            // stay unread on the channel.
            if (frameSize > 18432) {
                throw rc.e0_2(
                    "Illegal TLS frame size: $frameSize",
                    0,
                )
            }
            val records = io.ktor.utils.io.o0_2.t(t, frameSize)
            return rc.h0_2(
                recordType,
                version,
                records,
            )
        }

        /**
         * The 16-bit value from readUShort is passed to q5.a_2.e, and whatever enum it returns
         * comes back unchanged.
         */
        @JvmStatic
        suspend fun readTlsVersion(t: io.ktor.utils.io.t_2): Enum<*> {
            val tlsVersion = readUShort(t)
            val version = q5.a_2.e(tlsVersion and 65535)
            return version
        }

        /**
         * The comparison with n2.j_2.g yields a boolean flag. This flag decides which of two
         * values is built and cached through the composer.
         */
        @JvmStatic
        fun rememberContentScaleFilter(
            contentScale: n2.k_2,
            composer: e1.t_2,
        ): w6.i_2 {
            val matches = contentScale == n2.j_2.g
            val changed = composer.g(matches)
            var obj: Any? = composer.K()
            // A new value is built only when g(matches) returns true or K() yields the e1.n_2.a
            // object. Otherwise the value already returned by K() is reused.
            if (changed || obj === e1.n_2.a) {
                obj = if (matches) {
                    w6.i_2.a
                } else {
                    i6.o_2()
                }
                composer.g0(obj)
            }
            return obj as w6.i_2
        }

        /**
         * Builds the dirty mask two bits at a time: modifier in bits 1–2 (4 or 2) and content in
         * bits 4–5 (32 or 16). A field is filled only when the caller's changed mask left it zero.
         */
        @JvmStatic
        fun setLayoutNode(
            modifier: q1.p_2,
            content: (e1.t_2, Int) -> Unit,
            composer: e1.t_2,
            changed: Int,
        ) {
            composer.X(1090521195)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 48) == 0) {
                dirty = dirty or (if (composer.h(content)) 32 else 16)
            }

            // The second argument is false only when (dirty and 19) equals 18. For example, dirty
            // = 18 (modifier 2, content 16, bit 0 clear) takes the Q() branch and skips the body.
            if (composer.N(dirty and 1, (dirty and 19) != 18)) {
                var policy: Any? = composer.K()
                if (policy === e1.n_2.a) {
                    policy = q3.e_2.b
                    composer.g0(policy)
                }
                val measurePolicy = policy as q0_2
                val hash = composer.T.hashCode()
                val localMap: q1_2 = composer.l()
                val materializerResult = q1.a_2.c(composer, modifier)
                val factory: p2.a0_2 = p2.i_2.b
                // Changed flags forwarded to the content lambda.
                val contentChanged =
                    ((((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6)
                composer.Z()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.j0()
                }
                e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                e1.b_2.x(composer, localMap, p2.i_2.d)
                val setHash = p2.i_2.f
                // The hash step through s.c_2.q runs when S is true or when K() differs from the
                // current hash.
                if (composer.S || composer.K() != hash) {
                    s.c_2.q(
                        hash,
                        composer,
                        hash,
                        setHash,
                    )
                }
                e1.b_2.x(composer, materializerResult, p2.i_2.c)
                // Net effect: content receives dirty's content field shifted down by 3 bits. With
                // dirty = 36 (modifier 4, content 32), contentChanged is 262, and (262 shr 6) and
                // 14 gives 4.
                content.invoke(composer, (contentChanged shr 6) and 14)
                composer.p(true)
            } else {
                composer.Q()
            }
            // The object stored in d captures the original changed mask, not dirty, so a later
            // call starts from the caller's flags.
            val scope: v1_2? = composer.r()
            if (scope != null) {
                scope.d = p3.l_2(
                    modifier,
                    content,
                    changed,
                )
            }
        }

        /**
         * The single element is wrapped in a set, and a null autofillType yields a set that
         * contains null.
         */
        @JvmStatic
        fun autofillTypeOf(autofillType: String?): r1.e_2 {
            return r1.e_2(
                singletonSet(autofillType),
            )
        }

        @JvmStatic
        fun provideContentColor(
            color: Long,
            textStyle: a3.r0_2,
            content: (e1.t_2, Int) -> Unit,
            composer: e1.t_2,
            changed: Int,
        ) {
            composer.X(-716124955)
            // The color and textStyle fields are always recomputed, whatever changed holds. Only
            // the content field (256 or 128) respects a caller-supplied value in bits 7–8.
            var dirty = (if (composer.e(color)) 4 else 2) or changed or (if (composer.f(textStyle)) 32 else 16)
            if ((changed and 384) == 0) {
                dirty = dirty or (if (composer.h(content)) 256 else 128)
            }

            // 146 is 128 + 16 + 2. So the body is skipped only when all three fields report 2, 16
            // and 128, bit 0 is clear, and z() is true.
            if ((dirty and 147) == 146 && composer.z()) {
                composer.Q()
            } else {
                val arr = arrayOfNulls<u1_2>(2)
                val localStyle = y4.a
                // The value read for y4.a is cast to a3.r0_2 and its d is called with textStyle.
                // The result becomes the second provided entry, after the color entry.
                val merged = (composer.j(localStyle) as a3.r0_2).d(textStyle)
                arr[0] = a1.z_2.a.a(x1.r_2(color))
                arr[1] = localStyle.a(merged)
                // The flags passed on are derived from dirty. For example, a content field of 256
                // gives (256 shr 3) and 112 = 32, and or 8 makes 40.
                e1.b_2.b(arr, content, composer, ((dirty shr 3) and 112) or 8)
            }
            val scope: v1_2? = composer.r()
            if (scope != null) {
                scope.d = b1.a0_2(
                    color,
                    textStyle,
                    content,
                    changed,
                )
            }
        }

        /**
         * The property argument is ignored; the result is whatever block returns.
         */
        @JvmStatic
        fun invokeBlock(block: eg.l_2, property: fe.v_2<*>): Any? = block.invoke()

        /**
         * True only when c() returns null.
         */
        @JvmStatic
        fun isNullResult(value: oe.l0_2): Boolean = value.c() == null

        /**
         * Rules: a prefix whose c() is true leaves the key unchanged, and a key equal to the
         * prefix gives of.c_2.c. A key whose name starts with the prefix name followed by '.'
         * loses that part; any other key comes back unchanged.
         */
        @JvmStatic
        fun stripPrefix(key: of.c_2, prefix: of.c_2): of.c_2 {

            val keyBytes = key.a
            val prefixBytes = prefix.a
            // Example: key "a.b.c" with prefix "a.b" passes both checks and becomes "c". Key
            // "a.bc" fails, because the character at index 3 is 'c', not '.'.
            if (key != prefix && !prefixBytes.c()) {
                val keyName = keyBytes.a
                val prefixName = prefixBytes.a
                // startsWith is evaluated first, so a key shorter than the prefix never reaches
                // the indexed character read.
                if (!keyName.startsWith(prefixName) || keyName[prefixName.length] != '.') {
                    return key
                }
            }

            val result = when {
                prefixBytes.c() -> key
                key == prefix -> of.c_2.c
                else -> of.c_2(
                    keyBytes.a.substring(prefixBytes.a.length + 1),
                )
            }

            return result
        }

        /**
         * Runs block to collect diagnostics and attaches any resulting failure to error through
         * a.a_2.h. Returns true only when block produced a non-empty list.
         */
        @JvmStatic
        fun addSuppressedSafely(error: Throwable, block: () -> Any?): Boolean {
            val apiVersion = sd.a_2.a
            val suppressed: kotlin.collections.List<Throwable>

            // When sd.a_2.a is below 19, the suppressed list is read reflectively through
            // rd.a_2.b. An absent method or a null result gives the empty list kd.w_2.a.
            if (apiVersion != null && apiVersion < 19) {
                val method: Method? = rd.a_2.b
                suppressed = if (method != null) {
                    val result = method.invoke(error)
                    if (result != null) {
                        kd.m_2.V(result as Array<Throwable>)
                    } else {
                        kd.w_2.a
                    }
                } else {
                    kd.w_2.a
                }
            } else {
                suppressed = kd.m_2.V(error.suppressed)
            }

            // If a p1.d_2 is already among the suppressed exceptions, block never runs and false
            // is returned.
            if (suppressed.any { it is p1.d_2 }) {
                return false
            }

            var hasDiagnostics = false
            var failure: Throwable? = null
            // Any throwable from block, including a ClassCastException from a non-list result,
            // becomes the failure. In that case hasDiagnostics stays false.
            try {
                val diagnostics = block.invoke() as kotlin.collections.List<*>
                // An empty list sets no failure, so nothing is attached to error.
                hasDiagnostics = diagnostics.isNotEmpty()
                if (hasDiagnostics) {
                    failure = p1.d_2(diagnostics)
                }
            } catch (e: Throwable) {
                failure = e
            }

            if (failure != null) {
                a.a_2.h(error, failure)
            }

            return hasDiagnostics
        }

        /**
         * Collections.singleton returns an immutable one-element set and accepts null as its
         * element.
         */
        @JvmStatic
        fun singletonSet(element: kotlin.Any?): kotlin.collections.Set<kotlin.Any?> {
            val singleton = Collections.singleton(element)
            return singleton
        }

        /**
         * Elevation above 0 turns clipping on. Mask bit 8 replaces ambientColor with x1.x_2.a, and
         * bit 16 does the same for spotColor. For example, mask = 24 replaces both, and mask = 8
         * replaces only the ambient color.
         */
        @JvmStatic
        fun shadowModifier(
            modifier: q1.p_2,
            elevation: Float,
            shape: j0.d_2,
            ambientColor: Long,
            spotColor: Long,
            mask: Int,
        ): q1.p_2 {
            val clip = elevation.compareTo(0f) > 0
            val ambient = if ((mask and 8) != 0) x1.x_2.a else ambientColor
            val spot = if ((mask and 16) != 0) x1.x_2.a else spotColor
            // Elevation at or below 0 also means clip is false, so the modifier comes back
            // unchanged and no shadow element is added.
            if (elevation.compareTo(0f) <= 0 && !clip) {
                return modifier
            }
            return modifier.i(
                ShadowGraphicsLayerElement(
                    elevation,
                    shape,
                    clip,
                    ambient,
                    spot,
                ),
            )
        }

        /**
         * The dirty mask holds onDismissRequest in bits 1–2, properties in bits 4–5 and content in
         * bits 7–8. Bit 1 of defaults marks properties as defaulted, which forces that field to 48
         * and replaces the value with q3.r_2(7) inside the body.
         */
        @JvmStatic
        fun attachComposeView(
            onDismissRequest: () -> Unit,
            properties: q3.r_2?,
            content: m1.d_2,
            composer: e1.t_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.X(826668973)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.h(onDismissRequest)) 4 else 2) or changed
            } else {
                changed
            }
            val propertiesDefault = defaults and 2
            var dialogProperties = properties
            if (propertiesDefault != 0) {
                dirty = dirty or 48
            } else if ((changed and 48) == 0) {
                dirty = dirty or (if (composer.f(properties)) 32 else 16)
            }
            if ((changed and 384) == 0) {
                dirty = dirty or (if (composer.h(content)) 256 else 128)
            }

            // The body is skipped only when (dirty and 147) equals 146, and the first argument to
            // N is dirty's bit 0.
            if (composer.N(dirty and 1, (dirty and 147) != 146)) {
                if (propertiesDefault != 0) {
                    dialogProperties = q3.r_2(7)
                }
                val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
                val density = composer.j(j1_2.h) as m3.c_2
                val layoutDirection = composer.j(j1_2.n) as m3.m_2
                val compositionContext = e1.b_2.v(composer)
                val currentContent: c1_2 = e1.b_2.w(content, composer)
                val emptyArray = arrayOfNulls<Any>(0)
                val empty = e1.n_2.a

                var factory: Any? = composer.K()
                if (factory === empty) {
                    factory = q3.d_2.c
                    composer.g0(factory)
                }
                // The id comes from n1.l_2.e using the factory cached in the slot. The result is
                // cast to UUID.
                val id = n1.l_2.e(
                    emptyArray,
                    factory as () -> Any?,
                    composer,
                    48,
                ) as UUID

                // or evaluates both sides, unlike ||, so both f calls run on every pass in the
                // same order.
                val viewOrDensityChanged = composer.f(view) or composer.f(density)
                var wrapperSlot: Any? = composer.K()
                // The wrapper is rebuilt only when the view or density changes, or the slot holds
                // e1.n_2.a. Changes to onDismissRequest, properties and layout direction reach it
                // through the update slot below.
                if (viewOrDensityChanged || wrapperSlot === empty) {
                    val wrapper = q3.s_2(
                        onDismissRequest,
                        dialogProperties,
                        view,
                        layoutDirection,
                        density,
                        id,
                    )
                    val contentLambda = m1.d_2(346960332, m2_2(currentContent, 1), true)
                    val layout = wrapper.g
                    // The parent context and the content lambda are assigned before n is set and
                    // d() is called on the layout.
                    layout.setParentCompositionContext(compositionContext)
                    layout.j.value = contentLambda
                    layout.n = true
                    layout.d()
                    composer.g0(wrapper)
                    wrapperSlot = wrapper
                }
                val instance = wrapperSlot as q3.s_2

                val launchChanged = composer.h(instance)
                var launchSlot: Any? = composer.K()
                if (launchChanged || launchSlot === empty) {
                    launchSlot = i4_2(instance, null, 7)
                    composer.g0(launchSlot)
                }
                e1.b_2.f(
                    composer,
                    Unit,
                    launchSlot as (Any?, Any?) -> Any?,
                )

                val disposeChanged = composer.h(instance)
                var disposeSlot: Any? = composer.K()
                if (disposeChanged || disposeSlot === empty) {
                    disposeSlot = q3.a_2(instance, 0)
                    composer.g0(disposeSlot)
                }
                e1.b_2.d(
                    instance,
                    disposeSlot as (Any?) -> Any?,
                    composer,
                )

                // The update lambda is rebuilt when the instance changes, when the
                // onDismissRequest field equals 4, when the properties field equals 32, or when d
                // reports a new layout-direction ordinal.
                val updateChanged = composer.h(instance) or
                    ((dirty and 14) == 4) or
                    ((dirty and 112) == 32) or
                    composer.d(layoutDirection.ordinal)
                var updateSlot: Any? = composer.K()
                if (updateChanged || updateSlot === empty) {
                    updateSlot = o1_2(instance, onDismissRequest, dialogProperties, layoutDirection, 2)
                    composer.g0(updateSlot)
                }
                e1.b_2.h(updateSlot as () -> Unit, composer)
            } else {
                composer.Q()
            }

            val scope: v1_2? = composer.r()
            if (scope != null) {
                // The captured dialogProperties is the defaulted value only if the body ran. On
                // the skip path it is still the original argument.
                scope.d = q3.b_2(
                    onDismissRequest,
                    dialogProperties,
                    content,
                    changed,
                    defaults,
                )
            }
        }

        /**
         * Throws for a null argument or any r1.l_2 that is not an r1.e_2. Its b is then treated as
         * a collection of strings.
         */
        @JvmStatic
        fun toAutofillTypeArray(contentType: r1.l_2?): Array<String> =
            ((contentType as r1.e_2).b as Collection<String>).toTypedArray()

        /**
         * Starts from every setting of lh.d_2.d, applies builderAction, validates the indent, then
         * builds a new lh.s_2 with the builder's module.
         */
        @JvmStatic
        fun buildJson(builderAction: (lh.i_2) -> Unit): lh.s_2 {
            val from = lh.d_2.d
            val builder = lh.i_2()
            val configuration = from.a
            builder.a = configuration.a
            builder.b = configuration.f
            builder.c = configuration.b
            builder.d = configuration.c
            builder.e = configuration.e
            val indent = configuration.g
            builder.f = indent
            builder.g = configuration.h
            builder.h = configuration.k
            builder.i = configuration.j
            builder.j = configuration.i
            builder.k = configuration.d
            builder.l = from.b
            builderAction.invoke(builder)
            // When e is false the indent must stay exactly four spaces. When e is true, a changed
            // indent may contain only space, tab, CR or LF. For example, "\t" passes and "--"
            // throws.
            if (!builder.e) {
                if (builder.f != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (builder.f != "    ") {
                for (ch in builder.f) {
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.f}",
                        )
                    }
                }
            }
            // The arguments are ordered by the configuration field each builder field was copied
            // from (a, b, c through k), not by the builder's own field names.
            val newConfiguration = lh.k_2(
                builder.a,
                builder.c,
                builder.d,
                builder.k,
                builder.e,
                builder.b,
                builder.f,
                builder.g,
                builder.j,
                builder.i,
                builder.h,
            )
            val module = builder.l
            val json = lh.s_2(newConfiguration, module)
            if (module == nh.a_2.a) {
                return json
            }
            lh.a_2.NONE
            return json
        }

        /**
         * The whole body channel is read into a packet and then into a byte array. A new response
         * is built from the original's a, e() and f() plus those bytes, so the body is held fully
         * in memory.
         */
        @JvmStatic
        suspend fun readResponseBytes(response: tb.g_2): tb.j_2 {
            val channel = response.f().c()
            val packet: dh.i_2 = io.ktor.utils.io.o0_2.v(channel)
            val bytes = dh.j_2.g(packet, -1)
            return tb.j_2(response.a, response.e(), response.f(), bytes)
        }

        @JvmStatic
        fun getViewModel(
            modelClass: fe.d_2<*>,
            owner: z0_2,
            factory: v0_2?,
            extras: c5.c_2,
            composer: e1.t_2,
        ): t0_2 {
            // An explicit factory wins. Otherwise an owner of type androidx.lifecycle.k_2 supplies
            // its own c(), and every other owner falls back to o8.h_2.k(owner, null, 6).
            val provider: x0 = if (factory != null) {
                x0(owner.e(), factory, extras)
            } else if (owner is androidx.lifecycle.k_2) {
                x0(owner.e(), owner.c(), extras)
            } else {
                o8.h_2.k(owner, null, 6)
            }
            return provider.a(modelClass)
        }

        /**
         * Keeps elements in list order, skipping nulls and the yf.n_2.b object. Any element that
         * is not a yf.o_2 throws ClassCastException.
         */
        @JvmStatic
        fun filterPresent(list: ArrayList<*>): og.f_2 {
            val result = og.f_2()
            for (element in list) {
                val item = element as yf.o_2?
                if (item != null && item !== yf.n_2.b) {
                    result.add(element)
                }
            }
            return result
        }

        /**
         * First keeps entries whose value has b and c both false, with the LinkedHashMap
         * preserving the map's order. The surviving keys are then filtered by predicate. Example:
         * {x: (false, false), y: (true, false)} with an always-true predicate gives [x].
         */
        @JvmStatic
        fun selectKeys(map: Map<*, *>, predicate: (String) -> Boolean): ArrayList<Any?> {
            val filtered = LinkedHashMap<Any?, Any?>()
            for (entry in map.entries) {
                val value = entry.value as f5.i_2?
                val flag: Boolean? = value?.b
                // A null value, or a null b, throws NullPointerException through !!, and c is read
                // only when b is false.
                if (!flag!! && !value!!.c) {
                    filtered[entry.key] = entry.value
                }
            }
            val result = ArrayList<Any?>()
            for (key in filtered.keys) {
                // Every surviving key must be a String, or the cast throws ClassCastException.
                if (predicate.invoke(key as String)) {
                    result.add(key)
                }
            }
            return result
        }
    }
}
