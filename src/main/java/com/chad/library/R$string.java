/*
 * Holds int constants, one per string name, used as identifiers for text resources, kept as static
 * fields of a class that cannot be instantiated. Each value is a literal, so every field is a
 * compile-time constant with no initialization order to worry about.
 */
package com.chad.library;

/**
 * Final with only static fields, so it is read as R$string.name and never extended or created.
 */
public final class R$string {
  /**
   * Because these are constant expressions, code that uses them gets the number copied into it at
   * build time, so editing a value here needs every user rebuilt to take effect.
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
   * These four fields, named for loading, complete, end and failed states, sit next to each other
   * so a caller can pick one text per load state.
   */
  public static final int brvah_load_complete = 0x7f1200b8;
  public static final int brvah_load_end = 0x7f1200b9;
  public static final int brvah_load_failed = 0x7f1200ba;
  public static final int brvah_loading = 0x7f1200bb;
  public static final int search_menu_title = 0x7f1202a1;
  public static final int status_bar_notification_info_overflow = 0x7f1202c2;

  /**
   * Private and empty so the class is never instantiated; it acts only as a container for the
   * constants.
   */
  private R$string() {}
}
