package entrypoint

import app.component.AppSession
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the app's start (EventHandlerInitializer) takes from the app's component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApplicationEntryPoint {
    fun buildSession(): AppSession
}
