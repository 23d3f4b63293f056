/*
 * MultiLambda packs many unrelated one-argument callbacks into a single function object, and the
 * caseIndex fixed at construction picks the branch that invoke runs. Each branch casts the two
 * captured values and the invoke argument to the types it expects, so a mismatched caseIndex or
 * argument fails with a ClassCastException at the first cast. The branches build list content, run
 * layout placement, register insets listeners, fill HTTP requests for the region and photo
 * endpoints, start a photo upload, insert, upsert and query rows over a database connection,
 * compute grid spans, record a shutdown cause, set navigation options and move a lifecycle
 * observer. A branch returns Unit, a DisposableEffectCleanup, a result list, or whatever its
 * delegate returns.
 */
package app.account

import android.database.SQLException
import android.view.View
import app.api.KtorfitChatApi
import app.api.NetworkAction
import app.chat.model.ChatGroupHideEntity
import app.chat.model.FriendEntity
import app.chat.model.MessageEntity
import app.chat.model.UserEntity
import app.common.ScrollModifiers
import app.common.UserEntityUpdateAdapter
import app.db.dao.ChatGroupHideDao
import app.message.query.DispatchFunction
import app.db.dao.FriendDao
import app.message.query.MessageDatabase
import app.db.dao.UserInsertAdapter
import app.message.query.UserSyncSettings
import app.http.RequestSupport
import app.model.data.CityJson
import app.network2.TypeUtils
import app.sync.SyncPageTask
import app.user.UserInfoDetails
import app.viewmodel.SocialViewModel
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

// Several small callbacks in one class; caseIndex selects the one that runs.
class MultiLambda(val caseIndex: Int, val firstArg: Any?, val secondArg: Any?) : (Any?) -> Any? {

    // Same as the primary constructor, but takes the two captured values in reverse order.
    constructor(caseIndex: Int, secondArg: Any?, firstArg: Any?, swapped: Boolean) : this(caseIndex, firstArg, secondArg)

