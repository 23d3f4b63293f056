/*
 * Single-method interface that hands out an a6.b_2 database object.
 */
package app.coroutines;

public interface DatabaseProvider {
    a6.b_2 getDatabase();
}
