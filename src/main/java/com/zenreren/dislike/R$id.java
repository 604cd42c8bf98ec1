/*
 * Gives each of 1319 names a fixed int value and nothing else: the class has no methods and cannot
 * be instantiated from outside, so it only serves as a lookup table read through static fields.
 * The values rise by one from 2131361792 for the first name to 2131363110 for the last, and the
 * names appear in ascending character order, so capitalised names come first and, for example, a
 * trailing "_10" sorts before "_2". Each field is a static final int with a constant initializer,
 * so the Java compiler copies the number into every class that reads it, and a changed value only
 * reaches code that is recompiled.
 */
package com.zenreren.dislike;

/**
 * The dollar sign belongs to this top-level class's own name, so source code must write R$id, not
 * R.id, to reach these fields. A nested class named id inside a class R in this same package would
 * get the binary name R$id too, and the two would collide on the class path. The class is final
 * and adds no behaviour, so every use of it is a read of one of the constants below.
 */
public final class R$id {
  /**
   * A private, empty constructor means code outside this class cannot create an instance. Nothing
   * else would be gained by one, since there are no instance fields or methods and every member is
   * static.
   */
  private R$id() {}

  /**
   * This is the first and lowest value, offset 0 from 2131361792. The first 29 names all begin
   * with a capital letter and take offsets 0 to 28, ending at 2131361820, because capitals sort
   * before every lowercase letter. Several of them have a lowercase twin further down with a
   * different value, so a case slip in a name still compiles but yields another number.
   */
  public static final int ALT = 2131361792;

  public static final int BLOCK = 2131361793;

  /**
   * BOTH, offset 2, is a distinct constant from both_month_week_view at 2131361923; the shared
   * letters do not link their values, and only the full spelling decides which number a reader
   * gets.
   */
  public static final int BOTH = 2131361794;

  /**
   * BOTTOM is 2131361795, while the lowercase bottom further down is 2131361924. The gap of 129
   * comes only from how many names sort between the two spellings, so either value may be used in
   * the same switch without a duplicate-label error, but they are not interchangeable.
   */
  public static final int BOTTOM = 2131361795;

  public static final int BOTTOM_END = 2131361796;

  public static final int BOTTOM_START = 2131361797;

  /**
   * The four names that share this prefix take 2131361798 to 2131361801 and follow BOTTOM_START.
   * They sort there because their second character is lowercase 'a' (code 97), which comes after
   * the capital 'O' (code 79) in BOTTOM_START.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361798;

  public static final int BaseQuickAdapter_dragging_support = 2131361799;

  public static final int BaseQuickAdapter_swiping_support = 2131361800;

  public static final int BaseQuickAdapter_viewholder_support = 2131361801;

  public static final int CTRL = 2131361802;

  public static final int FUNCTION = 2131361803;

  public static final int LEFT = 2131361804;

  public static final int META = 2131361805;

  /**
   * NONE (2131361806) and NORMAL (2131361807) are adjacent here, and their lowercase twins none
   * (2131362504) and normal (2131362505) are adjacent later on. Each pair therefore differs by
   * exactly 698, because the same names lie between the two spellings in both cases.
   */
  public static final int NONE = 2131361806;

  public static final int NORMAL = 2131361807;

  public static final int NO_DEBUG = 2131361808;

  public static final int RIGHT = 2131361809;

  public static final int SELECT = 2131361810;

  public static final int SHIFT = 2131361811;

  public static final int SHOW_ALL = 2131361812;

  public static final int SHOW_PATH = 2131361813;

  public static final int SHOW_PROGRESS = 2131361814;

  public static final int SYM = 2131361815;

  /**
   * TOP, 2131361816, is 1123 below the lowercase top (2131362939). TOP_END and TOP_START follow at
   * 2131361817 and 2131361818 because a name that is a prefix of a longer one always sorts first.
   */
  public static final int TOP = 2131361816;

  public static final int TOP_END = 2131361817;

  public static final int TOP_START = 2131361818;

  /**
   * TRIANGLE, 2131361819, is 1143 below triangle (2131362962). It is the last all-capital name;
   * one more mixed-case name follows it before the lowercase run begins.
   */
  public static final int TRIANGLE = 2131361819;

  public static final int XiaoMiLabel = 2131361820;

  /**
   * This is the first name that begins with a lowercase letter, at offset 29 (2131361792 + 29 =
   * 2131361821). From here to the end, character order alone decides position, so an underscore
   * (code 95) sorts after capital letters and before lowercase ones.
   */
  public static final int accelerate = 2131361821;

  public static final int accessibility_action_clickable_span = 2131361822;

  /**
   * The numbered run from _0 to _31 has 32 names, taking 2131361823 to 2131361854. The numbers are
   * compared as text, not as integers, so the order goes _0, _1, _10 through _19, _2, _20 and so
   * on. A value cannot be worked out by adding the suffix to the value for _0.
   */
  public static final int accessibility_custom_action_0 = 2131361823;

  public static final int accessibility_custom_action_1 = 2131361824;

  public static final int accessibility_custom_action_10 = 2131361825;

  public static final int accessibility_custom_action_11 = 2131361826;

  public static final int accessibility_custom_action_12 = 2131361827;

  public static final int accessibility_custom_action_13 = 2131361828;

  public static final int accessibility_custom_action_14 = 2131361829;

  public static final int accessibility_custom_action_15 = 2131361830;

  public static final int accessibility_custom_action_16 = 2131361831;

  public static final int accessibility_custom_action_17 = 2131361832;

  public static final int accessibility_custom_action_18 = 2131361833;

  public static final int accessibility_custom_action_19 = 2131361834;

  /**
   * Suffix _2 sits at 2131361835, which is _0 plus 12 and not plus 2, because all eleven names
   * from _1 to _19 sort ahead of it. Likewise _3 is 2131361846, after _20 to _29 and just before
   * _30.
   */
  public static final int accessibility_custom_action_2 = 2131361835;

  public static final int accessibility_custom_action_20 = 2131361836;

  public static final int accessibility_custom_action_21 = 2131361837;

  public static final int accessibility_custom_action_22 = 2131361838;

  public static final int accessibility_custom_action_23 = 2131361839;

  public static final int accessibility_custom_action_24 = 2131361840;

  public static final int accessibility_custom_action_25 = 2131361841;

  public static final int accessibility_custom_action_26 = 2131361842;

  public static final int accessibility_custom_action_27 = 2131361843;

  public static final int accessibility_custom_action_28 = 2131361844;

  public static final int accessibility_custom_action_29 = 2131361845;

  public static final int accessibility_custom_action_3 = 2131361846;

  public static final int accessibility_custom_action_30 = 2131361847;

  public static final int accessibility_custom_action_31 = 2131361848;

  public static final int accessibility_custom_action_4 = 2131361849;

  public static final int accessibility_custom_action_5 = 2131361850;

  public static final int accessibility_custom_action_6 = 2131361851;

  public static final int accessibility_custom_action_7 = 2131361852;

  public static final int accessibility_custom_action_8 = 2131361853;

  public static final int accessibility_custom_action_9 = 2131361854;

  /**
   * action0 (2131361855) comes before actionDown, actionDownUp and actionUp because the digit '0'
   * sorts below capital letters. The names joined by an underscore, from action_bar on, follow at
   * 2131361859 because '_' (95) comes after 'U' (85).
   */
  public static final int action0 = 2131361855;

  public static final int actionDown = 2131361856;

  public static final int actionDownUp = 2131361857;

  public static final int actionUp = 2131361858;

  public static final int action_bar = 2131361859;

  public static final int action_bar_activity_content = 2131361860;

  public static final int action_bar_container = 2131361861;

  public static final int action_bar_root = 2131361862;

  public static final int action_bar_spinner = 2131361863;

  public static final int action_bar_subtitle = 2131361864;

  public static final int action_bar_title = 2131361865;

  public static final int action_container = 2131361866;

  public static final int action_context_bar = 2131361867;

  public static final int action_divider = 2131361868;

  public static final int action_image = 2131361869;

  public static final int action_menu_divider = 2131361870;

  public static final int action_menu_presenter = 2131361871;

  public static final int action_mode_bar = 2131361872;

  public static final int action_mode_bar_stub = 2131361873;

  public static final int action_mode_close_button = 2131361874;

  public static final int action_text = 2131361875;

  /**
   * actions, 2131361876, follows action_text (2131361875) because the underscore (95) sorts below
   * the letter 's' (115). A name that differs by one trailing letter can therefore sit far from,
   * or right next to, its neighbour depending on that character.
   */
  public static final int actions = 2131361876;

  public static final int active_code_btn = 2131361877;

  public static final int active_event_count = 2131361878;

  public static final int activity_chooser_view_content = 2131361879;

  public static final int add = 2131361880;

  public static final int afterRelease = 2131361881;

  public static final int alertTitle = 2131361882;

  public static final int aligned = 2131361883;

  public static final int all = 2131361884;

  public static final int allStates = 2131361885;

  /**
   * always (2131361886), alwaysHide, alwaysShow and alwaysShowAfterTouch (2131361889) run in one
   * step each. The bare name sorts first, and the longer names then order by their first differing
   * character, 'H' before 'S'.
   */
  public static final int always = 2131361886;

  public static final int alwaysHide = 2131361887;

  public static final int alwaysShow = 2131361888;

  public static final int alwaysShowAfterTouch = 2131361889;

  public static final int animateToEnd = 2131361890;

  public static final int animateToStart = 2131361891;

  public static final int antiClockwise = 2131361892;

  public static final int anticipate = 2131361893;

  public static final int appendTimeTab = 2131361894;

