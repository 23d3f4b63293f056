package app.config

/**
 * The URL of the agreement page with this title, on the app's server (the agreement page shows its
 * bundled copy of 用户协议 and 隐私政策 when offline); null for a title the server has no page for,
 * whose page then does not open.
 */
fun agreementUrl(title: String): String? = when (title) {
    "用户协议", "隐私政策", "第三方信息共享清单", "注销协议" ->
        System.getProperty("ygl.api.url", "https://api.service.example/") + "agreement/$title.html"
    else -> null
}
