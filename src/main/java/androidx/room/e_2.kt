/*
 * Exposes an optional wrapped SupportSQLiteOpenHelper; null means there is none.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteOpenHelper

interface e_2 {
    val delegate: SupportSQLiteOpenHelper?
}