  public static final int arc = 2131361895;

  public static final int archive_event = 2131361896;

  public static final int asConfigured = 2131361897;

  public static final int async = 2131361898;

  public static final int auto = 2131361899;

  public static final int autoComplete = 2131361900;

  public static final int autoCompleteToEnd = 2131361901;

  public static final int autoCompleteToStart = 2131361902;

  public static final int avatar_label = 2131361903;

  public static final int average_cost_layout = 2131361904;

  public static final int back_btn = 2131361905;

  public static final int backgroundImageView = 2131361906;

  public static final int barChart = 2131361907;

  public static final int bar_title = 2131361908;

  public static final int barrier = 2131361909;

  public static final int base_popup_content_root = 2131361910;

  public static final int baseline = 2131361911;

  public static final int beginOnFirstDraw = 2131361912;

  public static final int beginning = 2131361913;

  public static final int bestChoice = 2131361914;

  public static final int bevel = 2131361915;

  public static final int bigRipple = 2131361916;

  public static final int bkg = 2131361917;

  public static final int blank_space = 2131361918;

  public static final int blocking = 2131361919;

  public static final int blurView = 2131361920;

  public static final int bold = 2131361921;

  public static final int bold_italic = 2131361922;

  public static final int both_month_week_view = 2131361923;

  /**
   * bottom is 2131361924, 129 above BOTTOM. It is followed by eight more names with the "bottom_"
   * prefix up to bottom_view at 2131361933, all sharing the underscore, so their order depends on
   * the text after it.
   */
  public static final int bottom = 2131361924;

  public static final int bottom_arrow = 2131361925;

  public static final int bottom_btn_panel = 2131361926;

  public static final int bottom_layout_tag = 2131361927;

  public static final int bottom_line = 2131361928;

  public static final int bottom_nar_bar = 2131361929;

  public static final int bottom_separate_line = 2131361930;

  public static final int bottom_sheet = 2131361931;

  public static final int bottom_top_top = 2131361932;

  public static final int bottom_view = 2131361933;

  public static final int bounce = 2131361934;

  public static final int bounceBoth = 2131361935;

  public static final int bounceEnd = 2131361936;

  public static final int bounceStart = 2131361937;

  /**
   * The ten box_ names take 2131361938 to 2131361947. box_custom comes right before box_customView
   * because a name that is a prefix of another sorts first, giving the two one-apart values
   * 2131361942 and 2131361943.
   */
  public static final int box_bkg = 2131361938;

  public static final int box_body = 2131361939;

  public static final int box_button = 2131361940;

  public static final int box_content = 2131361941;

  public static final int box_custom = 2131361942;

  public static final int box_customView = 2131361943;

  public static final int box_item = 2131361944;

  public static final int box_list = 2131361945;

  public static final int box_progress = 2131361946;

  public static final int box_root = 2131361947;

  public static final int browser_actions_header_text = 2131361948;

  public static final int browser_actions_menu_item_icon = 2131361949;

  public static final int browser_actions_menu_item_text = 2131361950;

  public static final int browser_actions_menu_items = 2131361951;

  public static final int browser_actions_menu_view = 2131361952;

  /**
   * The five btm_nav_tab_ names take 2131361953 to 2131361957. btm_nav_tab_calendar comes right
   * before btm_nav_tab_calendar_month for the same prefix-first reason.
   */
  public static final int btm_nav_tab_calendar = 2131361953;

  public static final int btm_nav_tab_calendar_month = 2131361954;

  public static final int btm_nav_tab_setting = 2131361955;

  public static final int btm_nav_tab_subscription = 2131361956;

  public static final int btm_nav_tab_today = 2131361957;

  /**
   * btnCancel, btnCheck, btnOk and btnSubmit (2131361958 to 2131361961) come before every btn_
   * name because capital letters sort below '_'. As a result, btnCancel and btn_cancel differ by 8
   * (2131361958 against 2131361966) even though they spell the same words.
   */
  public static final int btnCancel = 2131361958;

  public static final int btnCheck = 2131361959;

  public static final int btnOk = 2131361960;

  public static final int btnSubmit = 2131361961;

  /**
   * The seventeen names joined by btn_ run from btn_agree at 2131361962 to btn_welcome at
   * 2131361978: (2131361978 − 2131361962) + 1 = 17. btn_selectNegative, btn_selectOther and
   * btn_selectPositive sit together because they share the text up to the capital.
   */
  public static final int btn_agree = 2131361962;

  public static final int btn_background_update = 2131361963;

  public static final int btn_buy = 2131361964;

  public static final int btn_camera = 2131361965;

  public static final int btn_cancel = 2131361966;

  public static final int btn_commit = 2131361967;

  public static final int btn_delete = 2131361968;

  public static final int btn_has_read = 2131361969;

  public static final int btn_join = 2131361970;

  public static final int btn_next = 2131361971;

  public static final int btn_pay = 2131361972;

  public static final int btn_photo = 2131361973;

  public static final int btn_selectNegative = 2131361974;

  public static final int btn_selectOther = 2131361975;

  public static final int btn_selectPositive = 2131361976;

  public static final int btn_update = 2131361977;

  public static final int btn_welcome = 2131361978;

  public static final int buffer = 2131361979;

  public static final int butt = 2131361980;

  public static final int buttonPanel = 2131361981;

  public static final int button_agree = 2131361982;

  public static final int button_cancel = 2131361983;

  public static final int button_lunar = 2131361984;

  public static final int button_panel = 2131361985;

  public static final int button_solar = 2131361986;

  public static final int buy_rose = 2131361987;

  public static final int cache_measures = 2131361988;

  /**
   * calendar (2131361989) is followed by calendarLayout and calendarView, and only then by the
   * calendar_ names, because capitals come before the underscore. Hence calendarView is 2131361991
   * while calendar_view is 2131361996, five apart.
   */
  public static final int calendar = 2131361989;

  public static final int calendarLayout = 2131361990;

  public static final int calendarView = 2131361991;

  public static final int calendar_grid = 2131361992;

  public static final int calendar_list = 2131361993;

  public static final int calendar_month_iv = 2131361994;

  public static final int calendar_month_layout = 2131361995;

  public static final int calendar_view = 2131361996;

  public static final int calendar_year_iv = 2131361997;

  public static final int calendar_year_layout = 2131361998;

  public static final int callMeasure = 2131361999;

  public static final int cancelText = 2131362000;

  public static final int cancelView = 2131362001;

  public static final int cancel_action = 2131362002;

  public static final int cancel_button = 2131362003;

  public static final int cancel_tv = 2131362004;

  /**
   * canledar_type_panel sorts by its letters as written, so it falls between cancel_tv
   * (2131362004) and carryVelocity (2131362006) at 2131362005, not next to the calendar names.
   */
  public static final int canledar_type_panel = 2131362005;

  public static final int carryVelocity = 2131362006;

  public static final int case_event_reminder = 2131362007;

  public static final int case_event_reminder_label = 2131362008;

  public static final int case_event_time = 2131362009;

  public static final int case_event_time_label = 2131362010;

  public static final int case_event_title = 2131362011;

  public static final int case_input_container = 2131362012;

  public static final int case_item_tips_dot = 2131362013;

  public static final int category_buttons = 2131362014;

  public static final int cb_original = 2131362015;

  public static final int cell_day = 2131362016;

  public static final int cell_day_content = 2131362017;

  public static final int center = 2131362018;

  public static final int center_horizontal = 2131362019;

  public static final int center_vertical = 2131362020;

  public static final int chain = 2131362021;

  public static final int chain2 = 2131362022;

  public static final int chains = 2131362023;

  public static final int changeEnv = 2131362024;

  public static final int changeEnvLayout = 2131362025;

  public static final int charCounter = 2131362026;

  public static final int check_alipay = 2131362027;

  public static final int check_update_btn = 2131362028;

  public static final int check_weixin = 2131362029;

  public static final int checkbox = 2131362030;

  /**
   * checked is 2131362031 and unchecked is 2131363025. They are two unrelated values 994 apart, so
   * no bit or arithmetic step turns one into the other.
   */
  public static final int checked = 2131362031;

  public static final int chevron = 2131362032;

  public static final int chip = 2131362033;

  public static final int chip1 = 2131362034;

  public static final int chip2 = 2131362035;

  public static final int chip3 = 2131362036;

  public static final int chip_group = 2131362037;

  public static final int chronometer = 2131362038;

  public static final int circle_center = 2131362039;

  public static final int clear_text = 2131362040;

  public static final int clip_horizontal = 2131362041;

  public static final int clip_vertical = 2131362042;

  public static final int clockwise = 2131362043;

  public static final int close_btn = 2131362044;

  public static final int closest = 2131362045;

  public static final int collapseActionView = 2131362046;

  public static final int common_item_image = 2131362047;

  public static final int common_item_text = 2131362048;

  public static final int config_view = 2131362049;

  public static final int confirm_button = 2131362050;

  public static final int confirm_config = 2131362051;

  public static final int confirm_tv = 2131362052;

  public static final int constraint = 2131362053;

  public static final int container = 2131362054;

  public static final int content = 2131362055;

  public static final int contentPanel = 2131362056;

  public static final int content_container = 2131362057;

  public static final int contiguous = 2131362058;

  public static final int continuousVelocity = 2131362059;

  public static final int contributionsView = 2131362060;

  public static final int controls_shadow = 2131362061;

  public static final int controls_wrapper = 2131362062;

  public static final int coordinator = 2131362063;

  public static final int copy_link = 2131362064;

  public static final int copy_link_text = 2131362065;

  public static final int copy_right = 2131362066;

