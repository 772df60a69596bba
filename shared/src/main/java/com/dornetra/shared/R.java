package com.dornetra.shared;

/**
 * Class for easy access to resources in the 'shared' module project.
 * Resources are organized by type.
 */
public final class R {

    /**
     * Can be used to get drawable resources.
     */
    public static final class drawable {

        /**
         * ic_check_white_24dp is assigned in the static block below, so it is not a compile-time
         * constant. It cannot be a switch case label or an annotation value. Each read goes
         * through drawable at run time, and the first read runs that class's static
         * initialization. Fields with an inline value, such as ic_chevron_up_grey600_24dp, are
         * constants that javac copies into every class that reads them.
         */
        public static final int ic_check_white_24dp;
        static {
            ic_check_white_24dp = 2131230846;
        }

        /**
         * This value is a compile-time constant, so a changed number reaches other classes only
         * when they are recompiled. A class built against the old number keeps using the old
         * number.
         */
        public static final int ic_chevron_up_grey600_24dp = 2131230847;
        
        public static final int ic_content_copy_white_18dp = 2131230851;

        public static final int ic_delete_white_24dp = 2131230854;

        public static final int ic_lock_white_24dp = 2131230858;

        public static final int ic_share_white_24dp = 2131230865;

        public static final int ic_star_white_24dp = 2131230867;

        public static final int ic_stars_white_24dp = 2131230868;

        /**
         * As with ic_check_white_24dp, this field is assigned exactly once, in a static block, so
         * it cannot be used where Java needs a constant expression. Giving it an inline
         * initializer as well would not compile.
         */
        public static final int ic_timer_sand_white_24dp;
        static {
            ic_timer_sand_white_24dp = 2131230869;
        }

        /**
         * Declaration order in this class does not follow the numbers. ic_create_grey600_24dp
         * (2131230852) comes after ic_timer_sand_white_24dp (2131230869). Look a value up by its
         * name, never by its position.
         */
        public static final int ic_create_grey600_24dp = 2131230852;

        public static final int ic_delete_white_18dp = 2131230853;

        public static final int ic_mode_edit_white_18dp = 2131230859;

        public static final int ic_replay_grey600_36dp = 2131230862;

        public static final int ic_share_white_18dp = 2131230864;

        public static final int ic_unfold_more_grey600_24dp = 2131230870;

        /**
         * With the ic_ entries above, the ic_ values cover 2131230843 through 2131230873, and each
         * number in that span is used once.
         */
        public static final int ic_add_white_24dp = 2131230843;
        public static final int ic_alarm_add_white_36dp = 2131230844;
        public static final int ic_alarm_black_48dp = 2131230845;
        public static final int ic_clear_white_24dp = 2131230848;
        public static final int ic_color_lens_black_48dp = 2131230849;
        public static final int ic_content_copy_black_48dp = 2131230850;
        public static final int ic_done_white_36dp = 2131230855;
        public static final int ic_hourglass_grey_96dp = 2131230856;
        public static final int ic_information_white_36dp = 2131230857;
        public static final int ic_pause_white_36dp = 2131230860;
        public static final int ic_play_arrow_white_36dp = 2131230861;
        public static final int ic_replay_white_36dp = 2131230863;
        public static final int ic_skip_next_white_36dp = 2131230866;
        public static final int ic_volume_up_white_36dp = 2131230871;
        public static final int ic_warning_white_36dp = 2131230872;
        public static final int ic_watch_black_48px = 2131230873;

        // COMPAT
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        /**
         * The abc_ values run without gaps from 2131230726 (abc_ab_share_pack_mtrl_alpha) to
         * 2131230808 (abc_vector_test), one step per line in declaration order.
         */
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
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
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;

