/*
 * Resolves the calendar server URL and three H5 page URLs once, when the object is first accessed.
 * The values come from JVM system properties, with example defaults, and each one is logged under
 * one tag. The page URLs are fixed paths appended to the H5 base.
 */
package app.calendar.config

import app.util2.LogUtils

object CalendarEnvironment {



    val baseUrl: String
    @JvmField
    val allSchedulesUrl: String
    @JvmField
    val myTeamsUrl: String
    val followTeamUrl: String

    /**
     * Kotlin runs property initializers and init blocks in source order, so these values must stay
     * above init; below it, init would read them as null.
     */
    private val BASE_URL_DEBUG = System.getProperty("calendar.server", "https://calendar.example")
    private val BASE_H5_URL_DEBUG = System.getProperty("calendar.h5", "https://calendar-h5.example")

    private val ALL_SCHEDULES_DEBUG = "$BASE_H5_URL_DEBUG/allSchedules"
    private val MY_TEAMS_DEBUG = "$BASE_H5_URL_DEBUG/myHomeTeam"
    private val FOLLOW_TEAM_DEBUG = "$BASE_H5_URL_DEBUG/followTeam"

    init {

        LogUtils.debugWithTag("OsEnvironment", "base url: $BASE_URL_DEBUG")
        baseUrl = BASE_URL_DEBUG

        // The H5 base is only logged; no public field holds it, only the page URLs built on it.
        LogUtils.debugWithTag("OsEnvironment", "base h5 url: $BASE_H5_URL_DEBUG")


        LogUtils.debugWithTag(
            "OsEnvironment",
            "ALL_SCHEDULES url: $ALL_SCHEDULES_DEBUG"
        )
        allSchedulesUrl = ALL_SCHEDULES_DEBUG

        LogUtils.debugWithTag("OsEnvironment", "MY_TEAMS url: $MY_TEAMS_DEBUG")
        myTeamsUrl = MY_TEAMS_DEBUG

        LogUtils.debugWithTag(
            "OsEnvironment",
            "MY_TEAM_SEARCH url: $FOLLOW_TEAM_DEBUG"
        )
        followTeamUrl = FOLLOW_TEAM_DEBUG
    }


}
