/*
 * Holds the integer identifiers the Android resource system uses to find drawable entries. Each
 * public static final int field maps one resource name to a fixed number. Nothing here runs, and
 * the class keeps no state. Callers pass a field to a lookup such as Resources.getDrawable or a
 * layout setter, and that lookup returns the image. The numbers must match the resource table
 * packaged with the app, because the lookup goes by number and not by name.
 */
package com.lanbera.gdm.gradesdontmatter;

/**
 * Final, so no subclass can add or shadow identifiers. Every member is a static constant, so
 * callers read fields through the class and never through an instance.
 */
public final class R$drawable {

    /**
     * The private constructor blocks instantiation, so the class is only a namespace for the
     * constants below.
     */
    private R$drawable() {
    }

    /**
     * The field holds an identifier, not an image. 2131230726 is 0x7F080006 in hex. In the Android
     * identifier layout, the top byte 0x7F marks the app's own package, the next byte 0x08 marks
     * the resource type shared by this whole class, and the low 16 bits are the entry index. Each
     * later line adds exactly one, so each index appears only once here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * These are Java constant variables, so each class that reads one gets the number itself
     * copied in. If a value here changes, every class that reads it must be rebuilt, or it keeps
     * the old number: 2131230730 for this entry.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    /**
     * Each name appears once and each value differs. Two fields with the same number would make
     * two names resolve to the same entry. This one is 2131230737, seven above the first field.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    /**
     * The names run in sorted order and the values follow that order. Inserting a new name in the
     * middle would shift the value of every later field by one. For example, a new entry before
     * this line would move it from 2131230745 to 2131230746.
     */
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    /**
     * These three fields, 2131230757 to 2131230759, differ only in a size suffix. Each is still a
     * separate entry with its own number, so asking for one never returns another.
     */
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    /**
     * Passing a number absent from the packaged table to a Resources lookup throws
     * Resources.NotFoundException. A value changed by hand, say from 2131230772, can fail that way
     * or quietly load a different entry.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    /**
     * The whole abc_ run spans 2131230726 to 2131230809, which is 84 consecutive values. Later
     * prefixes start right after it, so the run has no spare slots.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    /**
     * The light and dark variants sit next to each other and differ by one, for example 2131230798
     * and 2131230799. A caller that picks a variant by theme has to choose the field itself,
     * because nothing here links the pair.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * This is the last abc_ entry, 2131230809. The next field continues at 2131230810, so the
     * value sequence carries on across prefix boundaries without a gap.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * From here on the names come without the abc_ prefix, but the numbering rule is unchanged:
     * sorted name order, with the value rising by one per line.
     */
    public static final int account_mock = 2131230810;
    public static final int arrow_download = 2131230811;
    public static final int arrow_go = 2131230812;
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    public static final int back = 2131230815;
    public static final int back_black = 2131230816;
    public static final int bell_icon = 2131230817;
    /**
     * The bg_ run covers 2131230818 through 2131230833, which is 16 entries. Code that sets a view
     * background would pass one of these numbers, not a drawable object.
     */
    public static final int bg_account_hello_label = 2131230818;
    public static final int bg_circle_user_pic = 2131230819;
    public static final int bg_continue = 2131230820;
    public static final int bg_discussion_holder_bottom = 2131230821;
    public static final int bg_discussion_holder_top = 2131230822;
    public static final int bg_facebook_login = 2131230823;
    public static final int bg_follow_browse_course = 2131230824;
    public static final int bg_google_login = 2131230825;
    public static final int bg_lesson_completed_count = 2131230826;
    public static final int bg_login_collage = 2131230827;
    public static final int bg_pause_icon = 2131230828;
    public static final int bg_play_icon = 2131230829;
    public static final int bg_search = 2131230830;
    public static final int bg_shadow_button = 2131230831;
    public static final int bg_subscription = 2131230832;
    public static final int bg_white = 2131230833;
    public static final int blue_tick_new = 2131230834;
    public static final int caption_background = 2131230835;
    public static final int card_view_off = 2131230836;
    public static final int card_view_on = 2131230837;
    public static final int certificate_gray = 2131230838;
    public static final int circle_bg = 2131230839;
    public static final int circle_bg_big = 2131230840;
    public static final int circle_switch_thumb = 2131230841;
    public static final int clear_active = 2131230842;
    public static final int clear_inactive = 2131230843;
    /**
     * The 24 fields from 2131230844 to 2131230867 share one name prefix. They follow the same
     * identifier rules as the rest and sit between comment at 2131230868 and the entries before
     * them.
     */
    public static final int com_facebook_auth_dialog_background = 2131230844;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230845;
    public static final int com_facebook_auth_dialog_header_background = 2131230846;
    public static final int com_facebook_button_background = 2131230847;
    public static final int com_facebook_button_icon = 2131230848;
    public static final int com_facebook_button_icon_blue = 2131230849;
    public static final int com_facebook_button_icon_white = 2131230850;
    public static final int com_facebook_button_like_background = 2131230851;
    public static final int com_facebook_button_like_icon_selected = 2131230852;
    public static final int com_facebook_button_login_background = 2131230853;
    public static final int com_facebook_button_login_logo = 2131230854;
    public static final int com_facebook_button_login_silver_background = 2131230855;
    public static final int com_facebook_close = 2131230856;
    public static final int com_facebook_favicon_blue = 2131230857;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230858;
    public static final int com_facebook_profile_picture_blank_square = 2131230859;
    public static final int com_facebook_tooltip_black_background = 2131230860;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230861;
    public static final int com_facebook_tooltip_black_topnub = 2131230862;
    public static final int com_facebook_tooltip_black_xout = 2131230863;
    public static final int com_facebook_tooltip_blue_background = 2131230864;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230865;
    public static final int com_facebook_tooltip_blue_topnub = 2131230866;
    public static final int com_facebook_tooltip_blue_xout = 2131230867;
    public static final int comment = 2131230868;
    /**
     * The run that follows spans 2131230870 through 2131230887. It pairs icon and text forms with
     * dark, light, focused, normal and disabled suffixes, each with its own number.
     */
    public static final int common_full_open_on_phone = 2131230869;
    public static final int common_google_signin_btn_icon_dark = 2131230870;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230871;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230872;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230873;
    public static final int common_google_signin_btn_icon_disabled = 2131230874;
    public static final int common_google_signin_btn_icon_light = 2131230875;
    public static final int common_google_signin_btn_icon_light_focused = 2131230876;
    public static final int common_google_signin_btn_icon_light_normal = 2131230877;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230878;
    public static final int common_google_signin_btn_text_dark = 2131230879;
    public static final int common_google_signin_btn_text_dark_focused = 2131230880;
    public static final int common_google_signin_btn_text_dark_normal = 2131230881;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230882;
    public static final int common_google_signin_btn_text_disabled = 2131230883;
    public static final int common_google_signin_btn_text_light = 2131230884;
    public static final int common_google_signin_btn_text_light_focused = 2131230885;
    public static final int common_google_signin_btn_text_light_normal = 2131230886;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230887;
    /**
     * cta_bg, at 2131230888, comes right after the previous run ends at 2131230887. That follows
     * the one-per-line rule: 2131230726 plus the 162 fields before it.
     */
    public static final int cta_bg = 2131230888;
    public static final int default_scrubber_primary = 2131230889;
    public static final int default_scrubber_progress_horizontal = 2131230890;
    public static final int default_scrubber_secondary = 2131230891;
    public static final int default_scrubber_thumb = 2131230892;
    public static final int default_scrubber_track = 2131230893;
    public static final int default_video_still = 2131230894;
    public static final int design_bottom_navigation_item_background = 2131230895;
    public static final int design_fab_background = 2131230896;
    public static final int design_ic_visibility = 2131230897;
    public static final int design_ic_visibility_off = 2131230898;
    public static final int design_password_eye = 2131230899;
    public static final int design_snackbar_background = 2131230900;
    public static final int dialog_fragment_background = 2131230901;
    public static final int dotted_line = 2131230902;
    /**
     * The 30 exo_ fields span 2131230903 to 2131230932. Their names repeat action words such as
     * play, pause and next across the controls_, icon_ and notification_ groups, but each group
     * holds separate entries.
     */
    public static final int exo_controls_fastforward = 2131230903;
    public static final int exo_controls_fullscreen_enter = 2131230904;
    public static final int exo_controls_fullscreen_exit = 2131230905;
    public static final int exo_controls_next = 2131230906;
    public static final int exo_controls_pause = 2131230907;
    public static final int exo_controls_play = 2131230908;
    public static final int exo_controls_previous = 2131230909;
    public static final int exo_controls_repeat_all = 2131230910;
    public static final int exo_controls_repeat_off = 2131230911;
    public static final int exo_controls_repeat_one = 2131230912;
    public static final int exo_controls_rewind = 2131230913;
    public static final int exo_controls_shuffle_off = 2131230914;
    public static final int exo_controls_shuffle_on = 2131230915;
    public static final int exo_edit_mode_logo = 2131230916;
    public static final int exo_icon_fastforward = 2131230917;
    public static final int exo_icon_next = 2131230918;
    public static final int exo_icon_pause = 2131230919;
    public static final int exo_icon_play = 2131230920;
    public static final int exo_icon_previous = 2131230921;
    public static final int exo_icon_rewind = 2131230922;
    public static final int exo_icon_stop = 2131230923;
    public static final int exo_icon_vr = 2131230924;
    public static final int exo_notification_fastforward = 2131230925;
    public static final int exo_notification_next = 2131230926;
    public static final int exo_notification_pause = 2131230927;
    public static final int exo_notification_play = 2131230928;
    public static final int exo_notification_previous = 2131230929;
    public static final int exo_notification_rewind = 2131230930;
    public static final int exo_notification_small_icon = 2131230931;
    public static final int exo_notification_stop = 2131230932;
    /**
     * Values keep rising after the exo_ run. This field is 2131230933, one above the last exo_
     * entry at 2131230932.
     */
    public static final int facebook_icon = 2131230933;
    public static final int favourites = 2131230934;
    public static final int favourites_filled = 2131230935;
    public static final int fb_share = 2131230936;
    public static final int feedback = 2131230937;
    public static final int gdm_app_icon = 2131230938;
    public static final int gdm_notification_icon = 2131230939;
    public static final int gdm_payment = 2131230940;
    public static final int google_plus = 2131230941;
    public static final int google_plus_icon = 2131230942;
    public static final int googleg_disabled_color_18 = 2131230943;
    public static final int googleg_standard_color_18 = 2131230944;
    public static final int gradient_bg_browse_course = 2131230945;
    public static final int gradient_unlock_course = 2131230946;
    public static final int hamburger = 2131230947;
    /**
     * The ic_ fields span 2131230948 to 2131230963. icon_play_big follows at 2131230964 because
     * the underscore sorts before the letter o, so ic_ names come first.
     */
    public static final int ic_action_clear = 2131230948;
    public static final int ic_film = 2131230949;
    public static final int ic_menu_camera = 2131230950;
    public static final int ic_menu_gallery = 2131230951;
    public static final int ic_menu_manage = 2131230952;
    public static final int ic_menu_send = 2131230953;
    public static final int ic_menu_share = 2131230954;
    public static final int ic_menu_slideshow = 2131230955;
    public static final int ic_mtrl_chip_checked_black = 2131230956;
    public static final int ic_mtrl_chip_checked_circle = 2131230957;
    public static final int ic_mtrl_chip_close_circle = 2131230958;
    public static final int ic_pause_24dp = 2131230959;
    public static final int ic_play_arrow_24dp = 2131230960;
    public static final int ic_triangle = 2131230961;
    public static final int ic_video_pause = 2131230962;
    public static final int ic_video_play = 2131230963;
    public static final int icon_play_big = 2131230964;
    public static final int illustration = 2131230965;
    public static final int instagram = 2131230966;
    public static final int key_512 = 2131230967;
    public static final int list_item_divider = 2131230968;
    public static final int list_view_off = 2131230969;
    public static final int list_view_on = 2131230970;
    public static final int lock = 2131230971;
    public static final int log_out = 2131230972;
    /**
     * The 13 md_ fields run from 2131230973 to 2131230985. Selected, selector and ripple forms
     * each get a separate number, with _dark variants placed just after their light counterparts.
     */
    public static final int md_btn_selected = 2131230973;
    public static final int md_btn_selected_dark = 2131230974;
    public static final int md_btn_selector = 2131230975;
    public static final int md_btn_selector_dark = 2131230976;
    public static final int md_btn_selector_ripple = 2131230977;
    public static final int md_btn_selector_ripple_dark = 2131230978;
    public static final int md_btn_shape = 2131230979;
    public static final int md_item_selected = 2131230980;
    public static final int md_item_selected_dark = 2131230981;
    public static final int md_nav_back = 2131230982;
    public static final int md_selector = 2131230983;
    public static final int md_selector_dark = 2131230984;
    public static final int md_transparent = 2131230985;
    public static final int mins = 2131230986;
    public static final int mtrl_snackbar_background = 2131230987;
    public static final int mtrl_tabs_default_indicator = 2131230988;
    public static final int navigation_empty_icon = 2131230989;
    /**
     * The notification_ and notify_ names cover 2131230990 through 2131231001, which is 12 values.
     * The notification_ names come first because i sorts before y.
     */
    public static final int notification_action_background = 2131230990;
    public static final int notification_bg = 2131230991;
    public static final int notification_bg_low = 2131230992;
    public static final int notification_bg_low_normal = 2131230993;
    public static final int notification_bg_low_pressed = 2131230994;
    public static final int notification_bg_normal = 2131230995;
    public static final int notification_bg_normal_pressed = 2131230996;
    public static final int notification_icon_background = 2131230997;
    public static final int notification_template_icon_bg = 2131230998;
    public static final int notification_template_icon_low_bg = 2131230999;
    public static final int notification_tile_bg = 2131231000;
    public static final int notify_panel_notification_icon_bg = 2131231001;
    public static final int onboarding_topic_not_selected = 2131231002;
    public static final int onboarding_topics_bg_selector = 2131231003;
    public static final int pause = 2131231004;
    public static final int pdf = 2131231005;
    public static final int play = 2131231006;
    /**
     * The player_ fields span 2131231007 to 2131231015. Checked and unchecked radio button entries
     * differ by one, 2131231014 and 2131231015, so swapping them by hand would swap what is shown.
     */
    public static final int player_live_indicator = 2131231007;
    public static final int player_on_focused_selector = 2131231008;
    public static final int player_on_focused_shape = 2131231009;
    public static final int player_on_focused_text_selector = 2131231010;
    public static final int player_option_item_bg = 2131231011;
    public static final int player_option_item_button = 2131231012;
    public static final int player_option_item_text = 2131231013;
    public static final int player_option_radiobutton_checked = 2131231014;
    public static final int player_option_radiobutton_unchecked = 2131231015;
    public static final int popup_window_border = 2131231016;
    public static final int raghu = 2131231017;
    public static final int remove_item = 2131231018;
    public static final int ribbo_r = 2131231019;
    /**
     * The eight rzp_ fields take 2131231020 to 2131231027. Their shared prefix only groups them by
     * name. The numbering keeps them in sorted order with the other entries.
     */
    public static final int rzp_border = 2131231020;
    public static final int rzp_border_bottom = 2131231021;
    public static final int rzp_green_button = 2131231022;
    public static final int rzp_loader_circle = 2131231023;
    public static final int rzp_logo = 2131231024;
    public static final int rzp_poweredby = 2131231025;
    public static final int rzp_secured_by_bg = 2131231026;
    public static final int rzp_white_border_black_bg = 2131231027;
    /**
     * scrubber is at 2131231028, one above the last rzp_ entry. The names around it keep the
     * sorted order, so search and settings follow at 2131231029 and 2131231031.
     */
    public static final int scrubber = 2131231028;
    public static final int search = 2131231029;
    public static final int selector_tab_item = 2131231030;
    public static final int settings = 2131231031;
    public static final int share = 2131231032;
    public static final int share_black = 2131231033;
    public static final int side_nav_bar = 2131231034;
    public static final int splash_logo = 2131231035;
    public static final int splash_pattern_1 = 2131231036;
    public static final int splash_pattern_2 = 2131231037;
    public static final int star = 2131231038;
    public static final int switch_thumb = 2131231039;
    public static final int switch_track = 2131231040;
    /**
     * theme_splashscreen holds 2131231041 and is one more number passed to a lookup. Code that
     * refers to it, from Java or from a theme, gets the entry through that identifier.
     */
    public static final int theme_splashscreen = 2131231041;
    public static final int tick = 2131231042;
    public static final int tick_r = 2131231043;
    public static final int tooltip_frame_dark = 2131231044;
    public static final int tooltip_frame_light = 2131231045;
    public static final int tower = 2131231046;
    public static final int transparency = 2131231047;
    public static final int transparency_tileable = 2131231048;
    public static final int triangle_bg_cardview = 2131231049;
    public static final int triangle_bg_listview = 2131231050;
    public static final int twitter = 2131231051;
    public static final int unlock_icon = 2131231052;
    public static final int user = 2131231053;
    /**
     * This is the last field, at 2131231054. That is 2131230726 plus 328, so the class holds 329
     * consecutive identifiers. A new entry sorting after this name would take 2131231055.
     */
    public static final int workbook_download = 2131231054;
}