        // NOTIFICATION
        public static final int notification_action_background = 2131230875;
        public static final int notification_bg = 2131230876;
        public static final int notification_bg_low = 2131230877;
        public static final int notification_bg_low_normal = 2131230878;
        public static final int notification_bg_low_pressed = 2131230879;
        public static final int notification_bg_normal = 2131230880;
        public static final int notification_bg_normal_pressed = 2131230881;
        public static final int notification_icon_background = 2131230882;
        public static final int notification_template_icon_bg = 2131230883;
        public static final int notification_template_icon_low_bg = 2131230884;
        public static final int notification_tile_bg = 2131230885;
        public static final int notify_panel_notification_icon_bg = 2131230886;

        // TOOLTIP
        public static final int tooltip_frame_dark = 2131230892;
        /**
         * tooltip_frame_light, at 2131230893, holds the largest value in drawable and
         * 2131230726 is the smallest. No two fields in the class share a value, so a number maps
         * back to a single name here.
         */
        public static final int tooltip_frame_light = 2131230893;
    }

    /**
     * Can be used to get string resources.
     */
    public static final class string {

        /**
         * Every string value lies between 2131689472 (abc_action_bar_home_description) and
         * 2131689710 (total_time). The numbers are written as literals, so nothing in this class
         * keeps them in step with the resources they name.
         */
        public static final int action_premium = 2131689510;

        public static final int cancel = 2131689524;

        public static final int discard = 2131689580;

        public static final int ok = 2131689604;

        public static final int tasks = 2131689701;

        public static final int dialog_rate_me_button1 = 2131689559;

        public static final int dialog_rate_me_button2 = 2131689560;

        public static final int dialog_whats_new_subtitle = 2131689575;

        public static final int dialog_tutorial_task_title = 2131689569;

        public static final int pref_app_launches_key = 2131689613;

        /**
         * These string fields are set inside static blocks: pref_countdown_beeps_key,
         * pref_sound_alerts_key, pref_time_warning_key, pref_vibrate_key, start, time_left,
         * action_cooldown, action_warmup, thirty_seconds_left, one_minute_left, err_tts_loading,
         * finished, minutes_left and the two pref_custom_tts keys. None of them is a constant
         * expression, so none can be a case label in a switch over string ids. Reading any of them
         * first runs every static block in string, in textual order.
         */
        public static final int pref_countdown_beeps_key;
        static {
            pref_countdown_beeps_key = 2131689626;
        }

        public static final int pref_date_first_launch = 2131689644;

        public static final int pref_dont_show_task_tutorial_key = 2131689648;

        public static final int pref_is_frequent_user_key = 2131689650;

        public static final int pref_sound_alerts_key;
        static {
            pref_sound_alerts_key = 2131689656;
        }

        public static final int pref_time_warning_key;
        static {
            pref_time_warning_key = 2131689660;
        }

        public static final int pref_user_has_rated = 2131689672;

        public static final int pref_vibrate_key;
        static {
            pref_vibrate_key = 2131689673;
        }

        public static final int snackbar_timers_removed = 2131689694;

        public static final int snackbar_undo = 2131689695;

        public static final int start;
        static {
            start = 2131689696;
        }

        public static final int time_left;
        static {
            time_left = 2131689703;
        }

        public static final int timer_name = 2131689706;

        public static final int abc_action_bar_home_description = 2131689472;

        public static final int abc_action_bar_home_description_format = 2131689473;

        public static final int abc_action_bar_home_subtitle_description_format = 2131689474;

        public static final int abc_action_bar_up_description = 2131689475;

        public static final int abc_action_menu_overflow_description = 2131689476;

        public static final int abc_action_mode_done = 2131689477;

        public static final int abc_activity_chooser_view_see_all = 2131689478;

        public static final int abc_activitychooserview_choose_application = 2131689479;

        public static final int abc_capital_off = 2131689480;

        public static final int abc_capital_on = 2131689481;

        public static final int abc_font_family_body_1_material = 2131689482;

        public static final int abc_font_family_body_2_material = 2131689483;

