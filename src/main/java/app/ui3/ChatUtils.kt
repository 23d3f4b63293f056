/*
 * Collects unrelated helpers. These include two Compose text-input rows, a clamp-like offset
 * calculation and readers that pull required values out of a Bundle and pass the key of a missing
 * value to v.n_2.e. Others look up and wrap Java annotations and build a map that gives clashing
 * names unique Java identifiers. The rest pick a coroutine context for database work and compare
 * byte prefixes. The helpers share no state.
 */
package app.ui3

import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnobex.ygl.R
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KProperty1
import kotlinx.coroutines.withContext
import naming.JavaNames
import naming.NameMapping
import app.route.AppColors
import widget.InputTextField

object ChatUtils {
    @JvmField
    var sharedInstance: d2.f_2? = null

    @Composable
    fun ChatInputField(
        enabled: Boolean = false,
        countdown: Int,
        inputText: String,
        onValueChange: (String) -> Unit,
        clickSend: (String) -> Unit
    ) {
        // Keyed on countdown, so the remembered state is rebuilt whenever the caller passes a new
        // value; the button's enabled flag and label follow that value.
        val countdownState = remember(countdown) { mutableIntStateOf(countdown) }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            val hint = stringResource(R.string.feature_setting_input_code)
            Icon(
                painter = painterResource(R.drawable.feature_setting_icon_code),
                contentDescription = stringResource(R.string.feature_setting_input_code),
                modifier = Modifier.padding(start = 25.dp),
                tint = AppColors.iconTint
            )
            val textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = e3.k_2.e)
            val hintStyle = TextStyle(color = AppColors.textHint, fontSize = 16.sp, fontWeight = e3.k_2.e)
            // Keyed on onValueChange, so the wrapper lambda keeps the same identity across
            // recompositions until the callback itself changes.
            val onTextChange = remember<(String) -> Unit>(onValueChange) { { text -> onValueChange(text) } }
            // The 110.dp end padding leaves room for the send button aligned at CenterEnd;
            // CodeInputField has no button and uses 20.dp.
            InputTextField(
                value = inputText,
                modifier = Modifier.padding(start = 58.dp, top = 30.dp, end = 110.dp, bottom = 30.dp).fillMaxWidth(),
                singleLine = true,
                placeholder = hint,
                placeholderStyle = hintStyle,
                contentAlignment = Alignment.CenterStart,
                textStyle = textStyle,
                enabled = enabled,
                onValueChange = onTextChange
            )
            // Holds the time of the latest press in state that survives recomposition.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // The button is clickable only while the countdown is 0, and its label shows the
            // countdown number, for example "0" when enabled.
            IconButton(
                onClick = {
                    lastClickTime.longValue = System.currentTimeMillis()
                    clickSend(inputText)
                },
                modifier = Modifier.align(Alignment.CenterEnd),
                enabled = countdownState.intValue == 0
            ) {
                Text(text = countdownState.intValue.toString())
            }
        }
    }

    @Composable
    fun CodeInputField(
        iconRes: Int,
        hintRes: Int,
        inputText: String,
        onValueChange: (String) -> Unit,
        enabled: Boolean = false
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            val hint = stringResource(hintRes)
            Icon(
                painter = painterResource(iconRes),
                contentDescription = stringResource(hintRes),
                modifier = Modifier.padding(start = 25.dp),
                tint = AppColors.iconTint
            )
            val textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = e3.k_2.e)
            val hintStyle = TextStyle(color = AppColors.textHint, fontSize = 16.sp, fontWeight = e3.k_2.e)
            val onTextChange = remember<(String) -> Unit>(onValueChange) { { text -> onValueChange(text) } }
            // Same layout and styling as ChatInputField but with caller-chosen icon and hint
            // resources and no button.
            InputTextField(
                value = inputText,
                modifier = Modifier.padding(start = 58.dp, top = 30.dp, end = 20.dp, bottom = 30.dp).fillMaxWidth(),
                singleLine = true,
                placeholder = hint,
                placeholderStyle = hintStyle,
                contentAlignment = Alignment.CenterStart,
                textStyle = textStyle,
                enabled = enabled,
                onValueChange = onTextChange
            )
        }
    }

    fun calculateOffset(offset: Int, start: Int, end: Int, reverse: Boolean): Int {
        // An empty or inverted range short-circuits: reverse gives 0, forward gives end - start,
        // which is zero or negative.
        if (start >= end) {
            return if (reverse) {
                0
            } else {
                end - start
            }
        }

        val shouldFillRemainingArea: Boolean
        // Forward mode tests offset against start; reverse mode tests it against the range length
        // end - start.
        if (!reverse) {
            shouldFillRemainingArea = start <= offset
        } else {
            shouldFillRemainingArea = end - start > offset
        }

        if (shouldFillRemainingArea) {
            if (!reverse) {
                // Forward, offset at or past start: the result is relative to start, e.g. start
                // 10, end 20, offset 15 gives 5.
                return offset - start
            }
        } else {
            // Reached when the first test failed; forward means offset is below start, reverse
            // means offset is at least the range length.
            val shouldPushToStart = if (reverse) {
                start > offset
            } else {
                end - start <= offset
            }

            if (shouldPushToStart) {
                // Forward, start 10, end 12, offset 8: length 2 is at most 8, so the result is 0.
                // Reverse, start 15, end 20, offset 10: 15 > 10, so the result is the length, 5.
                return if (reverse) {
                    end - start
                } else {
                    0
                }
            }

            if (reverse) {
                // Reverse, start 10, end 20, offset 12: 12 is not below 10, so the result is 12 -
                // 10 = 2.
                return offset - start
            }
        }

        // Remaining cases return offset unchanged. Examples are forward start 10, end 20, offset 5
        // and reverse start 10, end 20, offset 5, since 5 is below the length 10.
        return offset
    }

    /**
     * Widens an IntArray element by element into a new LongArray and returns a LongArray as the
     * same instance; null or any other type gives null.
     */
    fun toLongArray(serializable: Serializable?): LongArray? {
        return when (serializable) {
            is IntArray -> {
                val longArray = LongArray(serializable.size)
                for (i in serializable.indices) {
                    longArray[i] = serializable[i].toLong()
                }
                longArray
            }

            is LongArray -> serializable
            else -> null
        }
    }

    /**
     * Returns the first annotation whose class id, via ClassUtils.classIdOf(...).a(), equals
     * fqName, wrapped in AnnotationElement, or null when none match.
     */
    fun findAnnotation(annotations: Array<Annotation>, fqName: of.c_2): AnnotationElement? {
        val annotation = annotations.find {
            ClassUtils.classIdOf(it.annotationClass.java).a() == fqName
        }
        return annotation?.let { AnnotationElement(it) }
    }

    /**
     * Unions every scope's c() result; a single null result makes the whole call return null and
     * drops what was gathered, while an empty iterable gives an empty set.
     */
    fun flattenToSet(iterable: Iterable<yf.o_2>): HashSet<Any?>? {
        val results = HashSet<Any?>()
        iterable.forEach { scope ->
            val names = scope.c() ?: return null
            results.addAll(names)
        }
        return results
    }

    fun buildNameMap(
        map: LinkedHashMap<String, Set<Any>>,
        nameMappings: LinkedHashMap<String, NameMapping>,
        nameOf: KProperty1<Any, String>,
        keepFirstUpperCase: Boolean,
        alwaysQualified: Set<String>
    ): LinkedHashMap<String, Set<Any>> {
        val newCallableMapping = LinkedHashMap<String, Set<Any>>()
        // Entries are visited in key order so the chosen names do not depend on the input map's
        // insertion order.
        for ((originalName, nameReferences) in map.entries.sortedWith(compareBy { it.key })) {
            // associateBy keeps one reference per distinct new name, so references that share a
            // name collapse to the last one.
            val newNamesToReferences: Map<String, Any> = nameReferences.associateBy { nameOf.get(it) }
            // A single distinct new name keeps the original name unqualified and records a mapping
            // with no identifier, unless the name is listed in alwaysQualified.
            if (newNamesToReferences.size == 1 && originalName !in alwaysQualified) {
                val newName = newNamesToReferences.keys.single()
                nameMappings[newName] = NameMapping(newName, null)
                newCallableMapping[originalName] = nameReferences
            } else {
                // This is a live view of newCallableMapping's keys, so names added for earlier
                // entries block later candidates.
                val takenNames = newCallableMapping.keys
                // Capitalized parts of the qualified name, without companion objects
                val partsToReferences = newNamesToReferences.mapKeys { (name, _) ->
                    (kd.p_2.s0(name.split('.')) as Iterable<String>)
                        .filter { it != "Companion" }
                        .map { part -> part.replaceFirstChar { it.uppercaseChar() } }
                }
                val candidates = LinkedHashMap<String, Any>()
                var depth = 0
                // Use more name parts until every reference has its own free name
                while (candidates.size != newNamesToReferences.size) {
                    ++depth
                    candidates.clear()
                    for ((parts, reference) in partsToReferences) {
                        val prefix = parts.take(min(depth, parts.size)).joinToString("")
                            .replaceFirstChar { if (keepFirstUpperCase) it else it.lowercaseChar() }
                        val suffix = "_".repeat(max(depth - parts.size, 0))
                        val candidate = prefix + originalName.replaceFirstChar { it.uppercaseChar() } + suffix
                        // A clash with an existing name discards the whole round so the next depth
                        // is tried; two references that produce the same candidate also shrink the
                        // map and force another round.
                        if (candidate in takenNames) {
                            candidates.clear()
                            break
                        }
                        candidates[candidate] = reference
                    }
                }
                for ((candidate, reference) in candidates.toList()) {
                    // Turn the candidate into a valid Java identifier
                    val identifier = if (candidate.all { it == '_' }) {
                        candidate + "0"
                    } else if (candidate in JavaNames.reservedWords) {
                        "__$candidate"
                    } else {
                        val builder = StringBuilder("")
                        if (!Character.isJavaIdentifierStart(candidate.first())) {
                            builder.append('_')
                        }
                        for (c in candidate) {
                            if (c == '$') {
                                builder.append("__")
                            } else if (!Character.isJavaIdentifierPart(c)) {
                                builder.append("_U")
                                builder.append(rg.k_2.x0(4, c.code.toUInt().toString(16)))
                            } else {
                                builder.append(c)
                            }
                        }
                        val escaped = builder.toString()
                        // The escaped result is still passed to JavaNames.checkIdentifier before
                        // use.
                        JavaNames.checkIdentifier(escaped)
                        escaped
                    }
                    val name = nameOf.get(reference)
                    // The reference's own name is mapped to the new identifier, and the identifier
                    // is added to the result map so later entries see it as taken.
                    nameMappings[name] = NameMapping(name, identifier)
                    newCallableMapping[identifier] = p5.t_2.D(reference)
                }
            }
        }
        return newCallableMapping
    }

    fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationElement> {
        // Keeps the array's order and presizes the list to its length.
        return annotations.mapTo(ArrayList(annotations.size)) { AnnotationElement(it) }
    }

    /**
     * Looks up the p5.y_2.b element of the caller's coroutine context. When db.h() is true, an
     * existing transaction context is joined to db.a.b; otherwise inTransaction picks db.b, and
     * db.a.b is used alone when neither applies. When db.h() is false, db.a.b is joined to the
     * transaction context if one exists.
     */
    suspend fun resolveContext(db: p5.s_2, inTransaction: Boolean): CoroutineContext {
        val transactionElement = coroutineContext[p5.y_2.b]
        val transactionContext = transactionElement?.a
        if (db.h()) {
            if (transactionContext != null) {
                return db.a.b.plus(transactionContext)
            }
            if (inTransaction) {
                return db.b
            }
            return db.a.b
        }
        return db.a.b.plus(transactionContext ?: EmptyCoroutineContext)
    }

    // Sentinel check: a stored MIN_VALUE is told apart from a missing key by a second read
    fun getRequiredDouble(bundle: Bundle, key: String): Double {
        val double = bundle.getDouble(key, Double.MIN_VALUE)
        // A stored MIN_VALUE makes the second read return that stored value rather than MAX_VALUE,
        // so only a missing key reaches v.n_2.e. The same two-read check is repeated below for
        // float, int and long.
        if (double == Double.MIN_VALUE && bundle.getDouble(key, Double.MAX_VALUE) == Double.MAX_VALUE) {
            v.n_2.e(key)
        }
        return double
    }

    fun getRequiredFloat(bundle: Bundle, key: String): Float {
        val float = bundle.getFloat(key, Float.MIN_VALUE)
        if (float == Float.MIN_VALUE && bundle.getFloat(key, Float.MAX_VALUE) == Float.MAX_VALUE) {
            v.n_2.e(key)
        }
        return float
    }

    fun getRequiredInt(bundle: Bundle, key: String): Int {
        val int = bundle.getInt(key, Int.MIN_VALUE)
        if (int == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
            v.n_2.e(key)
        }
        return int
    }

    fun getRequiredLong(bundle: Bundle, key: String): Long {
        val long = bundle.getLong(key, Long.MIN_VALUE)
        if (long == Long.MIN_VALUE && bundle.getLong(key, Long.MAX_VALUE) == Long.MAX_VALUE) {
            v.n_2.e(key)
        }
        return long
    }

    fun getRequiredBundle(bundle: Bundle, key: String): Bundle {
        // A missing key, or a key that holds a non-Bundle value, reads as null and is reported
        // through v.n_2.e.
        val bundle2 = bundle.getBundle(key)
        if (bundle2 == null) {
            v.n_2.e(key)
        }
        return bundle2
    }

    @Suppress("DEPRECATION")
    fun getRequiredParcelableList(bundle: Bundle, key: String): ArrayList<*> {
        val clazz = Bundle::class.java
        val arrayList: ArrayList<*>?
        if (Build.VERSION.SDK_INT >= 34) {
            arrayList = e.i_2.d(bundle, key, clazz)
        } else {
            arrayList = bundle.getParcelableArrayList<Bundle>(key)
        }
        if (arrayList == null) {
            v.n_2.e(key)
        }
        return arrayList
    }

    fun getRequiredString(bundle: Bundle, key: String): String {
        // getString yields null both for an absent key and for a stored null, and both are
        // reported.
        val string = bundle.getString(key)
        if (string == null) {
            v.n_2.e(key)
        }
        return string
    }

    fun getRequiredStringArray(bundle: Bundle, key: String): Array<String> {
        val stringArray = bundle.getStringArray(key)
        if (stringArray == null) {
            v.n_2.e(key)
        }
        return stringArray
    }

    @Suppress("DEPRECATION")
    fun containsNullValue(bundle: Bundle, key: String): Boolean {
        // Tells a key stored with a null value apart from an absent key; an absent key gives
        // false.
        return bundle.containsKey(key) && bundle.get(key) == null
    }

    suspend fun <R> runInTransaction(
        db: p5.s_2,
        block: (Any?) -> R,
        isReadOnly: Boolean,
        inTransaction: Boolean
    ): R {
        // When db.h(), db.j() and db.i() are all true, db.k runs in the current context; otherwise
        // the call first switches to the context chosen by resolveContext.
        if (db.h() && db.j() && db.i()) {
            return db.k(isReadOnly) { connection -> block(connection) }
        }
        val context = resolveContext(db, inTransaction)
        return withContext(context) {
            db.k(isReadOnly) { connection -> block(connection) }
        }
    }

    /**
     * A null prefix or one longer than bytes gives false, and an empty prefix gives true. For
     * example, bytes [1,2,3] start with [1,2] but not with [2].
     */
    fun startsWithBytes(bytes: ByteArray, prefix: ByteArray?): Boolean {
        if (prefix == null || bytes.size < prefix.size) {
            return false
        }
        for (i in prefix.indices) {
            if (bytes[i] != prefix[i]) {
                return false
            }
        }
        return true
    }

}
