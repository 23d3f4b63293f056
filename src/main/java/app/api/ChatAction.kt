/*
 * Bundles five unrelated one-argument actions behind one function type, with kind choosing the
 * action that invoke runs: 0 fills a request builder for a friend-mark POST, 1 updates one message
 * row, 2 counts matching messages per chat partner, 3 prunes a map against a scope, 4 and every
 * other value place a placeable with an offset. The constructors only store target, arg and
 * number, whose meaning and expected types depend on kind. Invoke casts them and its argument on
 * each call, so a kind paired with the wrong values or argument fails with ClassCastException only
 * at call time.
 */
package app.api

import app.chat.model.UserEntity
import app.chat.model2.ChatGroupCount
import app.chat.model2.MultiModeCallback
import app.message.query.MessageDatabase
import app.message.type.MessageType
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import e1.v1_2
import k0.c2_2
import k0.s0_2
import n2.a1_2
import n2.z0_2
import app.channel.p1_2
import app.pipeline.x0

class ChatAction : (Any?) -> Any? {
    /**
     * Branches 0 to 4 are matched explicitly, and any other value falls through to the final
     * placement branch.
     */
    val kind: Int
    val number: Int
    val target: Any?
    val arg: Any?

    constructor(number: Int, dao: MessageDatabase, type: MessageType, text: String) {
        // Fixes kind to 2, the search branch, so number is the current user id, the message type
        // is target and the search text is arg.
        kind = 2
        this.number = number
        target = type
        arg = text
    }

    /**
     * Stores the same fields as the next constructor, and only the position of number in the
     * parameter list differs.
     */
    constructor(target: Any?, number: Int, arg: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.number = number
        this.arg = arg
    }

    constructor(target: Any?, arg: Any?, number: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = arg
        this.number = number
    }

