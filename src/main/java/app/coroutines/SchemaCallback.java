/*
 * Base for schema lifecycle hooks. Subclasses implement create, upgrade, open, downgrade,
 * pre-migrate and post-migrate steps plus a schema check, and each hook receives a z5.a_2
 * connection.
 */
package app.coroutines;

public abstract class SchemaCallback {
    public int version;

    public final Object name;
    public final Object helper;

    public SchemaCallback(int version, String name, String helper) {
        this.version = version;
        this.name = name;
        this.helper = helper;
    }

    /**
     * Stores the config object in the name field, which is typed Object so it fits. Version starts
     * at 0, and helper gets a new v4.d_2.
     */
    public SchemaCallback(v4.i_2 databaseConfig) {
        this.version = 0;
        this.name = databaseConfig;
        this.helper = new v4.d_2();
    }

    public abstract void onCreate(z5.a_2 connection);

    public abstract void onUpgrade(z5.a_2 connection);

    public abstract void onOpen(z5.a_2 connection);

    public abstract void onDowngrade(z5.a_2 connection);

    public abstract void onPreMigrate(z5.a_2 connection);

    public abstract void onPostMigrate(z5.a_2 connection);

    public abstract bf.c0_2 onValidateSchema(z5.a_2 connection);
}
