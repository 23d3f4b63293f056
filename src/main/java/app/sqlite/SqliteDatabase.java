/*
 * Contract that opens connections by file name and reports availability.
 */
package app.sqlite;

public interface  SqliteDatabase {
    SqliteConnection open(String fileName);
    boolean  isAvailable();
}
