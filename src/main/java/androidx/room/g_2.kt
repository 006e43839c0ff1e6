/*
 * Inserts one entity through a shared Room statement after the subclass binds its values in e. f
 * discards the insert result, while g returns it. Both release the statement in finally, so a
 * failed bind or insert still frees it for the next call.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class g_2<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    fun f(entity: T) {
        val stmt = acquire()
        try {
            this.e(stmt, entity)
            stmt.executeInsert()
        } finally {
            release(stmt)
        }
    }

    /**
     * Returns the row ID that executeInsert reports, which is -1 if the insert failed.
     */
    fun g(entity: T): Long {
        val stmt = acquire()
        try {
            this.e(stmt, entity)
            return stmt.executeInsert()
        } finally {
            release(stmt)
        }
    }

    abstract fun e(statement: SupportSQLiteStatement, entity: T)
}
