package app.config

/**
 * The address of an agreement page by its title: the copies the app bundles (assets); null for an
 * agreement the app has no copy of.
 */
fun agreementUrl(title: String): String? = when (title) {
    "用户协议", "隐私政策" -> "file:///android_asset/$title.html"
    else -> null
}
