/*
 * Holds one Android Context, set once in the constructor.
 */
package app.announcement.flow;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