    /**
     * Dispatches on caseIndex, and every value other than 0 to 28, including negative ones,
     * reaches the else branch.
     */
    override fun invoke(obj: Any?): Any? = when (caseIndex) {
        0 -> {
            val list = firstArg as ArrayList<*>
            val navController = secondArg as f5.y_2
            val lazyListScope = obj as d0.i_2
            val size = list.size
            // Registers one item per list element, so an empty list registers none; the list is
            // passed to ListItemCallback and twice to ListItemContent, along with the
            // navController.
            lazyListScope.o(size, null, ListItemCallback(0, list), m1.d_2(2039820996, ListItemContent(list, navController, list, 0), true))
            Unit
        }
        1 -> {
            val currentBackStackEntry = firstArg as f5.j_2?
            val lifecycleEventObserver = ResumeFlowObserver()
            // Both safe calls mean that a null back stack entry adds no observer, and
            // DisposableEffectCleanup then gets a null lifecycle.
            val lifecycle = currentBackStackEntry?.h?.j
            lifecycle?.a(lifecycleEventObserver)
            DisposableEffectCleanup(0, lifecycle, lifecycleEventObserver)
        }
        2 -> {
            val modifier = firstArg as b0.p0_2
            val density = secondArg as n2.a1_2
            val measureScope = obj as n2.z0_2
            // The flag q picks z0_2.j or z0_2.g, and both receive o and p converted through p0;
            // case 4 does the same with flag s.
            if (modifier.q) {
                n2.z0_2.j(measureScope, density, measureScope.p0(modifier.o), measureScope.p0(modifier.p))
            } else {
                n2.z0_2.g(measureScope, density, measureScope.p0(modifier.o), measureScope.p0(modifier.p))
            }
            Unit
        }

        3 -> {
            val modifier = firstArg as b0.q0_2
            val density = secondArg as n2.a1_2
            val measureScope = obj as n2.z0_2
            val offset = (modifier.o.invoke(measureScope) as m3.j_2).a
            if (modifier.p) {
                // The offset packs two Ints into one Long, with the high 32 bits first and the low
                // 32 bits second; for example 0x0000000A00000014 splits into 10 and 20.
                n2.z0_2.k(measureScope, density, (offset shr 32).toInt(), (offset and 4294967295L).toInt())
            } else {
                n2.z0_2.p(measureScope, density, (offset shr 32).toInt(), (offset and 4294967295L).toInt(), null, 12)
            }
            Unit
        }

        4 -> {
            val modifier = firstArg as b0.r0_2
            val density = secondArg as n2.a1_2
            val measureScope = obj as n2.z0_2
            if (modifier.s) {
                n2.z0_2.j(measureScope, density, measureScope.p0(modifier.o), measureScope.p0(modifier.p))
            } else {
                n2.z0_2.g(measureScope, density, measureScope.p0(modifier.o), measureScope.p0(modifier.p))
            }
            Unit
        }

        5 -> {
            val insetsListenerModifier = firstArg as b0.j1_2
            val view = secondArg as View
            val listener = insetsListenerModifier.u
            // The counter t guards the setup, so only the call that finds t at 0 attaches the
            // listener; later calls only increment it, and a third call sees 2 and skips.
            if (insetsListenerModifier.t == 0) {
                m4.j_2.b(view, listener)
                // Insets are requested right away only when the view is already attached.
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(listener)
                m4.n_2.b(view, listener)
            }
            insetsListenerModifier.t++
            DisposableEffectCleanup(1, insetsListenerModifier, view)
        }

        6 -> {
            val cityJson = firstArg as CityJson?
            val apiServiceImpl = secondArg as KtorfitChatApi
            val httpRequestBuilder = obj as fc.c_2
            RequestSupport.putAnnotations(httpRequestBuilder.f, annotationsAttributeKey)
            // Builds a POST to the Ktorfit base URL plus enterprise/Region/setRegion with a JSON
            // content type.
            httpRequestBuilder.b = TypeUtils.parseMethod("POST")
            val urlBuilder = httpRequestBuilder.a_4
            RequestSupport.setUrl(apiServiceImpl.ktorfit.baseUrl, "enterprise/Region/setRegion", urlBuilder)
            // A null CityJson sends nc.b_2.a as the body in place of the object; both branches
            // pass the CityJson type info, where typeOf falls back to null if reflection throws.
            if (cityJson == null) {
                httpRequestBuilder.d = nc.b_2.a
                httpRequestBuilder.a(ed.a_2(CityJson::class, try { typeOf<CityJson>() } catch (e: Throwable) { null }))
            } else {
                httpRequestBuilder.d = cityJson
                httpRequestBuilder.a(ed.a_2(CityJson::class, try { typeOf<CityJson>() } catch (e: Throwable) { null }))
            }
            val headersBuilder = httpRequestBuilder.headers
            headersBuilder.y0("Content-Type", "application/json")
            Unit
        }

        7 -> {
            val apiServiceImpl = secondArg as KtorfitChatApi
            val paths = firstArg as ArrayList<String?>
            val httpRequestBuilder = obj as fc.c_2
            RequestSupport.putAnnotations(httpRequestBuilder.f, annotationsAttributeKey)
            httpRequestBuilder.b = TypeUtils.parseMethod("POST")
            val urlBuilder = httpRequestBuilder.a_4
            // The request is form-urlencoded, and the helper returns the headers builder that
            // takes the Content-Type.
            RequestSupport.setUrlAndHeaders(apiServiceImpl.ktorfit.baseUrl, "enterprise/Uinfo/setPhoto", urlBuilder, httpRequestBuilder, "\$this\$headers")
                .y0("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = kc.o_2(1)
            // Null paths are dropped, so the list [a, null, b] adds two photo[] fields.
            paths.filterNotNull().forEach { path ->
                formBuilder.y0("photo[]", "$path")
            }
            httpRequestBuilder.d = gc.a_2(formBuilder.K0())
            httpRequestBuilder.a(null)
            Unit
        }

        8 -> {
            val userInfo = firstArg as UserInfoDetails?
            val viewModel = secondArg as SocialViewModel
            val selectedFileUris = obj as List<*>
            val userId = userInfo?.userId
            // Without a user id the code only shows a message and launches nothing; otherwise it
            // starts SyncPageTask in a scope taken from the view model, passing the selected URIs.
            if (userId == null) {
                ScrollModifiers.showMessage("未获得当前用户信息")
            } else {
                ug.d0_2.z(androidx.lifecycle.n0_2.g(viewModel), null, null, SyncPageTask(viewModel, userId, selectedFileUris, null), 3)
            }
            Unit
        }

        9 -> {
            val chatGroupDao = firstArg as FriendDao
            val chatGroups = secondArg as Array<FriendEntity>
            val connection = obj as z5.a_2
            // Cases 9, 12 and 18 insert an array and cases 10 and 13 insert one entity through the
            // DAO's insert adapter on the given connection, and they return the adapter's result;
            // case 11 returns Unit.
            chatGroupDao.insertAdapter.j0(connection, chatGroups)
        }

        10 -> {
            val chatGroupDao = firstArg as FriendDao
            val chatGroup = secondArg as FriendEntity
            val connection = obj as z5.a_2
            chatGroupDao.insertAdapter.i0(connection, chatGroup)
        }

        11 -> {
            val chatGroupHideDao = firstArg as ChatGroupHideDao
            val chatGroupHide = secondArg as ChatGroupHideEntity
            val connection = obj as z5.a_2
            chatGroupHideDao.insertAdapter.h0(connection, chatGroupHide)
            Unit
        }

        12 -> {
            val chatGroupDao = firstArg as MessageDatabase
            val chatGroups = secondArg as Array<MessageEntity>
            val connection = obj as z5.a_2
            chatGroupDao.insertAdapter.j0(connection, chatGroups)
        }

        13 -> {
            val chatGroupDao = firstArg as MessageDatabase
            val chatGroup = secondArg as MessageEntity
            val connection = obj as z5.a_2
            chatGroupDao.insertAdapter.i0(connection, chatGroup)
        }

        14 -> {
            val tableName = firstArg as String
            val sql = secondArg as String
            val statement = obj as z5.c_2
            // Statement parameters are 1-based, so the table name binds first and the SQL text
            // second.
            statement.z(1, tableName)
            statement.z(2, sql)
            Unit
        }

        15 -> {
            val userSyncSettingsDao = firstArg as UserSyncSettings
            val userEntity = secondArg as UserEntity
            val connection2 = obj as z5.a_2
            val entityUpsertAdapter = userSyncSettingsDao.upsertAdapter
            // Insert, falling back to an update when the row already exists.
            try {
                (entityUpsertAdapter.b as UserInsertAdapter).h0(connection2, userEntity)
            } catch (e: SQLException) {
                // An exception with no message is rethrown as it is.
                val message = e.message ?: throw e
                // Only a message that contains "unique" in any case, or contains 2067 or 1555,
                // counts as a conflict that falls through to the update; every other SQLException
                // is rethrown.
                if (!message.contains("unique", true) && !message.contains("2067", false)
                    && !message.contains("1555", false)) {
                    throw e
                }
                val updateAdapter = entityUpsertAdapter.c as UserEntityUpdateAdapter
                // The update matches on userId, and use closes the statement even if binding or
                // executing fails.
                connection2.i0("UPDATE `user_entity_tab` SET `userId` = ?,`showId` = ?,`name` = ?,`avatar` = ?,`motto` = ?,`role` = ?,`certification` = ? WHERE `userId` = ?").use { statement ->
                    updateAdapter.j(statement, userEntity)
                    statement.d0()
                }
                // v.q_2.l runs with the connection only after the update path, not after a
                // successful insert.
                v.q_2.l(connection2)
            }
            Unit
        }

        16 -> {
            val sql = firstArg as String
            val ids = secondArg as List<Number>
            val connection = obj as z5.a_2
            val statement = connection.i0(sql)
            // Parameters are bound from index 1, and each id is cut to Int before it widens to
            // Long, so 3.9 binds as 3.
            var i = 1
            try {
                for (number in ids) {
                    statement.a(i, number.toInt().toLong())
                    i++
                }
                val list = ArrayList<Int>()
                // Rows are read until d0 returns false, keeping column 0 of each as an Int, and
                // finally closes the statement on success and on failure.
                while (statement.d0()) {
                    list.add(statement.getLong(0).toInt())
                }
                list
            } finally {
                statement.close()
            }
        }
        17 -> {
            val sql = secondArg as String
            val ids = firstArg as ArrayList<Number>
            val prepare = obj as z5.a_2
            val statement = prepare.i0(sql)
            var index = 1

            try {
                for (number in ids) {
                    statement.a(index, number.toInt().toLong())
                    index++
                }

                // Column indices are looked up by name once, before the row loop, and reused for
                // every row.
                val userIdIndex = v.r_2.j(statement, "userId")
                val showIdIndex = v.r_2.j(statement, "showId")
                val nameIndex = v.r_2.j(statement, "name")
                val avatarIndex = v.r_2.j(statement, "avatar")
                val mottoIndex = v.r_2.j(statement, "motto")
                val roleIndex = v.r_2.j(statement, "role")
                val certificationIndex = v.r_2.j(statement, "certification")

                val resultList = ArrayList<UserEntity>()
                while (statement.d0()) {
                    val entity = UserEntity(
                        statement.getLong(userIdIndex).toInt(),
                        statement.getLong(showIdIndex).toInt(),
                        statement.getLong(certificationIndex).toInt(),
                        statement.P(nameIndex),
                        statement.P(avatarIndex),
                        statement.P(mottoIndex),
                        statement.P(roleIndex)
                    )
                    resultList.add(entity)
                }
                resultList
            } finally {
                statement.close()
            }
        }

        18 -> {
            val a = firstArg as UserSyncSettings
            val param1 = secondArg as Array<UserEntity>
            val param2 = obj as z5.a_2
            val sqlUserEntityDao = a.insertAdapter
            sqlUserEntityDao.j0(param2, param1)
        }

        19 -> {
            val stickyHeaderItemSpanLookup = firstArg as e0.u_2
            val listItemSpanLookup = secondArg as e0.m_2
            // c maps the line index to a start index a and row items b, and each item gets the
            // next absolute position and a span from the running offset; for a start of 5 with
            // spans 2 and 1 this gives positions 5 and 6 and lookups a(0,2) and a(2,1).
            val layoutInfo = stickyHeaderItemSpanLookup.c(obj as Int)
            val startIndex = layoutInfo.a
            val rows = layoutInfo.b
            val result = ArrayList<Pair<Int, m3.a_2>>(rows.size)
            var idx = startIndex
            var span = 0

            val it = rows.iterator()
            while (it.hasNext()) {
                val gridItemSpan = it.next() as e0.b_2
                val spanSize = gridItemSpan.a.toInt()
                val absolutePosition = idx
                val itemSpan = listItemSpanLookup.a(span, spanSize)
                val itemPosition = m3.a_2(itemSpan)

                result.add(Pair(absolutePosition, itemPosition))

                idx++
                span += spanSize
            }

            result
        }

        20 -> {
            val headerLaneSpanLookup = firstArg as e0.m_2
            val variableSizeGridState = secondArg as e0.l_2
            val index = obj as Int
            val size =
                (headerLaneSpanLookup.f as e0.u_2).g(index)

            // The lane count comes from g for this index, and the first lane comes from a with
            // offset 0 and that count.
            val firstLaneIndex = headerLaneSpanLookup.a(0, size)

            variableSizeGridState.J0(index, firstLaneIndex, 0, size, variableSizeGridState.d)
        }

        21 -> {
            (firstArg as e1.z_2).A(obj)
            // The second callback is optional, and when present it receives the same value after A
            // has run.
            if (secondArg != null) {
                (secondArg as q.j0_2).a(obj)
            }
            Unit
        }

        22 -> {
            val pausedVar = firstArg as e1.z1_2
            val externalCause = secondArg as Throwable?
            val wrappedCallCause = obj as Throwable?
            synchronized(pausedVar.b) {
                // The recorded cause depends on the inputs: with no external cause it is null,
                // with only an external cause it is that cause, and with both the wrapped cause
                // goes to a.a_2.h with the external one unless it is a CancellationException.
                val transitionCause =
                    when {
                        externalCause == null -> null
                        wrappedCallCause == null -> externalCause
                        else -> {
                            val elseDelegateCompletedExceptionally =
                                wrappedCallCause is CancellationException
                            val publicCause =
                                if (elseDelegateCompletedExceptionally) null else wrappedCallCause
                            if (publicCause != null) {
                                a.a_2.h(externalCause, publicCause)
                            }
                            externalCause
                        }
                    }
                // The cause and the ShutDown state are both written while the lock on b is held.
                pausedVar.d = transitionCause
                pausedVar.t.value = e1.w1_2.ShutDown
            }
            Unit
        }

        23 -> {
            val method = firstArg as kc.v_2
            val builder = secondArg as NetworkAction
            val httpRequestBuilder = obj as fc.c_2
            httpRequestBuilder.b = method
            val urlBuilder = httpRequestBuilder.a_4
            val apiPathSegment = "ws"
            // The URL protocol comes from "ws" through wh.l_2.s, and the caller's builder runs
            // afterwards, so its settings are applied last.
            val protocol = wh.l_2.s(apiPathSegment)
            urlBuilder.d = protocol
            builder.invoke(httpRequestBuilder)
            Unit
        }
        24 -> {
            val rememberCountState = firstArg as f0.x0
            val keyValue = secondArg
            // The key is passed to c.i before the cleanup object that holds the state and key is
            // returned.
            rememberCountState.c.i(keyValue)
            DisposableEffectCleanup(2, rememberCountState, keyValue)
        }
        25 -> {
            val registry = firstArg as n1.g_2
            val holder = secondArg as n1.d_2
            val restoredValues = obj as Map<*, *>
            // A fresh f0.x0 is built from the registry, the restored map and the holder.
            f0.x0(registry, restoredValues, holder)
        }
        26 -> {
            val launchTarget = firstArg as f5.t_2
            val navigationTarget = (secondArg as f5.y_2).b
            val navOptionsBuilder = obj as f5.c0_2
            val optionsBuilder = navOptionsBuilder.a
            // h and i are always set to 0, and the popUp fields change only for an f5.v_2 target.
            optionsBuilder.h = 0
            optionsBuilder.i = 0
            if (launchTarget is f5.v_2) {
                // Pop up to the start destination only when the current destination's parent
                // is outside the target's hierarchy.
                val objectIdValue = wa.x_2.e0(launchTarget)
                var inHierarchy = false
                // The loop looks through the elements of e0(launchTarget) for one equal to the
                // parent c of the current destination.
                for (iterator in objectIdValue) {
                    val objectIdItem = iterator as f5.t_2
                    val bundleTarget = navigationTarget.i()?.c
                    if (objectIdItem == bundleTarget) {
                        inHierarchy = true
                        break
                    }
                }
                // When no match is found, d is set from the first element that l0 returns for the
                // first back stack entry under DispatchFunction(12), with e set to false and f set
                // to true.
                if (!inHierarchy) {
                    val firstBackStackEntry = navigationTarget.j()
                    navOptionsBuilder.d = (qg.k_2.n0(
                        qg.k_2.l0(
                            DispatchFunction(12),
                            firstBackStackEntry
                        )
                    ) as f5.t_2).b.a
                    navOptionsBuilder.e = false
                    val saveState = true
                    navOptionsBuilder.f = saveState
                }
            }
            Unit
        }

        27 -> {
            val state = secondArg as e1.c1_2
            val list = firstArg as ArrayList<*>
            val density2 = obj as n2.z0_2
            val placementBlock = g0.r_2(0, list)
            // Flag a is true only while the placement block runs, and it is reset afterwards.
            density2.a = true
            placementBlock.invoke(density2)
            density2.a = false
            state.value
            Unit
        }
        28 -> {
            val modifierLayoutProvider = firstArg as e1.s2
            val contentProviderWrapper = secondArg as g5.i_2
            DisposableEffectCleanup(4, modifierLayoutProvider, contentProviderWrapper)
        }

        else -> {
            val lifecycleOwner =
                firstArg as androidx.lifecycle.u_2
            val viewModel = secondArg as f5.y_2
            val controllerImpl = viewModel.b
            val lifecycleObserver =
                controllerImpl.s_3
            // The observer moves only when the lifecycle owner changes, so a repeat call with the
            // same owner neither removes nor adds it again; the previous owner may be null.
            if (lifecycleOwner != controllerImpl.o) {
                controllerImpl.o?.g()?.f(lifecycleObserver)
                controllerImpl.o = lifecycleOwner
                lifecycleOwner.g().a(lifecycleObserver)
            }
            // Every call returns a new g5.x_2, whether or not the owner changed.
            g5.x_2()
        }
    }
}