    /**
     * obj is the per-call input and must have the type the chosen branch casts it to; every branch
     * returns Unit except kind 2, which returns the list of counts.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 expects the api as target, a nullable mark text as arg and the friend id
                // as number.
                val api = target as KtorfitChatApi
                val str = arg as String?
                val httpRequestBuilder = obj as fc.c_2
                a4.c_2.w(httpRequestBuilder.f, annotationsAttributeKey)
                httpRequestBuilder.b = r6.g_2.H("POST")
                a4.c_2.p(api.ktorfit.baseUrl, "enterprise/Friends/setMark", httpRequestBuilder.a_4, httpRequestBuilder, "\$this\$headers")
                    .y0("Content-Type", "application/x-www-form-urlencoded")
                val parametersBuilder = kc.o_2(1)
                // number goes out in decimal as friends_id, so 42 is sent as "42"; a null arg
                // leaves mark out of the form entirely.
                parametersBuilder.y0("friends_id", number.toString())
                if (str != null) {
                    parametersBuilder.y0("mark", str)
                }
                val parameters = parametersBuilder.K0()
                httpRequestBuilder.d = gc.a_2(parameters)
                httpRequestBuilder.a(null)
                return Unit
            }
            1 -> {
                // Kind 1 expects the new sid as target, the contentTime text as arg and the mid of
                // the row to change as number.
                val sid = target as Int
                val str = arg as String
                val connection = obj as z5.a_2
                val statement = connection.i0("UPDATE message_entity_tab SET sid = ?, contentTime = ? WHERE mid = ?")
                try {
                    // Parameters are bound 1-based in the order of the placeholders in the UPDATE.
                    statement.a(1, sid.toLong())
                    statement.z(2, str)
                    statement.a(3, number.toLong())
                    statement.d0()
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close()
                }
                return Unit
            }
            2 -> {
                // Kind 2 binds number as the user id to the first three placeholders, so the join
                // picks the other party of each message that user sent or received.
                val type = target as MessageType
                val str = arg as String
                val connection = obj as z5.a_2
                // Rows are grouped by that other user and sorted by message count, largest first;
                // the search text is wrapped in % on both sides, so it can match anywhere in
                // content.
                val statement = connection.i0("\n    SELECT\n          -- 对方用户的信息，带前缀 u_\n          u.userId           AS u_userId,\n          u.showId           AS u_showId,\n          u.name             AS u_name,\n          u.avatar           AS u_avatar,\n          u.motto            AS u_motto,\n          u.role             AS u_role,\n          u.certification    AS u_certification,\n          -- 消息数统计\n          COUNT(*)   AS msgCount\n    FROM message_entity_tab AS m\n    JOIN user_entity_tab AS u\n          ON u.userId = CASE\n              WHEN m.sendId = ? THEN m.receiverId\n              ELSE m.sendId\n          END\n    WHERE (m.sendId = ? OR m.receiverId = ?)\n          AND m.type= ?\n          AND m.content LIKE '%' || ? || '%'\n    GROUP BY\n          u.userId,\n          u.showId,\n          u.name,\n          u.avatar,\n          u.motto,\n          u.role,\n          u.certification\n    ORDER BY msgCount DESC\n    ")
                val userId = number.toLong()
                val list: ArrayList<ChatGroupCount>
                try {
                    statement.a(1, userId)
                    statement.a(2, userId)
                    statement.a(3, userId)
                    // The type is compared through its name from MultiModeCallback.typeName, not
                    // as a number.
                    statement.z(4, MultiModeCallback.typeName(type))
                    statement.z(5, str)
                    list = ArrayList()
                    while (statement.d0()) {
                        // Column indexes follow the SELECT list: 0 userId, 1 showId, 2 name, 3
                        // avatar, 4 motto, 5 role, 6 certification, 7 msgCount; UserEntity takes
                        // certification as its third argument.
                        val msgCount = statement.getLong(7).toInt()
                        val user = UserEntity(
                            statement.getLong(0).toInt(),
                            statement.getLong(1).toInt(),
                            statement.getLong(6).toInt(),
                            statement.P(2),
                            statement.P(3),
                            statement.P(4),
                            statement.P(5)
                        )
                        list.add(ChatGroupCount(msgCount, user))
                    }
                } finally {
                    statement.close()
                }
                // The list is empty when no message matches.
                return list
            }
            3 -> {
                val scope = target as v1_2
                val map = arg as q.d0_2
                val composition = obj as e1.v_2
                // Pruning runs only when scope.e equals number, map is the very object held in
                // scope.f, and the composition is an e1.z_2; otherwise nothing is touched.
                if (scope.e == number && map == scope.f && composition is e1.z_2) {
                    // Walks the open-addressed map and removes entries whose value differs from number.
                    val metadata = map.a
                    // Each Long in metadata packs eight one-byte slot markers; lastIndex is size
                    // minus 2, so a metadata array of size 1 or less skips the walk.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // A group that fails this per-byte mask test is skipped without
                            // reading any of its keys.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // bitCount is 8 for every group before lastIndex and 7 for the
                                // last one, because (group - lastIndex).inv() ushr 31 is 1 only
                                // when group - lastIndex is 0 or more; for example group 2 with
                                // lastIndex 2 gives 7.
                                val bitCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (j in 0 until bitCount) {
                                    // Only bytes below 128 are treated as entries; their position
                                    // is group times 8 plus j, so group 1 and j 3 give index 11.
                                    if ((slot and 0xffL) < 128L) {
                                        val index = (group shl 3) + j
                                        val key = map.b[index]
                                        // Entries whose value in c equals number are kept, and
                                        // every other entry is detached from the composition and
                                        // then removed.
                                        val remove = map.c[index] != number
                                        if (remove) {
                                            val observations = composition.g
                                            fe.h0_2.I(observations, key, scope)
                                            if (key is e1.g0_2) {
                                                // For e1.g0_2 keys, composition.j is changed only
                                                // once g no longer contains the key, and scope.g,
                                                // when present, also drops the key.
                                                if (!observations.c(key)) {
                                                    fe.h0_2.J(composition.j, key)
                                                }
                                                val derivedStates = scope.g
                                                if (derivedStates != null) {
                                                    derivedStates.k(key)
                                                }
                                            }
                                        }
                                        if (remove) {
                                            map.g(index)
                                        }
                                    }
                                    // Shifting by 8 moves the next slot marker into the low byte
                                    // for the following pass.
                                    slot = slot shr 8
                                }
                                // A group shorter than 8 can only be the last group, so the walk
                                // ends here.
                                if (bitCount != 8) {
                                    return Unit
                                }
                            }
                            if (group == lastIndex) {
                                return Unit
                            }
                            group++
                        }
                    }
                }
                return Unit
            }
            4 -> {
                // Kind 4 expects state as target and the placeable as arg; holder is updated with
                // the vertical orientation, the computed rect and number before its offset is
                // read.
                val state = target as c2_2
                val placeable = arg as a1_2
                val placementScope = obj as z0_2
                val cursor = state.c
                val holder = state.b
                val transformed = state.d
                // When e returns null, a null layout field is passed on instead.
                val layout = state.e.invoke() as k0.v1_2?
                val rect = s0_2.l(placementScope, cursor, transformed, layout?.a, false, placeable.a_4)
                holder.a(x0.Vertical, rect, number, placeable.b)
                // The placeable goes at x 0 and at y equal to the rounded negated holder value, so
                // 12.6 gives -13.
                z0_2.j(placementScope, placeable, 0, Math.round(-holder.a.i()))
                return Unit
            }
            else -> {
                val state = target as p1_2
                val placeable = arg as a1_2
                val placementScope = obj as z0_2
                // current is clamped to 0..number before negation, so current 30 with number 20
                // gives offset -20, and -5 gives offset 0.
                var current = state.o.a.i()
                if (current < 0) {
                    current = 0
                }
                val offset = -(if (current <= number) current else number)
                // With state.p true the offset moves the placeable vertically, otherwise
                // horizontally.
                val reversed = state.p
                val x = if (reversed) 0 else offset
                val y = if (!reversed) 0 else offset
                // placementScope.a is true only for this single placement call and is reset right
                // after it.
                placementScope.a = true
                z0_2.k(placementScope, placeable, x, y)
                placementScope.a = false
                return Unit
            }
        }
    }
}
