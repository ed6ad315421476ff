package com.talrovik.mysteriousrooms2.pro.activities;

public final class R {
    public static final class drawable {
        public static final int btn_continue = 0x7f020000;

        public static final int btn_menu = 0x7f020001;

        public static final int btn_resume = 0x7f020002;

        public static final int btn_retry = 0x7f020003;

        public static final int button_large = 0x7f020004;

        public static final int button_large_tap = 0x7f020005;

        public static final int button_medium = 0x7f020006;

        public static final int button_medium_tap = 0x7f020007;

        public static final int button_small = 0x7f020008;

        public static final int button_small_tap = 0x7f020009;

        public static final int credit_bg = 0x7f02000a;

        public static final int credits_button = 0x7f02000b;

        public static final int creditstxt = 0x7f02000c;

        public static final int game_paused_bg = 0x7f02000d;

        public static final int gameover = 0x7f02000e;

        public static final int help_button = 0x7f02000f;

        public static final int hint_button = 0x7f020010;

        public static final int hint_image = 0x7f020011;

        public static final int icon114 = 0x7f020012;

        public static final int instruction1 = 0x7f020013;

        public static final int instruction2 = 0x7f020014;

        public static final int instruction3 = 0x7f020015;

        public static final int instruction_popup = 0x7f020016;

        public static final int left = 0x7f020017;

        public static final int level1 = 0x7f020018;

        public static final int level2 = 0x7f020019;

        public static final int level3 = 0x7f02001a;

        public static final int level4 = 0x7f02001b;

        public static final int level5 = 0x7f02001c;

        public static final int level6 = 0x7f02001d;

        public static final int level7 = 0x7f02001e;

        public static final int level8 = 0x7f02001f;

        public static final int level9 = 0x7f020020;

        public static final int level_1 = 0x7f020021;

        public static final int level_1_lock = 0x7f020022;

        public static final int level_2 = 0x7f020023;

        public static final int level_2_lock = 0x7f020024;

        public static final int level_3 = 0x7f020025;

        public static final int level_3_lock = 0x7f020026;

        public static final int level_4 = 0x7f020027;

        public static final int level_4_lock = 0x7f020028;

        public static final int level_5 = 0x7f020029;

        public static final int level_5_lock = 0x7f02002a;

        public static final int level_6 = 0x7f02002b;

        public static final int level_6_lock = 0x7f02002c;

        public static final int level_7 = 0x7f02002d;

        public static final int level_7_lock = 0x7f02002e;

        public static final int level_8 = 0x7f02002f;

        public static final int level_8_lock = 0x7f020030;

        public static final int level_complete_bg = 0x7f020031;

        public static final int menu_bg = 0x7f020032;

        public static final int menu_circle = 0x7f020033;

        public static final int moregames = 0x7f020034;

        public static final int next_inst = 0x7f020035;

        public static final int object_bg = 0x7f020036;

        public static final int pause_button = 0x7f020037;

        public static final int plain_bg = 0x7f020038;

        public static final int play_button = 0x7f020039;

        public static final int prev_inst = 0x7f02003a;

        public static final int progameicon = 0x7f02003b;

        public static final int progress_bar = 0x7f02003c;

        public static final int puzzle_bg = 0x7f02003d;

        public static final int puzzle_button = 0x7f02003e;

        public static final int resume_button = 0x7f02003f;

        public static final int right = 0x7f020040;

        public static final int small_bg = 0x7f020041;

        public static final int sound_off = 0x7f020042;

        public static final int sound_on = 0x7f020043;

        public static final int sound_small_off = 0x7f020044;

        public static final int sound_small_on = 0x7f020045;

        public static final int splash = 0x7f020046;

        public static final int status_bg = 0x7f020047;

        public static final int sub_menu_bg = 0x7f020048;

        public static final int tap_here_in = 0x7f020049;

        public static final int tap_here_out = 0x7f02004a;

        public static final int tick = 0x7f02004b;

        public static final int wrong_tap = 0x7f02004c;

    }

    /*
     * This class is used to declare color variables which are used throughout
     * the application
     */
    public static final class color {
        public static final int white = 0x7f060000;

        public static final int orange = 0x7f060001;

        public static final int black = 0x7f060002;
    }

    public static final class string {
        /*
         * This class is used to declare string variables which are used
         * throughout the application
         */
        public static final int app_name = 0x7f070000;

        public static final int best_time_text = 0x7f070001;

        public static final int completed_in_best_time_text = 0x7f070002;

        public static final int congrats_text = 0x7f070003;

        public static final int level_text = 0x7f070004;

        public static final int is_unlocked_now_text = 0x7f070005;

        public static final int completed_all_level_text = 0x7f070006;

