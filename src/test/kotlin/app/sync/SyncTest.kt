/*
 * Checks incremental sync end to end. StandInServer holds seeded users and their messages, and a
 * login done directly on its backend supplies the token for a KtorfitChatApi. A SyncCoordinator
 * then writes friends, users and messages into Room. All three syncers share one
 * SyncStateRepository, whose setMsgSuccessEndId tracks the highest server id stored. The test
 * syncs once, marks messages read locally, adds a user and two messages, and syncs again. It then
 * reads the tables through raw SQL to confirm that only the new rows arrived.
 */
package app.sync

import androidx.room.Room
import androidx.room.util.performSuspending
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.announcement.flow.AuthRepository
import app.announcement.flow.SyncStateRepository
import app.api.KtorfitChatApi
import app.datastore.SyncStateStore
import app.datastore.UserInfoStore
import app.message.query.MarkReadQuery
import app.model.data.UserInfo
import app.preference.PreferenceStoreInitializer
import auth.AuthorizationProvider
import com.dalnobex.database.database.AppDataBase
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.FlowConverterFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.http.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import setup.HttpClientSetup
import stubs.server.ApiRequest
import stubs.server.StandInServer

/** Sync, built as ModuleProvider bindings 7, 9 and 26-30 build them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val server = StandInServer.start()
    /**
     * seedUser returns the new user's id, which is used below as sender, receiver and expected
     * value.
     */
    private val me = server.seedUser("13800000001", "pw1")
    private val bee = server.seedUser("13800000002", "pw2")
    private val cat = server.seedUser("13800000003", "pw3")
    /**
     * SupervisorJob keeps one failing child from cancelling the others. stop() cancels the whole
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDataBase::class.java, "app-database").build()
    private val api = run {
        // The login goes straight to the backend rather than over HTTP. Its reply's data.authToken
        // becomes the token the client sends; the !! calls throw if either key is missing.
        val login = server.backend.handle(ApiRequest("common/Com/login",
            Parameters.build { append("account", "13800000001"); append("password", "pw1") }, true, null, null, "127.0.0.1"))
        val authorizationProvider = AuthorizationProvider()
        authorizationProvider.token = Json.parseToJsonElement(login).jsonObject["data"]!!.jsonObject["authToken"]!!.jsonPrimitive.content
        val httpClient = HttpClient(CIO, HttpClientSetup(27))
        httpClient.plugin(HttpSend).intercept(authorizationProvider::intercept)
        KtorfitChatApi(Ktorfit.Builder().httpClient(httpClient).baseUrl(server.baseUrl).converterFactories(FlowConverterFactory()).build())
    }
    /**
     * The one repository is handed to the friend, user and page syncers, so they read and advance
     * the same sync state.
     */
    private val syncState = SyncStateRepository(api)
    private val friends = FriendSyncHandler(syncState, db.friendDao())
    private val coordinator = SyncCoordinator(scope, friends, UserSyncManager(syncState, db.userDao()),
        PageSyncer(syncState, db.messageDao()), AuthRepository(AuthorizationProvider()))

    /**
     * The preference stores can only be used after their initializer runs. The sync state is reset
     * to null so the first sync starts from nothing, and me is stored as the current user.
     */
    init {
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext()).initializeComponent(PreferenceStoreInitializer::class.java)
        runBlocking {
            SyncStateStore.syncState.update(null)
            UserInfoStore.userInfo.update(Json.encodeToString(UserInfo.serializer(), UserInfo(me, 100000 + me, "13800000001", "me", "",
                null, emptyList(), 0, 0, null, emptyList(), "Ordinary user", 1, 3, 0, null, "1", "1", "1", "1")))
        }
    }

    @After
    fun stop() {
        scope.cancel()
        db.close()
        server.stop()
    }

    /**
     * Runs raw SQL on a read-only connection outside a transaction. It collects the first column
     * of each row as Int, in the query's order.
     */
    private suspend fun column(sql: String): List<Int> = performSuspending(db.messageDao().database, true, false) { connection ->
        connection.prepare(sql).use { statement -> buildList { while (statement.step()) add(statement.getLong(0).toInt()) } }
    }

    @Test
    fun firstSyncFetchesEverythingAndTheNextOnlyWhatIsNew() = runBlocking {
        // Three messages, then nineteen more, give 22 in all. The server numbers them 1 to 22 in
        // send order, and me ends up with two partners, bee and cat.
        server.sendMessage(bee, me, "hi")
        server.sendMessage(me, bee, "hi")
        server.sendMessage(me, cat, "hello")
        repeat(19) { server.sendMessage(bee, me, "b$it") }
        // startSync returns a Job; joining it waits for the whole sync to finish.
        coordinator.startSync().join()
        assertTrue(coordinator.syncedFlow.value)
        assertEquals(listOf(bee, cat), friends.loadFriendIds(me).sorted())
        assertEquals(listOf(bee, cat), column("SELECT userId FROM user_entity_tab ORDER BY userId"))
        assertEquals((1..22).toList(), column("SELECT sid FROM message_entity_tab ORDER BY sid"))
        // After the first sync, the cursor equals the highest server id stored, 22.
        assertEquals(22, syncState.getSyncState(me).setMsgSuccessEndId)

        // Read here only: a message fetched again would come back unread.
        performSuspending(db.messageDao().database, false, true, MarkReadQuery(bee, me, 22))
        // dog exists only on the server until the second sync brings its user row.
        val dog = server.seedUser("13800000004", "pw4")
        server.sendMessage(dog, me, "woof")
        // This is the 24th message, so the second sync should add exactly sids 23 and 24.
        server.sendMessage(cat, me, "meow")
        coordinator.startSync().join()
        assertEquals(listOf(bee, cat, dog), column("SELECT userId FROM user_entity_tab ORDER BY userId"))
        assertEquals((1..24).toList(), column("SELECT sid FROM message_entity_tab ORDER BY sid"))
        // If bee's messages 1 to 22 had been fetched and stored again, they would appear here as
        // unread.
        assertEquals(emptyList<Int>(), column("SELECT sid FROM message_entity_tab WHERE sendId = $bee AND readState = 0"))
    }
}
