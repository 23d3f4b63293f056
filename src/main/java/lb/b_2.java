/*
 * Lazily builds and caches an activity-level Hilt component in one of two roles fixed by the
 * constructor argument. In role 0 it creates a nested role-1 manager and hands out a FlagsProvider
 * built from data read through that nested manager. In role 1 it hands out the ScopeHolder held by
 * a d_2 ViewModel of the activity. Both roles cache their result in one volatile field and create
 * it under a private lock.
 */
package lb;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.component.AppComponent;
import app.component.BaseActivity;
import app.component.FlagsProvider;
import app.component.ScopeHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import app.channel.q_2;

import app.render.x_2;

public final class b_2 implements GeneratedComponentManager {
    public final int a;
    public final GeneratedComponentManager d;
    public final BaseActivity b;
    /**
     * Holds a FlagsProvider in role 0 and a ScopeHolder otherwise; volatile so that the unlocked
     * first check sees a fully built value.
     */
    public volatile nb.a_2 e = null;
    public final Object c = new Object();

    /**
     * Role 1 uses the activity itself as d; any other role wraps a new role-1 manager for the same
     * activity.
     */
    public b_2(BaseActivity baseActivity, int i) {
        this.a = i;
        this.b = baseActivity;
        switch (i) {
            case 1:
                this.d = baseActivity;
                return;
            default:
                this.d = new b_2(baseActivity, 1);
                return;
        }
    }

    public static ViewModelProvider c(BaseActivity baseActivity, BaseActivity baseActivity2) {
        c5.d_2 ownerFactory = new c5.d_2(2, baseActivity2);
        ViewModelStore viewModelStore = baseActivity.getViewModelStore();
        CreationExtras defaultViewModelCreationExtras = baseActivity.getDefaultViewModelCreationExtras();
        return new ViewModelProvider(viewModelStore, ownerFactory, defaultViewModelCreationExtras);
    }

    /**
     * Throws unless the Application is a component manager, naming the likely manifest mistake
     * when the plain Application class is found. It reads module and self from the ScopeHolder
     * obtained for the nested manager. Valid only where d is a b_2.
     */
    public FlagsProvider a() {
        if (!(this.b.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. " + (Application.class.equals(this.b.getApplication().getClass()) ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?" : "Found: " + String.valueOf(this.b.getApplication().getClass())));
        }
        a_2 entryPoint = (a_2) x_2.b0(a_2.class, (b_2) this.d);
        AppComponent module = ((ScopeHolder) entryPoint).module;
        ScopeHolder scopeHolder = ((ScopeHolder) entryPoint).self;
        return new FlagsProvider(module, scopeHolder);
    }

    @Override
    public final Object generatedComponent() {
        switch (this.a) {
            case 0:
                // Double-checked locking: the second null check under the lock keeps two threads
                // from both building the component.
                if (((FlagsProvider) this.e) == null) {
                    Object obj = this.c;
                    synchronized (obj) {
                        if (((FlagsProvider) this.e) == null) {
                            this.e = a();
                        }
                    }
                }
                return (FlagsProvider) this.e;
            default:
                if (((ScopeHolder) this.e) == null) {
                    Object obj2 = this.c;
                    synchronized (obj2) {
                        if (((ScopeHolder) this.e) == null) {
                            // Gets the d_2 ViewModel from the provider built by c and caches its
                            // ScopeHolder.
                            this.e = ((d_2) c(this.b, (BaseActivity) this.d).get(q_2.j(d_2.class))).b;
                        }
                    }
                }
                return (ScopeHolder) this.e;
        }
    }
}