        public static final int abc_font_family_button_material = 2131689484;

        public static final int abc_font_family_caption_material = 2131689485;

        public static final int abc_font_family_display_1_material = 2131689486;

        public static final int abc_font_family_display_2_material = 2131689487;

        public static final int abc_font_family_display_3_material = 2131689488;

        public static final int abc_font_family_display_4_material = 2131689489;

        public static final int abc_font_family_headline_material = 2131689490;

        public static final int abc_font_family_menu_material = 2131689491;

        public static final int abc_font_family_subhead_material = 2131689492;

        public static final int abc_font_family_title_material = 2131689493;

        public static final int abc_search_hint = 2131689494;

        public static final int abc_searchview_description_clear = 2131689495;

        public static final int abc_searchview_description_query = 2131689496;

        public static final int abc_searchview_description_search = 2131689497;

        public static final int abc_searchview_description_submit = 2131689498;

        public static final int abc_searchview_description_voice = 2131689499;

        public static final int abc_shareactionprovider_share_with = 2131689500;

        public static final int abc_shareactionprovider_share_with_application = 2131689501;

        public static final int abc_toolbar_collapse_description = 2131689502;

        public static final int action_add_task = 2131689503;

        public static final int action_cooldown;
        static {
            action_cooldown = 2131689505;
        }

        public static final int action_save = 2131689513;

        public static final int alarm = 2131689520;

        public static final int app_name = 2131689521;

        public static final int chrono_service = 2131689526;

        public static final int edit = 2131689584;

        public static final int err_no_round = 2131689586;

        /**
         * action_warmup (2131689518) is declared well after action_cooldown (2131689505) and is
         * not next to it in value either. Nothing in the numbers pairs related strings.
         */
        public static final int action_warmup;
        static {
            action_warmup = 2131689518;
        }

        public static final int pref_generic_none_summ = 2131689649;

        public static final int premium_timers_subtitle = 2131689682;

        public static final int action_mode_title_reorder = 2131689508;

        public static final int action_mode_subtitle_reorder = 2131689507;

        public static final int pref_is_premium = 2131689651;

        public static final int pref_category_color_theme = 2131689619;

        public static final int premium_name = 2131689680;

        public static final int share_title = 2131689692;

        public static final int stopped_timer = 2131689698;

        public static final int timer_active = 2131689704;

        public static final int dialog_delete_plural_title = 2131689551;

        public static final int action_delete = 2131689506;
   
        public static final int rounds = 2131689689;

        public static final int status_bar_notification_info_overflow = 2131689697;

        public static final int dialog_tutorial_sound_title = 2131689567;

        public static final int thirty_seconds_left;
        static {
            thirty_seconds_left = 2131689702;
        }

        public static final int action_auto_pause = 2131689504;

        public static final int action_start_from = 2131689517;

        public static final int pref_time_warning_summ3 = 2131689664;

        public static final int pref_time_warning_summ8 = 2131689669;

        public static final int pref_time_warning_summ9 = 2131689670;

        public static final int import_timers_success = 2131689599;

        public static final int import_timers_failed = 2131689597;

        public static final int dialog_task_warning_title = 2131689564;

        public static final int dialog_task_warning_msg = 2131689563;

        public static final int timer_copied = 2131689705;

        public static final int reset = 2131689688;

        public static final int one_minute_left;
        static {
            one_minute_left = 2131689605;
        }

        public static final int err_tts_loading;
        static {
            err_tts_loading = 2131689589;
        }

        public static final int finished;
        static {
            finished = 2131689590;
        }

        public static final int total_time = 2131689710;

        public static final int add = 2131689519;

        public static final int minutes_left;
        static {
            minutes_left = 2131689602;
        }
        
        public static final int action_new = 2131689509;
        
        public static final int discard_timer = 2131689582;
        
        public static final int discard_changes = 2131689581;

        public static final int empty_timer_list = 2131689585;

