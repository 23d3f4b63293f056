package app.lifecycle

import androidx.lifecycle.u_2

import meta.Obsolete

import state.LocalValue
import state.StaticLocalValue

/**
 * Any failure, such as a missing class, missing method or wrong type, falls back to a local whose
 * default throws when read.
 */
val LocalLifecycleOwner: LocalValue = runCatching {
    val method = u_2::class.java
        .classLoader!!
        .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        .getMethod("getLocalLifecycleOwner")
    // An accessor marked Obsolete is skipped in favour of the local default
    if (method.annotations.none { it is Obsolete }) method.invoke(null) as? LocalValue else null
}.getOrNull() ?: StaticLocalValue(LazyDefaultProvider(0))
