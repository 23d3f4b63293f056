// Stand-in for the app's backend: the in-memory state and the work behind every HTTP endpoint the
// app calls (accounts, codes, users, friends, messages, announcements, regions, reports, OSS STS).
// StandInServer serves it over HTTP and the chat WebSocket.
package stubs.server

import io.ktor.http.Parameters
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** A refusal the app shows: it goes out as the envelope's code and msg. */
class ApiError(val code: Int, message: String) : Exception(message)

/** One API call: its path (no leading "/"), form fields or JSON body, raw token and caller's address. */
class ApiRequest(
    val path: String,
    val form: Parameters,
    val hasForm: Boolean,
    val json: JsonObject?,
    val token: String?,
    val ip: String,
)

class Backend(val bucket: String) {
    /** The server's own base URL (ends with "/"); set once the port is bound. */
    var baseUrl = ""

    /** Open chat sockets by user id. */
    val sockets = ConcurrentHashMap<Int, MutableSet<WebSocketSession>>()

    /** The push service; each message is also pushed to the recipient's account "Push_<id>". */
    val pushes = PushHub()

    private class Account(val id: Int, var account: String, var password: String) {
        var phone: String? = null
        var email: String? = null
        var nickname: String? = null
        var avatar: String? = null
        var motto: String? = null
        var photos = listOf<String>()
        var city = ""
        var role = ORDINARY
        var maxDay = 1
        var maxNum = 3
        var sound = "1"
        var msgpre = "1"
        var vibrate = "1"
        var sysnotice = "1"
        var lastLoginIp: String? = null
        val showId get() = 100000 + id
        fun owns(value: String) = value == account || value == phone || value == email
    }

    // is_top / is_notify: bit 1 is user_a's, bit 2 user_b's. v_user: 0 verified, -1 deleted (a
    // stranger again), otherwise the user who asked and waits for the other to answer.
    private class Friendship(val id: Int, val userA: Int, val userB: Int, var vUser: Int, val stime: Long) {
        var isTop = 0
        var isNotify = 3
        var markA: String? = null
        var markB: String? = null
        var utime = stime
        fun has(userId: Int) = userId == userA || userId == userB
        fun bit(userId: Int) = if (userId == userA) 1 else 2
    }

    private class Message(
        val id: Int, val from: Int, val to: Int, val content: String, val type: String,
        val at: String?, val pid: Int, val ctime: Long,
    ) {
        var isRead = 0
        var isUndo = 0
    }

    /** A report of user [userId] by [fromId]: the reason, the details and the uploaded image paths. */
    class Report(val fromId: Int, val userId: Int, val title: String, val content: String, val images: List<String>)

    private class Region(val id: Int, val code: String, val name: String, val parentId: Int, val nameEn: String)

    private class Notice(val id: Int, val title: String, val cont: String, val ctime: Long)

    private val random = SecureRandom()
    private val users = LinkedHashMap<Int, Account>()
    private val tokens = HashMap<String, Int>()
    private val codes = HashMap<String, Pair<String, Long>>()
    private val lastCodes = HashMap<String, String>()
    private val friendships = LinkedHashMap<Int, Friendship>()
    private val messages = ArrayList<Message>()
    /** Reports received (setJubao), oldest first. */
    val reports = ArrayList<Report>()
    private var nextUserId = 1
    private var nextFriendId = 1

    private val regions = listOf(
        Region(1, "420000", "湖北省", 0, "Hubei"),
        Region(2, "420100", "武汉市", 1, "Wuhan"),
        Region(3, "420102", "江岸区", 2, "Jiang'an"),
        Region(4, "420106", "武昌区", 2, "Wuchang"),
        Region(5, "420500", "宜昌市", 1, "Yichang"),
        Region(6, "420502", "西陵区", 5, "Xiling"),
        Region(7, "440000", "广东省", 0, "Guangdong"),
        Region(8, "440100", "广州市", 7, "Guangzhou"),
        Region(9, "440106", "天河区", 8, "Tianhe"),
        Region(10, "440104", "越秀区", 8, "Yuexiu"),
        Region(11, "440300", "深圳市", 7, "Shenzhen"),
        Region(12, "440305", "南山区", 11, "Nanshan"),
        Region(13, "110000", "北京市", 0, "Beijing"),
        Region(14, "110100", "北京市", 13, "Beijing"),
        Region(15, "110105", "朝阳区", 14, "Chaoyang"),
        Region(16, "110108", "海淀区", 14, "Haidian"),
    )

