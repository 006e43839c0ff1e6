/*
 * Static integer resource ids for view tags, kept in a class that cannot be instantiated.
 */
package androidx.fragment;

public final class R$id {

    public static final int fragment_container_view_tag = 2131296659;
    public static final int special_effects_controller_view_tag = 2131297249;
    public static final int visible_removing_fragment_view_tag = 2131297421;

    private R$id() {}
}
