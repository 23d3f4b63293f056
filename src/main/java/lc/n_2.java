/*
 * An empty final subclass of wh.d_2 that adds no members or behaviour.
 */
package lc;

public final class n_2 extends wh.d_2 {
}