  public static final int cos = 2131362067;

  public static final int counterclockwise = 2131362068;

  /**
   * The sixteen cp_ names take 2131362069 to 2131362084. cp_gird_item_name, spelled as it stands,
   * lands at 2131362073 just before cp_grid_item_layout, because "gi" sorts before "gr".
   */
  public static final int cp_cancel = 2131362069;

  public static final int cp_city_recyclerview = 2131362070;

  public static final int cp_clear_all = 2131362071;

  public static final int cp_empty_view = 2131362072;

  public static final int cp_gird_item_name = 2131362073;

  public static final int cp_grid_item_layout = 2131362074;

  public static final int cp_hot_list = 2131362075;

  public static final int cp_list_item_location = 2131362076;

  public static final int cp_list_item_location_layout = 2131362077;

  public static final int cp_list_item_name = 2131362078;

  public static final int cp_no_result_icon = 2131362079;

  public static final int cp_no_result_text = 2131362080;

  public static final int cp_overlay = 2131362081;

  public static final int cp_search_box = 2131362082;

  public static final int cp_search_view = 2131362083;

  public static final int cp_side_index_bar = 2131362084;

  public static final int create_button = 2131362085;

  public static final int create_panel = 2131362086;

  public static final int crown_icon = 2131362087;

  public static final int csj_ad_container = 2131362088;

  public static final int currency_flag = 2131362089;

  public static final int currentState = 2131362090;

  public static final int custom = 2131362091;

  public static final int customPanel = 2131362092;

  public static final int custom_repeat = 2131362093;

  public static final int custom_repeat_desc = 2131362094;

  public static final int custom_repeat_panel = 2131362095;

  public static final int custom_segment_tab_layout = 2131362096;

  public static final int cut = 2131362097;

  public static final int dark_mode = 2131362098;

  public static final int dash_line = 2131362099;

  public static final int dataBinding = 2131362100;

  public static final int date_flag = 2131362101;

  public static final int date_or_week_tab = 2131362102;

  public static final int date_picker_actions = 2131362103;

  public static final int date_picker_container = 2131362104;

  public static final int day = 2131362105;

  public static final int day_names_header_row = 2131362106;

  public static final int day_view = 2131362107;

  public static final int day_view_adapter_class = 2131362108;

  public static final int decelerate = 2131362109;

  public static final int decelerateAndComplete = 2131362110;

  public static final int decor_content_parent = 2131362111;

  public static final int default_activity_button = 2131362112;

  public static final int default_mode = 2131362113;

  public static final int delete_account_button = 2131362114;

  public static final int deltaRelative = 2131362115;

  public static final int dependency_ordering = 2131362116;

  public static final int design_bottom_sheet = 2131362117;

  public static final int design_menu_item_action_area = 2131362118;

  public static final int design_menu_item_action_area_stub = 2131362119;

  public static final int design_menu_item_text = 2131362120;

  public static final int design_navigation_view = 2131362121;

  public static final int determinate = 2131362122;

  public static final int devHost = 2131362123;

  public static final int dialog_button = 2131362124;

  public static final int dimensions = 2131362125;

  public static final int direct = 2131362126;

  public static final int disableHome = 2131362127;

  public static final int disableIntraAutoTransition = 2131362128;

  public static final int disablePostScroll = 2131362129;

  public static final int disableScroll = 2131362130;

  public static final int disabled = 2131362131;

  public static final int discount_icon = 2131362132;

  public static final int disjoint = 2131362133;

  /**
   * dislikeGroupListView, dislikePrivacy and dislikeTerms (2131362134 to 2131362136) come before
   * the five dislike_ names (2131362137 to 2131362141), again because capitals sort below '_'. The
   * eight together form one unbroken run.
   */
  public static final int dislikeGroupListView = 2131362134;

  public static final int dislikePrivacy = 2131362135;

  public static final int dislikeTerms = 2131362136;

  public static final int dislike_app_desc = 2131362137;

  public static final int dislike_app_version = 2131362138;

  public static final int dislike_main = 2131362139;

  public static final int dislike_membership = 2131362140;

  public static final int dislike_membership_title = 2131362141;

  public static final int disposable = 2131362142;

  public static final int distributionLabels = 2131362143;

  /**
   * The eight drag names take 2131362144 to 2131362151 in letter order (Anticlockwise, Clockwise,
   * Down, End, Left, Right, Start, Up), not in any geometric order. A direction cannot be derived
   * from the distance between two of these values.
   */
  public static final int dragAnticlockwise = 2131362144;

  public static final int dragClockwise = 2131362145;

  public static final int dragDown = 2131362146;

  public static final int dragEnd = 2131362147;

  public static final int dragLeft = 2131362148;

  public static final int dragRight = 2131362149;

  public static final int dragStart = 2131362150;

  public static final int dragUp = 2131362151;

  public static final int dropdown_menu = 2131362152;

  public static final int easeIn = 2131362153;

  public static final int easeInOut = 2131362154;

  public static final int easeOut = 2131362155;

  public static final int east = 2131362156;

  public static final int edit_name = 2131362157;

  public static final int edit_query = 2131362158;

  public static final int elastic = 2131362159;

  /**
   * The seven email_ names take 2131362160 to 2131362166. email_login_button, email_login_confirm
   * and email_login_panel sit together in that order because 'b' < 'c' < 'p' after the shared
   * prefix.
   */
  public static final int email_edit_text = 2131362160;

  public static final int email_error_message = 2131362161;

  public static final int email_get_code = 2131362162;

  public static final int email_login_button = 2131362163;

  public static final int email_login_confirm = 2131362164;

  public static final int email_login_panel = 2131362165;

  public static final int email_password_text = 2131362166;

  public static final int empty_bg = 2131362167;

  public static final int empty_layout = 2131362168;

  public static final int empty_view_button = 2131362169;

  public static final int empty_view_detail = 2131362170;

  public static final int empty_view_loading = 2131362171;

  public static final int empty_view_title = 2131362172;

  public static final int enable_service_text = 2131362173;

  public static final int end = 2131362174;

  public static final int endToStart = 2131362175;

  public static final int end_padder = 2131362176;

  public static final int enterAlways = 2131362177;

  public static final int enterAlwaysCollapsed = 2131362178;

  public static final int error_launch = 2131362179;

  public static final int error_layout = 2131362180;

  public static final int error_message = 2131362181;

  /**
   * The fifteen event_ names take 2131362182 to 2131362196. event_create (2131362184) comes right
   * before event_create_night (2131362185) because the shorter name is a prefix of the longer one.
   */
  public static final int event_archive = 2131362182;

  public static final int event_count_icon = 2131362183;

  public static final int event_create = 2131362184;

  public static final int event_create_night = 2131362185;

  public static final int event_delete = 2131362186;

  public static final int event_main_layout = 2131362187;

  public static final int event_one_or_repeat_container = 2131362188;

  public static final int event_one_or_repeat_tab = 2131362189;

  public static final int event_remark_label = 2131362190;

  public static final int event_reminder_label = 2131362191;

  public static final int event_reminder_tab = 2131362192;

  public static final int event_rule_text = 2131362193;

  public static final int event_time_text = 2131362194;

  public static final int event_title_edit = 2131362195;

  public static final int event_title_text = 2131362196;

  public static final int exact_date_layout = 2131362197;

  public static final int exact_date_list = 2131362198;

  public static final int exact_time_layout = 2131362199;

  public static final int exampleText = 2131362200;

  public static final int exitUntilCollapsed = 2131362201;

  public static final int expand = 2131362202;

  public static final int expand_activities_button = 2131362203;

  public static final int expandedImage = 2131362204;

  public static final int expanded_menu = 2131362205;

  public static final int fade = 2131362206;

  public static final int feedback_content = 2131362207;

  public static final int feedback_date = 2131362208;

  public static final int feedback_edit_text = 2131362209;

  public static final int feedback_list_title = 2131362210;

  public static final int feedback_submit = 2131362211;

  public static final int fill = 2131362212;

  public static final int fill_horizontal = 2131362213;

  public static final int fill_vertical = 2131362214;

  public static final int filled = 2131362215;

  public static final int first_day_of_month = 2131362216;

  public static final int first_image = 2131362217;

  public static final int first_item_placeholder = 2131362218;

  public static final int fitToContents = 2131362219;

  public static final int fixed = 2131362220;

  public static final int fl_action = 2131362221;

  public static final int fl_container = 2131362222;

  public static final int flip = 2131362223;

  public static final int floating = 2131362224;

  public static final int floating_create = 2131362225;

  public static final int folder_list = 2131362226;

  public static final int folow_system = 2131362227;

  public static final int forever = 2131362228;

  public static final int fragment_container = 2131362229;

  public static final int fragment_container_view_tag = 2131362230;

  public static final int fragment_expand_date = 2131362231;

  public static final int fragment_repeat_by_week = 2131362232;

  public static final int fragment_repeat_by_year = 2131362233;

  public static final int fragment_repeat_rate = 2131362234;

  public static final int frameContent = 2131362235;

  /**
   * friday is 2131362236, while monday is 2131362443, tuesday 2131362975, wednesday 2131363073,
   * thursday 2131362894, saturday 2131362708 and sunday 2131362838. The weekday names follow
   * letter order across the whole table, so no weekday's value can be reached from another's by
   * adding a day count.
   */
  public static final int friday = 2131362236;

  public static final int frost = 2131362237;

  public static final int ghost_view = 2131362238;

  public static final int ghost_view_holder = 2131362239;

  public static final int glide_custom_view_target_tag = 2131362240;

  public static final int gone = 2131362241;

