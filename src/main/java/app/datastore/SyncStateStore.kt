/*
 * Declares a single nullable string preference, syncState, in its own named store.
 */
package app.datastore

import app.preference.PreferenceStore

object SyncStateStore: PreferenceStore("sync_state_store"){

    val syncState by stringPref(null)

}
