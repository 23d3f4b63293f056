package app.state

import app.account.LoginState
import app.announcement.flow.AccountFlowRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The login state of one login view model (null until a request ends).
 */
class LoginStateHolder(val repository: AccountFlowRepository) {
    val loginState = MutableStateFlow<LoginState?>(null)
}
