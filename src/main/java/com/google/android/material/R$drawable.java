/*
 * Maps 180 drawable names to fixed int identifiers meant for Android resource lookups, so callers
 * can write a name instead of a raw number. The class has no state beyond these constants and no
 * methods, so there is no call order to follow, and every field is read statically. Fields are
 * declared in alphabetical order of name and their values rise strictly in that same order, so no
 * two fields share a value. Each field is a static final int set from a literal, so Java treats it
 * as a compile-time constant and copies the number into every class that references it. Changing a
 * value here therefore leaves callers that are already compiled using the old number until they
 * are rebuilt.
 */
package com.google.android.material;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and its fields are reached through the class name. Because each field is a
 * constant expression, it can also serve as a case label in a switch; no two labels can clash,
 * since every value is distinct.
 */
public final class R$drawable {

    /**
     * The abc_ block spans 2131231133 through 2131231211 with no gaps: 79 fields, each exactly one
     * above the field before it. For example, abc_btn_check_material at 2131231136 directly
     * follows abc_btn_borderless_material at 2131231135.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231133;

    public static final int abc_action_bar_item_background_material = 2131231134;

    public static final int abc_btn_borderless_material = 2131231135;

    public static final int abc_btn_check_material = 2131231136;

    public static final int abc_btn_check_material_anim = 2131231137;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131231138;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131231139;

    public static final int abc_btn_colored_material = 2131231140;

    public static final int abc_btn_default_mtrl_shape = 2131231141;

    public static final int abc_btn_radio_material = 2131231142;

    public static final int abc_btn_radio_material_anim = 2131231143;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231144;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231145;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231146;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231147;

    public static final int abc_cab_background_internal_bg = 2131231148;

    public static final int abc_cab_background_top_material = 2131231149;

    public static final int abc_cab_background_top_mtrl_alpha = 2131231150;

    public static final int abc_control_background_material = 2131231151;

    public static final int abc_dialog_material_background = 2131231152;

    public static final int abc_edit_text_material = 2131231153;

    public static final int abc_ic_ab_back_material = 2131231154;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231155;

    public static final int abc_ic_clear_material = 2131231156;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231157;

    public static final int abc_ic_go_search_api_material = 2131231158;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231159;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231160;

    public static final int abc_ic_menu_overflow_material = 2131231161;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231162;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231163;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131231164;

    public static final int abc_ic_search_api_material = 2131231165;

    public static final int abc_ic_voice_search_api_material = 2131231166;

    public static final int abc_item_background_holo_dark = 2131231167;

    public static final int abc_item_background_holo_light = 2131231168;

    public static final int abc_list_divider_material = 2131231169;

    public static final int abc_list_divider_mtrl_alpha = 2131231170;

    public static final int abc_list_focused_holo = 2131231171;

    public static final int abc_list_longpressed_holo = 2131231172;

    public static final int abc_list_pressed_holo_dark = 2131231173;

    public static final int abc_list_pressed_holo_light = 2131231174;

    public static final int abc_list_selector_background_transition_holo_dark = 2131231175;

    public static final int abc_list_selector_background_transition_holo_light = 2131231176;

    public static final int abc_list_selector_disabled_holo_dark = 2131231177;

    public static final int abc_list_selector_disabled_holo_light = 2131231178;

    public static final int abc_list_selector_holo_dark = 2131231179;

    public static final int abc_list_selector_holo_light = 2131231180;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231181;

    public static final int abc_popup_background_mtrl_mult = 2131231182;

    public static final int abc_ratingbar_indicator_material = 2131231183;

    public static final int abc_ratingbar_material = 2131231184;

    public static final int abc_ratingbar_small_material = 2131231185;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231186;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231187;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231188;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131231189;

    public static final int abc_scrubber_track_mtrl_alpha = 2131231190;

    public static final int abc_seekbar_thumb_material = 2131231191;

    public static final int abc_seekbar_tick_mark_material = 2131231192;

    public static final int abc_seekbar_track_material = 2131231193;

    public static final int abc_spinner_mtrl_am_alpha = 2131231194;

    public static final int abc_spinner_textfield_background_material = 2131231195;

    public static final int abc_star_black_48dp = 2131231196;

    public static final int abc_star_half_black_48dp = 2131231197;

    public static final int abc_switch_thumb_material = 2131231198;

    public static final int abc_switch_track_mtrl_alpha = 2131231199;

    public static final int abc_tab_indicator_material = 2131231200;

    public static final int abc_tab_indicator_mtrl_alpha = 2131231201;

    public static final int abc_text_cursor_material = 2131231202;

    public static final int abc_text_select_handle_left_mtrl = 2131231203;

    public static final int abc_text_select_handle_middle_mtrl = 2131231204;

    public static final int abc_text_select_handle_right_mtrl = 2131231205;

    public static final int abc_textfield_activated_mtrl_alpha = 2131231206;

    public static final int abc_textfield_default_mtrl_alpha = 2131231207;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231208;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131231209;

    public static final int abc_textfield_search_material = 2131231210;

    /**
     * Last field of the abc_ block, at 2131231211. The next field starts at 2131231216, so the
     * four integers 2131231212 to 2131231215 have no name in this class.
     */
    public static final int abc_vector_test = 2131231211;

