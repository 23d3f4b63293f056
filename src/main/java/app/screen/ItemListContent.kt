package app.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import app.route.addComposable
import app.route2.UserDetailsRouter
import app.ui2.ContactItem
import app.user.SearchListUser
import app.user.UserInfoDetails

/**
 * kind selects how source is read: 0 expects paged SearchListUser items, and any other value a List
 * of UserInfoDetails. A source of the wrong type fails with ClassCastException on first render.
 */
class ItemListContent(private val source: Any, private val navController: NavController, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
      when(kind) {
          0 -> {
              // A null slot, such as one whose page is not loaded yet, draws nothing.
              val selectedUser = (source as LazyPagingItems<*>)[index] as SearchListUser?
              if (selectedUser != null) {
                  val onClick = remember(navController, selectedUser) {
                      { navController.addComposable(UserDetailsRouter(selectedUser.userId)) }
                  }
                  ContactItem(selectedUser, onClick)
              }
          }
          else ->{
              val users = source as List<*>
              val selectedUser = users[index] as UserInfoDetails
              val onClick = remember(navController, users, index) {
                  { navController.addComposable(UserDetailsRouter(selectedUser.userId)) }
              }
              ContactItem(selectedUser.toUserModel(), onClick)
          }
      }
    }
}