    private val reasons = listOf("垃圾广告", "色情低俗", "诈骗", "骚扰辱骂", "其他")

    /** Published announcements, oldest first. */
    private val notices = ArrayList<Notice>()

    /** The customer-service user. */
    private val kefu = Account(nextUserId++, "kefu", UUID.randomUUID().toString()).apply {
        nickname = "系统客服"
        role = "Kefu user"
        users[id] = this
    }

    /** The user that sends report results. */
    private val jubao = Account(nextUserId++, "jubao", UUID.randomUUID().toString()).apply {
        nickname = "举报通知"
        role = "Jubao user"
        users[id] = this
    }

    // ---- test helpers ----

    /** The last code sent to [account] (phone or e-mail), or null. */
    fun lastCode(account: String): String? = synchronized(this) { lastCodes[account] }

    /** Registers [account] through sendCode and register, as the app does; returns its user id. */
    fun seedUser(account: String, password: String): Int = synchronized(this) {
        route(request("common/Com/sendCode", "account" to account, "type" to "register"))
        val code = lastCodes.getValue(account)
        route(request("common/Com/register", "account" to account, "password" to password, "code" to code))
        users.values.first { it.account == account }.id
    }

    private fun request(path: String, vararg fields: Pair<String, String>) = ApiRequest(
        path, Parameters.build { fields.forEach { append(it.first, it.second) } }, true, null, null, "127.0.0.1"
    )

    /** The user a raw token belongs to, or null. */
    fun userFor(token: String?): Int? = synchronized(this) { token?.let(tokens::get) }

    // ---- HTTP ----

    /** Runs one call and returns the envelope {"code","msg","count","data","page"} as JSON text. */
    fun handle(r: ApiRequest): String {
        val envelope = try {
            val data = synchronized(this) { route(r) }
            if (data is Page) {
                envelope(0, "ok", data.count, JsonArray(data.items), data.page)
            } else {
                val element = toJson(data)
                envelope(0, "ok", (element as? JsonArray)?.size, element, null)
            }
        } catch (e: ApiError) {
            envelope(e.code, e.message.orEmpty(), null, JsonNull, null)
        }
        return envelope.toString()
    }

    private class Page(val items: List<JsonElement>, val count: Int, val page: Int)

    private fun envelope(code: Int, msg: String, count: Int?, data: JsonElement, page: Int?) = buildJsonObject {
        put("code", code)
        put("msg", msg)
        put("count", count)
        put("data", data)
        put("page", page)
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is List<*> -> JsonArray(value.map { toJson(it) })
        else -> error("no JSON for $value")
    }

