package androidx.room

import sqlite.Database
import sqlite.OpenHelper

/**
 * Every operation here throws NullPointerException; only delegate returns, always null.
 */
class c_2 : OpenHelper, e_2 {

    override val databaseName: String
        get() = throw NullPointerException()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun getWritableDatabase(): Database {
        throw NullPointerException()
    }

    override fun close() {
        throw NullPointerException()
    }

    override val delegate: OpenHelper?
        get() = null

    class a_2 : Database {
        override fun close() {
            throw NullPointerException()
        }
    }
}
