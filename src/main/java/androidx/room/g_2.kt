package androidx.room

import sqlite.Statement

abstract class g_2<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    /**
     * Discards the inserted row id; g returns it.
     */
    fun f(entity: T) {
        val stmt = a()
        try {
            this.e(stmt, entity)
            stmt.executeInsert()
        } finally {
            this.d(stmt)
        }
    }

    /**
     * Same as f but returns executeInsert's row id; the statement always goes to d, even on
     * failure.
     */
    fun g(entity: T): Long {
        val stmt = a()
        try {
            this.e(stmt, entity)
            return stmt.executeInsert()
        } finally {
            this.d(stmt)
        }
    }

    abstract fun e(statement: Statement, entity: T)
}
