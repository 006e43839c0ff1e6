package app.calendar.ui

import android.content.Context
import app.account.PalmAccountManager

/** The PalmID login check called on a manager instance (ActionClickDispatcher kind 2). */
fun PalmAccountManager.isLoggedIn(context: Context): Boolean = PalmAccountManager.isLoggedIn(context)
