package com.transsion.calendar.model.callbacks

/**
 * Sealed, so the adapter's when over row kinds needs no else branch.
 */
sealed interface ListItem