        public static final int failed_to_complete_level_text = 0x7f070007;

        public static final int exit_alert_text = 0x7f070008;

        public static final int choose_level_text = 0x7f070009;

        public static final int find_unique_obj_alert_text = 0x7f07000a;

        public static final int credit_text = 0x7f07000b;

        public static final int continue_button_text = 0x7f07000c;

        public static final int resume_button_text = 0x7f07000d;

        public static final int menu_button_text = 0x7f07000e;

        public static final int start_button_text = 0x7f07000f;

        public static final int instruction_button_text = 0x7f070010;

        public static final int music_on_button_text = 0x7f070011;

        public static final int music_off_button_text = 0x7f070012;

        public static final int tap_here_text = 0x7f070013;

        public static final int ok_button_text = 0x7f070014;

        public static final int alert_yes_button_text = 0x7f070015;

        public static final int alert_no_button_text = 0x7f070016;

        public static final int bribe_button_text = 0x7f070017;

        public static final int retry_button_text = 0x7f070018;

        public static final int pause_button_text = 0x7f070019;

        public static final int downloading_error_title_text = 0x7f07001a;

        public static final int failed_to_download_all_files_text = 0x7f07001b;

        public static final int restart_app_to_download_aganin_text = 0x7f07001c;

        public static final int low_on_memory_text = 0x7f07001d;

        public static final int free_some_memory_text = 0x7f07001e;

        public static final int failed_connect_to_internet_text = 0x7f07001f;

        public static final int please_wait_text = 0x7f070020;

        public static final int download_in_progress_text = 0x7f070021;

        public static final int wifi_unavailable = 0x7f070022;

        public static final int wifi_connection_available = 0x7f070023;

        public static final int cancel_button_text = 0x7f070024;

        public static final int time_over_text = 0x7f070025;

        public static final int puzzle_alert_puzzle_completed_text = 0x7f070026;

        public static final int bonus_time_text = 0x7f070027;

        public static final int puzzle_alert_bribe_details_text = 0x7f070028;

        public static final int puzzle_alert_bribe_confirmation_text = 0x7f070029;

        public static final int puzzle_alert_puzzle_paused = 0x7f07002a;

        public static final int puzzle_instruction_text = 0x7f07002b;

        public static final int oom_alert_title = 0x7f07002c;

        public static final int oom_alert_message = 0x7f07002d;

        public static final int airpush_app_id = 0x7f07002e;

        public static final int airpush_api_key = 0x7f07002f;

        public static final int instruction_text = 0x7f070030;

        public static final int startapp_app_id = 0x7f070031;

        public static final int startapp_dev_id = 0x7f070032;

    }

    public static final class layout {

        /*
         * This class is used to declare the layout XML files used in the
         * application
         */

        public static final int exit_game_alert_screen = 0x7f030000;

        public static final int game_completion_alert = 0x7f030001;

        public static final int game_level_screen = 0x7f030002;

        public static final int game_over_screen = 0x7f030003;

        public static final int instruction_screen = 0x7f030004;

        public static final int menu_screen = 0x7f030005;

        public static final int play_game_screen = 0x7f030006;

        public static final int puzzle_screen = 0x7f030007;

        public static final int splash = 0x7f030008;

        public static final int timer_over_alert = 0x7f030009;

    }

    /**
     * This class is used to declare various attribute variables used in the
     * application
     */

    public static final class attr {

    }

    public static final class id {

        /*
         * This class is used to declare various id used in the application
         */
        public static final int iv_exit_alert_screen_image = 0x7f080001;

        public static final int parent_layout = 0x7f080000;

        public static final int resume_button = 0x7f080003;

        public static final int dont_resume_button = 0x7f080004;

        public static final int rl_loading_layout = 0x7f080005;

        public static final int tv_please_wait_text = 0x7f080006;

        public static final int iv_game_complete_background_image = 0x7f080007;

        public static final int game_completion_message_textview = 0x7f080009;

        public static final int alert_linear_layout = 0x7f080008;

        public static final int continue_alert_button = 0x7f08000a;

        public static final int game_level_screen_parent_layout = 0x7f08000b;

        public static final int iv_levels_background = 0x7f08000c;

        public static final int big_menu_layout = 0x7f08000d;

        public static final int mTextView = 0x7f08000e;

        public static final int level_1_button = 0x7f08000f;

        public static final int level_2_button = 0x7f080010;

        public static final int level_3_button = 0x7f080011;

        public static final int level_4_button = 0x7f080012;

        public static final int level_5_button = 0x7f080013;

        public static final int level_6_button = 0x7f080014;

        public static final int level_7_button = 0x7f080015;

