package app.db.migration;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Holds a version pair fixed at construction; subclasses supply the migrate step.
 */
public abstract class DbMigration {
    public final int startVersion;
    public final int endVersion;

    public DbMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(FrameworkSQLiteDatabase database);
}
