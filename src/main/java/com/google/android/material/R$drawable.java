/*
 * Holds one int constant per drawable resource, each an ID that Android resource calls such as
 * Resources.getDrawable or ContextCompat.getDrawable accept to load the matching image, shape,
 * selector or animation. The class has no state and no behavior. Callers read a field and pass the
 * number on, and the platform resolves it against the app's packaged resource table. Every field
 * is static final with a constant initializer, so Java copies each value into any class that reads
 * it, and a changed value here reaches only code compiled again against this class.
 */
package com.google.android.material;

/**
 * Final with only a private constructor, so the class cannot be subclassed. Other classes cannot
 * create an instance either, which leaves it as a plain namespace for the constants below.
 */
public final class R$drawable {
  /**
   * Values follow Android's resource ID layout of a package byte, a type byte and a 16-bit entry
   * index. For example, 2131230727 is 0x7F080007, which gives package 0x7F, type 0x08 and entry 7.
   * Every value in this class lies between 0x7F080007 and 0x7F080291, so all of them share the
   * 0x7F08 prefix and differ only in the entry bits.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  /**
   * The _anim variants and the numbered frame entries that follow each have their own ID. Nothing
   * in this class links a selector to its animated or frame forms, so the caller picks which ID to
   * load.
   */
  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_voice_search_api_material = 2131230760;

  public static final int abc_item_background_holo_dark = 2131230761;

  public static final int abc_item_background_holo_light = 2131230762;

  public static final int abc_list_divider_material = 2131230763;

  public static final int abc_list_divider_mtrl_alpha = 2131230764;

  public static final int abc_list_focused_holo = 2131230765;

  public static final int abc_list_longpressed_holo = 2131230766;

  public static final int abc_list_pressed_holo_dark = 2131230767;

  public static final int abc_list_pressed_holo_light = 2131230768;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

  public static final int abc_list_selector_background_transition_holo_light = 2131230770;

  public static final int abc_list_selector_disabled_holo_dark = 2131230771;

  public static final int abc_list_selector_disabled_holo_light = 2131230772;

  public static final int abc_list_selector_holo_dark = 2131230773;

  public static final int abc_list_selector_holo_light = 2131230774;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

  public static final int abc_popup_background_mtrl_mult = 2131230776;

  public static final int abc_ratingbar_indicator_material = 2131230777;

  public static final int abc_ratingbar_material = 2131230778;

  public static final int abc_ratingbar_small_material = 2131230779;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

  public static final int abc_seekbar_thumb_material = 2131230785;

  public static final int abc_seekbar_tick_mark_material = 2131230786;

  public static final int abc_seekbar_track_material = 2131230787;

  public static final int abc_spinner_mtrl_am_alpha = 2131230788;

  public static final int abc_spinner_textfield_background_material = 2131230789;

  /**
   * The values jump from 2131230789 to 2131230792, so 2131230790 and 2131230791 are not named
   * here. Computing an ID by adding an offset to a neighboring field can therefore produce a
   * number that matches no constant in this class.
   */
  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  /**
   * Another jump, from 2131230796 to 2131230800, skips three values. Neighboring fields are
   * ordered but not always adjacent.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  public static final int abc_vector_test = 2131230805;

  public static final int avd_hide_password = 2131230815;

  public static final int avd_show_password = 2131230816;

  /**
   * Values rise steadily down the list, in the same order as the names, but the step between
   * neighbors varies. From 2131230816 to 2131230929 it is 113, while inside this btn_ group it is
   * mostly 1. Position in the list gives no reliable numeric distance between two fields.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230929;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230930;

  public static final int btn_checkbox_unchecked_mtrl = 2131230931;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230932;

  public static final int btn_radio_off_mtrl = 2131230934;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230935;

  public static final int btn_radio_on_mtrl = 2131230936;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230937;

  public static final int design_fab_background = 2131230979;

  public static final int design_ic_visibility = 2131230980;

  public static final int design_ic_visibility_off = 2131230981;

  public static final int design_password_eye = 2131230982;

  public static final int design_snackbar_background = 2131230983;

  /**
   * These two IDs are four apart (2131231047 and 2131231051), even though they sit next to each
   * other in the list.
   */
  public static final int ic_clock_black_24dp = 2131231047;

  public static final int ic_keyboard_black_24dp = 2131231051;

  public static final int ic_mtrl_checked_circle = 2131231053;

  public static final int ic_mtrl_chip_checked_black = 2131231054;

  public static final int ic_mtrl_chip_checked_circle = 2131231055;

  public static final int ic_mtrl_chip_close_circle = 2131231056;

  public static final int material_cursor_drawable = 2131231105;

  public static final int material_ic_calendar_black_24dp = 2131231106;

  public static final int material_ic_clear_black_24dp = 2131231107;

  public static final int material_ic_edit_black_24dp = 2131231108;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231109;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231110;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231111;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231112;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231113;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231114;

  public static final int mtrl_dialog_background = 2131231124;

  public static final int mtrl_dropdown_arrow = 2131231125;

  public static final int mtrl_ic_arrow_drop_down = 2131231126;

  public static final int mtrl_ic_arrow_drop_up = 2131231127;

  public static final int mtrl_ic_cancel = 2131231128;

  public static final int mtrl_ic_error = 2131231129;

  /**
   * No field here is 0. Android resource APIs treat 0 as "no resource", so a variable holding one
   * of these IDs can use 0 to mean unset without clashing with any real entry.
   */
  public static final int mtrl_navigation_bar_item_background = 2131231130;

  public static final int mtrl_popupmenu_background = 2131231131;

  public static final int mtrl_popupmenu_background_dark = 2131231132;

  public static final int mtrl_tabs_default_indicator = 2131231133;

  public static final int navigation_empty_icon = 2131231134;

  public static final int notification_action_background = 2131231139;

  public static final int notification_bg = 2131231140;

  public static final int notification_bg_low = 2131231141;

  public static final int notification_bg_low_normal = 2131231142;

  public static final int notification_bg_low_pressed = 2131231143;

  public static final int notification_bg_normal = 2131231144;

  public static final int notification_bg_normal_pressed = 2131231145;

  public static final int notification_icon_background = 2131231146;

  public static final int notification_template_icon_bg = 2131231147;

  public static final int notification_template_icon_low_bg = 2131231148;

  public static final int notification_tile_bg = 2131231149;

  public static final int notify_panel_notification_icon_bg = 2131231150;

  /**
   * This entry gets its own ID like every other field. Nothing in the class marks it for special
   * handling despite its name.
   */
  public static final int test_custom_background = 2131231348;

  /**
   * The dark and light tooltip frames are separate resources with consecutive IDs, 2131231376 and
   * 2131231377. Switching between them means passing the other constant, since nothing here
   * chooses one from the current theme.
   */
  public static final int tooltip_frame_dark = 2131231376;

  public static final int tooltip_frame_light = 2131231377;

  /**
   * Blocks construction from other classes. Every field is static, so reads go through the class
   * itself and never need an instance.
   */
  private R$drawable() {}
}
