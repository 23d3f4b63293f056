/*
 * Maps an integer kind to a value that is produced on demand through the Function0 interface. Each
 * invoke runs the when on kind again and caches nothing, so callers get whatever the chosen branch
 * yields at that moment. Branches either build an object, read static fields and return a fixed
 * result, throw, or build kh.b1_2 values that pair a route's name string with its object value.
 * Any kind not listed, including negatives, falls through to the last branch.
 */
package app.channel

import android.os.Handler
import android.os.Looper
import app.route.*

class ProviderFactory(val kind: Int) : Function0<Any?> {
    // Kinds 5, 6 and 22 make identical kh.d_2 calls, and the kh.b1_2 values returned for kinds 15
    // through 28 and the else branch repeat entries already built inline for kind 14.
    override fun invoke(): Any? = when (kind) {
        // Kind 0 is evaluated afresh on every invoke, so repeated calls share one instance only if
        // v.r1_2 itself does.
        0 -> v.r1_2(0)
        1 -> {
            // The read only triggers class initialization; its value is not used.
            ug.o0_2.a
            zg.d_2.c
        }
        // Kind 2 passes the Long 1L to v0.y0, not an Int.
        2 -> v0.y0(1L)
        // Kind 3 reads v0.z0_2.a only for its effect and returns null, so callers must accept a
        // null result.
        3 -> {
            v0.z0_2.a
            null
        }
        // Kind 4 returns v0.s1_2.b as it stands at call time.
        4 -> v0.s1_2.b
        5 -> kh.d_2(kh.s1_2.a, 0)
        6 -> kh.d_2(kh.s1_2.a, 0)
        // Kind 7 builds an oh.s_2 and passes it straight into oh.t_2.
        7 -> oh.t_2(oh.s_2())
        // Kinds 8 and 9 both read x.a0_2.a first, but 8 yields Unit and 9 yields true, so the
        // result differs even though the read is the same.
        8 -> {
            x.a0_2.a
            Unit
        }
        9 -> {
            x.a0_2.a
            true
        }
        // Kind 10 never returns a value: every invoke with it throws, so the caller gets the
        // exception at the call site.
        10 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        // The Handler is bound to the main thread's Looper, so work posted to it runs on the main
        // thread whichever thread called invoke, and each call creates a new Handler.
        11 -> Handler(Looper.getMainLooper())
        // Kind 12 passes the fully qualified name string to ei.d_2.b and returns its result.
        12 -> ei.d_2.b("io.ktor.client.plugins.SaveBody")
        // Kind 13 reads z0.m_2.a for its effect and returns z0.c_2.a.
        13 -> {
            z0.m_2.a
            z0.c_2.a
        }
        // Kind 14 calls gh.f_2 with the Router base class, an array of Router class references, an
        // array of serializer values and an empty annotation array. In the serializer array, some
        // entries are named serializer objects, some use a .static member, and the rest are
        // kh.b1_2 values built from a name string, the route's object value and no annotations.
        14 -> gh.f_2(
            Router::class,
            arrayOf(
                AgreementRouter::class,
                AnnouncementsRouter::class,
                BindEmailRouter::class,
                BindPhoneRouter::class,
                CancelAccountRouter::class,
                ChatDetailRouter::class,
                ChatHistoryRouter::class,
                ChatGroupRouter::class,
                ChatRemarkRouter::class,
                ChatUserSettingRouter::class,
                DeBugStateRouter::class,
                EnrollRouter::class,
                HomeRouter::class,
                ImageDetailRouter::class,
                LoginRouter::class,
                MessageNotificationRouter::class,
                MyQrRouter::class,
                ReportRouter::class,
                ResetRouter::class,
                SearchRouter::class,
                SearchMessageRouter::class,
                SettingLocationRouter::class,
                SettingMottoRouter::class,
                SettingNameRouter::class,
                SettingPhotosRouter::class,
                SweepErrorRouter::class,
                SweepRouter::class,
                SystemChatDetailsRouter::class,
                SystemChatErrorDetailsRouter::class,
                SystemSettingRouter::class,
                ThreeBindRouter::class,
                UpdateEmailRouter::class,
                UpdatePasswordRouter::class,
                UpdatePhoneRouter::class,
                UserProfileRouter::class,
                UserSettingRouter::class,
                WelcomeSplashRouter::class
            ),
            arrayOf(
                AgreementRouterSerializer,
                kh.b1_2(
                    "AnnouncementsRouter",
                    AnnouncementsRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "BindEmailRouter",
                    BindEmailRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "BindPhoneRouter",
                    BindPhoneRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "CancelAccountRouter",
                    CancelAccountRouter,
                    emptyArray<Annotation>()
                ),
                ChatDetailRouterSerializer.static,
                ChatGroupRouterSerializer,
                ChatImageRouterSerializer,
                ChatPhotosRouterSerializer,
                MyProfileRouterSerializer,
                kh.b1_2(
                    "DeBugStateRouter",
                    DeBugStateRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "EnrollRouter",
                    EnrollRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "HomeRouter",
                    HomeRouter,
                    emptyArray<Annotation>()
                ),
                ImageDetailRouterSerializer,
                kh.b1_2(
                    "LoginRouter",
                    LoginRouter,
                    emptyArray<Annotation>()
                ),
                MessageNotificationRouterSerializer,
                kh.b1_2(
                    "MyQrRouter",
                    MyQrRouter,
                    emptyArray<Annotation>()
                ),
                OpenRouterSerializer,
                kh.b1_2(
                    "ResetRouter",
                    ResetRouter,
                    emptyArray<Annotation>()
                ),
                ReportRouterSerializer,
                SearchRouterSerializer,
                SearchMessageRouterSerializer.static,
                kh.b1_2(
                    "SettingMottoRouter",
                    SettingMottoRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "SettingNameRouter",
                    SettingNameRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "SettingPhotosRouter",
                    SettingPhotosRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "SweepErrorRouter",
                    SweepErrorRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "SweepRouter",
                    SweepRouter,
                    emptyArray<Annotation>()
                ),
                SystemChatDetailsRouterSerializer,
                SystemChatErrorDetailsRouterSerializer.static,
                kh.b1_2(
                    "SystemSettingRouter",
                    SystemSettingRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "ThreeBindRouter",
                    ThreeBindRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "UpdateEmailRouter",
                    UpdateEmailRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "UpdatePasswordRouter",
                    UpdatePasswordRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "UpdatePhoneRouter",
                    UpdatePhoneRouter,
                    emptyArray<Annotation>()
                ),
                UserProfileRouterSerializer.static,
                kh.b1_2(
                    "UserSettingRouter",
                    UserSettingRouter,
                    emptyArray<Annotation>()
                ),
                kh.b1_2(
                    "WelcomeSplashRouter",
                    WelcomeSplashRouter,
                    emptyArray<Annotation>()
                )
            ),
            emptyArray<Annotation>()
        )
        // Kinds 15 through 21 and 23 through 28, plus the else branch, each return a kh.b1_2 for a
        // single route whose name string matches that route's class name.
        15 -> kh.b1_2(
            "AnnouncementsRouter",
            AnnouncementsRouter,
            emptyArray<Annotation>()
        )
        16 -> kh.b1_2(
            "BindEmailRouter",
            BindEmailRouter,
            emptyArray<Annotation>()
        )
        17 -> kh.b1_2(
            "BindPhoneRouter",
            BindPhoneRouter,
            emptyArray<Annotation>()
        )
        18 -> kh.b1_2(
            "CancelAccountRouter",
            CancelAccountRouter,
            emptyArray<Annotation>()
        )
        19 -> kh.b1_2(
            "DeBugStateRouter",
            DeBugStateRouter,
            emptyArray<Annotation>()
        )
        20 -> kh.b1_2(
            "EnrollRouter",
            EnrollRouter,
            emptyArray<Annotation>()
        )
        21 -> kh.b1_2(
            "HomeRouter",
            HomeRouter,
            emptyArray<Annotation>()
        )
        // Kind 22 sits in the middle of the route-specific kinds, but it returns a kh.d_2 call
        // rather than a route value.
        22 -> kh.d_2(kh.s1_2.a, 0)
        23 -> kh.b1_2(
            "LoginRouter",
            LoginRouter,
            emptyArray<Annotation>()
        )
        24 -> kh.b1_2(
            "MyQrRouter",
            MyQrRouter,
            emptyArray<Annotation>()
        )
        25 -> kh.b1_2(
            "ResetRouter",
            ResetRouter,
            emptyArray<Annotation>()
        )
        26 -> kh.b1_2(
            "SettingMottoRouter",
            SettingMottoRouter,
            emptyArray<Annotation>()
        )
        27 -> kh.b1_2(
            "SettingNameRouter",
            SettingNameRouter,
            emptyArray<Annotation>()
        )
        // Kind 28 is the last numbered kind, so every other value, negatives included, gets the
        // SweepErrorRouter value from the else branch below.
        28 -> kh.b1_2(
            "SettingPhotosRouter",
            SettingPhotosRouter,
            emptyArray<Annotation>()
        )
        else -> kh.b1_2(
            "SweepErrorRouter",
            SweepErrorRouter,
            emptyArray<Annotation>()
        )
    }
}
