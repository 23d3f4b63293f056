/*
 * Abstract BaseSpec subclass whose constructor always passes false, null and null to its
 * superclass.
 */
package app.render;

public abstract class BaseSpec2 extends BaseSpec {
    protected BaseSpec2() {
        super(false, null, null);
    }
}