        public static final int level_8_button = 0x7f080016;

        public static final int game_over_screen = 0x7f080017;

        public static final int iv_game_over_background = 0x7f080018;

        public static final int retry_button = 0x7f080049;

        public static final int continue_button_from_game_over = 0x7f080019;

        public static final int dont_retry_button = 0x7f08004a;

        public static final int instruction_main_bg = 0x7f08001a;

        public static final int iv_instructions_image = 0x7f08001b;

        public static final int tv_instruction = 0x7f08001c;

        public static final int menu_parent_layout = 0x7f08001d;

        public static final int iv_menu_background_image = 0x7f08001e;

        public static final int stat_resume_button_layout = 0x7f08001f;

        public static final int resume_game_btn = 0x7f080022;

        public static final int instruction_button = 0x7f080020;

        public static final int start_game_button = 0x7f080021;

        public static final int sound_settings_button = 0x7f080023;

        public static final int btnMore = 0x7f080024;

        public static final int master_layout = 0x7f080025;

        public static final int play_game_relative_layout = 0x7f080026;

        public static final int scene_layout = 0x7f080027;

        public static final int scene_scroller = 0x7f080028;

        public static final int scene_container = 0x7f080029;

        public static final int relStatus = 0x7f08002c;

        public static final int bt_show_status_bar = 0x7f08002a;

        public static final int bt_sound_on = 0x7f08002b;

        public static final int lay_scrollview_holder = 0x7f08002e;

        public static final int pause_game_button = 0x7f08002d;

        public static final int hint_button = 0x7f080032;

        public static final int progress_bar_for_timer = 0x7f08002f;

        public static final int scroll_view = 0x7f080030;

        public static final int layout_for_status_scroll = 0x7f080031;

        public static final int master_screen_for_puzzles = 0x7f080033;

        public static final int puzzle_screen_relative_layout = 0x7f080034;

        public static final int question_textview = 0x7f080035;

        public static final int puzzle_options_linear_layout = 0x7f080036;

        public static final int puzzle_option_textview1 = 0x7f080037;

        public static final int puzzle_option_textview2 = 0x7f080038;

        public static final int puzzle_option_textview3 = 0x7f080039;

        public static final int puzzle_option_textview4 = 0x7f08003a;

        public static final int puzzle_bribe_button = 0x7f08003b;

        public static final int alert_linear_layout_puzzleview = 0x7f08003d;

        public static final int alert_message_textview_puzzleview = 0x7f08003e;

        public static final int positive_alert_button_puzzleview = 0x7f080040;

        public static final int negative_alert_button_puzzleview = 0x7f080041;

        public static final int two_button_alert_layout_puzzleview = 0x7f08003f;

        public static final int neutral_button_alert_layout_puzzleview = 0x7f080042;

        public static final int neutral_alert_button_puzzleview = 0x7f080043;

        public static final int puzzle_timer_progressbar = 0x7f08003c;

        public static final int exit_game_alert_screen_bg = 0x7f080002;

        public static final int time_over_alert_screen_bg = 0x7f080047;

        public static final int time_over_alert_text = 0x7f080048;

        public static final int main_screen = 0x7f080044;

        public static final int iv_splash_background = 0x7f080045;

        public static final int iv_time_over_background = 0x7f080046;

        public static final int SecondaryProgress = 0x01010000;

    }

    public static final class anim {

        /*
         * This class is used to declare various Animation used in the
         * application
         */

        public static final int bottom_in = 0x7f040000;

        public static final int bottom_out = 0x7f040001;

        public static final int import_option_tray_hide_anim = 0x7f040002;

        public static final int import_option_tray_show_anim = 0x7f040003;

        public static final int slide_from_left = 0x7f040004;

        public static final int slide_from_right = 0x7f040005;

        public static final int slide_to_left = 0x7f040006;

        public static final int slide_to_right = 0x7f040007;

        public static final int top_in = 0x7f040008;

        public static final int top_out = 0x7f040009;
    }

    public static final class raw {
        /*
         * This class is used to declare the raw resources: level data files
         * and sounds
         */

        public static final int level1 = 0x7f050002;

        public static final int level2 = 0x7f050003;

        public static final int level3 = 0x7f050004;

        public static final int level4 = 0x7f050005;

        public static final int level5 = 0x7f050006;

        public static final int level6 = 0x7f050007;

        public static final int level7 = 0x7f050008;

        public static final int level8 = 0x7f050009;

        public static final int level9 = 0x7f05000a;

        public static final int main_music = 0x7f05000b;

        public static final int object_found = 0x7f05000c;

        public static final int button_select_music = 0x7f050000;

        public static final int hint_enable = 0x7f050001;

    }
}
