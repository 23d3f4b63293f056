/*
 * Declares login preferences: integer isLogin, an authorization string, and oneOpenApp, which
 * defaults to true.
 */
package app.datastore

import app.preference.PreferenceStore

object LoginStore: PreferenceStore("login"){


    val isLogin by intPref(0)
    val authorization by stringPref(null)
    val oneOpenApp by booleanPref(true)

}