    private fun route(r: ApiRequest): Any? = when (r.path) {
        "common/Com/sendCode" -> {
            issueCode(r.need("account"), r.str("type").orEmpty())
            null
        }
        "common/Com/register" -> register(r)
        "common/Com/login" -> login(r)
        "common/Com/forgetPwd" -> forgetPassword(r)
        "common/Com/getSystemInfo" -> buildJsonObject { put("alioss", baseUrl + bucket) }
        "enterprise/Alists/getStsToken" -> stsToken(r)
        "enterprise/Uinfo/getInfo" -> getInfo(r)
        "enterprise/Uinfo/getSysUser" -> me(r).let { users.values.filter { it.role != ORDINARY }.map { userApi(it) } }
        "enterprise/Uinfo/getKefu" -> me(r).let { buildJsonObject { put("id", kefu.id) } }
        "enterprise/Uinfo/searchUser" -> searchUser(r)
        "enterprise/Uinfo/setNick" -> me(r).let { u ->
            val nick = r.need("nick").trim().ifEmpty { throw ApiError(1, "昵称不能为空") }
            u.nickname = nick
            buildJsonObject { put("nick", nick) }
        }
        "enterprise/Uinfo/setMotto" -> me(r).let { u ->
            u.motto = r.str("motto").orEmpty()
            buildJsonObject { put("motto", u.motto) }
        }
        "enterprise/Uinfo/setHead" -> me(r).let { u ->
            u.avatar = r.need("avatar")
            buildJsonObject { put("avatar", u.avatar) }
        }
        "enterprise/Uinfo/setPhoto" -> me(r).let { u ->
            u.photos = r.form.getAll("photo[]").orEmpty().filter { it.isNotEmpty() }
            buildJsonObject { put("photo", u.photos.joinToString(",")) }
        }
        "enterprise/Uinfo/setPass" -> me(r).let { u ->
            if (r.str("o_password") != u.password) throw ApiError(1, "原密码错误")
            u.password = r.need("password")
            null
        }
        "enterprise/Uinfo/addPhone" -> bind(r, "phone", null)
        "enterprise/Uinfo/addEmail" -> bind(r, "email", null)
        "enterprise/Uinfo/editPhone" -> bind(r, "phone", "o_code")
        "enterprise/Uinfo/editEmail" -> bind(r, "email", "o_code")
        "enterprise/Uinfo/setCancel" -> cancel(r)
        "enterprise/Uinfo/setSetting" -> me(r).let { u ->
            r.str("sysnotice")?.let { u.sysnotice = it }
            r.str("msgpre")?.let { u.msgpre = it }
            r.str("sound")?.let { u.sound = it }
            r.str("vibrate")?.let { u.vibrate = it }
            buildJsonObject {
                put("sysnotice", u.sysnotice)
                put("msgpre", u.msgpre)
                put("sound", u.sound)
                put("vibrate", u.vibrate)
            }
        }
        "enterprise/Uinfo/getUserGz" -> me(r).let { u ->
            limits(r.int("user_id")?.let(users::get) ?: u)
        }
        "enterprise/Uinfo/setUserGz" -> me(r).let { u ->
            val days = r.int("maxDay") ?: throw ApiError(1, "参数错误: maxDay")
            val count = r.int("maxNum") ?: throw ApiError(1, "参数错误: maxNum")
            if (days < 1 || count < 1) throw ApiError(1, "参数错误")
            u.maxDay = days
            u.maxNum = count
            limits(u)
        }
        "enterprise/Region/getRegion" -> {
            val parent = r.int("type") ?: 0
            regions.filter { it.parentId == parent }.map { region(it) }
        }
        "enterprise/Region/setRegion" -> setRegion(r)
        "enterprise/Friends/friendsListSys" -> me(r).let { u ->
            val since = r.str("time")?.toLongOrNull() ?: 0L
            page(r, friendships.values.filter { it.has(u.id) && it.utime >= since }
                .sortedWith(compareBy({ it.utime }, { it.id })).map { friend(it) })
        }
        "enterprise/Friends/friendsArt" -> addFriend(r)
        "enterprise/Friends/setNotify" -> me(r).let { u ->
            val f = friendOf(r, u)
            f.isNotify = f.isNotify xor f.bit(u.id)
            f.utime = now()
            buildJsonObject { put("is_notify", f.isNotify) }
        }
        "enterprise/Friends/setTop" -> me(r).let { u ->
            val f = friendOf(r, u)
            f.isTop = f.isTop xor f.bit(u.id)
            f.utime = now()
            buildJsonObject { put("is_top", f.isTop) }
        }
        "enterprise/Friends/setStranger" -> me(r).let { u ->
            val f = friendOf(r, u)
            f.vUser = -1
            f.utime = now()
            buildJsonObject { put("v_user", f.vUser) }
        }
        "enterprise/Friends/setMark" -> me(r).let { u ->
            val f = friendOf(r, u)
            val mark = r.str("mark").orEmpty()
            // A's remark for B is mark_b, B's remark for A is mark_a.
            if (u.id == f.userA) f.markB = mark else f.markA = mark
            f.utime = now()
            mark
        }
        "enterprise/Message/getAllMessageSys" -> me(r).let { u ->
            val after = r.int("id") ?: 0
            page(r, messages.filter { (it.from == u.id || it.to == u.id) && it.id > after }.map { message(it) })
        }
        "enterprise/Message/sendMessage" -> me(r).let { u ->
            sendMessage(u.id, r.int("to_user") ?: throw ApiError(1, "参数错误: to_user"), r.need("content"),
                r.str("type") ?: "text", r.form.getAll("at[]")?.joinToString(","), r.int("pid") ?: 0)
        }
        "enterprise/Message/setRead" -> me(r).let { u ->
            val upTo = r.int("id") ?: Int.MAX_VALUE
            val from = r.int("from_user")
            val read = messages.filter { it.to == u.id && it.id <= upTo && (from == null || it.from == from) && it.isRead == 0 }
            read.forEach { it.isRead = 1 }
            read.size.toString()
        }
        "enterprise/Notice/getNoticeNew" -> me(r).let {
            notices.lastOrNull()?.let { n ->
                buildJsonObject {
                    put("id", n.id)
                    put("title", n.title)
                    put("ctime", n.ctime)
                }
            }
        }
        "enterprise/Notice/getNoticeList" -> me(r).let {
            notices.reversed().map { n ->
                buildJsonObject {
                    put("id", n.id)
                    put("title", n.title)
                    put("cont", n.cont)
                    put("ctime", n.ctime)
                }
            }
        }
        "enterprise/Jubao/getJubao" -> me(r).let {
            reasons.mapIndexed { i, text ->
                buildJsonObject {
                    put("id", i + 1)
                    put("text", text)
                    put("order", i + 1)
                }
            }
        }
        "enterprise/Jubao/setJubao" -> me(r).let { u ->
            val target = r.int("user_id")?.let(users::get) ?: throw ApiError(1, "用户不存在")
            reports += Report(u.id, target.id, r.need("title"), r.str("content").orEmpty(), r.form.getAll("img[]").orEmpty())
            // The result reaches the reporter as a report message (ReportMsg) from the report user.
            val result = buildJsonObject {
                put("id", reports.size)
                put("nickname", target.nickname ?: target.account)
                put("status", "举报成功")
                put("cont", r.need("title"))
            }
            sendMessage(jubao.id, u.id, result.toString(), "jubao")
            null
        }
        else -> throw ApiError(404, "接口不存在: ${r.path}")
    }

