/*
 * Pairs a virtual view id with its on-screen bounds for hit testing.
 */
package calendar.accessibility

import android.graphics.Rect

data class VirtualView(val id: Int, val rect: Rect)
