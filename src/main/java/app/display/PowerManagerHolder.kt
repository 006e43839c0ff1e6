/*
 * Constructing one creates and discards a TranPowerManager instance.
 */
package app.display

import com.transsion.hubsdk.api.os.TranPowerManager

class PowerManagerHolder {

    init {
        TranPowerManager()
    }
}
