/*
 * Built by ScopeHolder for each activity. It tells the view-model factories which classes the app
 * builds, and hands them a builder that makes one FragmentComponent per view model.
 * getHiltInternalFactoryFactory joins that key set and that builder into the factory the activity
 * uses.
 */
package app.component

import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import androidx.lifecycle.SavedStateHandle

/**
 * The activity component: it tells Hilt's view-model factories which view models the app builds
 * ([FragmentComponent.viewModelKeys]) and builds the view-model component that creates them.
 */
class FlagsProvider(val module: AppComponent, val scopeHolder: ScopeHolder) :
    dagger.hilt.internal.GeneratedComponent,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    /**
     * Every class in FragmentComponent.viewModelKeys maps to true. The ServiceFactory numbers are
     * dropped here, because only the set of classes matters at this level.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> =
        FragmentComponent.viewModelKeys.mapValues { true }

    /**
     * Each call returns a new builder, so state set for one view model never carries over to the
     * next.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        object : ViewModelComponentBuilder {
            private var savedStateHandle: SavedStateHandle? = null
            private var lifecycle: ViewModelLifecycle? = null

            override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = apply { this.lifecycle = lifecycle }

            // checkNotNull throws if no SavedStateHandle was given. Each build makes a new
            // FragmentComponent over the same app component.
            override fun build() = FragmentComponent(module, checkNotNull(savedStateHandle))
        }

    /**
     * viewModelKeys and viewModelComponentBuilder are Kotlin's property form of the two getters
     * above, so the factory gets the same key set and a fresh builder.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder)
}
