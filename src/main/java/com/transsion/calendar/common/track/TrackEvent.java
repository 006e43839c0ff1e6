/*
 * Pairs each tracked event constant with a numeric id and an event name string, read back through
 * id() and eventName(). The ids run in steps of one up to ...067, and the last two constants skip
 * ahead to ...072 and ...073. Constant names do not always match their strings:
 * CLICK_COMPETITION_NOTICE maps to "ca_substribe_sports_notice_cl" and SHOW_SUBSCRIBE_CARD to
 * "open_calendar_substribe_ex". The strings differ in spelling and case, such as "WhatsApp_show",
 * and are returned exactly as written.
 */
package com.transsion.calendar.common.track;

public enum TrackEvent {
    OPEN_CALENDAR(925760000001L, "open_calendar"),
    EXIT_CALENDAR(925760000002L, "exit_calendar"),
    CLICK_VIEW_TOGGLE_BUTTON(925760000003L, "view_toggle_button_cl"),
    SELECT_YEAR_VIEW(925760000004L, "year_view_cl"),
    SELECT_MONTHLY_VIEW(925760000005L, "monthly_view_cl"),
    SELECT_WEEKLY_VIEW(925760000006L, "weekly_view_cl"),
    SELECT_AGENDA_VIEW(925760000007L, "view_agenda_cl"),
    OPEN_SEARCH(925760000008L, "search_cl"),
    CLICK_JUMP_TO(925760000009L, "jump_to_cl"),
    RETURN_TO_TODAY(925760000010L, "return_to_today_cl"),
    OPEN_CREATE_AGENDA_PAGE(925760000011L, "home_page_new_activity_cl"),
    CREATE_EVENT_IN_WEEK_VIEW(925760000012L, "click_timeline_new_in_week_view"),
    NEW_EVENT_DETAILS(925760000013L, "new_activity_details"),
    SCHEDULE_EDITING(925760000014L, "schedule_editing"),
    SCHEDULE_DELETION(925760000015L, "schedule_deletion"),
    EVENT_ALERT_POP_UP(925760000016L, "the_set_calendar_reminder_box_pops_up"),
    SNOOZE_REMINDER(925760000017L, "remind_later_cl"),
    SHOW_IMPORTANT_DAY_PAGE(925760000018L, "important_day_page_exposure"),
    OPEN_NEW_IMPORTANT_DAY(925760000019L, "new_important_day_cl"),
    IMPORTANT_DAY_EVENT_DETAILS(925760000020L, "details_of_important_day_activities"),
    EDIT_IMPORTANT_DAY_EVENT(925760000021L, "important_day_editor"),
    DELETE_IMPORTANT_DAY_EVENT(925760000022L, "important_day_deletion"),
    CLICK_SETTING_BUTTON(925760000023L, "settings_cl"),
    CLICK_SHOW_CALENDAR_WEEKS(925760000024L, "show_weeks"),
    START_OF_WEEK(925760000025L, "one_week_start_date_final_status"),
    USE_DEFAULT_TIMEZONE(925760000026L, "use_home_time_zone_cl"),
    CLICK_SET_TIMEZONE(925760000027L, "lock_time_zone_cl"),
    GENERAL_DEFAULT_REMINDER_TIME_FINAL_STATUS(925760000028L, "general_default_reminder_time_final_status"),
    ALL_DAY_EVENT_DEFAULT_REMINDER_TIME_FINAL_STATU(925760000029L, "all_day_event_default_reminder_time_final_statu"),
    NATIONAL_HOLIDAY_SYSTEM_DEFAULT_CL(925760000030L, "national_holiday_system_default_cl"),
    NATIONAL_FESTIVALS_RESULTS(925760000031L, "national_festivals_manual_match_results"),
    SELECT_MUSLIM_CALENDAR(925760000032L, "muslim_calendar_cl"),
    CLEAR_ALL_EXPIRED_SCHEDULES(925760000033L, "clear_all_expired_schedules"),
    BACK_TO_CALENDAR(925760000034L, "back_to_calendar_button_cl"),
    LONG_CLICK_SCHEDULE_IN_MONTH_VIEW(925760000035L, "long_click_new_schedule_in_month_view"),
    SET_EVENT_ALARM(925760000036L, "ca_alarm_setting"),
    STOP_EVENT_ALARM(925760000037L, "ca_alarm_stop"),
    ALARM_RING(925760000038L, "ca_alarm_ring"),
    SHOW_PRIVACY_POLICY(925760000039L, "privacy_policy_cl"),
    CLICK_CREATE_EVENT(925760000040L, "new_activity_cl"),
    CLICK_SCHEDULE_EDITING(925760000041L, "schedule_editing_cl"),
    SCHEDULE_EDITING_SHOW(925760000042L, "schedule_editing_show"),
    CLICK_NOTIFICATION_BUTTON(925760000043L, "general_schedule_remind_cl"),
    WIDGET_SHOW(925760000044L, "widget_show"),
    WIDGET_CLICK(925760000045L, "widget_cl"),
    WIDGET_SCHEDULE_SHOW(925760000046L, "widget_schedule_show"),
    WIDGET_SCHEDULE_CLICK(925760000047L, "widget_schedule_cl"),
    OUT_SCREEN_SHOW(925760000048L, "out_screen_show"),
    OUT_SCREEN_CLICK(925760000049L, "out_screen_cl"),
    OUT_SCREEN_SCHEDULE_SHOW(925760000050L, "out_screen_schedule_show"),
    OUT_SCREEN_SCHEDULE_CLICK(925760000051L, "out_screen_schedule_cl"),
    HOLIDAY_SCHEDULE_ALARM_SETTING(925760000052L, "holiday_schedule_alarm_setting"),
    HOLIDAY_SCHEDULE_ALARM_CLICK(925760000053L, "holiday_schedule_alarm_cl"),
    CALENDAR_CLICK(925760000054L, "calendar_cl"),
    CALENDAR_CHOOSE_CLICK(925760000055L, "calendar_choose_cl"),
    RELIGION_CLICK(925760000056L, "religion_cl"),
    RELIGION_CHOOSE_CLICK(925760000057L, "religion_choose_cl"),
    WHATSAPP_SHOW(925760000058L, "WhatsApp_show"),
    WHATSAPP_CLICK(925760000059L, "WhatsApp_cl"),
    CLICK_HOME_BUTTON(925760000060L, "ca_home_cl"),
    CLICK_MORE_BUTTON(925760000061L, "ca_more_cl"),
    SETTING_PAGE_CLICK(925760000062L, "ca_setting_cl"),
    CLICK_SUBSCRIBE_BUTTON(925760000063L, "ca_subscribe_cl"),
    CLICK_COMPETITION_BUTTON(925760000064L, "ca_subscribe_sports_cl"),
    CLICK_COMPETITION_NOTICE(925760000065L, "ca_substribe_sports_notice_cl"),
    COMPETITION_REMINDER_POPUP(925760000066L, "ca_substribe_popup_ex"),
    CLICK_COMPETITION_NOTIFICATION(925760000067L, "ca_substribe_popup_cl"),
    SHOW_SUBSCRIBE_CARD(925760000072L, "open_calendar_substribe_ex"),
    SHOW_RECOMMEND_SUBSCRIBE_CARD(925760000073L, "open_calendar_recom_ex");
    
    /**
     * Set once in the constructor and never changed. Renaming a constant leaves this string as it
     * is, while editing the string changes what eventName() returns.
     */
    private final String mEventName;
    /**
     * Unique per constant as listed. Adding a constant needs its own value, because nothing here
     * checks for duplicates.
     */
    private final long mId;

    private TrackEvent(long id, String eventName) {
        this.mId = id;
        this.mEventName = eventName;
    }

    public String eventName() {
        return this.mEventName;
    }

    public long id() {
        return this.mId;
    }
}
