/*
 * Makes a process-wide singleton object of the l_2 class.
 */
package dispatch

import androidx.datastore.preferences.protobuf.l_2

object ProtoPreferencesHolder : l_2()
