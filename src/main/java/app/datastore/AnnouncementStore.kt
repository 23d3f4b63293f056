/*
 * Declares announcement text, an isRead flag and an integer isOpen value as stored preferences.
 */
package app.datastore

import app.preference.PreferenceStore

object AnnouncementStore: PreferenceStore("announcement_store"){


    val announcement by stringPref(null)
    val isRead by booleanPref(false)
    val isOpen by intPref(0)




}
