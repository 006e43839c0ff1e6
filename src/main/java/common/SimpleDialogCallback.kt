package common

import android.content.Context
import app.functions.Function1
import app.util2.ActivityUtils

/** A confirm dialog's positive answer that leaves the screen (e.g. "discard changes"). */
class SimpleDialogCallback : Function1<Context, Unit> {
    override fun invoke(p1: Context) {
        ActivityUtils.findActivity(p1)?.finish()
    }
}
