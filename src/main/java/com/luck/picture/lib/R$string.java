/*
 * Holds named int constants in a final class that cannot be instantiated, so callers only read its
 * static fields. Some fields get their value in the declaration, and the rest are blank finals
 * filled in by the static initializer further down. Both kinds hold fixed numbers, but only the
 * first kind counts as a Java constant expression. The ps_ entries together cover every value from
 * 2131886625 to 2131886700 exactly once, ascending in the listed order. Adding or moving one
 * therefore means checking that the neighbouring values stay unique.
 */
package com.luck.picture.lib;

public final class R$string {
    /**
     * The abc_ entries run contiguously from 2131886147 to 2131886173 in the listed order, one
     * value each; for example, abc_action_mode_done is 2131886150, three above
     * abc_action_bar_home_description.
     */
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
     * These two sit apart from both contiguous runs, at 2131886753 and 2131886786, so no neighbour
     * ordering ties them to the rest.
     */
    public static final int search_menu_title = 2131886753;
    public static final int status_bar_notification_info_overflow = 2131886786;
    /**
     * A blank final like this one has no initializer here, and Java requires it to be assigned
     * exactly once in the static block below; deleting that assignment or adding a second one
     * stops the class from building.
     */
    public static final int ps_all_audio;
    /**
     * Initialized in place with a literal, this field is a constant expression and may serve as a
     * switch case label elsewhere. The blank finals around it cannot, since their values exist
     * only once this class has been initialized.
     */
    public static final int ps_audio = 2131886626;
    public static final int ps_audio_empty;
    public static final int ps_audio_error = 2131886628;
    public static final int ps_camera;
    public static final int ps_camera_roll;
    public static final int ps_camera_roll_num;
    /**
     * Values interleave between the two kinds: ps_camera_roll_num in the static block takes
     * 2131886631 and ps_cancel here takes the next, 2131886632, so each gap in one list is filled
     * by the other.
     */
    public static final int ps_cancel = 2131886632;
    public static final int ps_choose_limit_seconds = 2131886633;
    public static final int ps_choose_max_seconds = 2131886634;
    public static final int ps_choose_min_seconds = 2131886635;
    public static final int ps_completed;
    public static final int ps_confirm = 2131886637;
    public static final int ps_current_month;
    public static final int ps_current_week;
    public static final int ps_data_exception = 2131886640;
    public static final int ps_data_null = 2131886641;
    public static final int ps_default_original_image;
    public static final int ps_done = 2131886643;
    public static final int ps_done_front_num = 2131886644;
    public static final int ps_editor = 2131886645;
    public static final int ps_empty;
    public static final int ps_empty_audio_title = 2131886647;
    public static final int ps_empty_title = 2131886648;
    public static final int ps_error = 2131886649;
    public static final int ps_gif_tag;
    public static final int ps_go_setting = 2131886651;
    public static final int ps_jurisdiction;
    public static final int ps_know = 2131886653;
    public static final int ps_long_chart;
    public static final int ps_message_audio_max_num;
    public static final int ps_message_max_num;
    public static final int ps_message_video_max_num;
    public static final int ps_min_audio_num;
    public static final int ps_min_img_num;
    public static final int ps_min_video_num;
    public static final int ps_not_crop_data = 2131886661;
    public static final int ps_original_image;
    public static final int ps_pause_audio = 2131886663;
    public static final int ps_photograph = 2131886664;
    public static final int ps_play_audio = 2131886665;
    public static final int ps_please = 2131886666;
    public static final int ps_please_select;
    public static final int ps_preview;
    public static final int ps_preview_image_num;
    public static final int ps_preview_num;
    public static final int ps_prompt;
    public static final int ps_prompt_audio_content;
    public static final int ps_prompt_image_content;
    public static final int ps_prompt_video_content;
    public static final int ps_quit_audio = 2131886675;
    public static final int ps_record_video = 2131886676;
    public static final int ps_rule;
    public static final int ps_save_audio_error;
    public static final int ps_save_image_error;
    public static final int ps_save_success;
    public static final int ps_save_video_error;
    public static final int ps_select = 2131886682;
    public static final int ps_select_audio_max_second;
    public static final int ps_select_audio_min_second;
    public static final int ps_select_max_size;
    public static final int ps_select_min_size;
    public static final int ps_select_no_support;
    public static final int ps_select_video_max_second;
    public static final int ps_select_video_min_second;
    public static final int ps_send = 2131886690;
    public static final int ps_send_num = 2131886691;
    public static final int ps_stop_audio = 2131886692;
    public static final int ps_take_picture = 2131886693;
    public static final int ps_tape;
    public static final int ps_use_camera;
    public static final int ps_use_sound;
    public static final int ps_video_error = 2131886697;
    public static final int ps_video_toast = 2131886698;
    public static final int ps_warning = 2131886699;
    public static final int ps_webp_tag;

    static {
        // Runs once, when the class is first initialized, for instance on the first read of any of
        // these blank finals. Assignment order does not matter because none depends on another,
        // but each value must differ from every inline ps_ value to keep the run 2131886625 to
        // 2131886700 free of duplicates.
        ps_all_audio = 2131886625;
        ps_audio_empty = 2131886627;
        ps_camera = 2131886629;
        ps_camera_roll = 2131886630;
        ps_camera_roll_num = 2131886631;
        ps_completed = 2131886636;
        ps_current_month = 2131886638;
        ps_current_week = 2131886639;
        ps_default_original_image = 2131886642;
        ps_empty = 2131886646;
        ps_gif_tag = 2131886650;
        ps_jurisdiction = 2131886652;
        ps_long_chart = 2131886654;
        ps_message_audio_max_num = 2131886655;
        ps_message_max_num = 2131886656;
        ps_message_video_max_num = 2131886657;
        ps_min_audio_num = 2131886658;
        ps_min_img_num = 2131886659;
        ps_min_video_num = 2131886660;
        ps_original_image = 2131886662;
        ps_please_select = 2131886667;
        ps_preview = 2131886668;
        ps_preview_image_num = 2131886669;
        ps_preview_num = 2131886670;
        ps_prompt = 2131886671;
        ps_prompt_audio_content = 2131886672;
        ps_prompt_image_content = 2131886673;
        ps_prompt_video_content = 2131886674;
        ps_rule = 2131886677;
        ps_save_audio_error = 2131886678;
        ps_save_image_error = 2131886679;
        ps_save_success = 2131886680;
        ps_save_video_error = 2131886681;
        ps_select_audio_max_second = 2131886683;
        ps_select_audio_min_second = 2131886684;
        ps_select_max_size = 2131886685;
        ps_select_min_size = 2131886686;
        ps_select_no_support = 2131886687;
        ps_select_video_max_second = 2131886688;
        ps_select_video_min_second = 2131886689;
        ps_tape = 2131886694;
        ps_use_camera = 2131886695;
        ps_use_sound = 2131886696;
        // This assignment closes the ps_ run at 2131886700, one above the inline ps_warning.
        ps_webp_tag = 2131886700;
    }

    /**
     * Private and the only constructor, so together with the final modifier no code outside this
     * class can create or subclass an instance; all use goes through the static fields.
     */
    private R$string() {}
}
