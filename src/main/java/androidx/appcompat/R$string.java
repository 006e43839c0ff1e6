/*
 * Gives fixed int identifiers to named string labels. The class holds no state or logic, only
 * these constants.
 */
package androidx.appcompat;

/**
 * Being final, the class cannot be subclassed; it serves only as a namespace for the constants
 * below.
 */
public final class R$string {
 /**
  * Each value is a compile-time constant, so Java copies it into every class that reads it;
  * changing a number here does not reach already compiled callers until they are rebuilt.
  */
 public static final int abc_action_bar_home_description = 2131951994;
 public static final int abc_action_bar_up_description = 2131951995;

 /**
  * Declarations are not in numeric order, though every value in this class is distinct.
  */
 public static final int abc_menu_shift_shortcut_label = 2131952008;
 public static final int abc_menu_sym_shortcut_label = 2131952010;
 public static final int abc_prepend_shortcut_label = 2131952011;
 public static final int abc_search_hint = 2131952012;
 public static final int abc_searchview_description_clear = 2131952013;
 public static final int abc_searchview_description_query = 2131952014;
 public static final int abc_capital_on = 2131952001;
 public static final int abc_menu_alt_shortcut_label = 2131952002;
 public static final int abc_menu_enter_shortcut_label = 2131952005;
 public static final int abc_menu_meta_shortcut_label = 2131952007;
 public static final int abc_searchview_description_search = 2131952015;
 public static final int abc_shareactionprovider_share_with = 2131952018;
 public static final int abc_toolbar_collapse_description = 2131952020;

 public static final int abc_activity_chooser_view_see_all = 2131951998;
 public static final int abc_menu_ctrl_shortcut_label = 2131952003;
 public static final int abc_menu_delete_shortcut_label = 2131952004;
 public static final int abc_menu_function_shortcut_label = 2131952006;
 public static final int abc_menu_space_shortcut_label = 2131952009;
    /**
     * Private, so no instance can be created from outside; callers read only the static fields.
     */
    private R$string() {
    }
 public static final int abc_action_menu_overflow_description = 2131951996;
 public static final int abc_searchview_description_voice = 2131952017;
 public static final int abc_searchview_description_submit = 2131952016;
 /**
  * This constant alone lacks the abc_ prefix, and its value lies well above all the others.
  */
 public static final int search_menu_title = 2131952430;
 public static final int abc_capital_off = 2131952000;
 public static final int abc_action_mode_done = 2131951997;
 public static final int abc_shareactionprovider_share_with_application = 2131952019;
 public static final int abc_activitychooserview_choose_application = 2131951999;
}
