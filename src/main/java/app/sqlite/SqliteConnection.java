/*
 * Closeable connection contract: reports open state and prepares SQL statements.
 */
package app.sqlite;

public interface SqliteConnection extends AutoCloseable {

    boolean isOpen();

    SqliteStatement prepare(String sql);
}