        public static final int action_share = 2131689515;

        public static final int syncing_watch = 2131689699;

        public static final int minutes = 2131689601;

        public static final int seconds = 2131689691;

        public static final int task_name = 2131689700;

        public static final int dialog_premium_required_feature1 = 2131689555;

        public static final int dialog_premium_required_feature2 = 2131689556;

        public static final int dialog_premium_required_feature3 = 2131689557;

        public static final int dialog_premium_required_feature4 = 2131689558;

        public static final int dialog_premium_required_button1 = 2131689553;

        public static final int dialog_premium_required_button2 = 2131689554;

        public static final int action_settings = 2131689514;

        public static final int action_reorder_timers = 2131689511;

        public static final int premium_colors_title = 2131689677;

        public static final int premium_colors_subtitle = 2131689676;
        
        public static final int premium_copy_title = 2131689679;
        
        public static final int premium_copy_subtitle = 2131689678;
        
        public static final int premium_subtitle = 2131689681;

        public static final int pref_color_theme_reset_key = 2131689625;

        public static final int snackbar_task_removed = 2131689693;

        public static final int title_activity_custom_sounds = 2131689707;

        public static final int pause = 2131689611;

        public static final int pref_category_sound = 2131689620;

        public static final int pref_sound_alerts_summ2 = 2131689657;

        public static final int pref_sound_alerts_summ3 = 2131689658;

        public static final int pref_countdown_beeps_summ2 = 2131689627;

        public static final int pref_countdown_beeps_summ3 = 2131689628;

        public static final int pref_countdown_beeps_summ4 = 2131689629;

        public static final int pref_countdown_beeps_summ5 = 2131689630;

        public static final int notification = 2131689603;

        public static final int media = 2131689600;

        public static final int play = 2131689612;

        public static final int search_menu_title = 2131689690;

        public static final int action_resync_watch = 2131689512;

        public static final int pref_custom_sounds_key = 2131689632;

        public static final int pref_custom_sounds_ringtone1_title = 2131689634;

        public static final int pref_custom_sounds_ringtone2_title = 2131689636;

        public static final int pref_custom_sounds_ringtone3_title = 2131689638;

        public static final int pref_custom_sounds_ringtone1_key = 2131689633;

        public static final int pref_custom_sounds_ringtone2_key = 2131689635;

        public static final int pref_custom_sounds_ringtone3_key = 2131689637;

        /**
         * The numeric suffix does not give the order of the values. summ1 is 2131689661, summ10
         * (declared further down) is 2131689662 and summ2 is 2131689663. summ3 to summ9, declared
         * above, hold 2131689664 through 2131689670.
         */
        public static final int pref_time_warning_summ1 = 2131689661;

        public static final int pref_time_warning_summ2 = 2131689663;

        public static final int pref_time_warning_summ4 = 2131689665;

        public static final int pref_time_warning_summ5 = 2131689666;

        public static final int pref_time_warning_summ6 = 2131689667;

        public static final int pref_time_warning_summ7 = 2131689668;
    
        public static final int dialog_whats_new_title = 2131689578;
    
        public static final int dialog_whats_new_text1 = 2131689576;
    
        public static final int dialog_whats_new_button1 = 2131689573;
    
        public static final int dialog_whats_new_title2 = 2131689579;
    
        public static final int dialog_whats_new_text2 = 2131689577;
    
        public static final int dialog_whats_new_button2 = 2131689574;
        
        public static final int premium_timers_title = 2131689683;
        
        public static final int premium_wear_title = 2131689686;
        
        public static final int premium_wear_subtitle = 2131689685;
        
        public static final int dialog_rate_me_msg = 2131689562;
        
        public static final int dialog_rate_me_button3 = 2131689561;
        
        public static final int dialog_tutorial_sharing_title = 2131689565;
        
        public static final int dialog_tutorial_sharing_tut = 2131689566;
        
