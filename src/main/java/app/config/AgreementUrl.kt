package app.config

/**
 * The URL of the agreement page with this title: the bundled copy for the agreements the app
 * carries (用户协议, 隐私政策); null for any other title, whose page then does not open.
 */
fun agreementUrl(title: String): String? = when (title) {
    "用户协议", "隐私政策" -> "file:///android_asset/$title.html"
    else -> null
}