  public static final int graph = 2131362242;

  public static final int graph_wrap = 2131362243;

  /**
   * groupListView (2131362244) precedes group_divider (2131362245) because 'L' sorts before '_'.
   * The fourteen group_list_ names that follow run from 2131362246 to 2131362259.
   */
  public static final int groupListView = 2131362244;

  public static final int group_divider = 2131362245;

  public static final int group_list_edit_text = 2131362246;

  public static final int group_list_item_accessoryView = 2131362247;

  public static final int group_list_item_desc = 2131362248;

  public static final int group_list_item_detailTextView = 2131362249;

  public static final int group_list_item_detail_with_icon = 2131362250;

  public static final int group_list_item_holder_after_title = 2131362251;

  public static final int group_list_item_holder_before_accessory = 2131362252;

  public static final int group_list_item_imageView = 2131362253;

  public static final int group_list_item_premium_flag = 2131362254;

  public static final int group_list_item_textContainer = 2131362255;

  public static final int group_list_item_textView = 2131362256;

  public static final int group_list_item_tips_dot = 2131362257;

  public static final int group_list_item_tips_new = 2131362258;

  public static final int group_list_section_header_textView = 2131362259;

  public static final int grouping = 2131362260;

  public static final int groups = 2131362261;

  public static final int guideline = 2131362262;

  public static final int handleDoneBtn = 2131362263;

  public static final int handleSkipBtn = 2131362264;

  public static final int header_title = 2131362265;

  public static final int height_bias = 2131362266;

  public static final int helper = 2131362267;

  public static final int helperWithError = 2131362268;

  public static final int hideable = 2131362269;

  public static final int home = 2131362270;

  public static final int homeAsUp = 2131362271;

  public static final int honorRequest = 2131362272;

  public static final int horizontal = 2131362273;

  public static final int horizontal_only = 2131362274;

  public static final int hour = 2131362275;

  public static final int icon = 2131362276;

  public static final int icon_app = 2131362277;

  public static final int icon_average_compare = 2131362278;

  public static final int icon_average_compare_latest = 2131362279;

  public static final int icon_average_cost = 2131362280;

  public static final int icon_group = 2131362281;

  public static final int icon_loop = 2131362282;

  public static final int icon_todo = 2131362283;

  public static final int ifRoom = 2131362284;

  public static final int ignore = 2131362285;

  public static final int ignoreRequest = 2131362286;

  public static final int image = 2131362287;

  public static final int image_view_crop = 2131362288;

  public static final int image_view_logo = 2131362289;

  public static final int image_view_state_aspect_ratio = 2131362290;

  public static final int image_view_state_rotate = 2131362291;

  public static final int image_view_state_scale = 2131362292;

  public static final int imgMembershipBar = 2131362293;

  public static final int img_dialogx_menu_icon = 2131362294;

  public static final int img_dialogx_menu_selection = 2131362295;

  public static final int img_dialogx_pop_icon = 2131362296;

  public static final int img_tab = 2131362297;

  public static final int img_zoom_activity = 2131362298;

  public static final int immediateStop = 2131362299;

  public static final int included = 2131362300;

  public static final int incompressible = 2131362301;

  public static final int indeterminate = 2131362302;

  public static final int info = 2131362303;

  public static final int input_cell_edit_text = 2131362304;

  public static final int input_cell_label = 2131362305;

  public static final int invisible = 2131362306;

  public static final int inviteFriendCount = 2131362307;

  public static final int inward = 2131362308;

  public static final int italic = 2131362309;

  public static final int item_btn = 2131362310;

  public static final int item_desc = 2131362311;

  public static final int item_icon = 2131362312;

  public static final int item_text = 2131362313;

  public static final int item_title = 2131362314;

  public static final int item_touch_helper_previous_elevation = 2131362315;

  public static final int ivEditor = 2131362316;

  public static final int ivFingerprint = 2131362317;

  public static final int ivImage = 2131362318;

  public static final int ivPicture = 2131362319;

  public static final int ivPlay = 2131362320;

  public static final int iv_app_icon = 2131362321;

  public static final int iv_arrow = 2131362322;

  public static final int iv_cancel = 2131362323;

  public static final int iv_close = 2131362324;

  public static final int iv_detail_back = 2131362325;

  public static final int iv_new = 2131362326;

  public static final int iv_photo = 2131362327;

  public static final int iv_play_back = 2131362328;

  public static final int iv_play_fast = 2131362329;

  public static final int iv_play_video = 2131362330;

  public static final int iv_privacy_back = 2131362331;

  public static final int iv_tab_icon = 2131362332;

  public static final int jumpToEnd = 2131362333;

  public static final int jumpToStart = 2131362334;

  public static final int labeled = 2131362335;

  public static final int last_item_placeholder = 2131362336;

  public static final int last_select_day = 2131362337;

  public static final int last_select_day_ignore_current = 2131362338;

  public static final int latest_complete_event_count = 2131362339;

  public static final int layout = 2131362340;

  public static final int layout_aspect_ratio = 2131362341;

  public static final int layout_rotate_wheel = 2131362342;

  public static final int layout_scale_wheel = 2131362343;

  /**
   * left is 2131362344, 540 above LEFT (2131361804). leftToRight (2131362345) and left_to_right
   * (2131362348) are two different values three apart, with left_center and left_line between
   * them.
   */
  public static final int left = 2131362344;

  public static final int leftToRight = 2131362345;

  public static final int left_center = 2131362346;

  public static final int left_line = 2131362347;

  public static final int left_to_right = 2131362348;

  public static final int legacy = 2131362349;

  public static final int length_long = 2131362350;

  public static final int length_short = 2131362351;

  public static final int line = 2131362352;

  public static final int line1 = 2131362353;

  public static final int line3 = 2131362354;

  public static final int lineChart = 2131362355;

  public static final int linear = 2131362356;

  public static final int listMenu = 2131362357;

  public static final int listMode = 2131362358;

  public static final int listView = 2131362359;

  public static final int list_item = 2131362360;

  public static final int ll_close = 2131362361;

  public static final int ll_download = 2131362362;

  public static final int ll_play_menu = 2131362363;

  public static final int ll_tap = 2131362364;

  public static final int ll_top = 2131362365;

  public static final int ll_week = 2131362366;

  /**
   * The four load_more_ names take 2131362367 to 2131362370. load_more_load_complete_view, _end_
   * and _fail_ sort by their next letters (c, e, f), and load_more_loading_view comes last because
   * "loading" extends "load" with 'i', which sorts after '_'.
   */
  public static final int load_more_load_complete_view = 2131362367;

  public static final int load_more_load_end_view = 2131362368;

  public static final int load_more_load_fail_view = 2131362369;

  public static final int load_more_loading_view = 2131362370;

  public static final int loading = 2131362371;

  public static final int loading_dialog = 2131362372;

  public static final int loading_layout = 2131362373;

  public static final int loading_progress = 2131362374;

  public static final int loading_text = 2131362375;

  public static final int locale = 2131362376;

  public static final int logo = 2131362377;

  public static final int ltr = 2131362378;

  public static final int lunar_date_desc = 2131362379;

  public static final int lunar_text = 2131362380;

  public static final int magical = 2131362381;

  public static final int main_bottom_nav_view = 2131362382;

  public static final int main_frame = 2131362383;

  public static final int main_toolbar = 2131362384;

  public static final int main_viewpager = 2131362385;

  public static final int marquee = 2131362386;

  public static final int masked = 2131362387;

  public static final int match_constraint = 2131362388;

  public static final int match_parent = 2131362389;

  public static final int match_view = 2131362390;

  /**
   * The nineteen material_ names take 2131362391 to 2131362409. material_clock_period_am_button
   * and material_clock_period_pm_button are 2131362394 and 2131362395, ordered by 'a' before 'p'.
   */
  public static final int material_clock_display = 2131362391;

  public static final int material_clock_face = 2131362392;

  public static final int material_clock_hand = 2131362393;

  public static final int material_clock_period_am_button = 2131362394;

  public static final int material_clock_period_pm_button = 2131362395;

  public static final int material_clock_period_toggle = 2131362396;

  public static final int material_hour_text_input = 2131362397;

  public static final int material_hour_tv = 2131362398;

  public static final int material_label = 2131362399;

  public static final int material_minute_text_input = 2131362400;

  public static final int material_minute_tv = 2131362401;

  public static final int material_textinput_timepicker = 2131362402;

  public static final int material_timepicker_cancel_button = 2131362403;

  public static final int material_timepicker_container = 2131362404;

  public static final int material_timepicker_edit_text = 2131362405;

  public static final int material_timepicker_mode_button = 2131362406;

  public static final int material_timepicker_ok_button = 2131362407;

  public static final int material_timepicker_view = 2131362408;

  public static final int material_value_index = 2131362409;

  public static final int media_actions = 2131362410;

  public static final int member_promo_countdown = 2131362411;

  public static final int member_promo_countdown_desc = 2131362412;

  /**
   * The twelve membership_ names take 2131362413 to 2131362424. The three memeber_ names, spelled
   * as they stand, follow at 2131362425 to 2131362427 because the fourth character 'b' in
   * "membership" sorts before 'e' in "memeber".
   */
  public static final int membership_amount = 2131362413;

  public static final int membership_amount_decimal = 2131362414;

  public static final int membership_amount_discount = 2131362415;

  public static final int membership_cell = 2131362416;

  public static final int membership_desc = 2131362417;

  public static final int membership_panel = 2131362418;

  public static final int membership_rights = 2131362419;

  public static final int membership_rights_desc = 2131362420;

  public static final int membership_rights_icon = 2131362421;