    /**
     * avd_hide_password and avd_show_password take 2131231216 and 2131231217, and they sit between
     * the abc_ and btn_ names both alphabetically and by value, which keeps the sort-order rule.
     */
    public static final int avd_hide_password = 2131231216;

    public static final int avd_show_password = 2131231217;

    /**
     * The btn_ block runs from 2131231224 through 2131231231, eight consecutive values. It follows
     * a gap of six unnamed integers after avd_show_password at 2131231217.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231224;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231225;

    public static final int btn_checkbox_unchecked_mtrl = 2131231226;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231227;

    public static final int btn_radio_off_mtrl = 2131231228;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231229;

    public static final int btn_radio_on_mtrl = 2131231230;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231231;

    /**
     * The design_ fields take 2131231264 to 2131231268, and the jump from 2131231231 skips 32
     * integers that have no name here.
     */
    public static final int design_fab_background = 2131231264;

    public static final int design_ic_visibility = 2131231265;

    public static final int design_ic_visibility_off = 2131231266;

    public static final int design_password_eye = 2131231267;

    public static final int design_snackbar_background = 2131231268;

    /**
     * Unlike the blocks around them, the ic_ values are not consecutive: 2131231291, 2131231296,
     * 2131231298, then 2131231312 to 2131231315, 2131231328 to 2131231331, and 2131231335. Code
     * that walks a numeric range between two of these fields must not assume that every integer in
     * between has a name here.
     */
    public static final int ic_arrow_back_black_24 = 2131231291;

    public static final int ic_clear_black_24 = 2131231296;

    public static final int ic_clock_black_24dp = 2131231298;

    public static final int ic_keyboard_black_24dp = 2131231312;

    public static final int ic_m3_chip_check = 2131231313;

    public static final int ic_m3_chip_checked_circle = 2131231314;

    public static final int ic_m3_chip_close = 2131231315;

    public static final int ic_mtrl_checked_circle = 2131231328;

    public static final int ic_mtrl_chip_checked_black = 2131231329;

    public static final int ic_mtrl_chip_checked_circle = 2131231330;

    public static final int ic_mtrl_chip_close_circle = 2131231331;

    public static final int ic_search_black_24 = 2131231335;

    /**
     * From this field through notify_panel_notification_icon_bg, the values are contiguous: 71
     * fields from 2131231373 to 2131231443. They cover the m3_, material_, mtrl_, navigation_,
     * notification_ and notify_ names in alphabetical order.
     */
    public static final int m3_appbar_background = 2131231373;

    public static final int m3_avd_hide_password = 2131231374;

    public static final int m3_avd_show_password = 2131231375;

    public static final int m3_password_eye = 2131231376;

    public static final int m3_popupmenu_background_overlay = 2131231377;

    public static final int m3_radiobutton_ripple = 2131231378;

    public static final int m3_selection_control_ripple = 2131231379;

    public static final int m3_tabs_background = 2131231380;

