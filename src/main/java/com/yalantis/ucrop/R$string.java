/*
 * Holds int constants that name string resources by identifier, so Android code can pass them to
 * resource lookups instead of literal text; the class has no methods or instance state and is only
 * read through its static fields.
 */
package com.yalantis.ucrop;

public final class R$string {
    public static final int abc_action_bar_home_description = 2131886147;
    public static final int abc_action_bar_up_description = 2131886148;
    public static final int abc_action_menu_overflow_description = 2131886149;
    public static final int abc_action_mode_done = 2131886150;
    public static final int abc_activity_chooser_view_see_all = 2131886151;
    public static final int abc_activitychooserview_choose_application = 2131886152;
    public static final int abc_capital_off = 2131886153;
    public static final int abc_capital_on = 2131886154;
    public static final int abc_menu_alt_shortcut_label = 2131886155;
    public static final int abc_menu_ctrl_shortcut_label = 2131886156;
    public static final int abc_menu_delete_shortcut_label = 2131886157;
    public static final int abc_menu_enter_shortcut_label = 2131886158;
    public static final int abc_menu_function_shortcut_label = 2131886159;
    public static final int abc_menu_meta_shortcut_label = 2131886160;
    public static final int abc_menu_shift_shortcut_label = 2131886161;
    public static final int abc_menu_space_shortcut_label = 2131886162;
    public static final int abc_menu_sym_shortcut_label = 2131886163;
    public static final int abc_prepend_shortcut_label = 2131886164;
    public static final int abc_search_hint = 2131886165;
    public static final int abc_searchview_description_clear = 2131886166;
    public static final int abc_searchview_description_query = 2131886167;
    public static final int abc_searchview_description_search = 2131886168;
    public static final int abc_searchview_description_submit = 2131886169;
    public static final int abc_searchview_description_voice = 2131886170;
    public static final int abc_shareactionprovider_share_with = 2131886171;
    public static final int abc_shareactionprovider_share_with_application = 2131886172;
    public static final int abc_toolbar_collapse_description = 2131886173;
    /**
     * These two constants break the run, at 2131886753 and 2131886786, so neighbouring values are
     * not guaranteed to be adjacent.
     */
    public static final int search_menu_title = 2131886753;
    public static final int status_bar_notification_info_overflow = 2131886786;
    /**
     * The ucrop entries form a second unbroken run, 2131886854 to 2131886863; each value is
     * distinct, and any code comparing identifiers can rely only on that, not on their spacing.
     */
    public static final int ucrop_crop = 2131886854;
    public static final int ucrop_error_input_data_is_absent = 2131886855;
    public static final int ucrop_gif_tag = 2131886856;
    public static final int ucrop_label_edit_photo = 2131886857;
    public static final int ucrop_label_original = 2131886858;
    public static final int ucrop_menu_crop = 2131886859;
    public static final int ucrop_mutate_exception_hint = 2131886860;
    public static final int ucrop_not_crop = 2131886861;
    public static final int ucrop_rotate = 2131886862;
    public static final int ucrop_scale = 2131886863;

    /**
     * A private constructor, together with the final class, keeps anyone from creating or
     * subclassing it, since it holds only constants.
     */
    private R$string() {
    }
}