  public static final int membership_rights_list = 2131362422;

  public static final int membership_rights_title = 2131362423;

  public static final int membership_title = 2131362424;

  public static final int memeber_date = 2131362425;

  public static final int memeber_info = 2131362426;

  public static final int memeber_period = 2131362427;

  public static final int menu_crop = 2131362428;

  public static final int menu_loader = 2131362429;

  public static final int message = 2131362430;

  public static final int messageText = 2131362431;

  public static final int message_tv = 2131362432;

  public static final int middle = 2131362433;

  public static final int min = 2131362434;

  public static final int mini = 2131362435;

  public static final int mini_content_protection = 2131362436;

  public static final int minute = 2131362437;

  public static final int miter = 2131362438;

  public static final int mode_all = 2131362439;

  public static final int mode_fix = 2131362440;

  public static final int mode_only_current = 2131362441;

  /**
   * mon (2131362442) sits directly before monday (2131362443). In the same way, sat/saturday
   * (2131362707/2131362708) and sun/sunday (2131362837/2131362838) are one apart, since each short
   * form is a prefix of its long form and nothing sorts between them.
   */
  public static final int mon = 2131362442;

  public static final int monday = 2131362443;

  public static final int month = 2131362444;

  public static final int month_bar = 2131362445;

  public static final int month_day = 2131362446;

  public static final int month_day_tv = 2131362447;

  public static final int month_grid = 2131362448;

  public static final int month_label = 2131362449;

  public static final int month_navigation_bar = 2131362450;

  public static final int month_navigation_fragment_toggle = 2131362451;

  public static final int month_navigation_next = 2131362452;

  public static final int month_navigation_previous = 2131362453;

  public static final int month_panel = 2131362454;

  public static final int month_title = 2131362455;

  public static final int month_under_line = 2131362456;

  public static final int more_setting_item = 2131362457;

  public static final int motion_base = 2131362458;

  /**
   * The twenty-three mtrl_ names take 2131362459 to 2131362481: (2131362481 − 2131362459) + 1 =
   * 23. mtrl_picker_text_input_range_end comes before range_start because 'e' < 's'.
   */
  public static final int mtrl_anchor_parent = 2131362459;

  public static final int mtrl_calendar_day_selector_frame = 2131362460;

  public static final int mtrl_calendar_days_of_week = 2131362461;

  public static final int mtrl_calendar_frame = 2131362462;

  public static final int mtrl_calendar_main_pane = 2131362463;

  public static final int mtrl_calendar_months = 2131362464;

  public static final int mtrl_calendar_selection_frame = 2131362465;

  public static final int mtrl_calendar_text_input_frame = 2131362466;

  public static final int mtrl_calendar_year_selector_frame = 2131362467;

  public static final int mtrl_card_checked_layer_id = 2131362468;

  public static final int mtrl_child_content_container = 2131362469;

  public static final int mtrl_internal_children_alpha_tag = 2131362470;

  public static final int mtrl_motion_snapshot_view = 2131362471;

  public static final int mtrl_picker_fullscreen = 2131362472;

  public static final int mtrl_picker_header = 2131362473;

  public static final int mtrl_picker_header_selection_text = 2131362474;

  public static final int mtrl_picker_header_title_and_selection = 2131362475;

  public static final int mtrl_picker_header_toggle = 2131362476;

  public static final int mtrl_picker_text_input_date = 2131362477;

  public static final int mtrl_picker_text_input_range_end = 2131362478;

  public static final int mtrl_picker_text_input_range_start = 2131362479;

  public static final int mtrl_picker_title_text = 2131362480;

  public static final int mtrl_view_tag_bottom_padding = 2131362481;

  public static final int multi = 2131362482;

  public static final int multiFlowLayout = 2131362483;

  public static final int multi_mode = 2131362484;

  public static final int multiply = 2131362485;

  public static final int music_seek_bar = 2131362486;

  public static final int navigation_bar_item_icon_view = 2131362487;

  public static final int navigation_bar_item_labels_group = 2131362488;

  public static final int navigation_bar_item_large_label_view = 2131362489;

  public static final int navigation_bar_item_small_label_view = 2131362490;

  public static final int navigation_header_container = 2131362491;

  public static final int need_blur_view = 2131362492;

  public static final int negativeBtn = 2131362493;

  public static final int negativeLayout = 2131362494;

  public static final int never = 2131362495;

  public static final int neverCompleteToEnd = 2131362496;

  public static final int neverCompleteToStart = 2131362497;

  public static final int new_memeber = 2131362498;

  public static final int next_month_button = 2131362499;

  public static final int noScroll = 2131362500;

  public static final int noState = 2131362501;

  public static final int no_case_input_desc = 2131362502;

  public static final int no_data_label = 2131362503;

  /**
   * none (2131362504) and normal (2131362505) sit next to each other, matching NONE and NORMAL,
   * which are also adjacent at 2131361806 and 2131361807. normal_event and normal_mode follow at
   * 2131362506 and 2131362507.
   */
  public static final int none = 2131362504;

  public static final int normal = 2131362505;

  public static final int normal_event = 2131362506;

  public static final int normal_mode = 2131362507;

  public static final int north = 2131362508;

  public static final int not_login_tip = 2131362509;

  /**
   * The six notification_ names take 2131362510 to 2131362515. notification_main_column is
   * 2131362512, one below notification_main_column_container, under the prefix-first rule.
   */
  public static final int notification_background = 2131362510;

  public static final int notification_large_icon = 2131362511;

  public static final int notification_main_column = 2131362512;

  public static final int notification_main_column_container = 2131362513;

  public static final int notification_text = 2131362514;

  public static final int notification_title = 2131362515;

  public static final int npb_progress = 2131362516;

  public static final int number = 2131362517;

  public static final int off = 2131362518;

  public static final int on = 2131362519;

  public static final int onAttachStateChangeListener = 2131362520;

  public static final int onDateChanged = 2131362521;

  public static final int onInterceptTouchReturnSwipe = 2131362522;

  public static final int one_off = 2131362523;

  public static final int one_off_event_tab = 2131362524;

  public static final int onlineHost = 2131362525;

  public static final int only_month_view = 2131362526;

  public static final int only_week_view = 2131362527;

  public static final int options1 = 2131362528;

  public static final int options2 = 2131362529;

  public static final int options3 = 2131362530;

  public static final int optionspicker = 2131362531;

  public static final int other = 2131362532;

  public static final int other_app_layout = 2131362533;

  public static final int other_app_list = 2131362534;

  public static final int outline = 2131362535;

  public static final int outmost_container = 2131362536;

  public static final int outward = 2131362537;

  public static final int oval = 2131362538;

  public static final int overshoot = 2131362539;

  public static final int packed = 2131362540;

  public static final int parallax = 2131362541;

  public static final int parent = 2131362542;

  public static final int parentPanel = 2131362543;

  public static final int parentRelative = 2131362544;

  public static final int parent_matrix = 2131362545;

  public static final int password_toggle = 2131362546;

  public static final int path = 2131362547;

  public static final int pathRelative = 2131362548;

  public static final int patter_lock_view = 2131362549;

  public static final int pb_load = 2131362550;

  public static final int peekHeight = 2131362551;

  public static final int percent = 2131362552;

  public static final int permissionIcon = 2131362553;

  public static final int permissionText = 2131362554;

  public static final int permission_list = 2131362555;

  public static final int permissionsLayout = 2131362556;

  public static final int picker_background = 2131362557;

  public static final int picker_date = 2131362558;

  public static final int picker_lunar_calendar = 2131362559;

  public static final int picker_month = 2131362560;

  public static final int picker_week = 2131362561;

  public static final int picker_year_view = 2131362562;

  public static final int pieChart = 2131362563;

  public static final int pin = 2131362564;

  public static final int point_layout = 2131362565;

  public static final int point_list_view = 2131362566;

  /**
   * popupLayout is 2131362567 and popuplayout is 2131362568. The names differ only in the case of
   * one letter, so the values are distinct and adjacent: 'L' (76) sorts before 'l' (108).
   */
  public static final int popupLayout = 2131362567;

  public static final int popuplayout = 2131362568;

  public static final int position = 2131362569;

  public static final int positiveBtn = 2131362570;

  public static final int positiveLayout = 2131362571;

  public static final int postLayout = 2131362572;

  public static final int postponse_1day_button = 2131362573;

  public static final int postponse_7day_button = 2131362574;

  public static final int postponse_cancel_button = 2131362575;

  public static final int premium_flag = 2131362576;

  public static final int presetTips = 2131362577;

  public static final int prev_month_button = 2131362578;

  public static final int preview_image = 2131362579;

  public static final int privacyCheckBox = 2131362580;

  public static final int privacyTip = 2131362581;

  public static final int privacy_content = 2131362582;

  public static final int privacy_title = 2131362583;

  public static final int privacy_webview = 2131362584;

  public static final int pro_multi_device_label = 2131362585;

  public static final int progress = 2131362586;

  public static final int progress_circular = 2131362587;

  public static final int progress_horizontal = 2131362588;

  public static final int promotion1111 = 2131362589;

  public static final int promotion_panel = 2131362590;

  public static final int promotion_title = 2131362591;

  /**
   * The sixteen ps_ names take 2131362592 to 2131362607. The ps_tv_ group alone spans 2131362598
   * to 2131362607, with ps_tv_selected and ps_tv_selected_word one apart.
   */
  public static final int ps_complete_select = 2131362592;

  public static final int ps_iv_arrow = 2131362593;

  public static final int ps_iv_delete = 2131362594;

  public static final int ps_iv_left_back = 2131362595;

