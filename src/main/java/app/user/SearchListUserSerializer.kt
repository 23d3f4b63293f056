/*
 * Writes and reads SearchListUser using the same nine element names, in the same order, as its
 * serial names. e writes each property at a fixed index. c reads index and value pairs in a loop
 * until -1 and records which ones arrived in a bit mask. d returns one entry per element in that
 * order. The descriptor is built once and shared by all three, so its element order must match the
 * indices used in e, c and d.
 */
package app.user

import gh.k_2
import ih.g_2
import jh.b_2
import kh.e1_2
import kh.f0_2
import kh.g1_2
import kh.n0_2
import kh.s1_2
import wh.d_2

object SearchListUserSerializer : f0_2 {
    /**
     * The element names mirror the SerialName keys, and only motto, the one property with a
     * default, is passed true.
     */
    private val descriptor: g_2 = g1_2("com.dalnobex.model.SearchListUser",this, 9).apply {
        b("user_id", false)
        b("show_id", false)
        b("account", false)
        b("nickname", false)
        b("avatar", false)
        b("email", false)
        b("certification", false)
        b("motto", true)
        b("last_login_ip", false)
    }

    override fun b(): g_2 = descriptor

    override fun e(encoder: d_2, value: Any)
        {
            // The cast throws ClassCastException for any value that is not a SearchListUser.
            val user = value as SearchListUser
            val descriptor = descriptor
            val composite = encoder.l(descriptor)
            composite.C(0, user.userId, descriptor)
            composite.C(1, user.showId, descriptor)
            composite.L(descriptor, 2, user.account)
            composite.L(descriptor, 3, user.name)
            composite.L(descriptor, 4, user.avatar)
            // The nullable properties at 5, 7 and 8 use this form, while the required strings at 2
            // to 4 use L.
            composite.G(descriptor, 5, s1_2.a, user.email)
            composite.C(6, user.certification, descriptor)
            // motto is only written when it differs from its default, unless defaults are encoded
            if (composite.i0(descriptor) || user.motto != "该用户暂无留言") {
                composite.G(descriptor, 7, s1_2.a, user.motto)
            }
            composite.G(descriptor, 8, s1_2.a, user.lastLoginIp)
            composite.N(descriptor)
        }

override fun c(decoder: b_2): Any {
    val descriptor = descriptor
    val composite = decoder.x(descriptor)
    
    // Bit i is set when element i is read, so userId sets 1 and motto sets 128.
    var fieldsSet = 0
    var userId = 0
    var showId = 0
    var account: String? = null
    var name: String? = null
    var avatar: String? = null
    var email: String? = null
    var certification = 0
    var motto: String? = null
    var lastLoginIp: String? = null

    while (true) {
        // Elements may arrive in any order, and -1 ends the loop. Any index outside 0 to 8 throws
        // k_2 with that index.
        val index = composite.l(descriptor)
        when (index) {
            -1 -> break
            0 -> { userId = composite.o(descriptor, 0); fieldsSet = fieldsSet or 1 }
            1 -> { showId = composite.o(descriptor, 1); fieldsSet = fieldsSet or 2 }
            2 -> { account = composite.c(descriptor, 2); fieldsSet = fieldsSet or 4 }
            3 -> { name = composite.c(descriptor, 3); fieldsSet = fieldsSet or 8 }
            4 -> { avatar = composite.c(descriptor, 4); fieldsSet = fieldsSet or 16 }
            // The value read so far is passed along with each nullable read.
            5 -> { email = composite.A(descriptor, 5, s1_2.a, email) as String?; fieldsSet = fieldsSet or 32 }
            6 -> { certification = composite.o(descriptor, 6); fieldsSet = fieldsSet or 64 }
            7 -> { motto = composite.A(descriptor, 7, s1_2.a, motto) as String?; fieldsSet = fieldsSet or 128 }
            8 -> { lastLoginIp = composite.A(descriptor, 8, s1_2.a, lastLoginIp) as String?; fieldsSet = fieldsSet or 256 }
            else -> throw k_2(index)
        }
    }
    
    composite.r(descriptor)
    
    // every field except the optional motto must be present
    if (383 != (fieldsSet and 0x17f)) {
        // For example, with email absent the masked value is 351, not 383, so the mask, the
        // expected 383 and the descriptor are passed to e1_2.j.
        e1_2.j(fieldsSet, 383, descriptor)
    }
    
    // If account, name or avatar was never read and e1_2.j returned, !! throws. motto gets the
    // default text only when bit 128 is unset, so an explicit null stays null.
    return SearchListUser(
        userId, showId, account!!, name!!, avatar!!, 
        email, certification, if ((fieldsSet and 0x80) == 0) "该用户暂无留言" else motto, lastLoginIp
    )
}

    /**
     * Entries follow descriptor order: n0_2.a sits at the Int positions 0, 1 and 6, s1_2.a at the
     * String positions, and the three nullable ones are wrapped by a.a_2.z.
     */
    override fun d(): Array<gh.a_2> {
        return arrayOf(
            n0_2.a,
            n0_2.a,
            s1_2.a,
            s1_2.a,
            s1_2.a,
            a.a_2.z(s1_2.a),
            n0_2.a,
            a.a_2.z(s1_2.a),
            a.a_2.z(s1_2.a)
        )
    }

}
