package app.login

/**
 * @Name: LoginUIState
 * @Description: loging ui state.
 */
data class LoginUIState(
  val isLoading: Boolean,
  val errorMessage: String?,
  val isUserLoggedIn: Boolean
)
