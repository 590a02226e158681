package com.dalrovik.iconquize;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int bottom_nav_color = 2131034146;
        public static final int ic_launcher_background = 2131034223;
        public static final int soft_blue = 2131034707;
        public static final int white = 2131034719;

        private color() {
        }
    }

    public static final class drawable {
        public static final int baseline_date_range_24 = 2131165275;
        public static final int baseline_email_24 = 2131165276;
        public static final int baseline_home_24 = 2131165277;
        public static final int baseline_leaderboard_24 = 2131165278;
        public static final int baseline_lock_24 = 2131165279;
        public static final int baseline_logout_24 = 2131165280;
        public static final int baseline_notifications_none_24 = 2131165281;
        public static final int baseline_person_24 = 2131165282;
        public static final int baseline_person_24_default = 2131165283;
        public static final int baseline_person_add_alt_1_24 = 2131165284;
        public static final int baseline_person_add_alt_24 = 2131165285;
        public static final int baseline_person_pin_24 = 2131165286;
        public static final int baseline_settings_24 = 2131165287;
        public static final int baseline_star_24 = 2131165288;
        public static final int black_gradient = 2131165289;
        public static final int confetti = 2131165317;
        public static final int crown = 2131165318;
        public static final int curstom_progressbar = 2131165319;
        public static final int custom_edittext = 2131165320;
        public static final int default_profile = 2131165321;
        public static final int falling_stars = 2131165327;
        public static final int first_place = 2131165328;
        public static final int gif_bck = 2131165329;
        public static final int ic_launcher_background = 2131165334;
        public static final int ic_launcher_foreground = 2131165335;
        public static final int icon = 2131165343;
        public static final int img = 2131165344;
        public static final int inner_shadow_background = 2131165345;
        public static final int login_background = 2131165346;
        public static final int login_button = 2131165347;
        public static final int option_button = 2131165391;
        public static final int paper_gif = 2131165392;
        public static final int play_btn = 2131165393;
        public static final int progress_bar_horizontal = 2131165394;
        public static final int rectangle = 2131165395;
        public static final int replay_btn = 2131165396;
        public static final int second_place = 2131165397;
        public static final int third_place = 2131165400;
        public static final int wrinkled = 2131165403;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adView = 2131230790;
        public static final int bottom_navigation = 2131230817;
        public static final int btn_login = 2131230827;
        public static final int btn_register = 2131230828;
        public static final int cardView = 2131230833;
        public static final int cardView2 = 2131230834;
        public static final int charCountTextView = 2131230842;
        public static final int confetti_gif = 2131230859;
        public static final int container = 2131230862;
        public static final int correctAnswers = 2131230868;
        public static final int email = 2131230911;
        public static final int falling_stars = 2131230920;
        public static final int first_option_btn = 2131230925;
        public static final int first_place_imageview = 2131230926;
        public static final int first_place_name_textview = 2131230927;
        public static final int first_place_score_textview = 2131230928;
        public static final int fourth_option_btn = 2131230934;
        public static final int gif = 2131230939;
        public static final int guideline10 = 2131230948;
        public static final int guideline11 = 2131230949;
        public static final int guideline12 = 2131230950;
        public static final int guideline13 = 2131230951;
        public static final int guideline14 = 2131230952;
        public static final int guideline15 = 2131230953;
        public static final int guideline16 = 2131230954;
        public static final int guideline17 = 2131230955;
        public static final int guideline18 = 2131230956;
        public static final int guideline19 = 2131230957;
        public static final int guideline2 = 2131230958;
        public static final int guideline20 = 2131230959;
        public static final int guideline21 = 2131230960;
        public static final int guideline22 = 2131230961;
        public static final int guideline23 = 2131230962;
        public static final int guideline3 = 2131230963;
        public static final int guideline4 = 2131230964;
        public static final int guideline5 = 2131230965;
        public static final int guideline6 = 2131230966;
        public static final int guideline7 = 2131230967;
        public static final int guideline8 = 2131230968;
        public static final int guideline9 = 2131230969;
        public static final int home = 2131230972;
        public static final int imageView = 2131230983;
        public static final int imageView2 = 2131230984;
        public static final int imageView4 = 2131230985;
        public static final int imageView5 = 2131230986;
        public static final int imageView6 = 2131230987;
        public static final int imageView7 = 2131230988;
        public static final int leaderboard = 2131231000;
        public static final int loginNow = 2131231010;
        public static final int logout = 2131231011;
        public static final int name = 2131231068;
        public static final int name_textview = 2131231069;
        public static final int password = 2131231103;
        public static final int play_again_btn = 2131231110;
        public static final int points_textview = 2131231111;
        public static final int profile = 2131231114;
        public static final int profile_image = 2131231115;
        public static final int progress_bar = 2131231116;
        public static final int registerNow = 2131231122;
        public static final int second_option_btn = 2131231150;
        public static final int second_place_imageview = 2131231151;
        public static final int second_place_name_textview = 2131231152;
        public static final int second_place_score_textview = 2131231153;
        public static final int startButton = 2131231185;
        public static final int textView = 2131231221;
        public static final int textView2 = 2131231222;
        public static final int third_option_btn = 2131231232;
        public static final int third_place_imageview = 2131231233;
        public static final int third_place_name_textview = 2131231234;
        public static final int third_place_score_textview = 2131231235;
        public static final int timer_bar = 2131231237;
        public static final int title = 2131231238;
        public static final int total_score = 2131231244;
        public static final int total_title = 2131231245;
        public static final int user_email = 2131231260;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_login = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_register = 2131427358;
        public static final int fragment_endgame = 2131427378;
        public static final int fragment_home = 2131427379;
        public static final int fragment_leaderboard = 2131427380;
        public static final int fragment_profile = 2131427381;
        public static final int fragment_startgame = 2131427382;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int gcm_defaultSenderId = 2131755071;
        public static final int google_api_key = 2131755072;
        public static final int google_app_id = 2131755073;
        public static final int google_crash_reporting_api_key = 2131755074;
        public static final int google_storage_bucket = 2131755075;
        public static final int hello_blank_fragment = 2131755076;
        public static final int project_id = 2131755179;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Theme_IconQuize = 2131820634;
        public static final int Theme_IconQuize = 2131821046;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
