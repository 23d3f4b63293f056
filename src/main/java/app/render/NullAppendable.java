/*
 * Appendable that discards all input. Each append method ignores its arguments and returns this
 * same instance, so chained calls keep working while nothing is written.
 */
package app.render;

public final class NullAppendable implements Appendable {

    public static final NullAppendable INSTANCE = new NullAppendable();

    @Override
    public Appendable append(CharSequence charSequence, int i, int i1) {
        return this;
    }

    @Override
    public Appendable append(char c) {
        return this;
    }

    @Override
    public Appendable append(CharSequence charSequence) {
        return this;
    }
}
