/*
 * Declares a single nullable string preference, userInfo, under the UserInfo store.
 */
package app.datastore

import app.preference.PreferenceStore

object UserInfoStore: PreferenceStore("UserInfo") {

    val userInfo by stringPref(null)

}
