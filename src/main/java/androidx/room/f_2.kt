/*
 * Runs an update or delete for one entity through a shared Room statement. f acquires the
 * statement, lets the subclass bind the entity in e, executes it and returns the affected row
 * count. The statement is released even if binding or execution throws.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class f_2<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    fun f(entity: T): Int {
        val stmt = acquire()
        return try {
            this.e(stmt, entity)
            stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    abstract fun e(statement: SupportSQLiteStatement, entity: T)
}
