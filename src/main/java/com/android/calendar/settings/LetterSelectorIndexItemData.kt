/*
 * A header row for one letter. LetterHeaderViewHolder shows its index and LetterSelectListener
 * matches against it.
 */
package com.android.calendar.settings

class LetterSelectorIndexItemData<T>(val index: String) : LetterSelectorItem<T>
