/*
 * Decides what one page of the home pager shows by looking up the page index in homePages. A USER
 * page calls UserPage with the profile's showId and every stored state and callback, and a CONTACT
 * page calls ContactScreen with tabs. Each branch calls W with its own key before its work and
 * p(false) after it. Any other page type throws once its p(false) call has run.
 */
package app.feed

import app.model.data.LatestAnnouncement
import app.page.PageType
import app.page.homePages
import ui.home.HomeUserUiState

class HomePagerContent : Function4<g0.u_2, Int, e1.t_2, Int, Unit> {
    val userUIState: HomeUserUiState
    val contactUIState: List<Any>
    val isRefreshing: Boolean
    val syncRefresh: () -> Unit
    val setTop: (Int) -> Unit
    val setRed: (Int) -> Unit
    val isLoading: Boolean
    val announcementState: LatestAnnouncement?
    val isAnnouncementOpen: Boolean
    val onHide: (String, Long) -> Unit
    val openAnnouncement: () -> Unit
    val closeAnnouncement: () -> Unit
    /**
     * Filled from the constructor's pagerState argument and read only by the CONTACT branch.
     */
    val tabs: List<Any>?

    constructor(
        userUIState: HomeUserUiState,
        contactUIState: List<Any>,
        isRefreshing: Boolean,
        syncRefresh: () -> Unit,
        setTop: (Int) -> Unit,
        setRed: (Int) -> Unit,
        isLoading: Boolean,
        announcementState: LatestAnnouncement?,
        isAnnouncementOpen: Boolean,
        onHide: (String, Long) -> Unit,
        openAnnouncement: () -> Unit,
        closeAnnouncement: () -> Unit,
        pagerState: List<Any>?
    ) {
        this.userUIState = userUIState
        this.contactUIState = contactUIState
        this.isRefreshing = isRefreshing
        this.syncRefresh = syncRefresh
        this.setTop = setTop
        this.setRed = setRed
        this.isLoading = isLoading
        this.announcementState = announcementState
        this.isAnnouncementOpen = isAnnouncementOpen
        this.onHide = onHide
        this.openAnnouncement = openAnnouncement
        this.closeAnnouncement = closeAnnouncement
        this.tabs = pagerState
    }

    override fun invoke(pagerScope: g0.u_2, page: Int, composer: e1.t_2, changed: Int) {
        // page must be a valid index into homePages, because get is called on it directly.
        when (homePages.get(page)) {
            PageType.USER -> {
                composer.W(370080939)
                val profile = userUIState.data
                // When userUIState.data is null, showId is null and UserPage receives that null.
                val showId = profile?.showId
                UserPage(
                    showId,
                    contactUIState,
                    isRefreshing,
                    syncRefresh,
                    setTop,
                    setRed,
                    isLoading,
                    announcementState,
                    isAnnouncementOpen,
                    onHide,
                    openAnnouncement,
                    closeAnnouncement,
                    composer,
                    0
                )
                composer.p(false)
            }
            PageType.CONTACT -> {
                composer.W(370097876)
                ContactScreen(tabs, composer, 0)
                composer.p(false)
            }
            else -> {
                composer.W(370079166)
                composer.p(false)
                // Reached for any homePages entry other than USER or CONTACT. p(false) is called
                // before the throw to match this branch's W call.
                throw androidx.datastore.preferences.protobuf.j1_2(0)
            }
        }
    }
}
