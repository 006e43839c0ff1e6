/*
 * Clips a view to a circle whose diameter is its shorter side. From API 30 it uses a circle path,
 * and before that a rounded rectangle with the same radius.
 */
package com.transsion.widgetslib.flipper

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

internal class CircleOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is half the smaller side, so a 200×120 view gets a radius of 60.
        var radius = view.width / 2f
        if (radius > view.height / 2f) {
            radius = view.height / 2f
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val path = Path()
            path.addCircle(
                view.width / 2f, view.height / 2f, radius, Path.Direction.CCW
            )
            outline.setPath(path)
        } else {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