    // ---- accounts and codes ----

    private fun issueCode(target: String, type: String) {
        val code = (100000 + random.nextInt(900000)).toString()
        codes[target] = code to System.currentTimeMillis() + CODE_TTL_MS
        lastCodes[target] = code
        println("[stand-in server] code for $target ($type): $code")
    }

    /** Fails unless [code] is the live code last sent to [target]; does not use it up. */
    private fun checkCode(target: String, code: String?) {
        val sent = codes[target]
        if (sent == null || code.isNullOrEmpty() || sent.first != code) throw ApiError(1, "验证码错误")
        if (sent.second < System.currentTimeMillis()) throw ApiError(1, "验证码已过期")
    }

    private fun find(value: String) = users.values.firstOrNull { it.owns(value) }

    private fun loginResult(u: Account, ip: String): JsonObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = u.id
        u.lastLoginIp = ip
        return buildJsonObject { put("authToken", token) }
    }

    private fun register(r: ApiRequest): JsonObject {
        val account = r.need("account")
        val password = r.need("password")
        if (find(account) != null) throw ApiError(1, "该账号已注册")
        checkCode(account, r.str("code"))
        codes.remove(account)
        val u = Account(nextUserId++, account, password)
        if ('@' in account) u.email = account else u.phone = account
        users[u.id] = u
        return loginResult(u, r.ip)
    }

    private fun login(r: ApiRequest): JsonObject {
        val u = find(r.need("account")) ?: throw ApiError(1, "账号不存在")
        if (u.password != r.str("password")) throw ApiError(1, "密码错误")
        return loginResult(u, r.ip)
    }

    private fun forgetPassword(r: ApiRequest): Any? {
        val account = r.need("account")
        val u = find(account) ?: throw ApiError(1, "账号不存在")
        val password = r.need("password")
        checkCode(account, r.str("code"))
        codes.remove(account)
        u.password = password
        return null
    }

    /** addPhone/addEmail (field + code) and editPhone/editEmail (o_code, field, n_code). */
    private fun bind(r: ApiRequest, field: String, oldCodeField: String?): Any? {
        val u = me(r)
        val value = r.need(field)
        val old = if (field == "phone") u.phone else u.email
        val owner = find(value)
        if (owner != null && owner !== u) throw ApiError(1, if (field == "phone") "该手机号已被绑定" else "该邮箱已被绑定")
        if (oldCodeField != null) {
            old ?: throw ApiError(1, if (field == "phone") "尚未绑定手机号" else "尚未绑定邮箱")
            checkCode(old, r.str(oldCodeField))
            checkCode(value, r.str("n_code"))
            codes.remove(old)
        } else {
            checkCode(value, r.str("code"))
        }
        codes.remove(value)
        if (old != null && u.account == old) u.account = value
        if (field == "phone") u.phone = value else u.email = value
        return if (oldCodeField == null) null else buildJsonObject { put(field, value) }
    }

    private fun cancel(r: ApiRequest): Any? {
        val u = me(r)
        val account = r.need("account")
        if (!u.owns(account)) throw ApiError(1, "账号不一致")
        checkCode(account, r.str("code"))
        codes.remove(account)
        users.remove(u.id)
        tokens.values.removeAll { it == u.id }
        sockets.remove(u.id)?.forEach {
            it.outgoing.trySend(Frame.Close(CloseReason(CloseReason.Codes.NORMAL, "账号已注销")))
        }
        return null
    }

    private fun me(r: ApiRequest): Account = r.token?.let(tokens::get)?.let(users::get) ?: throw ApiError(401, "请先登录")

    private fun stsToken(r: ApiRequest): JsonObject {
        me(r)
        val expires = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3600_000L))
        // Each credential here is a fresh random UUID, unlike Aliyun STS, which issues a key pair
        // and token that OSS accepts until Expiration. The endpoint handed out is this server's
        // own base URL.
        return buildJsonObject {
            put("SecurityToken", UUID.randomUUID().toString())
            put("AccessKeyId", "STS." + UUID.randomUUID().toString().take(8))
            put("AccessKeySecret", UUID.randomUUID().toString())
            put("Expiration", expires)
            put("OssBucket", bucket)
            put("OssEndpoint", baseUrl.trimEnd('/'))
            put("RegionId", "cn-wuhan-lr")
            // Meaning unknown; the app does not read it.
            put("Rs", UUID.randomUUID().toString())
        }
    }

    // ---- users ----

    private fun getInfo(r: ApiRequest): Any {
        val u = me(r)
        // UserInfoRequest always posts a form (user_id[] repeated, maybe none) and wants a list;
        // EndpointRequest 0 posts no body and wants the caller's own info.
        if (!r.hasForm) return userInfo(u)
        // The full info: the chat reads the other user's stranger limits (maxDay, maxNum) from it.
        return r.form.getAll("user_id[]").orEmpty().mapNotNull { it.toIntOrNull()?.let(users::get) }.map { userInfo(it) }
    }

    private fun userInfo(u: Account) = buildJsonObject {
        put("user_id", u.id)
        put("show_id", u.showId)
        put("account", u.account)
        put("nickname", u.nickname)
        put("avatar", u.avatar)
        put("email", u.email)
        put("gender", 0)
        put("certification", 0)
        put("photo", u.photos.joinToString(","))
        put("motto", u.motto)
        put("city", u.city)
        put("role", u.role)
        put("maxDay", u.maxDay)
        put("maxNum", u.maxNum)
        put("is_auth", 0)
        put("last_login_ip", u.lastLoginIp)
        put("sound", u.sound)
        put("msgpre", u.msgpre)
        put("vibrate", u.vibrate)
        put("sysnotice", u.sysnotice)
    }

    private fun userApi(u: Account) = buildJsonObject {
        put("user_id", u.id)
        put("show_id", u.showId)
        put("nickname", u.nickname)
        put("avatar", u.avatar)
        put("motto", u.motto)
        put("role", u.role)
        put("certification", 0)
    }

    private fun searchUser(r: ApiRequest): Page {
        me(r)
        val key = r.str("keywords")?.trim().orEmpty()
        val found = if (key.isEmpty()) emptyList() else users.values.filter {
            it.role == ORDINARY && (it.owns(key) || it.showId.toString() == key || it.nickname?.contains(key) == true)
        }
        return page(r, found.map { u ->
            buildJsonObject {
                put("user_id", u.id)
                put("show_id", u.showId)
                put("account", u.account)
                put("nickname", u.nickname.orEmpty())
                put("avatar", u.avatar.orEmpty())
                put("email", u.email)
                put("certification", 0)
                put("motto", u.motto)
                put("last_login_ip", u.lastLoginIp)
            }
        })
    }

    private fun limits(u: Account) = buildJsonObject {
        put("maxDay", u.maxDay)
        put("maxNum", u.maxNum)
    }

    private fun region(it: Region) = buildJsonObject {
        put("id", it.id)
        put("region_code", it.code)
        put("region_name", it.name)
        put("parent_id", it.parentId)
        put("region_name_en", it.nameEn)
        put("region_shortname_en", it.nameEn.take(3).uppercase())
        put("status", 1)
    }

    private fun setRegion(r: ApiRequest): JsonObject {
        val u = me(r)
        val body = r.json ?: throw ApiError(1, "参数错误")
        val names = listOf("s", "d", "q").map { key ->
            val part = body[key] as? JsonObject
            val id = part?.get("id")?.jsonPrimitive?.intOrNull
            val name = (part?.get("name") as? JsonPrimitive)?.content
            if (id == null || name == null) throw ApiError(1, "参数错误: $key")
            name
        }
        u.city = names.joinToString(",")
        return body
    }

    // ---- friends ----

    private fun pairOf(a: Int, b: Int) = friendships.values.firstOrNull { it.has(a) && it.has(b) }

    private fun friendOf(r: ApiRequest, u: Account): Friendship =
        r.int("friends_id")?.let(friendships::get)?.takeIf { it.has(u.id) } ?: throw ApiError(1, "好友不存在")

    private fun friend(f: Friendship) = buildJsonObject {
        put("id", f.id)
        put("user_a", f.userA)
        put("user_b", f.userB)
        put("is_top", f.isTop)
        put("is_notify", f.isNotify)
        put("v_user", f.vUser)
        put("mark_a", f.markA)
        put("mark_b", f.markB)
        put("stime", f.stime.toString())
        put("utime", f.utime.toString())
    }

    /**
     * [from] turns to [to] (adds them or writes to them): asks when they are strangers, verifies
     * when [to] had asked, and leaves a verified or pending pair as it is.
     */
    private fun approach(from: Account, to: Account): Friendship {
        val official = from.role != ORDINARY || to.role != ORDINARY
        val f = pairOf(from.id, to.id)
            ?: Friendship(nextFriendId++, from.id, to.id, if (official) 0 else from.id, now()).also { friendships[it.id] = it }
        when (f.vUser) {
            -1 -> f.vUser = if (official) 0 else from.id
            to.id -> f.vUser = 0
        }
        f.utime = now()
        return f
    }

    private fun addFriend(r: ApiRequest): JsonObject {
        val u = me(r)
        val other = r.int("user_id")?.let(users::get) ?: throw ApiError(1, "用户不存在")
        if (other === u) throw ApiError(1, "不能添加自己为好友")
        val f = approach(u, other)
        return buildJsonObject {
            put("id", f.id)
            put("v_user", f.vUser)
        }
    }

    // ---- messages ----

    private fun message(m: Message) = buildJsonObject {
        put("id", m.id)
        put("from_user", m.from)
        put("to_user", m.to)
        put("content", m.content)
        put("at", m.at)
        put("type", m.type)
        put("is_read", m.isRead)
        put("is_undo", m.isUndo)
        put("pid", m.pid)
        put("ctime", m.ctime.toString())
    }

    /** Publishes an announcement, as the backend's admin does; the latest is the newest published. Returns its id. */
    fun publishNotice(title: String, content: String): Int = synchronized(this) {
        Notice(notices.size + 1, title, content, now()).also { notices += it }.id
    }

    /**
     * Stores a message from [fromId] to [toId], hands it to the recipient's open chat sockets as
     * the app's SocketMessage, pushes a notification linking to the chat to the recipient's push
     * account and returns the app's SendMessageApi {id, ctime, fid, v_user}.
     * While the pair is not verified, the recipient's stranger limits (at most maxNum messages in
     * maxDay days) hold; past them the call fails with code 502.
     */
    fun sendMessage(fromId: Int, toId: Int, content: String, type: String = "text", at: String? = null, pid: Int = 0): JsonObject =
        synchronized(this) {
            val from = users[fromId] ?: throw ApiError(401, "请先登录")
            val to = users[toId] ?: throw ApiError(1, "用户不存在")
            if (from === to) throw ApiError(1, "不能给自己发消息")
            val pair = pairOf(from.id, to.id)
            val pending = pair == null || pair.vUser == -1 || pair.vUser == from.id
            if (pending && from.role == ORDINARY && to.role == ORDINARY) {
                val since = now() - to.maxDay * 86400L
                val sent = messages.count { it.from == from.id && it.to == to.id && it.ctime > since }
                if (sent >= to.maxNum) throw ApiError(502, "对方开启了陌生人验证,请等待对方回复")
            }
            val f = approach(from, to)
            val m = Message((messages.lastOrNull()?.id ?: 0) + 1, from.id, to.id, content, type, at, pid, now())
            messages += m
            val frame = buildJsonObject {
                put("type", "message")
                put("time", m.ctime)
                put("data", buildJsonObject {
                    put("from_user", m.from)
                    put("to_user", m.to.toString())
                    put("is_undo", m.isUndo)
                    put("is_read", m.isRead)
                    put("pid", m.pid)
                    put("type", m.type)
                    put("content", m.content)
                    put("at", m.at)
                    put("id", m.id)
                    put("ctime", m.ctime)
                })
            }.toString()
            sockets[to.id]?.forEach { it.outgoing.trySend(Frame.Text(frame)) }
            val grouped = "${minOf(from.id, to.id)}-${maxOf(from.id, to.id)}"
            pushes.push("Push_${to.id}", "notification", from.nickname ?: from.account, m.content,
                mapOf("url" to "https://com.dalnobex.ygl/chat_details/${from.id}/$grouped?startMsgId=${m.id}"))
            buildJsonObject {
                put("id", m.id)
                put("ctime", m.ctime.toString())
                put("fid", f.id)
                put("v_user", f.vUser)
            }
        }

    // ---- form helpers ----

    private fun ApiRequest.str(name: String): String? = form[name] ?: json?.get(name)?.let { (it as? JsonPrimitive)?.content }

    private fun ApiRequest.int(name: String): Int? = str(name)?.toIntOrNull()

    private fun ApiRequest.need(name: String): String = str(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(1, "参数错误: $name")

    private fun page(r: ApiRequest, all: List<JsonElement>): Page {
        val page = (r.int("page") ?: 1).coerceAtLeast(1)
        val limit = (r.int("limit") ?: 20).coerceAtLeast(1)
        return Page(all.drop((page - 1) * limit).take(limit), all.size, page)
    }

    private fun now() = System.currentTimeMillis() / 1000

    companion object {
        const val ORDINARY = "Ordinary user"
        const val CODE_TTL_MS = 5 * 60_000L
    }
}