  public static final int ps_rl_album_bg = 2131362596;

  public static final int ps_rl_album_click = 2131362597;

  public static final int ps_tv_cancel = 2131362598;

  public static final int ps_tv_complete = 2131362599;

  public static final int ps_tv_editor = 2131362600;

  public static final int ps_tv_photo = 2131362601;

  public static final int ps_tv_preview = 2131362602;

  public static final int ps_tv_select_num = 2131362603;

  public static final int ps_tv_selected = 2131362604;

  public static final int ps_tv_selected_word = 2131362605;

  public static final int ps_tv_title = 2131362606;

  public static final int ps_tv_video = 2131362607;

  public static final int punch_card_button = 2131362608;

  public static final int punch_card_layout = 2131362609;

  public static final int punch_card_list_view = 2131362610;

  public static final int punch_circle = 2131362611;

  public static final int punch_num = 2131362612;

  public static final int punch_time = 2131362613;

  public static final int punch_title = 2131362614;

  /**
   * The thirty-one names that share the prefix at this line take 2131362615 to 2131362645:
   * (2131362645 − 2131362615) + 1 = 31. Within them, the names with a "skin" segment form the
   * contiguous stretch from 2131362632 to 2131362639.
   */
  public static final int qmui_activity_fragment_container_id = 2131362615;

  public static final int qmui_arch_reused_layout = 2131362616;

  public static final int qmui_arch_swipe_layout_in_back = 2131362617;

  public static final int qmui_arch_swipe_offset_helper = 2131362618;

  public static final int qmui_bottom_sheet_cancel = 2131362619;

  public static final int qmui_bottom_sheet_title = 2131362620;

  public static final int qmui_click_debounce_action = 2131362621;

  public static final int qmui_click_timestamp = 2131362622;

  public static final int qmui_dialog_content_id = 2131362623;

  public static final int qmui_dialog_edit_input = 2131362624;

  public static final int qmui_dialog_edit_right_icon = 2131362625;

  public static final int qmui_dialog_layout = 2131362626;

  public static final int qmui_dialog_operator_layout_id = 2131362627;

  public static final int qmui_dialog_root_layout = 2131362628;

  public static final int qmui_dialog_title_id = 2131362629;

  public static final int qmui_nav_fragment_container_id = 2131362630;

  public static final int qmui_popup_close_btn_id = 2131362631;

  public static final int qmui_skin_adapter = 2131362632;

  public static final int qmui_skin_apply_listener = 2131362633;

  public static final int qmui_skin_current = 2131362634;

  public static final int qmui_skin_default_attr_provider = 2131362635;

  public static final int qmui_skin_ignore_apply = 2131362636;

  public static final int qmui_skin_intercept_dispatch = 2131362637;

  public static final int qmui_skin_skip_for_maker = 2131362638;

  public static final int qmui_skin_value = 2131362639;

  public static final int qmui_tab_segment_item_id = 2131362640;

  public static final int qmui_topbar_item_left_back = 2131362641;

  public static final int qmui_view_can_not_cache_tag = 2131362642;

  public static final int qmui_view_offset_helper = 2131362643;

  public static final int qmui_window_inset_keyboard_area_consumer = 2131362644;

  public static final int qmui_window_inset_layout_display_cutout = 2131362645;

  public static final int query = 2131362646;

  public static final int quoteIcon = 2131362647;

  public static final int radio = 2131362648;

  public static final int range = 2131362649;

  public static final int range_mode = 2131362650;

  public static final int ratio = 2131362651;

  public static final int rectangle = 2131362652;

  public static final int rectangles = 2131362653;

  public static final int recycler = 2131362654;

  public static final int recyclerView = 2131362655;

  public static final int recycler_gallery = 2131362656;

  public static final int reminder_seek_bar = 2131362657;

  public static final int reminder_strong_view = 2131362658;

  /**
   * repeatDate (2131362659) comes before every repeat_ name, which start at repeat_by_date
   * (2131362660). repeat_by_date and repeatDate are therefore adjacent but distinct values.
   */
  public static final int repeatDate = 2131362659;

  public static final int repeat_by_date = 2131362660;

  public static final int repeat_by_week = 2131362661;

  public static final int repeat_date_panel = 2131362662;

  public static final int repeat_event_day = 2131362663;

  public static final int repeat_event_month = 2131362664;

  public static final int repeat_event_month_grid = 2131362665;

  public static final int repeat_event_week = 2131362666;

  public static final int repeat_event_week_grid = 2131362667;

  public static final int repeat_event_year = 2131362668;

  public static final int repeat_event_year_view = 2131362669;

  public static final int repeat_every_week_label = 2131362670;

  public static final int repeat_frequency = 2131362671;

  public static final int repeat_frequency_desc = 2131362672;

  public static final int repeat_frequency_month = 2131362673;

  public static final int repeat_frequency_week = 2131362674;

  public static final int repeat_month_label = 2131362675;

  public static final int repeat_select_time_layout = 2131362676;

  public static final int repeat_select_time_trv = 2131362677;

  public static final int repeat_select_time_tv = 2131362678;

  public static final int repeat_start_or_end_date = 2131362679;

  public static final int repeat_start_or_end_text = 2131362680;

  public static final int retry_button = 2131362681;

  public static final int reverseSawtooth = 2131362682;

  /**
   * right is 2131362683, 874 above RIGHT (2131361809). rightToLeft (2131362684) and right_to_left
   * (2131362688) are four apart, with right_icon, right_line and right_side between them.
   */
  public static final int right = 2131362683;

  public static final int rightToLeft = 2131362684;

  public static final int right_icon = 2131362685;

  public static final int right_line = 2131362686;

  public static final int right_side = 2131362687;

  public static final int right_to_left = 2131362688;

  public static final int rl_title_bar = 2131362689;

  /**
   * rootView (2131362690), rootViewBg (2131362691) and root_view (2131362692) form three
   * consecutive values. The camel-case pair comes first, and the underscore form follows them
   * because '_' sorts after 'V'.
   */
  public static final int rootView = 2131362690;

  public static final int rootViewBg = 2131362691;

  public static final int root_view = 2131362692;

  public static final int rose_currency_flag = 2131362693;

  public static final int rose_currency_value = 2131362694;

  public static final int rose_icon = 2131362695;

  public static final int rose_value = 2131362696;

  public static final int rotate_scroll_wheel = 2131362697;

  public static final int round = 2131362698;

  public static final int round_group = 2131362699;

  public static final int rounded = 2131362700;

  public static final int row_container = 2131362701;

  public static final int row_index_key = 2131362702;

  public static final int rtl = 2131362703;

  public static final int rtv_msg_tip = 2131362704;

  public static final int rv_topbar = 2131362705;

  public static final int rvp_fragment_container = 2131362706;

  public static final int sat = 2131362707;

  public static final int saturday = 2131362708;

  public static final int save_non_transition_alpha = 2131362709;

  public static final int save_overlay_view = 2131362710;

  public static final int sawtooth = 2131362711;

  public static final int scale = 2131362712;

  public static final int scale_scroll_wheel = 2131362713;

  public static final int screen = 2131362714;

  public static final int scroll = 2131362715;

  public static final int scrollIndicatorDown = 2131362716;

  public static final int scrollIndicatorUp = 2131362717;

  public static final int scrollView = 2131362718;

  public static final int scrollable = 2131362719;

  public static final int search_badge = 2131362720;

  public static final int search_bar = 2131362721;

  public static final int search_btn = 2131362722;

  public static final int search_button = 2131362723;

  public static final int search_close_btn = 2131362724;

  public static final int search_edit = 2131362725;

  public static final int search_edit_frame = 2131362726;

  public static final int search_event_list = 2131362727;

  public static final int search_go_btn = 2131362728;

  public static final int search_layout = 2131362729;

  public static final int search_mag_icon = 2131362730;

  public static final int search_plate = 2131362731;

  public static final int search_src_text = 2131362732;

  public static final int search_subscribe_list = 2131362733;

  public static final int search_voice_btn = 2131362734;

  public static final int second = 2131362735;

  public static final int segmentedControl = 2131362736;

  public static final int selectLayout = 2131362737;

  public static final int select_click_area = 2131362738;

  public static final int select_dialog_listview = 2131362739;

  public static final int select_end_date_day = 2131362740;

  public static final int select_end_date_text = 2131362741;

  public static final int select_end_date_view = 2131362742;

  public static final int select_start_date_day = 2131362743;

  public static final int select_start_date_month = 2131362744;

  public static final int select_start_date_view = 2131362745;

  public static final int selected = 2131362746;

  public static final int selected_flag = 2131362747;

  public static final int selection_type = 2131362748;

  public static final int sent_email_btn = 2131362749;

  public static final int separate_line = 2131362750;

  public static final int set_pattern_lock_tip = 2131362751;

  public static final int set_pattern_lock_title = 2131362752;

  public static final int setting_avatar_cell = 2131362753;

  public static final int setting_birthday_cell = 2131362754;

  public static final int setting_email_cell = 2131362755;

  public static final int setting_gender_cell = 2131362756;

  public static final int setting_login_cell = 2131362757;

  public static final int setting_name_cell = 2131362758;

  public static final int shape = 2131362759;

  public static final int share_container = 2131362760;

  public static final int share_dialog_cancel = 2131362761;

  public static final int sharedValueSet = 2131362762;

  public static final int sharedValueUnset = 2131362763;

  public static final int shortcut = 2131362764;

  public static final int showCustom = 2131362765;

  public static final int showHome = 2131362766;

  public static final int showTitle = 2131362767;

  public static final int showWhenTouch = 2131362768;

