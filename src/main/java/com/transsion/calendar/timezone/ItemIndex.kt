/*
 * Section-heading list row that carries the index string shown above its group.
 */
package com.transsion.calendar.timezone

class ItemIndex(val index: String) : ListRow
