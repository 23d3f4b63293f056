/*
 * Two shared id.a_2 instances, created once at class load; they differ only in their second
 * argument.
 */
package lc;

public abstract class j_2 {
    public static final id.a_2 a = new id.a_2(1000, 3);
    public static final id.a_2 b = new id.a_2(1000, 2);
}
