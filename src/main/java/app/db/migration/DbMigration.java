package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Holds a version pair fixed at construction; subclasses supply the migrate step.
 */
public abstract class DbMigration extends Migration {
    public DbMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /** Room opens its databases through the framework helper, so this is the database it hands in. */
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        migrate((FrameworkSQLiteDatabase) database);
    }

    public abstract void migrate(FrameworkSQLiteDatabase database);
}
