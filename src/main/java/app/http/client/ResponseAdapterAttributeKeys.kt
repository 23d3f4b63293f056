/*
 * Holds a single key object named "ResponseAdapterAttributeKey" and typed by UserSyncRequest,
 * whose reflected type becomes null if typeOf throws.
 */
package app.http.client

import kotlin.reflect.typeOf

public object ResponseAdapterAttributeKeys {
    public val ResponseAdapterAttributeKey: yc.a_2<UserSyncRequest> =
        yc.a_2(
            "ResponseAdapterAttributeKey",
            ed.a_2(
                UserSyncRequest::class,
                try {
                    typeOf<UserSyncRequest>()
                } catch (e: Throwable) {
                    null
                }
            )
        )
}
