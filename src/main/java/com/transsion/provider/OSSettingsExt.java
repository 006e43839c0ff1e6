/*
 * Holds string constants that name settings keys, grouped into Global, Secure and System, plus a
 * Validator callback type for string values. Callers use the constants directly. Every constructor
 * here throws a RuntimeException with the message "Stub!" when run, and so do both
 * System.getUriFor overloads, so no instance can be built and no Uri can be got through these
 * methods. The key strings are the stored identifiers, so changing a value cuts code off from data
 * already saved under the old key.
 */
package com.transsion.provider;

import android.net.Uri;

public final class OSSettingsExt {

    /**
     * Matches the authority string of the platform settings content provider.
     */
    public static final String AUTHORITY = "settings";
    public static final String SECURITYCOM_DEVICE_OWNER_NAME = "com.scorpio.securitycom";

    /**
     * Throws on any call, so the outer class serves only as a namespace for its nested types and
     * constants.
     */
    public OSSettingsExt() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Global settings.
     */
    public static final class Global {
        public static final String OS_TRIPLE_FINGER_SCREENSHOT = "three_finger_mode";
        public static final String OS_NAVIGATIONBAR_GESTURE = "os_navigationbar_gesture";
        // quick start state
        public static final String OS_QUICK_START_OCCLUDE = "os_quick_start_occlude";
        // cover screen silence state
        public static final String OS_COVER_SCREEN_SILENCE = "cover_screen_silence";
        public static final String OS_SECURE_CHARGE_SOUND_OPENED = "secure_charge_sound_opened";

        // game phone master status
        public static final String IS_GAME_PHONE_MASTER = "is_game_phone_master";

        /**
         * Same key string as System.DOZE_WHATSAPP_MODE. Which group a caller reads is chosen by
         * the class it uses, not by the string.
         */
        public static final String WHATSAPP_MODE = "doze_whatsapp_mode";
        // screen shot
        public static final String SCREENSHOT_SWITCH = "screenshot_switch";
        public static final String SCROLLSHOT_SWITCH = "scrollshot_switch";
        public static final String SCREENSHOT_GUIDE = "screenshot_guide";
        public static final String OS_COUNTRY_CODE = "os_country_code";
        // family time zone
        public static final String FAMILY_TIMEZONE = "family_timezone";
        public static final String ROAM_TIMEZONE = "roam_timezone";
        public static final String AUTO_FAMILY_TIMEZONE = "auto_family_timezone";
        public static final String SHOW_FAMILY_TIMEZONE = "show_family_timezone";
        // multiscreen split
        public static final String MSG_SPLIT_SCREEN = "msg_split_screen";

        /**
         * Throws when called, as the Secure and System constructors do; use the static fields
         * instead.
         */
        public Global() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Secure settings.
     */
    public static final class Secure {

        public static final String CAMERA_DOUBLE_TAP_HOME_GESTURE_DISABLED =
                "camera_double_tap_power_gesture_disabled";

        /**
         * Unlike the other keys, this one is in dotted package-name form, so lookups must use the
         * string exactly as written.
         */
        public static final String APP_LOCK_PASSWORD_VALUE =
                "com.transsion.applock.lock.value";

        public static final String READ_MODE_ENABLED = "read_mode_enabled";

        public static final String FINGERPRINT_ENROLL_STATUS =
                "fingerprint_enroll_status";
        public static final String FINGERPRINT_USE_AS_UNLOCK =
                "fingerprint_use_as_unlock";
        public static final String FINGERPRINT_USE_AS_XHIDE =
                "fingerprint_use_as_xhide";
        public static final String FINGERPRINT_USE_AS_APPLOCK =
                "fingerprint_use_as_applock";
        public static final String FINGERPRINT_RESET_PASSWORD =
                "fingerprint_reset_password";

        public static final String NOTIFICATION_FILTER_CONFIG =
                "notification_filter_config";
        public static final String NOTIFICATION_FILTER_UPDATE_TIME =
                "notification_filter_update_time";

        public Secure() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * System settings.
     */
    public static final class System {
        /**
         * Holds null, so a caller that passes it to a resolver or observer call gets a null Uri.
         */
        public static final Uri CONTENT_URI = null;

        public System() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Throws a RuntimeException on every call, so it never returns a Uri for the given name.
         */
        public static Uri getUriFor(String name) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Behaves like the single-argument overload: it throws whatever base Uri or name is
         * passed.
         */
        public static Uri getUriFor(Uri baseUri, String name) {
            throw new RuntimeException("Stub!");
        }

