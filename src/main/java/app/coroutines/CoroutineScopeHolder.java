/*
 * Holds one kd.a_2 scope in a final field set at construction.
 */
package app.coroutines;

public final class CoroutineScopeHolder {
    public final kd.a_2 scope;

    public CoroutineScopeHolder(kd.a_2 scope) {
        this.scope = scope;
    }
}
