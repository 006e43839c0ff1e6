/*
 * The sealed row type for the letter selector list, which makes the adapter's when over rows
 * exhaustive.
 */
package com.android.calendar.settings

sealed interface LetterSelectorItem<T>
