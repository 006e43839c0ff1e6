/*
 * Holds one fixed configuration name string, exposed as a field.
 */
package app.config2

internal class CalendarLocalConfig {
    @JvmField
    val configName: String = "com_transsion_calendar_localconfig"
}
