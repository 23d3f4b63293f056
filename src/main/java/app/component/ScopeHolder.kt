/*
 * One ScopeHolder is built from AppComponent's retained builder and outlives the activities it
 * serves. It passes the app component into every FlagsProvider it builds and keeps the
 * SavedStateHandleHolder it was given.
 */
package app.component

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * The activity-retained component (it outlives configuration changes): it builds the activity
 * component and owns the retained lifecycle, which is cleared with the activity's view models.
 */
class ScopeHolder(val module: AppComponent, val savedStateHandleHolder: SavedStateHandleHolder) :
    dagger.hilt.internal.GeneratedComponent,
    ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * The retained lifecycle is created on first request and the same instance is returned after
     * that.
     */
    val provider = lazy { RetainedLifecycleImpl() }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = provider.value

    /**
     * Each call returns a new builder, so one activity's builder state is never reused for
     * another.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder =
        object : ActivityComponentBuilder {
            private var activity: Activity? = null

            override fun activity(activity: Activity) = apply { this.activity = activity }

            // Each build makes a new FlagsProvider that shares this holder and its app component.
            override fun build() = FlagsProvider(module, this@ScopeHolder)
        }
}