    public static final int m3_tabs_line_indicator = 2131231381;

    public static final int m3_tabs_rounded_line_indicator = 2131231382;

    public static final int m3_tabs_transparent_background = 2131231383;

    public static final int material_cursor_drawable = 2131231384;

    public static final int material_ic_calendar_black_24dp = 2131231385;

    public static final int material_ic_clear_black_24dp = 2131231386;

    public static final int material_ic_edit_black_24dp = 2131231387;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231388;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231389;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231390;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231391;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231392;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231393;

    /**
     * The mtrl_ block alone holds 37 values, from 2131231394 through 2131231430. mtrl_switch_thumb
     * at 2131231418 is followed by nine switch thumb variants and then by mtrl_switch_track at
     * 2131231428, so names that share a prefix also sit next to each other by value.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231394;

    public static final int mtrl_checkbox_button = 2131231395;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231396;

    public static final int mtrl_checkbox_button_icon = 2131231397;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231398;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231399;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231400;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231401;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231402;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231403;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231404;

    public static final int mtrl_dialog_background = 2131231405;

    public static final int mtrl_dropdown_arrow = 2131231406;

    public static final int mtrl_ic_arrow_drop_down = 2131231407;

    public static final int mtrl_ic_arrow_drop_up = 2131231408;

    public static final int mtrl_ic_cancel = 2131231409;

    public static final int mtrl_ic_check_mark = 2131231410;

    public static final int mtrl_ic_checkbox_checked = 2131231411;

    public static final int mtrl_ic_checkbox_unchecked = 2131231412;

    public static final int mtrl_ic_error = 2131231413;

    public static final int mtrl_ic_indeterminate = 2131231414;

    public static final int mtrl_navigation_bar_item_background = 2131231415;

    public static final int mtrl_popupmenu_background = 2131231416;

    public static final int mtrl_popupmenu_background_overlay = 2131231417;

    public static final int mtrl_switch_thumb = 2131231418;

    public static final int mtrl_switch_thumb_checked = 2131231419;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231420;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231421;

    public static final int mtrl_switch_thumb_pressed = 2131231422;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231423;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231424;

    public static final int mtrl_switch_thumb_unchecked = 2131231425;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231426;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231427;

    public static final int mtrl_switch_track = 2131231428;

    public static final int mtrl_switch_track_decoration = 2131231429;

    public static final int mtrl_tabs_default_indicator = 2131231430;

    /**
     * Continues directly from mtrl_tabs_default_indicator at 2131231430, so there is no gap
     * between the mtrl_ names and the names after them.
     */
    public static final int navigation_empty_icon = 2131231431;

    public static final int notification_action_background = 2131231432;

    public static final int notification_bg = 2131231433;

    public static final int notification_bg_low = 2131231434;

    public static final int notification_bg_low_normal = 2131231435;

    public static final int notification_bg_low_pressed = 2131231436;

    public static final int notification_bg_normal = 2131231437;

    public static final int notification_bg_normal_pressed = 2131231438;

    public static final int notification_icon_background = 2131231439;

    public static final int notification_template_icon_bg = 2131231440;

    public static final int notification_template_icon_low_bg = 2131231441;

    public static final int notification_tile_bg = 2131231442;

    /**
     * Ends the contiguous run at 2131231443, which is 71 values after its start at 2131231373
     * counting both ends.
     */
    public static final int notify_panel_notification_icon_bg = 2131231443;

    /**
     * Jumps to 2131231801, which is 358 above notify_panel_notification_icon_bg, so the 357
     * integers between them carry no name in this class.
     */
    public static final int test_level_drawable = 2131231801;

    /**
     * The two tooltip_frame_ fields take 2131231807 and 2131231808. The second is the largest
     * value here and is still below Integer.MAX_VALUE of 2147483647, so every field is a positive
     * int.
     */
    public static final int tooltip_frame_dark = 2131231807;

    public static final int tooltip_frame_light = 2131231808;

    /**
     * Private and empty, so no instance can be created even from another class in the same
     * package. Nothing in the class depends on an instance, since all members are static
     * constants.
     */
    private R$drawable() {
    }
}
