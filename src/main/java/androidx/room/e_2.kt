package androidx.room

import sqlite.OpenHelper

/**
 * Null delegate means no OpenHelper is wrapped.
 */
interface e_2 {
    val delegate: OpenHelper?
}
