/*
 * Closeable prepared-statement contract: binding, row stepping and column reads.
 */
package app.sqlite;

public interface SqliteStatement extends AutoCloseable {

    /**
     * True for any nonzero value in column 0, for example -1.
     */
    default boolean getBoolean() {
        return getLong(0) != 0L;
    }

    /**
     * Casts column 0 to int, keeping the low 32 bits: 4294967297 becomes 1.
     */
    default int getInt() {
        return (int) getLong(0);
    }

    String getString(int i);

    void bindLong(int serial, long item);

    void bindNull(int i);

    boolean moveToNext();

    int getColumnCount();

    String getColumnName(int i);

    long getLong(int i);

    boolean isNull(int i);

    void reset();

    void bindString(int i, String text);
}
