/*
 * Implements SupportSQLiteOpenHelper and e_2 with no database behind them. Every property and
 * operation throws NullPointerException except delegate, which reports null. The nested abstract
 * a_2 is a SupportSQLiteDatabase base whose close also throws.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class c_2 : SupportSQLiteOpenHelper, e_2 {

    override val databaseName: String?
        get() = throw NullPointerException()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override val writableDatabase: SupportSQLiteDatabase
        get() = throw NullPointerException()

    override val readableDatabase: SupportSQLiteDatabase
        get() = throw NullPointerException()

    override fun close() {
        throw NullPointerException()
    }

    override val delegate: SupportSQLiteOpenHelper?
        get() = null

    abstract class a_2 : SupportSQLiteDatabase {
        override fun close() {
            throw NullPointerException()
        }
    }
}
