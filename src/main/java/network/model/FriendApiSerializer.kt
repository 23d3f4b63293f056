/*
 * Reads and writes FriendApi by field index 0 to 9, matching the descriptor names built in init.
 * Six Int fields and two plain strings are read directly. The two remarks go through A with s1_2.a
 * and their current value and are cast to String?, so they may stay null. Every decoded index sets
 * one bit in seen, and FriendApi's constructor later demands all ten bits. Encoding follows the
 * same order and uses G for the remarks.
 */
package network.model

import gh.a_2
import gh.k_2
import ih.g_2
import jh.b_2
import kh.f0_2
import kh.g1_2
import kh.n0_2
import kh.s1_2
import wh.d_2

object FriendApiSerializer : f0_2 {
    private val descriptor: g_2

    init {
        // The ten names must keep the order of indices 0 to 9 used in c and e, and 10 matches the
        // ten names below.
        val generated = g1_2("com.dalnobex.network.model.FriendApi", this, 10)
        generated.b("id", false)
        generated.b("user_a", false)
        generated.b("user_b", false)
        generated.b("is_top", false)
        generated.b("is_notify", false)
        generated.b("v_user", false)
        generated.b("mark_a", false)
        generated.b("mark_b", false)
        generated.b("stime", false)
        generated.b("utime", false)
        descriptor = generated
    }

    override fun b(): g_2 = descriptor

    override fun c(decoder: b_2): Any {
        val inputComposite = decoder.x(descriptor)

        var shouldDecode = true
        // Each bit marks one index, from 1 for id up to 0x200 for utime, so a full set is 1023.
        var seen = 0
        var friendId = 0
        var userA = 0
        var userB = 0

        var isTop = 0
        var isNotice = 0
        var verifyUser = 0

        var remarkA: String? = null
        var remarkB: String? = null
        var sendTime: String? = null
        var updateTime: String? = null

        while (shouldDecode) {
            when (val idx = inputComposite.l(descriptor)) {
                -1 -> {
                    shouldDecode = false
                }
                0 -> {
                    friendId = inputComposite.o(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    userA = inputComposite.o(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    userB = inputComposite.o(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    isTop = inputComposite.o(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    isNotice = inputComposite.o(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    verifyUser = inputComposite.o(descriptor, 5)
                    seen = seen or 0x20
                }

                // A null remark still sets 0x40 or 0x80, so an explicit null counts as present for
                // the 1023 check.
                6 -> {
                    remarkA = inputComposite.A(descriptor, 6, s1_2.a, remarkA)
                            as String?
                    seen = seen or 0x40
                }
                7 -> {
                    remarkB = inputComposite.A(descriptor, 7, s1_2.a, remarkB)
                            as String?
                    seen = seen or 0x80
                }
                8 -> {
                    sendTime = inputComposite.c(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    updateTime = inputComposite.c(descriptor, 9)
                    seen = seen or 0x200
                }
                else -> throw k_2(idx)
            }
        }

        // Runs only after -1 ends the loop, because an unknown index throws k_2 before reaching
        // it.
        inputComposite.r(descriptor)

        // The time strings are still nullable here, and FriendApi checks seen before it applies !!
        // to them.
        return FriendApi(
            seen = seen,
            friendId = friendId,
            userA = userA,
            userB = userB,

            isTop = isTop,
            isNotice = isNotice,
            verifyUser = verifyUser,

            remarkA = remarkA,
            remarkB = remarkB,
            sendTime = sendTime,
            updateTime = updateTime
        )
    }

    override fun d(): Array<a_2?> {
        return arrayOfNulls<a_2>(10).also {
            it[0] = n0_2.a

            it[1] = n0_2.a
            it[2] = n0_2.a

            it[3] = n0_2.a
            it[4] = n0_2.a
            it[5] = n0_2.a

            // Only the remark entries are wrapped in a.a_2.z, matching the two properties declared
            // String? in FriendApi.
            it[6] = a.a_2.z(s1_2.a)
            it[7] = a.a_2.z(s1_2.a)
            it[8] = s1_2.a
            it[9] = s1_2.a
        }
    }

    override fun e(encoder: d_2, value: Any) {
        value as FriendApi
        val output = encoder.l(descriptor)

        output.C(0, value.friendId, descriptor)
        output.C(1, value.userA, descriptor)
        output.C(2, value.userB, descriptor)

        output.C(3, value.isTop, descriptor)
        output.C(4, value.isNotice, descriptor)
        output.C(5, value.verifyUser, descriptor)

        // The remarks are written with G and s1_2.a, unlike the non-null strings at indices 8 and
        // 9, which use L.
        output.G(descriptor, 6, s1_2.a, value.remarkA)
        output.G(descriptor, 7, s1_2.a, value.remarkB)
        output.L(descriptor, 8, value.sendTime)
        output.L(descriptor, 9, value.updateTime)
        output.N(descriptor)
    }
}
