/*
 * Opens an agreement page when a link in annotated text is tapped, choosing the page from index
 * rather than from the tapped link.
 */
package app.account

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.navigation.NavHostController
import app.config.agreementUrl
import app.route.addComposable
import app.route2.AgreementRouter

class AgreementClickListener(
    private val dialogHost: NavHostController,
    private val index: Int,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        // Indices 1 and 3 give the same page, and any index other than 0 to 3 falls to the else
        // page.
        when (index) {
            0 -> openAgreement("注销协议", "注销协议")
            1 -> openAgreement("用户协议", "用户协议")
            2 -> openAgreement("隐私政策", "隐私政策")
            3 -> openAgreement("用户协议", "用户协议")
            else -> openAgreement("隐私政策", "隐私政策")
        }
    }

    private fun openAgreement(linkKey: String, title: String) {
        val url: String? = agreementUrl(linkKey)

        // When agreementUrl finds no address for the key, the tap does nothing.
        if (url != null) {
            dialogHost.addComposable(
                AgreementRouter(url, title)
            )
        }

    }
}