        public static final int dialog_after_purchase_text1 = 2131689547;
        
        public static final int dialog_after_purchase_text2 = 2131689548;
        
        /**
         * dialog_after_purchase_text4 (2131689550) is declared before text3 (2131689549). The
         * name, not the line order, ties each field to its value.
         */
        public static final int dialog_after_purchase_text4 = 2131689550;
        
        public static final int dialog_after_purchase_text3 = 2131689549;
        
        public static final int dialog_tutorial_sound_tut = 2131689568;
        
        public static final int import_timers_storage_permission = 2131689598;
        
        public static final int dont_show_again = 2131689583;
        
        public static final int pref_keep_screen_on_key = 2131689652;
        
        public static final int pref_keep_screen_on_title = 2131689654;
        
        public static final int pref_keep_screen_on_summ = 2131689653;

        public static final int action_skip = 2131689516;

        public static final int dialog_delete_title = 2131689552;

        public static final int dialog_tutorial_task_tut1 = 2131689570;

        public static final int dialog_tutorial_task_tut2 = 2131689571;

        public static final int dialog_tutorial_task_tut3 = 2131689572;

        public static final int err_no_task_name = 2131689587;

        public static final int err_no_timer_name = 2131689588;

        public static final int pref_audio_stream_key = 2131689614;

        public static final int pref_audio_stream_summ1 = 2131689615;

        public static final int pref_audio_stream_summ2 = 2131689616;

        public static final int pref_audio_stream_summ3 = 2131689617;

        public static final int pref_audio_stream_title = 2131689618;

        public static final int pref_color_theme_accent_key = 2131689621;

        public static final int pref_color_theme_accent_title = 2131689622;

        public static final int pref_color_theme_primary_key = 2131689623;

        public static final int pref_color_theme_primary_title = 2131689624;

        public static final int pref_countdown_beeps_title = 2131689631;

        public static final int pref_custom_sounds_title = 2131689639;

        /**
         * Like the other static-block fields in string, this key cannot appear as a switch case
         * label or an annotation value. Code that needs a constant there has to compare against
         * the field at run time instead.
         */
        public static final int pref_custom_tts_task_alert_key;
        static {
            pref_custom_tts_task_alert_key = 2131689640;
        }

        public static final int pref_custom_tts_task_alert_title = 2131689641;

        public static final int pref_custom_tts_timer_finished_key;
        static {
            pref_custom_tts_timer_finished_key = 2131689642;
        }

        public static final int pref_custom_tts_timer_finished_title = 2131689643;

        public static final int pref_dont_show_rate_dialog_key = 2131689645;

        public static final int pref_dont_show_sharing_tutorial_key = 2131689646;

        public static final int pref_dont_show_sound_tutorial_key = 2131689647;

        public static final int pref_mini_cards_key = 2131689655;

        public static final int pref_sound_alerts_title = 2131689659;

        public static final int pref_time_warning_summ10 = 2131689662;

        public static final int pref_time_warning_title = 2131689671;

        public static final int pref_vibrate_title = 2131689674;

        public static final int pref_whats_new_shown_key = 2131689675;

        public static final int premium_title = 2131689684;

        public static final int title_activity_main = 2131689708;

        public static final int title_activity_settings = 2131689709;
    }

    /**
     * Can be used to get sound resources.
     */
    public static final class raw {

        /**
         * All four raw fields are assigned in static blocks, so none is a compile-time
         * constant. Reading any one of them initializes raw, which runs all four blocks in
         * textual order. The values run from 2131623937 (beep) to 2131623940 (beep_half), one step
         * per field.
         */
        public static final int beep;
        static {
            beep = 2131623937;
        }

        public static final int beep2;
        static {
            beep2 = 2131623938;
        }

        public static final int beep3;
        static {
            beep3 = 2131623939;
        }

        public static final int beep_half;
        static {
            beep_half = 2131623940;
        }
    }
}
