/*
 * Sealed marker for the time-zone list rows, which makes the adapter's when over row kinds
 * exhaustive.
 */
package com.transsion.calendar.timezone

sealed interface ListRow
