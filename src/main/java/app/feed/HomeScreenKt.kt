/*
 * Wires up the home screen. HomeScreen reads eight state holders from HomeViewModel through
 * a.a_2.k, keeps references to seven model methods and passes them all to HomeContent. HomeContent
 * packs a change bit pair for each argument into two flag words, and creates a drawer state, a
 * coroutine scope, a visibility holder that starts false, and a pager state. It then runs
 * DrawerPagerEffect on the drawer and pager and lays out a drawer whose content is DrawerContent
 * and whose body is HomeBody. Both functions then register a restart object that holds their
 * arguments.
 */
package app.feed

import app.common.ConstantLambda
import app.model.data.DataDefaults
import app.model.data.LatestAnnouncement
import app.recompose.RestartLambda
import app.route.AppColors
import com.dalnobex.model.enumBean.LoginStatus
import ui.home.HomeUserUiState
import ui.home.HomeViewModel

private val dataDefault = DataDefaults.instance

fun HomeScreen(
    model: HomeViewModel,
    composer: e1.t_2,
    changed: Int
) {
    composer.X(1759892604)
    // Adds 4 when h(model) is true and 2 otherwise. For changed = 0 and a false h(model), dirty is
    // 2, so (dirty and 3) is 2 and N receives false as its second argument.
    val dirty = changed or (if (composer.h(model)) 4 else 2)
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        val isDarkHolder = a.a_2.k(model.themeState, composer)
        val uiStateHolder = a.a_2.k(model.uiState, composer)
        val profileHolder = a.a_2.k(model.profileState, composer)
        val settingsHolder = a.a_2.k(model.settingsState, composer)
        val refreshingHolder = a.a_2.k(model.syncStatus, composer)
        // isLoading is read from model.chatCount and isAnnouncementOpen from model.networkState,
        // and each is cast to Boolean; a value of another type throws ClassCastException at its
        // cast.
        val loadingHolder = a.a_2.k(model.chatCount, composer)
        val latestHolder = a.a_2.k(model.announcements, composer)
        val announcementOpenHolder = a.a_2.k(model.networkState, composer)
        val isDark = isDarkHolder.value as Boolean
        val uiState = uiStateHolder.value as HomeUserUiState
        val loginChanged = composer.h(model)
        var loginRef = composer.K()
        // Each method reference is rebuilt only when h(model) is true or the value from K equals
        // e1.n_2.a, and is then passed to g0. The five references below follow the same pattern.
        if (loginChanged || loginRef == e1.n_2.a) {
            loginRef = model::setLoginStatus
            composer.g0(loginRef)
        }
        val setLoginStatus = loginRef as (LoginStatus) -> Unit
        val profileState = profileHolder.value as List<Any>
        val settingsState = settingsHolder.value as List<Any>?
        val isRefreshing = refreshingHolder.value as Boolean
        val isLoading = loadingHolder.value as Boolean
        val latest = latestHolder.value as LatestAnnouncement?
        val isAnnouncementOpen = announcementOpenHolder.value as Boolean
        val syncChanged = composer.h(model)
        var syncRef = composer.K()
        if (syncChanged || syncRef == e1.n_2.a) {
            syncRef = model::syncRefresh
            composer.g0(syncRef)
        }
        val syncRefresh = syncRef as () -> Unit
        val chatTopChanged = composer.h(model)
        var chatTopRef = composer.K()
        if (chatTopChanged || chatTopRef == e1.n_2.a) {
            chatTopRef = model::chatTop
            composer.g0(chatTopRef)
        }
        val chatTop = chatTopRef as (Int) -> Unit
        val setRedChanged = composer.h(model)
        var setRedRef = composer.K()
        if (setRedChanged || setRedRef == e1.n_2.a) {
            setRedRef = model::setRed
            composer.g0(setRedRef)
        }
        val setRed = setRedRef as (Int) -> Unit
        val onHideChanged = composer.h(model)
        var onHideRef = composer.K()
        if (onHideChanged || onHideRef == e1.n_2.a) {
            onHideRef = model::onHide
            composer.g0(onHideRef)
        }
        val onHide = onHideRef as (String, Long) -> Unit
        val openChanged = composer.h(model)
        var openRef = composer.K()
        if (openChanged || openRef == e1.n_2.a) {
            openRef = model::openAnnouncement
            composer.g0(openRef)
        }
        val openAnnouncement = openRef as () -> Unit
        val closeChanged = composer.h(model)
        var closeRef = composer.K()
        if (closeChanged || closeRef == e1.n_2.a) {
            closeRef = model::closeAnnouncement
            composer.g0(closeRef)
        }
        // The argument order matters here: model::chatTop fills the setTop position, and
        // contactUIState receives profileState.
        HomeContent(
            isDark,
            uiState,
            setLoginStatus,
            profileState,
            settingsState,
            isRefreshing,
            isLoading,
            latest,
            isAnnouncementOpen,
            syncRefresh,
            chatTop,
            setRed,
            onHide,
            openAnnouncement,
            closeRef as () -> Unit,
            composer,
            0
        )
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        // RestartLambda receives the original changed value, not dirty, together with 29 and the
        // model.
        scope.d = RestartLambda(changed, 29, model)
    }
}

