/*
 * Holds int identifiers for the string resources used by the library's action bar, menu shortcut
 * labels, search view, share provider and toolbar, all as compile-time constants.
 */
package androidx.appcompat;

/**
 * Being final with a private constructor, the class serves only as a holder for these constants.
 */
public final class R$string
{
    /**
     * From here to abc_toolbar_collapse_description the values rise by exactly one per field, so
     * two names never share a value.
     */
    public static final int abc_action_bar_home_description = 0x7f120043;
    public static final int abc_action_bar_up_description = 0x7f120044;
    public static final int abc_action_menu_overflow_description = 0x7f120045;
    public static final int abc_action_mode_done = 0x7f120046;
    public static final int abc_activity_chooser_view_see_all = 0x7f120047;
    public static final int abc_activitychooserview_choose_application = 0x7f120048;
    public static final int abc_capital_off = 0x7f120049;
    public static final int abc_capital_on = 0x7f12004a;
    public static final int abc_menu_alt_shortcut_label = 0x7f12004b;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12004c;
    public static final int abc_menu_delete_shortcut_label = 0x7f12004d;
    public static final int abc_menu_enter_shortcut_label = 0x7f12004e;
    public static final int abc_menu_function_shortcut_label = 0x7f12004f;
    public static final int abc_menu_meta_shortcut_label = 0x7f120050;
    public static final int abc_menu_shift_shortcut_label = 0x7f120051;
    public static final int abc_menu_space_shortcut_label = 0x7f120052;
    public static final int abc_menu_sym_shortcut_label = 0x7f120053;
    public static final int abc_prepend_shortcut_label = 0x7f120054;
    public static final int abc_search_hint = 0x7f120055;
    public static final int abc_searchview_description_clear = 0x7f120056;
    public static final int abc_searchview_description_query = 0x7f120057;
    public static final int abc_searchview_description_search = 0x7f120058;
    public static final int abc_searchview_description_submit = 0x7f120059;
    public static final int abc_searchview_description_voice = 0x7f12005a;
    public static final int abc_shareactionprovider_share_with = 0x7f12005b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12005c;
    public static final int abc_toolbar_collapse_description = 0x7f12005d;
    /**
     * This value stands apart from the consecutive run above, and it is the only name without the
     * abc_ prefix.
     */
    public static final int search_menu_title = 0x7f1202a1;

    /**
     * Because the fields are static final ints, the compiler copies their values into calling
     * code, so changed values reach callers only when those callers are recompiled.
     */
    private R$string() {}
}