        public static final String DIALER_UNREAD_KEY = "com_android_contacts_mtk_unread";

        public static final String OS_ACTION_FLIP_MUTE = "os_action_flip_mute";
        public static final String OS_ACTION_WAVE_ANSWER = "os_action_wave_answer";
        public static final String OS_ACTION_WAVE_SPEAKER = "os_action_wave_speaker";
        public static final String OS_ACTION_TAKE_AND_CALL = "os_action_take_and_call";
        public static final String OS_ACTION_SMART_DIALING = "os_action_smart_dialing";
        public static final String OS_ACTION_SMART_ANSWER = "os_action_smart_answer";
        public static final String OS_ACTION_QUICK_START = "os_action_quick_start";
        /**
         * The eight OS_QUICK_START_ letter keys use the suffixes c, o, v, z, e, m, s and w, the
         * same set as the OS_APP_LAUNCHER_ keys below. If a letter is added to one group and not
         * the other, the two groups no longer line up.
         */
        public static final String OS_QUICK_START_C = "os_quick_start_c";
        public static final String OS_QUICK_START_O = "os_quick_start_o";
        public static final String OS_QUICK_START_V = "os_quick_start_v";
        public static final String OS_QUICK_START_Z = "os_quick_start_z";
        public static final String OS_QUICK_START_E = "os_quick_start_e";
        public static final String OS_QUICK_START_M = "os_quick_start_m";
        public static final String OS_QUICK_START_S = "os_quick_start_s";
        public static final String OS_QUICK_START_W = "os_quick_start_w";
        /**
         * The constant name ends in CLASS but the stored key ends in app_name; lookups go by the
         * string.
         */
        public static final String OS_QUICK_START_APP_CLASS = "os_quick_start_app_name";
        public static final String OS_ACTION_TAPPING_CLOCK = "os_action_tapping_clock";
        public static final String OS_ACTION_TAPPING_WEATHER = "os_action_tapping_weather";
        public static final String OS_ACTION_MUSIC_GESTURE = "os_action_music_gesture";
        public static final String OS_ACTION_TAPPING_WAKE = "os_action_tapping_wake";

        /**
         * These eight keys pair one for one, by letter, with the OS_QUICK_START_ letter keys
         * above.
         */
        public static final String OS_APP_LAUNCHER_C = "os_app_launcher_c";
        public static final String OS_APP_LAUNCHER_O = "os_app_launcher_o";
        public static final String OS_APP_LAUNCHER_V = "os_app_launcher_v";
        public static final String OS_APP_LAUNCHER_Z = "os_app_launcher_z";
        public static final String OS_APP_LAUNCHER_E = "os_app_launcher_e";
        public static final String OS_APP_LAUNCHER_M = "os_app_launcher_m";
        public static final String OS_APP_LAUNCHER_S = "os_app_launcher_s";
        public static final String OS_APP_LAUNCHER_W = "os_app_launcher_w";

        /**
         * Written in upper case, unlike the other keys here; keep the case exactly as written when
         * reading or writing it.
         */
        public static final String INCOMING_CALL_FLASH_LIGHT = "INCOMING_CALL_FLASH_LIGHT";
        /**
         * Same value as Global.WHATSAPP_MODE, declared again in the System group.
         */
        public static final String DOZE_WHATSAPP_MODE = "doze_whatsapp_mode";
        public static final String SHOW_INADVERTENT = "show_inadvertent";

        public static final String RINGTONE_GRADUALLY_RING = "ringtone_gradually_ring";

        public static final String FINGERPRINT_DISMISS_ALARM = "fingerprint_dismiss_alarm";
        public static final String FINGERPRINT_RECORD_INCALL = "fingerprint_record_incall";
        public static final String FINGERPRINT_VIEW_PHOTOS = "fingerprint_view_photos";
        public static final String FINGERPRINT_TAKE_PHOTO = "fingerprint_take_photo";
        public static final String FINGERPRINT_LISTEN_CALL = "fingerprint_listen_call";

        public static final String TRANSSION_IN_NUMBER_FOR_RECORD =
                "transsion_in_number_for_record";
        public static final String TRANSSION_IN_CAN_AUTO_CALL_RECORD =
                "transsion_in_can_auto_call_record";
        public static final String TRANSSION_VIDEO_SHOW_MODE = "transsion_video_show_mode";
    }

    /**
     * Validator.
     */
    public interface Validator {
        /**
         * Validate.
         */
        boolean validate(String value);
    }

}
