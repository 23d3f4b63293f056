/*
 * An application-level component manager that builds one AppComponent on first request, from an
 * i5.e_2 module wrapping the adapter's MainApp target with false, and returns that same instance
 * afterwards. Double-checked locking on b keeps creation to one instance.
 */
package lb;

import com.dalnobex.ygl.MainApp;

import app.compat.TaggedAdapter;

import app.component.AppComponent;

import dagger.hilt.internal.GeneratedComponentManager;

public final class f_2 implements GeneratedComponentManager {
    public volatile AppComponent a;
    public final Object b = new Object();

    public final TaggedAdapter c;

    public f_2(TaggedAdapter c) {
        this.c = c;
    }

    @Override
    public final Object generatedComponent() {
        if (a == null) {
            synchronized (b) {
                if (a == null) {
                    i5.e_2 module =
                            new i5.e_2((MainApp) c.target, false);
                    a = new AppComponent(module);
                }
            }
        }
        return a;
    }
}