  public static final int show_tag_dialog = 2131362769;

  public static final int shrink = 2131362770;

  public static final int sin = 2131362771;

  public static final int single = 2131362772;

  public static final int single_mode = 2131362773;

  public static final int skipCollapsed = 2131362774;

  public static final int skipped = 2131362775;

  public static final int slide = 2131362776;

  public static final int smallRipple = 2131362777;

  public static final int snackbar_action = 2131362778;

  public static final int snackbar_text = 2131362779;

  public static final int snap = 2131362780;

  public static final int snapMargins = 2131362781;

  public static final int solar_lunar_switch = 2131362782;

  public static final int solar_text = 2131362783;

  public static final int south = 2131362784;

  public static final int space_dialogx_right_padding = 2131362785;

  public static final int space_other_button = 2131362786;

  public static final int spacer = 2131362787;

  public static final int special_effects_controller_view_tag = 2131362788;

  public static final int speechText = 2131362789;

  public static final int spline = 2131362790;

  public static final int split_action_bar = 2131362791;

  public static final int spread = 2131362792;

  public static final int spread_inside = 2131362793;

  public static final int spring = 2131362794;

  public static final int square = 2131362795;

  public static final int src_atop = 2131362796;

  public static final int src_in = 2131362797;

  public static final int src_over = 2131362798;

  public static final int standard = 2131362799;

  public static final int start = 2131362800;

  public static final int startHorizontal = 2131362801;

  public static final int startToEnd = 2131362802;

  public static final int startVertical = 2131362803;

  public static final int state_aspect_ratio = 2131362804;

  public static final int state_rotate = 2131362805;

  public static final int state_scale = 2131362806;

  public static final int staticLayout = 2131362807;

  public static final int staticPostLayout = 2131362808;

  public static final int status_bar_latest_event_content = 2131362809;

  public static final int stop = 2131362810;

  public static final int stretch = 2131362811;

  public static final int submenuarrow = 2131362812;

  public static final int submit_area = 2131362813;

  public static final int subscribedCount = 2131362814;

  public static final int subscribed_desc = 2131362815;

  /**
   * The twenty-one subscription_ names take 2131362816 to 2131362836. The subscription_case_ group
   * (2131362819 to 2131362822) comes before subscription_cases, because '_' sorts before 's'.
   */
  public static final int subscription_bottom_view = 2131362816;

  public static final int subscription_button = 2131362817;

  public static final int subscription_cancel_button = 2131362818;

  public static final int subscription_case_arrow = 2131362819;

  public static final int subscription_case_dot = 2131362820;

  public static final int subscription_case_input_content_container = 2131362821;

  public static final int subscription_case_title = 2131362822;

  public static final int subscription_cases = 2131362823;

  public static final int subscription_cases_list = 2131362824;

  public static final int subscription_cases_title = 2131362825;

  public static final int subscription_content = 2131362826;

  public static final int subscription_count = 2131362827;

  public static final int subscription_delete_button = 2131362828;

  public static final int subscription_description = 2131362829;

  public static final int subscription_events = 2131362830;

  public static final int subscription_image = 2131362831;

  public static final int subscription_share_button = 2131362832;

  public static final int subscription_subscribe_button = 2131362833;

  public static final int subscription_title = 2131362834;

  public static final int subscription_type_title = 2131362835;

  public static final int subscription_unsupported_tip = 2131362836;

  public static final int sun = 2131362837;

  public static final int sunday = 2131362838;

  public static final int supportScrollUp = 2131362839;

  public static final int support_container = 2131362840;

  public static final int swipe = 2131362841;

  public static final int switcher = 2131362842;

  public static final int tabLayout = 2131362843;

  public static final int tabMode = 2131362844;

  public static final int tab_layout = 2131362845;

  public static final int tagColor = 2131362846;

  public static final int tagText = 2131362847;

  /**
   * The thirteen tag_ names take 2131362848 to 2131362860. tag_on_receive_content_listener and
   * tag_on_receive_content_mime_types are 2131362853 and 2131362854, ordered by 'l' before 'm'.
   */
  public static final int tag_accessibility_actions = 2131362848;

  public static final int tag_accessibility_clickable_spans = 2131362849;

  public static final int tag_accessibility_heading = 2131362850;

  public static final int tag_accessibility_pane_title = 2131362851;

  public static final int tag_on_apply_window_listener = 2131362852;

  public static final int tag_on_receive_content_listener = 2131362853;

  public static final int tag_on_receive_content_mime_types = 2131362854;

  public static final int tag_screen_reader_focusable = 2131362855;

  public static final int tag_state_description = 2131362856;

  public static final int tag_transition_group = 2131362857;

  public static final int tag_unhandled_key_event_manager = 2131362858;

  public static final int tag_unhandled_key_listeners = 2131362859;

  public static final int tag_window_insets_animation_callback = 2131362860;

  /**
   * The four test_ names take 2131362861 to 2131362864. test_checkbox_ comes before
   * test_radiobutton_, and within each pair the "android" variant comes before "app" because 'n' <
   * 'p' at the fourth character.
   */
  public static final int test_checkbox_android_button_tint = 2131362861;

  public static final int test_checkbox_app_button_tint = 2131362862;

  public static final int test_radiobutton_android_button_tint = 2131362863;

  public static final int test_radiobutton_app_button_tint = 2131362864;

  public static final int text = 2131362865;

  public static final int text2 = 2131362866;

  public static final int textEnd = 2131362867;

  public static final int textSpacerNoButtons = 2131362868;

  public static final int textSpacerNoTitle = 2131362869;

  public static final int textStart = 2131362870;

  public static final int textTop = 2131362871;

  public static final int textView = 2131362872;

  public static final int textWatcher = 2131362873;

  public static final int text_average_compare = 2131362874;

  public static final int text_average_compare_latest = 2131362875;

  public static final int text_average_cost = 2131362876;

  public static final int text_input_end_icon = 2131362877;

  public static final int text_input_error_icon = 2131362878;

  public static final int text_input_start_icon = 2131362879;

  public static final int text_time_type = 2131362880;

  public static final int text_view_crop = 2131362881;

  public static final int text_view_rotate = 2131362882;

  public static final int text_view_scale = 2131362883;

  public static final int textinput_counter = 2131362884;

  public static final int textinput_error = 2131362885;

  public static final int textinput_helper_text = 2131362886;

  public static final int textinput_placeholder = 2131362887;

  public static final int textinput_prefix_text = 2131362888;

  public static final int textinput_suffix_text = 2131362889;

  public static final int theme_cat = 2131362890;

  public static final int theme_picture = 2131362891;

  public static final int theme_picture_grid = 2131362892;

  public static final int third_app_icon = 2131362893;

  public static final int thursday = 2131362894;

  public static final int time = 2131362895;

  public static final int timeRulerView = 2131362896;

  public static final int timeValue = 2131362897;

  public static final int time_type_list_container = 2131362898;

  public static final int time_type_list_tab = 2131362899;

  /**
   * The twenty-nine timeline_ names take 2131362900 to 2131362928. timeline_time (2131362924)
   * precedes timeline_time_or_delay (2131362925), and timeline_type_icon precedes
   * timeline_type_todo_icon for the same prefix reason.
   */
  public static final int timeline_blank = 2131362900;

  public static final int timeline_blank_past = 2131362901;

  public static final int timeline_bottom_space = 2131362902;

  public static final int timeline_cell = 2131362903;

  public static final int timeline_complete = 2131362904;

  public static final int timeline_complete_btn = 2131362905;

  public static final int timeline_data_panel = 2131362906;

  public static final int timeline_date = 2131362907;

  public static final int timeline_date_detail = 2131362908;

  public static final int timeline_delay = 2131362909;

  public static final int timeline_delete = 2131362910;

  public static final int timeline_delete_btn = 2131362911;

  public static final int timeline_edit_button = 2131362912;

  public static final int timeline_header_layout = 2131362913;

  public static final int timeline_icon = 2131362914;

  public static final int timeline_item_cell = 2131362915;

  public static final int timeline_iv = 2131362916;

  public static final int timeline_layout = 2131362917;

  public static final int timeline_list = 2131362918;

  public static final int timeline_note_button = 2131362919;

  public static final int timeline_open_app = 2131362920;

  public static final int timeline_open_app_panel = 2131362921;

  public static final int timeline_panel = 2131362922;

  public static final int timeline_postpone = 2131362923;

  public static final int timeline_time = 2131362924;

  public static final int timeline_time_or_delay = 2131362925;

  public static final int timeline_title = 2131362926;

  public static final int timeline_type_icon = 2131362927;

  public static final int timeline_type_todo_icon = 2131362928;

  public static final int timepicker = 2131362929;

  public static final int title = 2131362930;

  public static final int titleDividerNoCustom = 2131362931;

  public static final int title_bar = 2131362932;

  public static final int title_bar_line = 2131362933;

  public static final int title_template = 2131362934;

  public static final int today_week = 2131362935;

  public static final int toggle = 2131362936;

  public static final int toolbar = 2131362937;

  public static final int toolbar_title = 2131362938;

  /**
   * top is 2131362939, 1123 above TOP. It is followed by the capitalised topPanel (2131362940) and
   * only then by the top_ names, starting with top_arrow at 2131362941.
   */
  public static final int top = 2131362939;

  public static final int topPanel = 2131362940;

  public static final int top_arrow = 2131362941;

  public static final int top_bar = 2131362942;

  public static final int top_line = 2131362943;

  public static final int top_panel = 2131362944;

  public static final int top_separate_line = 2131362945;

  public static final int top_status_bar = 2131362946;

