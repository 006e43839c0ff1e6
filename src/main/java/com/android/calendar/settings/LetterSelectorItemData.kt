/*
 * An item row wrapping one grouped value. The adapter binds it and passes it to clickCallback.
 */
package com.android.calendar.settings

class LetterSelectorItemData<T>(val item: T) : LetterSelectorItem<T>
