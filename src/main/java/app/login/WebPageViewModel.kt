/*
 * Holds the url and title that a web page screen receives through its saved state arguments.
 */
package app.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * @Name: WebPageViewModel
 * @Description: web page viewmodel.
 */
class WebPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
  /**
   * Both keys must be present, since a missing one throws NullPointerException while the view
   * model is created.
   */
  val url: String = savedStateHandle["url"]!!
  val title: String = savedStateHandle["title"]!!
}
