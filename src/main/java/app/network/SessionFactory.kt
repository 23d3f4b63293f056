/*
 * Each call makes a new Session with its options set to Options(2).
 */
package app.network

import app.coroutine.Options

object SessionFactory : Function0<Session> {
    override operator fun invoke(): Session {
        return Session().apply {
            options = Options(2)
        }
    }
}
