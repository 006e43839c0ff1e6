/*
 * Marker row asking the adapter for its empty-day message view.
 */
package com.transsion.calendar.model.callbacks

class EmptyItem : ListItem