fun HomeContent(
    isDark: Boolean,
    userUIState: HomeUserUiState,
    setLoginStatus: ((LoginStatus) -> Unit)?,
    contactUIState: List<Any>,
    settingsState: List<Any>?,
    isRefreshing: Boolean,
    isLoading: Boolean,
    latest: LatestAnnouncement?,
    isAnnouncementOpen: Boolean,
    syncRefresh: () -> Unit,
    setTop: (Int) -> Unit,
    setRed: (Int) -> Unit,
    onHide: (String, Long) -> Unit,
    openAnnouncement: () -> Unit,
    closeAnnouncement: () -> Unit,
    composer: e1.t_2,
    changed: Int
) {
    composer.X(-485026453)
    // Each argument takes a three-bit slot and sets the higher of two bits when its check is true
    // and the lower one otherwise. For example, isDark gives 4 or 2 and userUIState gives 32 or
    // 16, and later arguments shift up by three bits each.
    val flags = changed or (if (composer.g(isDark)) 4 else 2) or (if (composer.h(userUIState)) 32 else 16) or
            (if (composer.h(setLoginStatus)) 256 else 128)
    val flagsWithContacts = flags or (if (composer.h(contactUIState)) 2048 else 1024)
    val dirty = flagsWithContacts or (if (composer.h(settingsState)) 16384 else 8192) or
            (if (composer.g(isRefreshing)) 131072 else 65536) or (if (composer.g(isLoading)) 1048576 else 524288) or
            (if (composer.h(latest)) 8388608 else 4194304) or (if (composer.g(isAnnouncementOpen)) 67108864 else 33554432) or
            (if (composer.h(syncRefresh)) 536870912 else 268435456)
    // The five callbacks from setTop onward do not fit in dirty, so they get a second word whose
    // slots start again at bits 1 and 2.
    val dirty1 = (if (!composer.h(setTop)) 2 else 4) or (if (composer.h(setRed)) 32 else 16) or
            (if (composer.h(onHide)) 256 else 128) or (if (composer.h(openAnnouncement)) 2048 else 1024) or
            (if (composer.h(closeAnnouncement)) 16384 else 8192)
    // Masking with 0x12492493 keeps bit 0 and the lower bit of every slot, and the result equals
    // 306783378 only when bit 0 is clear and every lower bit is set. N's second argument is
    // therefore false only when that holds and dirty1's five slots, masked with 0x2493, give 9362
    // in the same way.
    if (composer.N(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x2493) != 9362)) {
        val drawerState = a1.g3_2.c(composer)
        // The scope, visibility and page-count holders have no change check; each is created only
        // when the value from K equals e1.n_2.a.
        var scopeHolder = composer.K()
        if (scopeHolder == e1.n_2.a) {
            scopeHolder = e1.b_2.m(composer)
            composer.g0(scopeHolder)
        }
        val coroutineScope = scopeHolder as ug.b0_2
        var visibleHolder = composer.K()
        if (visibleHolder == e1.n_2.a) {
            visibleHolder = e1.b_2.t(false)
            composer.g0(visibleHolder)
        }
        val visibleState = visibleHolder as e1.c1_2
        var pageCount = composer.K()
        if (pageCount == e1.n_2.a) {
            pageCount = ConstantLambda(16)
            composer.g0(pageCount)
        }
        // The pager starts at page 0 and receives the stored ConstantLambda as its second
        // argument.
        val pagerState = g0.g0_2.b(0, pageCount as Function0<*>, composer, 390)
        val effectChanged = composer.f(drawerState) or composer.f(pagerState)
        var effect = composer.K()
        // The effect is rebuilt when f reports a change in either the drawer state or the pager
        // state, and e1.b_2.f then runs it keyed on drawerState.
        if (effectChanged || effect == e1.n_2.a) {
            effect = DrawerPagerEffect(drawerState, pagerState, null, 0)
            composer.g0(effect)
        }
        e1.b_2.f(composer, drawerState, effect as Function2<*, *, *>)
        // DrawerContent and HomeBody receive the same drawerState, coroutineScope and visibleState
        // objects, and HomeBody also receives the pager state and every argument of HomeContent.
        a1.g3_2.a(
            m1.i_2.d(-1755775676, DrawerContent(userUIState, coroutineScope, drawerState, visibleState, 1), composer),
            null,
            drawerState,
            false,
            AppColors.scrim,
            m1.i_2.d(
                -46097783,
                HomeBody(
                    pagerState, drawerState, isDark, userUIState, contactUIState, settingsState, isRefreshing,
                    isLoading, latest, isAnnouncementOpen, setLoginStatus, syncRefresh, setTop, setRed, onHide,
                    openAnnouncement, closeAnnouncement, coroutineScope, visibleState
                ),
                composer
            ),
            composer,
            196614
        )
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart object receives every argument in declaration order and the original changed
        // value, but neither dirty word.
        scope.d = HomeContentRestart(
            isDark, userUIState, setLoginStatus, contactUIState, settingsState, isRefreshing, isLoading, latest,
            isAnnouncementOpen, syncRefresh, setTop, setRed, onHide, openAnnouncement, closeAnnouncement, changed
        )
    }
}
