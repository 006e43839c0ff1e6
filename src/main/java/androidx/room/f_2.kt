package androidx.room

import sqlite.Statement

abstract class f_2<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    /**
     * Returns the affected row count; the statement from a() always goes to d, even when binding
     * or execution throws.
     */
    fun f(entity: T): Int {
        val stmt = a()
        return try {
            this.e(stmt, entity)
            stmt.executeUpdateDelete()
        } finally {
            this.d(stmt)
        }
    }

    abstract fun e(statement: Statement, entity: T)
}
