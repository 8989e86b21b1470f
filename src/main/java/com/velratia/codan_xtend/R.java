package com.velratia.codan_xtend;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int wobble_effect = 0x7f010010;

        private anim() {
        }
    }

    public static final class array {
        public static final int ptt_button_mode = 0x7f030000;
        public static final int ptt_button_mode_value = 0x7f030001;
        public static final int ptt_button_type = 0x7f030002;
        public static final int ptt_button_type_value = 0x7f030003;
        public static final int voice_detect_mode = 0x7f030004;
        public static final int voice_detect_mode_value = 0x7f030005;

        private array() {
        }
    }

    public static final class attr {
        public static final int channelDetailsLayoutBackground = 0x7f040066;
        public static final int channelDetailsTextViewBackground = 0x7f040067;
        public static final int channelsFragmentPadding = 0x7f040068;
        public static final int metaButtonBarButtonStyle = 0x7f040181;
        public static final int metaButtonBarStyle = 0x7f040182;

        private attr() {
        }
    }

    public static final class color {
        public static final int background = 0x7f06001a;
        public static final int black_overlay = 0x7f06001f;
        public static final int blue01 = 0x7f060020;
        public static final int blue02 = 0x7f060021;
        public static final int blue03 = 0x7f060022;
        public static final int blue04 = 0x7f060023;
        public static final int blue05 = 0x7f060024;
        public static final int blue06 = 0x7f060025;
        public static final int blue07 = 0x7f060026;
        public static final int blue08 = 0x7f060027;
        public static final int blue09 = 0x7f060028;
        public static final int blue10 = 0x7f060029;
        public static final int blue11 = 0x7f06002a;
        public static final int blue12 = 0x7f06002b;
        public static final int blue13 = 0x7f06002c;
        public static final int blue14 = 0x7f06002d;
        public static final int buttonEmergencyCallColor = 0x7f060034;
        public static final int channels_background = 0x7f06003b;
        public static final int channels_pressed_background = 0x7f06003c;
        public static final int channels_text = 0x7f06003d;
        public static final int colorAccent = 0x7f06003e;
        public static final int colorPrimary = 0x7f06003f;
        public static final int colorPrimaryDark = 0x7f060040;
        public static final int darker_grey = 0x7f060041;
        public static final int green01 = 0x7f060057;
        public static final int green02 = 0x7f060058;
        public static final int green03 = 0x7f060059;
        public static final int green04 = 0x7f06005a;
        public static final int green05 = 0x7f06005b;
        public static final int green06 = 0x7f06005c;
        public static final int green07 = 0x7f06005d;
        public static final int green08 = 0x7f06005e;
        public static final int green09 = 0x7f06005f;
        public static final int green10 = 0x7f060060;
        public static final int green11 = 0x7f060061;
        public static final int green12 = 0x7f060062;
        public static final int green13 = 0x7f060063;
        public static final int green14 = 0x7f060064;
        public static final int grey01 = 0x7f060065;
        public static final int grey02 = 0x7f060066;
        public static final int grey03 = 0x7f060067;
        public static final int grey04 = 0x7f060068;
        public static final int grey05 = 0x7f060069;
        public static final int grey06 = 0x7f06006a;
        public static final int grey07 = 0x7f06006b;
        public static final int grey08 = 0x7f06006c;
        public static final int grey09 = 0x7f06006d;
        public static final int grey10 = 0x7f06006e;
        public static final int grey11 = 0x7f06006f;
        public static final int grey12 = 0x7f060070;
        public static final int grey13 = 0x7f060071;
        public static final int grey14 = 0x7f060072;
        public static final int orange01 = 0x7f06009e;
        public static final int orange02 = 0x7f06009f;
        public static final int orange03 = 0x7f0600a0;
        public static final int orange04 = 0x7f0600a1;
        public static final int orange05 = 0x7f0600a2;
        public static final int orange06 = 0x7f0600a3;
        public static final int orange07 = 0x7f0600a4;
        public static final int orange08 = 0x7f0600a5;
        public static final int orange09 = 0x7f0600a6;
        public static final int orange10 = 0x7f0600a7;
        public static final int orange11 = 0x7f0600a8;
        public static final int orange12 = 0x7f0600a9;
        public static final int orange13 = 0x7f0600aa;
        public static final int orange14 = 0x7f0600ab;
        public static final int ptt_locked = 0x7f0600b5;
        public static final int ptt_off = 0x7f0600b6;
        public static final int ptt_on = 0x7f0600b7;
        public static final int ptt_tuning = 0x7f0600b8;
        public static final int purple01 = 0x7f0600b9;
        public static final int purple02 = 0x7f0600ba;
        public static final int purple03 = 0x7f0600bb;
        public static final int purple04 = 0x7f0600bc;
        public static final int purple05 = 0x7f0600bd;
        public static final int purple06 = 0x7f0600be;
        public static final int purple07 = 0x7f0600bf;
        public static final int purple08 = 0x7f0600c0;
        public static final int purple09 = 0x7f0600c1;
        public static final int purple10 = 0x7f0600c2;
        public static final int purple11 = 0x7f0600c3;
        public static final int purple12 = 0x7f0600c4;
        public static final int purple13 = 0x7f0600c5;
        public static final int purple14 = 0x7f0600c6;
        public static final int red01 = 0x7f0600c7;
        public static final int red02 = 0x7f0600c8;
        public static final int red03 = 0x7f0600c9;
        public static final int red04 = 0x7f0600ca;
        public static final int red05 = 0x7f0600cb;
        public static final int red06 = 0x7f0600cc;
        public static final int red07 = 0x7f0600cd;
        public static final int red08 = 0x7f0600ce;
        public static final int red09 = 0x7f0600cf;
        public static final int red10 = 0x7f0600d0;
        public static final int red11 = 0x7f0600d1;
        public static final int red12 = 0x7f0600d2;
        public static final int red13 = 0x7f0600d3;
        public static final int red14 = 0x7f0600d4;
        public static final int textColorDisabled = 0x7f0600e1;
        public static final int textColorPrimary = 0x7f0600e2;
        public static final int textColorSecondary = 0x7f0600e3;
        public static final int white = 0x7f0600e6;
        public static final int xtend_logo_background = 0x7f0600e7;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f07004b;
        public static final int activity_vertical_margin = 0x7f07004c;
        public static final int channels_fragment_padding = 0x7f070050;
        public static final int fab_margin = 0x7f070086;
        public static final int fab_normal_offset_negative = 0x7f070087;
        public static final int fab_size_mini = 0x7f070088;
        public static final int fab_size_normal = 0x7f070089;
        public static final int no_padding = 0x7f0700c7;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int accept_call_action_button = 0x7f08005a;
        public static final int ic_account_circle_black_100dp = 0x7f080063;
        public static final int ic_account_circle_black_24dp = 0x7f080064;
        public static final int ic_add_location_black_24dp = 0x7f080065;
        public static final int ic_add_location_white_24dp = 0x7f080066;
        public static final int ic_bell_ring_black_24dp = 0x7f080068;
        public static final int ic_call_end_white_24dp = 0x7f080069;
        public static final int ic_call_made_white_18dp = 0x7f08006a;
        public static final int ic_call_missed_outgoing_white_18dp = 0x7f08006b;
        public static final int ic_call_missed_white_18dp = 0x7f08006c;
        public static final int ic_call_received_white_18dp = 0x7f08006d;
        public static final int ic_check_circle_black_24dp = 0x7f08006e;
        public static final int ic_check_circle_white_24dp = 0x7f08006f;
        public static final int ic_chevron_right_black_36dp = 0x7f080070;
        public static final int ic_chevron_right_white_24dp = 0x7f080071;
        public static final int ic_close_black_24dp = 0x7f080072;
        public static final int ic_codanxtend_disconnected_white_24dp = 0x7f080073;
        public static final int ic_codanxtend_white_24dp = 0x7f080074;
        public static final int ic_delete_white_24dp = 0x7f080075;
        public static final int ic_error_black_24dp = 0x7f080076;
        public static final int ic_error_outline_black_24dp = 0x7f080077;
        public static final int ic_folder_white_24dp = 0x7f080078;
        public static final int ic_get_position_black_24dp = 0x7f080079;
        public static final int ic_get_position_white_24dp = 0x7f08007a;
        public static final int ic_gps_fixed_black_24dp = 0x7f08007b;
        public static final int ic_handset_black_24dp = 0x7f08007c;
        public static final int ic_handset_white_24dp = 0x7f08007d;
        public static final int ic_help_black_24dp = 0x7f08007e;
        public static final int ic_help_outline_black_24dp = 0x7f08007f;
        public static final int ic_help_white_24dp = 0x7f080080;
        public static final int ic_history_white_24dp = 0x7f080081;
        public static final int ic_info_black_24dp = 0x7f080082;
        public static final int ic_info_outline_black_24dp = 0x7f080083;
        public static final int ic_keyboard_arrow_down_black_24dp = 0x7f080084;
        public static final int ic_keyboard_arrow_up_black_24dp = 0x7f080085;
        public static final int ic_local_phone_black_24dp = 0x7f080086;
        public static final int ic_local_phone_white_24dp = 0x7f080087;
        public static final int ic_location_on_black_24dp = 0x7f080088;
        public static final int ic_location_on_white_24dp = 0x7f080089;
        public static final int ic_lock_white_24dp = 0x7f08008a;
        public static final int ic_lock_white_48dp = 0x7f08008b;
        public static final int ic_message_black_24dp = 0x7f08008c;
        public static final int ic_message_white_24dp = 0x7f08008d;
        public static final int ic_mic_white_24dp = 0x7f08008e;
        public static final int ic_mic_white_48dp = 0x7f08008f;
        public static final int ic_more_vert_black_24dp = 0x7f080090;
        public static final int ic_not_interested_black_24dp = 0x7f080094;
        public static final int ic_not_interested_white_24dp = 0x7f080095;
        public static final int ic_play_arrow_white_24dp = 0x7f080096;
        public static final int ic_public_black_24dp = 0x7f080097;
        public static final int ic_radio_button_unchecked_black_24dp = 0x7f080098;
        public static final int ic_radio_button_unchecked_white_24dp = 0x7f080099;
        public static final int ic_refresh_white_24dp = 0x7f08009a;
        public static final int ic_router_black_24dp = 0x7f08009b;
        public static final int ic_scan_off_white_24dp = 0x7f08009c;
        public static final int ic_scan_on_white_24dp = 0x7f08009d;
        public static final int ic_search_black_24dp = 0x7f08009e;
        public static final int ic_search_white_24dp = 0x7f08009f;
        public static final int ic_send_white_24dp = 0x7f0800a0;
        public static final int ic_settings_applications_black_24dp = 0x7f0800a1;
        public static final int ic_settings_black_24dp = 0x7f0800a2;
        public static final int ic_stop_white_24dp = 0x7f0800a3;
        public static final int ic_textsms_black_24dp = 0x7f0800a4;
        public static final int ic_textsms_white_24dp = 0x7f0800a5;
        public static final int ic_timer_sand_black_24dp = 0x7f0800a6;
        public static final int ic_voice_detect_white_24dp = 0x7f0800a7;
        public static final int ic_voice_mute_white_24dp = 0x7f0800a8;
        public static final int ic_volume_off_white_24dp = 0x7f0800a9;
        public static final int ic_volume_up_white_24dp = 0x7f0800aa;
        public static final int ic_warning_black_24dp = 0x7f0800ab;
        public static final int ic_warning_outline_black_24dp = 0x7f0800ac;
        public static final int ic_warning_white_24dp = 0x7f0800ad;
        public static final int ic_web_black_24dp = 0x7f0800ae;
        public static final int ic_web_white_24dp = 0x7f0800af;
        public static final int in_link_messages_action_button = 0x7f0800b0;
        public static final int left_message_bubble = 0x7f0800b1;
        public static final int place_call_action_button = 0x7f0800c1;
        public static final int place_call_with_message_action_button = 0x7f0800c2;
        public static final int pressed = 0x7f0800c4;
        public static final int reject_call_action_button = 0x7f0800c5;
        public static final int right_message_bubble = 0x7f0800c6;
        public static final int secure_text_active = 0x7f0800c7;
        public static final int secure_text_inactive = 0x7f0800c8;
        public static final int secure_text_selector = 0x7f0800c9;
        public static final int send_message_action_button = 0x7f0800ca;
        public static final int send_message_action_button_disabled = 0x7f0800cb;
        public static final int send_message_button_selector = 0x7f0800cc;
        public static final int shape_oval_color_primary = 0x7f0800cd;
        public static final int shape_oval_white = 0x7f0800ce;
        public static final int tx_power_level_indicator = 0x7f0800d1;
        public static final int tx_power_level_indicator_background = 0x7f0800d2;
        public static final int xtend_navigation_drawer = 0x7f0800d3;
        public static final int xtend_splash = 0x7f0800d4;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accept_call_button = 0x7f090006;
        public static final int activity_app_info = 0x7f09001a;
        public static final int activity_call_relativelayout = 0x7f09001b;
        public static final int activity_rfu_info = 0x7f09001d;
        public static final int activity_settings = 0x7f09001e;
        public static final int app_drawerlayout = 0x7f090023;
        public static final int app_info_listview = 0x7f090024;
        public static final int app_navigationview = 0x7f090025;
        public static final int app_tablayout = 0x7f090026;
        public static final int app_toolbar = 0x7f090027;
        public static final int app_viewpager = 0x7f090028;
        public static final int call_buttons_layout = 0x7f090030;
        public static final int call_description_textview = 0x7f090031;
        public static final int call_details_contact_history_icon_layout = 0x7f090032;
        public static final int call_details_contact_icon_layout = 0x7f090033;
        public static final int call_details_description_textview = 0x7f090034;
        public static final int call_details_history_icon_imageview = 0x7f090035;
        public static final int call_details_layout = 0x7f090036;
        public static final int call_details_listview = 0x7f090037;
        public static final int call_details_name_textview = 0x7f090038;
        public static final int call_log_item_count_and_unread_call_layout = 0x7f090039;
        public static final int call_log_item_count_textview = 0x7f09003a;
        public static final int call_log_item_description_textview = 0x7f09003b;
        public static final int call_log_item_direction_background_imageview = 0x7f09003c;
        public static final int call_log_item_direction_in_imageview = 0x7f09003d;
        public static final int call_log_item_direction_out_imageview = 0x7f09003e;
        public static final int call_log_item_extra_textview = 0x7f09003f;
        public static final int call_log_item_name_textview = 0x7f090040;
        public static final int call_log_item_timestamp_textview = 0x7f090041;
        public static final int call_log_item_type_imageview = 0x7f090042;
        public static final int call_log_item_unread_call_imageview = 0x7f090043;
        public static final int call_log_listview = 0x7f090044;
        public static final int call_log_tab_title_textview = 0x7f090045;
        public static final int call_name_textview = 0x7f090046;
        public static final int call_status_info_textview = 0x7f090047;
        public static final int call_type_imageview = 0x7f090048;
        public static final int calls_listview = 0x7f090049;
        public static final int channel_mode_textview = 0x7f09004f;
        public static final int channel_name_textview = 0x7f090050;
        public static final int channels_fragment = 0x7f090051;
        public static final int channels_listview = 0x7f090052;
        public static final int channels_relativelayout = 0x7f090053;
        public static final int constraint_layout = 0x7f090059;
        public static final int contact_name_or_call_description_textview = 0x7f09005a;
        public static final int contacts_listview = 0x7f09005b;
        public static final int convoy_terms_line_textview = 0x7f09005f;
        public static final int convoy_terms_listview = 0x7f090060;
        public static final int divider_view = 0x7f09006e;
        public static final int down_imagebutton = 0x7f09006f;
        public static final int easitalk_button = 0x7f090070;
        public static final int emergency_contact_name_textview = 0x7f090072;
        public static final int extraInfo = 0x7f09007a;
        public static final int extra_call_info_textview = 0x7f09007b;
        public static final int fragments_layout = 0x7f090082;
        public static final int gps_message_button = 0x7f090085;
        public static final int icon = 0x7f09008a;
        public static final int in_link_messages_button = 0x7f09008f;
        public static final int ip_address_edittext = 0x7f090092;
        public static final int left_message_bubble_layout = 0x7f090098;
        public static final int left_message_imageview = 0x7f090099;
        public static final int left_message_layout = 0x7f09009a;
        public static final int left_message_status_imageview = 0x7f09009b;
        public static final int left_message_status_layout = 0x7f09009c;
        public static final int left_message_status_textview = 0x7f09009d;
        public static final int left_message_textview = 0x7f09009e;
        public static final int lqa_textview = 0x7f0900a3;
        public static final int main_layout = 0x7f0900a4;
        public static final int message_character_count_textview = 0x7f0900a8;
        public static final int message_edittext = 0x7f0900a9;
        public static final int message_option_textview = 0x7f0900aa;
        public static final int message_options_listview = 0x7f0900ab;
        public static final int messages_call_description_textview = 0x7f0900ac;
        public static final int messages_call_name_textview = 0x7f0900ad;
        public static final int messages_listview = 0x7f0900ae;
        public static final int mi_action_enter_rfu_address = 0x7f0900af;
        public static final int mi_action_refresh = 0x7f0900b0;
        public static final int mi_call_log_delete_all = 0x7f0900b1;
        public static final int mi_call_log_delete_current = 0x7f0900b2;
        public static final int mi_emergency_call = 0x7f0900b3;
        public static final int mi_mark_all_read = 0x7f0900b4;
        public static final int mode_name_textview = 0x7f0900b7;
        public static final int mute_digital_easitalk_buttons_placeholder = 0x7f0900bb;
        public static final int mute_state_button = 0x7f0900bc;
        public static final int navigation_drawer_rfu_alias_textview = 0x7f0900bd;
        public static final int navigation_exit_menu_item = 0x7f0900be;
        public static final int navigation_info_menu_item = 0x7f0900c0;
        public static final int navigation_menu_group1 = 0x7f0900c1;
        public static final int navigation_menu_group2 = 0x7f0900c2;
        public static final int navigation_rfu_details_menu_item = 0x7f0900c3;
        public static final int navigation_select_rfu_menu_item = 0x7f0900c4;
        public static final int navigation_settings_menu_item = 0x7f0900c5;
        public static final int noRfusFound = 0x7f0900c7;
        public static final int noRfusRelativeLayout = 0x7f0900c8;
        public static final int no_calls_textview = 0x7f0900c9;
        public static final int no_contacts_textview = 0x7f0900ca;
        public static final int one_line_list_item_textview = 0x7f0900d0;
        public static final int phone_number_edittext = 0x7f0900d8;
        public static final int place_call_button = 0x7f0900da;
        public static final int place_call_with_message_button = 0x7f0900db;
        public static final int progress_bar = 0x7f0900dc;
        public static final int ptt_button = 0x7f0900df;
        public static final int ptt_button_fragment = 0x7f0900e0;
        public static final int ptt_button_placeholder = 0x7f0900e1;
        public static final int ptt_icon_imageview = 0x7f0900e2;
        public static final int ptt_off_in_progress_icon_imageview = 0x7f0900e3;
        public static final int refreshingLayout = 0x7f0900e6;
        public static final int reject_call_button = 0x7f0900e7;
        public static final int rfuAlias = 0x7f0900e8;
        public static final int rfuIpAddress = 0x7f0900e9;
        public static final int rfuList = 0x7f0900ea;
        public static final int rfu_info_listview = 0x7f0900eb;
        public static final int right_message_bubble_layout = 0x7f0900ee;
        public static final int right_message_imageview = 0x7f0900ef;
        public static final int right_message_layout = 0x7f0900f0;
        public static final int right_message_status_imageview = 0x7f0900f1;
        public static final int right_message_status_layout = 0x7f0900f2;
        public static final int right_message_status_textview = 0x7f0900f3;
        public static final int right_message_textview = 0x7f0900f4;
        public static final int rx_freq_textview = 0x7f0900f6;
        public static final int rx_label_textview = 0x7f0900f7;
        public static final int scan_button = 0x7f0900fb;
        public static final int secure_button = 0x7f09010c;
        public static final int secure_textview = 0x7f09010d;
        public static final int secure_textview_layout = 0x7f09010e;
        public static final int select_channel_radio_button = 0x7f090111;
        public static final int select_emergency_contact_radio_button = 0x7f090113;
        public static final int select_sms_route_listview = 0x7f090114;
        public static final int send_message_button = 0x7f090116;
        public static final int send_message_layout = 0x7f090117;
        public static final int settings_fragment = 0x7f090118;
        public static final int sms_route_textview = 0x7f09011e;
        public static final int status_page_fragment = 0x7f09012e;
        public static final int status_toolbar_fragment = 0x7f09012f;
        public static final int trans_details_layout = 0x7f090148;
        public static final int transceiver_state_middle_textview = 0x7f090149;
        public static final int transceiver_state_top_textview = 0x7f09014a;
        public static final int two_line_list_item_line_one_textview = 0x7f090150;
        public static final int two_line_list_item_line_two_textview = 0x7f090151;
        public static final int tx_freq_textview = 0x7f090152;
        public static final int tx_label_textview = 0x7f090153;
        public static final int tx_power_indicator_progressbar = 0x7f090154;
        public static final int tx_power_indicator_textview = 0x7f090155;
        public static final int unread_indicator_anchor_view = 0x7f090158;
        public static final int up_down_buttons_layout = 0x7f09015a;
        public static final int up_imagebutton = 0x7f09015b;
        public static final int user_pin_edittext = 0x7f09015d;
        public static final int xtend_splash = 0x7f090163;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_app_info = 0x7f0c001c;
        public static final int activity_call = 0x7f0c001d;
        public static final int activity_call_details = 0x7f0c001e;
        public static final int activity_contact_details = 0x7f0c001f;
        public static final int activity_launch_maps = 0x7f0c0020;
        public static final int activity_main = 0x7f0c0021;
        public static final int activity_messages = 0x7f0c0022;
        public static final int activity_rfu_info = 0x7f0c0023;
        public static final int activity_select_rfu = 0x7f0c0024;
        public static final int activity_select_rfu_nav_view = 0x7f0c0025;
        public static final int activity_settings = 0x7f0c0026;
        public static final int activity_startup = 0x7f0c0027;
        public static final int call_log_item = 0x7f0c0028;
        public static final int call_log_tab_view = 0x7f0c0029;
        public static final int contacts_item = 0x7f0c002a;
        public static final int emergency_contact_item = 0x7f0c0039;
        public static final int fragment_call_log_page = 0x7f0c003b;
        public static final int fragment_channel_item = 0x7f0c003c;
        public static final int fragment_channel_list = 0x7f0c003d;
        public static final int fragment_channels = 0x7f0c003e;
        public static final int fragment_contacts_page = 0x7f0c003f;
        public static final int fragment_convoy_terms_item = 0x7f0c0040;
        public static final int fragment_convoy_terms_list = 0x7f0c0041;
        public static final int fragment_message_options_list = 0x7f0c0042;
        public static final int fragment_ptt_button = 0x7f0c0043;
        public static final int fragment_select_sms_route_list = 0x7f0c0044;
        public static final int fragment_status_page = 0x7f0c0045;
        public static final int fragment_status_toolbar = 0x7f0c0046;
        public static final int fragment_user_pin = 0x7f0c0047;
        public static final int header_navigation_drawer = 0x7f0c0048;
        public static final int ip_address_entry_view = 0x7f0c0049;
        public static final int left_message_item = 0x7f0c004a;
        public static final int message_option_item = 0x7f0c004b;
        public static final int one_line_list_item = 0x7f0c005d;
        public static final int phone_number_entry_view = 0x7f0c005e;
        public static final int right_message_item = 0x7f0c006f;
        public static final int select_rfu_item = 0x7f0c0073;
        public static final int select_sms_route_item = 0x7f0c0074;
        public static final int toolbar = 0x7f0c0076;
        public static final int two_line_list_item = 0x7f0c0077;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 0x7f0d0000;
        public static final int menu_navigation_drawer = 0x7f0d0001;
        public static final int select_rfu = 0x7f0d0002;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int xtend_launcher_background_icon = 0x7f0e0000;
        public static final int xtend_launcher_foreground_icon = 0x7f0e0001;
        public static final int xtend_launcher_icon = 0x7f0e0002;
        public static final int xtend_launcher_icon_round = 0x7f0e0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int abandon = 0x7f0f0000;
        public static final int action_refresh = 0x7f0f0028;
        public static final int action_selectRfu = 0x7f0f0029;
        public static final int action_settings = 0x7f0f002a;
        public static final int app_crash_notification = 0x7f0f002b;
        public static final int app_info_convoy_terms = 0x7f0f002c;
        public static final int app_info_copyright_info = 0x7f0f002d;
        public static final int app_info_privacy_policy = 0x7f0f002e;
        public static final int app_info_sdk_version = 0x7f0f002f;
        public static final int app_info_version = 0x7f0f0030;
        public static final int app_info_website = 0x7f0f0031;
        public static final int app_info_website_privacy = 0x7f0f0032;
        public static final int app_name = 0x7f0f0033;
        public static final int call_log_delete_all_dialog_title = 0x7f0f0036;
        public static final int call_log_delete_current_dialog_title = 0x7f0f0037;
        public static final int call_log_delete_dialog_message = 0x7f0f0038;
        public static final int call_log_fragment_title = 0x7f0f0039;
        public static final int calls_notification_channel_group_name = 0x7f0f003a;
        public static final int cancel = 0x7f0f003b;
        public static final int cannot_open_inlink_msg = 0x7f0f003c;
        public static final int cannot_open_maps_dialog_message = 0x7f0f003d;
        public static final int cannot_open_maps_dialog_title = 0x7f0f003e;
        public static final int channels_dialog_auto_channel_name = 0x7f0f003f;
        public static final int channels_dialog_best_button_text = 0x7f0f0040;
        public static final int channels_dialog_call_button_text = 0x7f0f0041;
        public static final int channels_dialog_cancel_button_text = 0x7f0f0042;
        public static final int channels_dialog_test_button_text = 0x7f0f0043;
        public static final int channels_dialog_title = 0x7f0f0044;
        public static final int codan = 0x7f0f0047;
        public static final int codanXtendLogo = 0x7f0f0048;
        public static final int connect = 0x7f0f0049;
        public static final int connect_to_rfu = 0x7f0f004a;
        public static final int connected_call_notification_channel_desc = 0x7f0f004b;
        public static final int connected_call_notification_channel_name = 0x7f0f004c;
        public static final int connectivity_notification_channel_group_name = 0x7f0f004d;
        public static final int contacts_fragment_title = 0x7f0f004e;
        public static final int convoy_terms_dialog_cancel_button_text = 0x7f0f004f;
        public static final int convoy_terms_dialog_ok_button_text = 0x7f0f0050;
        public static final int convoy_unavailable_dialog_title = 0x7f0f0051;
        public static final int default_rfu_address = 0x7f0f0052;
        public static final int delete = 0x7f0f0053;
        public static final int delete_all = 0x7f0f0054;
        public static final int disconnected_call_notification_channel_desc = 0x7f0f0055;
        public static final int disconnected_call_notification_channel_name = 0x7f0f0056;
        public static final int dismiss = 0x7f0f0057;
        public static final int downButton = 0x7f0f0058;
        public static final int drawer_close = 0x7f0f0059;
        public static final int drawer_open = 0x7f0f005a;
        public static final int easitalkButtonDescription = 0x7f0f005b;
        public static final int easitalk_off = 0x7f0f005c;
        public static final int easitalk_on = 0x7f0f005d;
        public static final int emergency_call = 0x7f0f005e;
        public static final int emergency_contacts_dialog_call_button_text = 0x7f0f005f;
        public static final int emergency_contacts_dialog_cancel_button_text = 0x7f0f0060;
        public static final int emergency_contacts_dialog_title = 0x7f0f0061;
        public static final int empty_string = 0x7f0f0062;
        public static final int encryptor_aes_256_dv = 0x7f0f0063;
        public static final int encryptor_ces_128 = 0x7f0f0064;
        public static final int encryptor_civs = 0x7f0f0065;
        public static final int encryptor_clear = 0x7f0f0066;
        public static final int encryptor_digital_voice = 0x7f0f0067;
        public static final int encryptor_dvp_200 = 0x7f0f0068;
        public static final int envoy = 0x7f0f0069;
        public static final int exit_app = 0x7f0f006a;
        public static final int freeTune = 0x7f0f006e;
        public static final int freq_text_view_inhibit = 0x7f0f006f;
        public static final int gps_position_emergency_label_received = 0x7f0f0070;
        public static final int gps_position_label_other = 0x7f0f0071;
        public static final int gps_position_label_received = 0x7f0f0072;
        public static final int gps_position_label_requested = 0x7f0f0073;
        public static final int gps_position_label_sent = 0x7f0f0074;
        public static final int hello_world = 0x7f0f0075;
        public static final int internal_error = 0x7f0f0077;
        public static final int invalidIp = 0x7f0f0078;
        public static final int ip_address_dialog_clear_button_text = 0x7f0f0079;
        public static final int launching_maps = 0x7f0f007a;
        public static final int licence_info = 0x7f0f007b;
        public static final int license_acra = 0x7f0f007c;
        public static final int license_aosp = 0x7f0f007d;
        public static final int license_apache = 0x7f0f007e;
        public static final int license_geographic_lib = 0x7f0f007f;
        public static final int license_gnu = 0x7f0f0080;
        public static final int license_lib_xml_2 = 0x7f0f0081;
        public static final int license_lzo = 0x7f0f0082;
        public static final int license_melpe = 0x7f0f0083;
        public static final int license_open_source_components = 0x7f0f0084;
        public static final int message_new = 0x7f0f0085;
        public static final int message_new_request = 0x7f0f0086;
        public static final int message_options_dialog_copy_text = 0x7f0f0087;
        public static final int message_options_dialog_resend = 0x7f0f0088;
        public static final int message_options_dialog_title = 0x7f0f0089;
        public static final int message_recevied = 0x7f0f008a;
        public static final int message_sent = 0x7f0f008b;
        public static final int message_sent_dialog_title = 0x7f0f008c;
        public static final int message_waiting_for_confirmation = 0x7f0f008d;
        public static final int message_waiting_for_response = 0x7f0f008e;
        public static final int messages_recevied = 0x7f0f008f;
        public static final int missed_call_notification_channel_desc = 0x7f0f0090;
        public static final int missed_call_notification_channel_name = 0x7f0f0091;
        public static final int muteStateButtonDescription = 0x7f0f0093;
        public static final int mute_state_off = 0x7f0f0094;
        public static final int mute_state_on = 0x7f0f0095;
        public static final int mute_state_voice = 0x7f0f0096;
        public static final int navigation_info = 0x7f0f0097;
        public static final int navigation_rfu_details = 0x7f0f0098;
        public static final int navigation_select_rfu = 0x7f0f0099;
        public static final int navigation_settings = 0x7f0f009a;
        public static final int no_rfus_found = 0x7f0f009b;
        public static final int no_route_for_sms_dialog_title = 0x7f0f009c;
        public static final int optimization_denied_info = 0x7f0f009d;
        public static final int optimization_not_supported_info = 0x7f0f009e;
        public static final int optimization_not_supported_title = 0x7f0f009f;
        public static final int permission_denied_title = 0x7f0f00a5;
        public static final int phone_call_in_progress = 0x7f0f00a6;
        public static final int phone_hangup_dialog_button_end_call = 0x7f0f00a7;
        public static final int phone_hangup_dialog_button_hangup = 0x7f0f00a8;
        public static final int phone_hangup_dialog_button_retry = 0x7f0f00a9;
        public static final int phone_hangup_dialog_message_retry = 0x7f0f00aa;
        public static final int phone_hangup_dialog_message_send = 0x7f0f00ab;
        public static final int phone_hangup_dialog_title = 0x7f0f00ac;
        public static final int placeCallButtonContentDescription = 0x7f0f00ad;
        public static final int placeCallWithMessageButtonContentDescription = 0x7f0f00ae;
        public static final int popup_dialog_button_select_rfu = 0x7f0f00af;
        public static final int position_received = 0x7f0f00b0;
        public static final int position_sent_dialog_title = 0x7f0f00b1;
        public static final int positions_received = 0x7f0f00b2;
        public static final int preference_convoy_terms_key = 0x7f0f00b3;
        public static final int preference_ptt_button_mode_key = 0x7f0f00b4;
        public static final int preference_ptt_button_mode_title = 0x7f0f00b5;
        public static final int preference_ptt_button_type_key = 0x7f0f00b6;
        public static final int preference_ptt_button_type_title = 0x7f0f00b7;
        public static final int preference_recent_ip_address_key = 0x7f0f00b8;
        public static final int preference_voice_detect_mode_key = 0x7f0f00b9;
        public static final int preference_voice_detect_mode_title = 0x7f0f00ba;
        public static final int ptt_button_mode_hold_to_talk_title = 0x7f0f00bb;
        public static final int ptt_button_mode_hold_to_talk_value = 0x7f0f00bc;
        public static final int ptt_button_mode_toggle_title = 0x7f0f00bd;
        public static final int ptt_button_mode_toggle_value = 0x7f0f00be;
        public static final int ptt_button_type_hardware_title = 0x7f0f00bf;
        public static final int ptt_button_type_hardware_value = 0x7f0f00c0;
        public static final int ptt_button_type_software_title = 0x7f0f00c1;
        public static final int ptt_button_type_software_value = 0x7f0f00c2;
        public static final int pushToTalk = 0x7f0f00c3;
        public static final int record_denied_extra_info = 0x7f0f00c4;
        public static final int record_denied_info = 0x7f0f00c5;
        public static final int rfu_info_esn = 0x7f0f00c6;
        public static final int rfu_info_ip_address = 0x7f0f00c7;
        public static final int rfu_info_mac_address = 0x7f0f00c8;
        public static final int rfu_info_type = 0x7f0f00c9;
        public static final int rfu_info_version = 0x7f0f00ca;
        public static final int scanButtonDescription = 0x7f0f00cb;
        public static final int scanPaused = 0x7f0f00cc;
        public static final int scan_button_scan_text = 0x7f0f00cd;
        public static final int scan_button_stop_text = 0x7f0f00ce;
        public static final int scanning = 0x7f0f00cf;
        public static final int searching_for_rfus = 0x7f0f00d1;
        public static final int secureButtonDescription = 0x7f0f00d2;
        public static final int select_sms_route_dialog_3g_ale = 0x7f0f00d3;
        public static final int select_sms_route_dialog_convoy = 0x7f0f00d4;
        public static final int select_sms_route_dialog_ok_button_text = 0x7f0f00d5;
        public static final int select_sms_route_dialog_title = 0x7f0f00d6;
        public static final int service = 0x7f0f00d7;
        public static final int si_test = 0x7f0f00d8;
        public static final int sms_message_recevied = 0x7f0f00d9;
        public static final int sms_messages_recevied = 0x7f0f00da;
        public static final int sms_sent_dialog_title = 0x7f0f00db;
        public static final int state_disconnected = 0x7f0f00dc;
        public static final int status_fragment_title = 0x7f0f00de;
        public static final int title_activity_rfu_details = 0x7f0f00e0;
        public static final int title_activity_select_rfu = 0x7f0f00e1;
        public static final int title_activity_startup = 0x7f0f00e2;
        public static final int title_contacts = 0x7f0f00e3;
        public static final int title_log = 0x7f0f00e4;
        public static final int title_main = 0x7f0f00e5;
        public static final int try_again = 0x7f0f00e6;
        public static final int unreadMessagesIndicatorContentDescription = 0x7f0f00e7;
        public static final int upButton = 0x7f0f00e8;
        public static final int user_pin_dialog_cancel_button_text = 0x7f0f00e9;
        public static final int user_pin_dialog_ok_button_text = 0x7f0f00ea;
        public static final int user_pin_dialog_title = 0x7f0f00eb;
        public static final int voiceDetectModeButtonDescription = 0x7f0f00ee;
        public static final int voice_detect_mode_analog_and_digital_title = 0x7f0f00ef;
        public static final int voice_detect_mode_analog_and_digital_value = 0x7f0f00f0;
        public static final int voice_detect_mode_digital_only_title = 0x7f0f00f1;
        public static final int voice_detect_mode_digital_only_value = 0x7f0f00f2;
        public static final int web_message_recevied = 0x7f0f00f3;
        public static final int web_message_sent_dialog_tilte = 0x7f0f00f4;
        public static final int web_messages_recevied = 0x7f0f00f5;
        public static final int wifi_disabled = 0x7f0f00f6;
        public static final int wifi_disconnected = 0x7f0f00f7;
        public static final int wifi_disconnected_extra_info = 0x7f0f00f8;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f100006;
        public static final int AppTheme = 0x7f100007;
        public static final int AppThemeNoActionBar = 0x7f100008;
        public static final int AppToolbarTheme = 0x7f100009;
        public static final int FullscreenActionBarStyle = 0x7f1000c9;
        public static final int FullscreenTheme = 0x7f1000ca;
        public static final int TabLayoutStyle = 0x7f100109;
        public static final int TabTextAppearanceStyle = 0x7f10010a;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0x00000000;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0x00000001;
        public static final int[] ButtonBarContainerTheme = {com.velratia.codan_xtend.R.attr.metaButtonBarButtonStyle, com.velratia.codan_xtend.R.attr.metaButtonBarStyle};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int app_preferences = 0x7f120000;

        private xml() {
        }
    }
}
