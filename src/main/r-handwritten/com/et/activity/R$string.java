/*
 * Maps each string resource name to the int ID that Android's resource APIs, such as
 * Context.getString and Resources.getString, take. Every value follows the standard resource ID
 * layout 0xPPTTEEEE: package byte 0x7f for the app's own resources, type byte 0x08 shared by all
 * fields here, and a 16-bit entry index into the string table. Fields are sorted by name, not by
 * ID, so neighbouring fields often point to distant entries. The class holds no state or
 * behaviour. Its numbers only work while they match the string table packaged with the app; an ID
 * that is absent there makes the lookup throw Resources.NotFoundException.
 */
package com.et.activity;

/**
 * Holds only static int constants with constant initializers, so Java treats each one as a
 * constant expression. A class that uses a field embeds its number directly, which means a changed
 * ID here reaches that class only when it is rebuilt as well. Such constants can also serve as
 * case labels in a switch.
 */
public final class R$string {
    /**
     * Worked example: 0x7f080000 splits into package 0x7f, type 0x08 and entry 0x0000, the lowest
     * index in the table. The abc_ entries use two separate runs, 0x0000–0x0012 and, further down
     * the list, 0x0062–0x006d.
     */
    public static final int abc_action_bar_home_description = 0x7f080000;
    public static final int abc_action_bar_home_description_format = 0x7f080001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f080002;
    public static final int abc_action_bar_up_description = 0x7f080003;
    public static final int abc_action_menu_overflow_description = 0x7f080004;
    public static final int abc_action_mode_done = 0x7f080005;
    public static final int abc_activity_chooser_view_see_all = 0x7f080006;
    public static final int abc_activitychooserview_choose_application = 0x7f080007;
    /**
     * abc_capital_off (0x0008) and abc_capital_on (0x0009) are separate valid IDs. If the two
     * constants are swapped at a call site, the other entry's text is shown and no error is
     * raised.
     */
    public static final int abc_capital_off = 0x7f080008;
    public static final int abc_capital_on = 0x7f080009;
    /**
     * The entry index jumps here from 0x0009 to 0x0062 (decimal 98), even though the names
     * continue alphabetically. Code that derives one ID by adding an offset to another would land
     * on an unrelated entry.
     */
    public static final int abc_font_family_body_1_material = 0x7f080062;
    public static final int abc_font_family_body_2_material = 0x7f080063;
    public static final int abc_font_family_button_material = 0x7f080064;
    public static final int abc_font_family_caption_material = 0x7f080065;
    public static final int abc_font_family_display_1_material = 0x7f080066;
    public static final int abc_font_family_display_2_material = 0x7f080067;
    public static final int abc_font_family_display_3_material = 0x7f080068;
    public static final int abc_font_family_display_4_material = 0x7f080069;
    public static final int abc_font_family_headline_material = 0x7f08006a;
    public static final int abc_font_family_menu_material = 0x7f08006b;
    public static final int abc_font_family_subhead_material = 0x7f08006c;
    public static final int abc_font_family_title_material = 0x7f08006d;
    /**
     * Returns to 0x000a, continuing the run that stopped after abc_capital_on.
     * abc_toolbar_collapse_description closes that run at 0x0012.
     */
    public static final int abc_search_hint = 0x7f08000a;
    public static final int abc_searchview_description_clear = 0x7f08000b;
    public static final int abc_searchview_description_query = 0x7f08000c;
    public static final int abc_searchview_description_search = 0x7f08000d;
    public static final int abc_searchview_description_submit = 0x7f08000e;
    public static final int abc_searchview_description_voice = 0x7f08000f;
    public static final int abc_shareactionprovider_share_with = 0x7f080010;
    public static final int abc_shareactionprovider_share_with_application = 0x7f080011;
    public static final int abc_toolbar_collapse_description = 0x7f080012;
    /**
     * From aboutu at 0x006e, the remaining entries climb with the alphabet up to yuan at 0x016a.
     * Fields whose indices belong to the lower runs are interleaved among them.
     */
    public static final int aboutu = 0x7f08006e;
    public static final int aboutus_version = 0x7f08006f;
    public static final int access_records = 0x7f080070;
    public static final int account_program = 0x7f080071;
    public static final int addressed = 0x7f080072;
    /**
     * The agentweb_ entries form one contiguous run of 17 indices, 0x0045 through 0x0055. The
     * load_ run (0x0042–0x0044) sits directly below it and the 0x0056 block directly above.
     */
    public static final int agentweb_camera = 0x7f080045;
    public static final int agentweb_cancel = 0x7f080046;
    public static final int agentweb_click_open = 0x7f080047;
    public static final int agentweb_coming_soon_download = 0x7f080048;
    public static final int agentweb_current_downloading_progress = 0x7f080049;
    public static final int agentweb_download = 0x7f08004a;
    public static final int agentweb_download_fail = 0x7f08004b;
    public static final int agentweb_download_task_has_been_exist = 0x7f08004c;
    public static final int agentweb_file_chooser = 0x7f08004d;
    public static final int agentweb_file_download = 0x7f08004e;
    public static final int agentweb_honeycomblow = 0x7f08004f;
    public static final int agentweb_leave = 0x7f080050;
    public static final int agentweb_leave_app_and_go_other_page = 0x7f080051;
    public static final int agentweb_loading = 0x7f080052;
    public static final int agentweb_max_file_length_limit = 0x7f080053;
    public static final int agentweb_tips = 0x7f080054;
    public static final int agentweb_trickter = 0x7f080055;
    public static final int agreement = 0x7f080073;
    /**
     * The album_ entries are contiguous, 0x0074 through 0x007d. album_all_image is a different
     * entry from all_image, which sits at 0x0056.
     */
    public static final int album_all_image = 0x7f080074;
    public static final int album_check = 0x7f080075;
    public static final int album_check_limit = 0x7f080076;
    public static final int album_check_little = 0x7f080077;
    public static final int album_dialog_permission_failed = 0x7f080078;
    public static final int album_dialog_sure = 0x7f080079;
    public static final int album_menu_finish = 0x7f08007a;
    public static final int album_permission_camera_failed_hint = 0x7f08007b;
    public static final int album_permission_storage_failed_hint = 0x7f08007c;
    public static final int album_title_activity_gallery = 0x7f08007d;
    public static final int alipay = 0x7f08007e;
    /**
     * all_image (0x0056) opens a run of twelve indices, 0x0056–0x0061. The other fields in that
     * run, including cancel, delete, done, images, undo and yes, are spread through this
     * alphabetical list.
     */
    public static final int all_image = 0x7f080056;
    public static final int app_name = 0x7f08007f;
    public static final int app_picker_name = 0x7f080080;
    public static final int appbar_scrolling_view_behavior = 0x7f080081;
    public static final int asrtip = 0x7f080082;
    public static final int balance_of = 0x7f080083;
    public static final int bill_total_amount = 0x7f080084;
    public static final int bookmark_picker_name = 0x7f080085;
    public static final int bottom_sheet_behavior = 0x7f080086;
    public static final int broadband_query = 0x7f080087;
    public static final int btn_back = 0x7f080088;
    public static final int btn_dopay = 0x7f080089;
    public static final int button_add_calendar = 0x7f08008a;
    public static final int button_add_contact = 0x7f08008b;
    public static final int button_book_search = 0x7f08008c;
    public static final int button_cancel = 0x7f08008d;
    public static final int button_custom_product_search = 0x7f08008e;
    public static final int button_dial = 0x7f08008f;
    public static final int button_email = 0x7f080090;
    public static final int button_get_directions = 0x7f080091;
    public static final int button_mms = 0x7f080092;
    public static final int button_ok = 0x7f080093;
    public static final int button_open_browser = 0x7f080094;
    public static final int button_product_search = 0x7f080095;
    public static final int button_search_book_contents = 0x7f080096;
    public static final int button_share_app = 0x7f080097;
    public static final int button_share_bookmark = 0x7f080098;
    public static final int button_share_by_email = 0x7f080099;
    public static final int button_share_by_sms = 0x7f08009a;
    public static final int button_share_clipboard = 0x7f08009b;
    public static final int button_share_contact = 0x7f08009c;
    public static final int button_show_map = 0x7f08009d;
    public static final int button_sms = 0x7f08009e;
    public static final int button_web_search = 0x7f08009f;
    public static final int button_wifi = 0x7f0800a0;
    public static final int call_records = 0x7f0800a1;
    public static final int caller_ID_display = 0x7f0800a2;
    /**
     * cancel (0x0057) is one of several separately stored cancel labels, alongside button_cancel
     * (0x008d), common_cancel (0x00a9), agentweb_cancel (0x0046), hms_cancel (0x001a) and
     * upsdk_cancel (0x0036). Editing the text behind one of these IDs leaves the others unchanged.
     */
    public static final int cancel = 0x7f080057;
    public static final int character_counter_pattern = 0x7f0800a3;
    public static final int click_agreement = 0x7f0800a4;
    /**
     * common_ali_pay (0x00a5) and common_wx_pay (0x00b3) are entries distinct from alipay (0x007e)
     * and wxpay (0x0169). Each name resolves only to its own string.
     */
    public static final int common_ali_pay = 0x7f0800a5;
    public static final int common_ali_pay_context = 0x7f0800a6;
    public static final int common_balance_pay = 0x7f0800a7;
    public static final int common_balance_pay_context = 0x7f0800a8;
    public static final int common_cancel = 0x7f0800a9;
    public static final int common_certain = 0x7f0800aa;
    public static final int common_choose_month = 0x7f0800ab;
    public static final int common_cn_yuan = 0x7f0800ac;
    public static final int common_input_pwd_title = 0x7f0800ad;
    public static final int common_need_to_pay = 0x7f0800ae;
    public static final int common_pay = 0x7f0800af;
    public static final int common_pay_info = 0x7f0800b0;
    public static final int common_withdraw_prompt1 = 0x7f0800b1;
    public static final int common_withdraw_prompt2 = 0x7f0800b2;
    public static final int common_wx_pay = 0x7f0800b3;
    public static final int common_wx_pay_context = 0x7f0800b4;
    public static final int company = 0x7f0800b5;
    public static final int complete = 0x7f0800b6;
    public static final int confirm_to_delete = 0x7f080058;
    /**
     * connect_server_fail_prompt_toast (0x0015) and getting_message_fail_prompt_toast (0x0016) do
     * not sit near their alphabetical neighbours. They share the low run with search_menu_title
     * (0x0013) and status_bar_notification_info_overflow (0x0014).
     */
    public static final int connect_server_fail_prompt_toast = 0x7f080015;
    public static final int consumption_details = 0x7f0800b7;
    public static final int contents_contact = 0x7f0800b8;
    public static final int contents_email = 0x7f0800b9;
    public static final int contents_location = 0x7f0800ba;
    public static final int contents_phone = 0x7f0800bb;
    public static final int contents_sms = 0x7f0800bc;
    public static final int contents_text = 0x7f0800bd;
    public static final int cost_query = 0x7f0800be;
    public static final int current_integral = 0x7f0800bf;
    public static final int dangyue_consumption = 0x7f0800c0;
    public static final int data_null = 0x7f0800c1;
    public static final int delete = 0x7f080059;
    public static final int deleted_a_photo = 0x7f08005a;
    public static final int did_not_open = 0x7f0800c2;
    public static final int done = 0x7f08005b;
    public static final int done_with_count = 0x7f08005c;
    /**
     * dueDate (0x00c3) and due_date (0x00c4) are distinct fields, because Java names are case- and
     * underscore-sensitive. They are also separate entries, so changing the text of one does not
     * affect the other.
     */
    public static final int dueDate = 0x7f0800c3;
    public static final int due_date = 0x7f0800c4;
    public static final int error_iphone = 0x7f0800c5;
    public static final int error_pwd = 0x7f0800c6;
    public static final int exit = 0x7f0800c7;
    public static final int fiexd_num = 0x7f0800c8;
    public static final int fixed_customized_ringing_tone = 0x7f0800c9;
    public static final int fixed_line_query = 0x7f0800ca;
    public static final int forgot_password = 0x7f0800cb;
    public static final int gallery_menu_finish = 0x7f0800cc;
    public static final int get_vf_code = 0x7f0800cd;
    public static final int getting_message_fail_prompt_toast = 0x7f080016;
    public static final int history_clear_one_history_text = 0x7f0800ce;
    public static final int history_clear_text = 0x7f0800cf;
    public static final int history_email_title = 0x7f0800d0;
    public static final int history_empty = 0x7f0800d1;
    public static final int history_empty_detail = 0x7f0800d2;
    public static final int history_send = 0x7f0800d3;
    public static final int history_title = 0x7f0800d4;
    /**
     * The hms_ entries run contiguously from 0x0017 to 0x002d, a run of 23 indices. The one
     * exception is hms_bindfaildlg_title, which is stored elsewhere.
     */
    public static final int hms_abort = 0x7f080017;
    public static final int hms_abort_message = 0x7f080018;
    public static final int hms_bindfaildlg_message = 0x7f080019;
    /**
     * Unlike its sibling hms_bindfaildlg_message at 0x0019, this entry takes index 0x00d5. That
     * places it between history_title (0x00d4) and home_page (0x00d6).
     */
    public static final int hms_bindfaildlg_title = 0x7f0800d5;
    public static final int hms_cancel = 0x7f08001a;
    public static final int hms_check_failure = 0x7f08001b;
    public static final int hms_check_no_update = 0x7f08001c;
    public static final int hms_checking = 0x7f08001d;
    public static final int hms_confirm = 0x7f08001e;
    public static final int hms_download_failure = 0x7f08001f;
    public static final int hms_download_no_space = 0x7f080020;
    public static final int hms_download_retry = 0x7f080021;
    public static final int hms_downloading = 0x7f080022;
    public static final int hms_downloading_loading = 0x7f080023;
    public static final int hms_downloading_new = 0x7f080024;
    public static final int hms_gamebox_name = 0x7f080025;
    public static final int hms_install = 0x7f080026;
    public static final int hms_install_message = 0x7f080027;
    public static final int hms_push_channel = 0x7f080028;
    public static final int hms_retry = 0x7f080029;
    public static final int hms_update = 0x7f08002a;
    public static final int hms_update_message = 0x7f08002b;
    public static final int hms_update_message_new = 0x7f08002c;
    public static final int hms_update_title = 0x7f08002d;
    public static final int home_page = 0x7f0800d6;
    public static final int image_index = 0x7f08005d;
    public static final int images = 0x7f08005e;
    public static final int information_query = 0x7f0800d7;
    public static final int installation_reservation = 0x7f0800d8;
    public static final int insufficient_permissions = 0x7f0800d9;
    public static final int iphone_numb = 0x7f0800da;
    public static final int kuandai_tip = 0x7f0800db;
    /**
     * load_end, load_failed and loading occupy 0x0042–0x0044, directly below the agentweb_ run.
     */
    public static final int load_end = 0x7f080042;
    public static final int load_failed = 0x7f080043;
    public static final int loading = 0x7f080044;
    public static final int login = 0x7f0800dc;
    public static final int login_password = 0x7f0800dd;
    public static final int login_time = 0x7f0800de;
    /**
     * These two fields keep the double underscore and mixed case of their resource names, because
     * each field must be spelled exactly like the resource it identifies. They sit at 0x00df and
     * 0x00e0.
     */
    public static final int md__drawerClosedIndicatorDesc = 0x7f0800df;
    public static final int md__drawerOpenIndicatorDesc = 0x7f0800e0;
    public static final int menu_encode_mecard = 0x7f0800e1;
    public static final int menu_encode_vcard = 0x7f0800e2;
    public static final int menu_help = 0x7f0800e3;
    public static final int menu_history = 0x7f0800e4;
    public static final int menu_settings = 0x7f0800e5;
    public static final int menu_share = 0x7f0800e6;
    public static final int month = 0x7f0800e7;
    public static final int msg_bulk_mode_scanned = 0x7f0800e8;
    public static final int msg_camera_framework_bug = 0x7f0800e9;
    public static final int msg_default_format = 0x7f0800ea;
    public static final int msg_default_meta = 0x7f0800eb;
    public static final int msg_default_mms_subject = 0x7f0800ec;
    public static final int msg_default_status = 0x7f0800ed;
    public static final int msg_default_time = 0x7f0800ee;
    public static final int msg_default_type = 0x7f0800ef;
    public static final int msg_encode_contents_failed = 0x7f0800f0;
    public static final int msg_error = 0x7f0800f1;
    public static final int msg_google_books = 0x7f0800f2;
    public static final int msg_google_product = 0x7f0800f3;
    public static final int msg_intent_failed = 0x7f0800f4;
    public static final int msg_invalid_value = 0x7f0800f5;
    public static final int msg_redirect = 0x7f0800f6;
    public static final int msg_sbc_book_not_searchable = 0x7f0800f7;
    public static final int msg_sbc_failed = 0x7f0800f8;
    public static final int msg_sbc_no_page_returned = 0x7f0800f9;
    public static final int msg_sbc_page = 0x7f0800fa;
    public static final int msg_sbc_results = 0x7f0800fb;
    public static final int msg_sbc_searching_book = 0x7f0800fc;
    public static final int msg_sbc_snippet_unavailable = 0x7f0800fd;
    public static final int msg_share_explanation = 0x7f0800fe;
    public static final int msg_share_text = 0x7f0800ff;
    public static final int msg_sure = 0x7f080100;
    public static final int msg_unmount_usb = 0x7f080101;
    public static final int my_work = 0x7f080102;
    public static final int net_errormsg = 0x7f080103;
    /**
     * At 0x002e, this entry lies between the end of the hms_ run (0x002d) and the third_app_dl_
     * entries (0x002f–0x0031).
     */
    public static final int no_available_network_prompt_toast = 0x7f08002e;
    public static final int not_business = 0x7f080104;
    public static final int on_and_off = 0x7f080105;
    public static final int operation_update = 0x7f080106;
    public static final int order_state = 0x7f080107;
    public static final int over_max_count_tips = 0x7f08005f;
    public static final int packageName = 0x7f080108;
    public static final int password_hint = 0x7f080109;
    public static final int payment_records = 0x7f08010a;
    public static final int payway = 0x7f08010b;
    public static final int phone_affiliated = 0x7f08010c;
    public static final int phone_bill = 0x7f08010d;
    /**
     * The preferences_ entries form one contiguous run of 41 indices, 0x010e through 0x0136.
     * R$xml.preferences (0x7f060000) is a separate resource of another type, and its different
     * type byte keeps the two IDs apart despite the shared name.
     */
    public static final int preferences_actions_title = 0x7f08010e;
    public static final int preferences_auto_focus_title = 0x7f08010f;
    public static final int preferences_auto_open_web_title = 0x7f080110;
    public static final int preferences_bulk_mode_summary = 0x7f080111;
    public static final int preferences_bulk_mode_title = 0x7f080112;
    public static final int preferences_copy_to_clipboard_title = 0x7f080113;
    public static final int preferences_custom_product_search_summary = 0x7f080114;
    public static final int preferences_custom_product_search_title = 0x7f080115;
    public static final int preferences_decode_1D_industrial_title = 0x7f080116;
    public static final int preferences_decode_1D_product_title = 0x7f080117;
    public static final int preferences_decode_Aztec_title = 0x7f080118;
    public static final int preferences_decode_Data_Matrix_title = 0x7f080119;
    public static final int preferences_decode_PDF417_title = 0x7f08011a;
    public static final int preferences_decode_QR_title = 0x7f08011b;
    public static final int preferences_device_bug_workarounds_title = 0x7f08011c;
    public static final int preferences_disable_barcode_scene_mode_title = 0x7f08011d;
    public static final int preferences_disable_continuous_focus_summary = 0x7f08011e;
    public static final int preferences_disable_continuous_focus_title = 0x7f08011f;
    public static final int preferences_disable_exposure_title = 0x7f080120;
    public static final int preferences_disable_metering_title = 0x7f080121;
    public static final int preferences_front_light_auto = 0x7f080122;
    public static final int preferences_front_light_off = 0x7f080123;
    public static final int preferences_front_light_on = 0x7f080124;
    public static final int preferences_front_light_summary = 0x7f080125;
    public static final int preferences_front_light_title = 0x7f080126;
    public static final int preferences_general_title = 0x7f080127;
    public static final int preferences_history_summary = 0x7f080128;
    public static final int preferences_history_title = 0x7f080129;
    public static final int preferences_invert_scan_summary = 0x7f08012a;
    public static final int preferences_invert_scan_title = 0x7f08012b;
    public static final int preferences_name = 0x7f08012c;
    public static final int preferences_orientation_title = 0x7f08012d;
    public static final int preferences_play_beep_title = 0x7f08012e;
    public static final int preferences_remember_duplicates_summary = 0x7f08012f;
    public static final int preferences_remember_duplicates_title = 0x7f080130;
    public static final int preferences_result_title = 0x7f080131;
    public static final int preferences_scanning_title = 0x7f080132;
    public static final int preferences_search_country = 0x7f080133;
    public static final int preferences_supplemental_summary = 0x7f080134;
    public static final int preferences_supplemental_title = 0x7f080135;
    public static final int preferences_vibrate_title = 0x7f080136;
    public static final int press_again_exit = 0x7f080137;
    /**
     * qc_code_close (0x0138) sorts just before the qr_code_ run (0x0139–0x0140). A search for the
     * qr_code_ prefix does not find it.
     */
    public static final int qc_code_close = 0x7f080138;
    public static final int qr_code_auto_scan_notification = 0x7f080139;
    public static final int qr_code_camera_not_found = 0x7f08013a;
    public static final int qr_code_camera_not_open = 0x7f08013b;
    public static final int qr_code_could_not_read_qr_code_from_picture = 0x7f08013c;
    public static final int qr_code_could_not_read_qr_code_from_scanner = 0x7f08013d;
    public static final int qr_code_notification = 0x7f08013e;
    public static final int qr_code_positive_button_confirm = 0x7f08013f;
    public static final int qr_code_positive_button_know = 0x7f080140;
    public static final int query_balance = 0x7f080141;
    public static final int recent_consumption = 0x7f080142;
    public static final int result_address_book = 0x7f080143;
    public static final int result_calendar = 0x7f080144;
    public static final int result_email_address = 0x7f080145;
    public static final int result_geo = 0x7f080146;
    public static final int result_isbn = 0x7f080147;
    public static final int result_product = 0x7f080148;
    public static final int result_sms = 0x7f080149;
    public static final int result_tel = 0x7f08014a;
    public static final int result_text = 0x7f08014b;
    public static final int result_uri = 0x7f08014c;
    public static final int result_wifi = 0x7f08014d;
    public static final int ret_pwd = 0x7f08014e;
    public static final int sbc_name = 0x7f08014f;
    public static final int search_hint = 0x7f080150;
    /**
     * search_menu_title takes 0x0013, in the low run that follows the first abc_ block.
     */
    public static final int search_menu_title = 0x7f080013;
    public static final int sercet_content = 0x7f080151;
    public static final int sercet_title = 0x7f080152;
    public static final int service_charges = 0x7f080153;
    public static final int service_deal = 0x7f080154;
    public static final int sex = 0x7f080155;
    public static final int show_count = 0x7f080156;
    public static final int sign_pwd = 0x7f080157;
    public static final int sign_up = 0x7f080158;
    /**
     * At 0x0014, this entry also sits in the low run, far from its alphabetical neighbours around
     * 0x0159.
     */
    public static final int status_bar_notification_info_overflow = 0x7f080014;
    public static final int success = 0x7f080159;
    public static final int telephone_functions = 0x7f08015a;
    /**
     * The third_app_dl_ entries fill 0x002f–0x0031, ending just before the upsdk_ run.
     */
    public static final int third_app_dl_cancel_download_prompt_ex = 0x7f08002f;
    public static final int third_app_dl_install_failed = 0x7f080030;
    public static final int third_app_dl_sure_cancel_download = 0x7f080031;
    public static final int tip = 0x7f08015b;
    public static final int title_paymode = 0x7f08015c;
    public static final int tv_affiliated = 0x7f08015d;
    public static final int tv_query = 0x7f08015e;
    public static final int undo = 0x7f080060;
    /**
     * The upsdk_ entries are contiguous, 0x0032 through 0x0041, a run of 16 indices.
     */
    public static final int upsdk_app_dl_installing = 0x7f080032;
    public static final int upsdk_app_download_info_new = 0x7f080033;
    public static final int upsdk_app_size = 0x7f080034;
    public static final int upsdk_app_version = 0x7f080035;
    public static final int upsdk_cancel = 0x7f080036;
    public static final int upsdk_checking_update_prompt = 0x7f080037;
    public static final int upsdk_choice_update = 0x7f080038;
    public static final int upsdk_detail = 0x7f080039;
    public static final int upsdk_install = 0x7f08003a;
    public static final int upsdk_ota_app_name = 0x7f08003b;
    public static final int upsdk_ota_cancel = 0x7f08003c;
    public static final int upsdk_ota_force_cancel_new = 0x7f08003d;
    public static final int upsdk_ota_notify_updatebtn = 0x7f08003e;
    public static final int upsdk_ota_title = 0x7f08003f;
    public static final int upsdk_update_check_no_new_version = 0x7f080040;
    public static final int upsdk_updating = 0x7f080041;
    /**
     * userName (0x015f), user_name (0x0160) and vcUserName (0x0165) are three separate entries.
     * Choosing among them by name is the only thing that decides which text appears.
     */
    public static final int userName = 0x7f08015f;
    public static final int user_name = 0x7f080160;
    /**
     * The vc fields occupy consecutive indices 0x0161–0x0165, in the same order as their names.
     */
    public static final int vcIdNo = 0x7f080161;
    public static final int vcMobileNmb = 0x7f080162;
    public static final int vcPostAddr = 0x7f080163;
    public static final int vcRealName = 0x7f080164;
    public static final int vcUserName = 0x7f080165;
    public static final int vf_code = 0x7f080166;
    public static final int wifi_changing_network = 0x7f080167;
    public static final int wlan_affiliated = 0x7f080168;
    public static final int wxpay = 0x7f080169;
    /**
     * yes (0x0061) closes the 0x0056 block, so it breaks the ascending order just before the
     * highest entry.
     */
    public static final int yes = 0x7f080061;
    /**
     * This field holds the highest index, 0x016a (362), which is separate from common_cn_yuan at
     * 0x00ac. With 0x0000 as the lowest, every ID here falls within 0x7f080000–0x7f08016a.
     */
    public static final int yuan = 0x7f08016a;
}