  public static final int top_timeline_bar = 2131362947;

  public static final int top_title = 2131362948;

  public static final int top_to_bottom = 2131362949;

  public static final int topbar_left_cancel_text_button = 2131362950;

  public static final int topbar_right_confirm_text_button = 2131362951;

  public static final int topbar_right_create_event_button = 2131362952;

  public static final int touch = 2131362953;

  public static final int touch_outside = 2131362954;

  public static final int transitionToEnd = 2131362955;

  public static final int transitionToStart = 2131362956;

  public static final int transition_current_scene = 2131362957;

  public static final int transition_layout_save = 2131362958;

  public static final int transition_position = 2131362959;

  public static final int transition_scene_layoutid_cache = 2131362960;

  public static final int transition_transform = 2131362961;

  /**
   * triangle is 2131362962, 1143 above TRIANGLE. A switch may hold both values as case labels, but
   * a reader who writes the wrong case gets a compile-valid, different number.
   */
  public static final int triangle = 2131362962;

  /**
   * The twelve names that share the prefix at this line take 2131362963 to 2131362974. Those built
   * on "download_" form the stretch 2131362965 to 2131362972.
   */
  public static final int tt_appdownloader_action = 2131362963;

  public static final int tt_appdownloader_desc = 2131362964;

  public static final int tt_appdownloader_download_progress = 2131362965;

  public static final int tt_appdownloader_download_progress_new = 2131362966;

  public static final int tt_appdownloader_download_size = 2131362967;

  public static final int tt_appdownloader_download_status = 2131362968;

  public static final int tt_appdownloader_download_success = 2131362969;

  public static final int tt_appdownloader_download_success_size = 2131362970;

  public static final int tt_appdownloader_download_success_status = 2131362971;

  public static final int tt_appdownloader_download_text = 2131362972;

  public static final int tt_appdownloader_icon = 2131362973;

  public static final int tt_appdownloader_root = 2131362974;

  public static final int tuesday = 2131362975;

  /**
   * tvCamera to tvUsepwd are six names at 2131362976 to 2131362981. They come before the
   * twenty-six tv_ names (2131362982 to 2131363007) because capitals sort below '_', so tvTitle
   * and tv_title are 25 apart.
   */
  public static final int tvCamera = 2131362976;

  public static final int tvCancel = 2131362977;

  public static final int tvCheck = 2131362978;

  public static final int tvTip = 2131362979;

  public static final int tvTitle = 2131362980;

  public static final int tvUsepwd = 2131362981;

  public static final int tv_app_detail = 2131362982;

  public static final int tv_app_developer = 2131362983;

  public static final int tv_app_name = 2131362984;

  public static final int tv_app_privacy = 2131362985;

  public static final int tv_app_version = 2131362986;

  public static final int tv_audio_name = 2131362987;

  public static final int tv_content = 2131362988;

  public static final int tv_current_data_time = 2131362989;

  public static final int tv_current_time = 2131362990;

  public static final int tv_data_empty = 2131362991;

  public static final int tv_desc = 2131362992;

  public static final int tv_duration = 2131362993;

  public static final int tv_empty = 2131362994;

  public static final int tv_finish = 2131362995;

  public static final int tv_folder_name = 2131362996;

  public static final int tv_give_up = 2131362997;

  public static final int tv_ignore = 2131362998;

  public static final int tv_media_tag = 2131362999;

  public static final int tv_permission_description = 2131363000;

  public static final int tv_permission_title = 2131363001;

  public static final int tv_prompt = 2131363002;

  public static final int tv_select_tag = 2131363003;

  public static final int tv_tab_title = 2131363004;

  public static final int tv_title = 2131363005;

  public static final int tv_total_duration = 2131363006;

  public static final int tv_update_info = 2131363007;

  /**
   * The nine txt_ names take 2131363008 to 2131363016. The four with a "pop" segment are
   * consecutive from 2131363012 to 2131363014, after the two with a "menu" segment.
   */
  public static final int txt_dialog_tip = 2131363008;

  public static final int txt_dialog_title = 2131363009;

  public static final int txt_dialogx_button = 2131363010;

  public static final int txt_dialogx_menu_text = 2131363011;

  public static final int txt_dialogx_pop_message = 2131363012;

  public static final int txt_dialogx_pop_text = 2131363013;

  public static final int txt_dialogx_pop_title = 2131363014;

  public static final int txt_info = 2131363015;

  public static final int txt_input = 2131363016;

  public static final int type_circle = 2131363017;

  public static final int type_fill_circle = 2131363018;

  public static final int type_rect = 2131363019;

  public static final int type_round_rect = 2131363020;

  public static final int ucrop = 2131363021;

  public static final int ucrop_frame = 2131363022;

  public static final int ucrop_multiple = 2131363023;

  public static final int ucrop_photobox = 2131363024;

  public static final int unchecked = 2131363025;

  public static final int uniform = 2131363026;

  public static final int unlabeled = 2131363027;

  public static final int untilRelease = 2131363028;

  public static final int up = 2131363029;

  public static final int update_app_button = 2131363030;

  public static final int upload_log_text = 2131363031;

  public static final int useLogo = 2131363032;

  /**
   * The ten user_ names take 2131363033 to 2131363042. Each field name comes right before its
   * _label companion, for example user_birthday 2131363034 and user_birthday_label 2131363035.
   */
  public static final int user_avatar = 2131363033;

  public static final int user_birthday = 2131363034;

  public static final int user_birthday_label = 2131363035;

  public static final int user_email = 2131363036;

  public static final int user_email_label = 2131363037;

  public static final int user_gender = 2131363038;

  public static final int user_gender_label = 2131363039;

  public static final int user_logout_button = 2131363040;

  public static final int user_name = 2131363041;

  public static final int user_name_label = 2131363042;

  public static final int utvBottomIconView = 2131363043;

  public static final int utvLeftIconView = 2131363044;

  public static final int utvRightIconView = 2131363045;

  public static final int utvTopIconView = 2131363046;

  public static final int vacation_flag_off = 2131363047;

  public static final int vacation_flag_on = 2131363048;

  public static final int vertical = 2131363049;

  public static final int vertical_only = 2131363050;

  public static final int video_line = 2131363051;

  public static final int view = 2131363052;

  public static final int viewBorder = 2131363053;

  public static final int view_1 = 2131363054;

  public static final int view_2 = 2131363055;

  public static final int view_current_select = 2131363056;

  public static final int view_loading = 2131363057;

  public static final int view_offset_helper = 2131363058;

  public static final int view_overlay = 2131363059;

  public static final int view_pager = 2131363060;

  public static final int view_transition = 2131363061;

  /**
   * The four view_tree_ names take 2131363062 to 2131363065, in the order lifecycle, on_back,
   * saved_state, view_model given by their first differing letters.
   */
  public static final int view_tree_lifecycle_owner = 2131363062;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363063;

  public static final int view_tree_saved_state_registry_owner = 2131363064;

  public static final int view_tree_view_model_store_owner = 2131363065;

  public static final int visible = 2131363066;

  public static final int visible_removing_fragment_view_tag = 2131363067;

  public static final int vp_guide = 2131363068;

  public static final int vp_month = 2131363069;

  public static final int vp_week = 2131363070;

  public static final int wave = 2131363071;

  public static final int wechat_login_btn = 2131363072;

  public static final int wednesday = 2131363073;

  public static final int week_day = 2131363074;

  public static final int week_widget_desc = 2131363075;

  public static final int week_widget_desc_title = 2131363076;

  public static final int weixin_message = 2131363077;

  public static final int weixin_message_text = 2131363078;

  public static final int weixin_moments = 2131363079;

  public static final int weixin_moments_text = 2131363080;

  public static final int west = 2131363081;

  public static final int widgetAlpha = 2131363082;

  /**
   * widgetAlpha (2131363082) precedes the eleven widget_ names (2131363083 to 2131363093).
   * widget_timeline_list and widget_timeline_list_recent are one apart at 2131363091 and
   * 2131363092.
   */
  public static final int widget_background = 2131363083;

  public static final int widget_bg_color = 2131363084;

  public static final int widget_config = 2131363085;

  public static final int widget_edit_text = 2131363086;

  public static final int widget_event_confirm = 2131363087;

  public static final int widget_light = 2131363088;

  public static final int widget_night = 2131363089;

  public static final int widget_sync = 2131363090;

  public static final int widget_timeline_list = 2131363091;

  public static final int widget_timeline_list_recent = 2131363092;

  public static final int widget_week_day = 2131363093;

  public static final int width_bias = 2131363094;

  public static final int window_inset_keyboard_area_consumer = 2131363095;

  public static final int withText = 2131363096;

  public static final int withinBounds = 2131363097;

  public static final int wrap = 2131363098;

  public static final int wrap_content = 2131363099;

  public static final int wrap_content_constrained = 2131363100;

  public static final int wrapper_controls = 2131363101;

  public static final int wrapper_reset_rotate = 2131363102;

  public static final int wrapper_rotate_by_angle = 2131363103;

  public static final int wrapper_states = 2131363104;

  public static final int wv_container = 2131363105;

  public static final int x_left = 2131363106;

  public static final int x_right = 2131363107;

  public static final int year = 2131363108;

  public static final int year_picker_fragment = 2131363109;

  /**
   * This is the highest value, 2131363110, at offset 1318, which makes it the 1319th constant.
   * With the one-step ascending scheme, inserting a name that sorts before any existing one would
   * raise the value of every later name by one. Classes compiled earlier keep the old numbers they
   * copied in, so they must be rebuilt together with this class.
   */
  public static final int zero_corner_chip = 2131363110;
}
