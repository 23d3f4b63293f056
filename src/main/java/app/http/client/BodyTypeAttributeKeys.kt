/*
 * Holds a single named key object built from ed.a_2's class and its reflected type, which becomes
 * null if typeOf throws.
 */
package app.http.client

import kotlin.reflect.typeOf

public object BodyTypeAttributeKeys {
    public val BodyTypeAttributeKey: yc.a_2<ed.a_2> =
        yc.a_2(
            "BodyTypeAttributeKey",
            ed.a_2(
                ed.a_2::class,
                try {
                    typeOf<ed.a_2>()
                } catch (e: Throwable) {
                    null
                }
            )
        )
}
