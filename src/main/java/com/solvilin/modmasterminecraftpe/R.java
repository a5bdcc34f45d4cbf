package com.solvilin.modmasterminecraftpe;

/**
 * Class containing references to all application resources providing type safe access.
 */
public final class R {

  private R() {
    // This utility class is not publicly instantiable
  }

  public static final class color {

    public static int black = 2131099719;

    public static int colorOnPrimary = 2131099743;

    public static int colorOnSecondary = 2131099744;

    public static int colorTertiary = 2131099745;

    public static int ic_launcher_background = 2131099819;

    public static int native_ad = 2131099925;

    public static int native_ad_back = 2131099926;

    public static int purple_200 = 2131099946;

    public static int purple_500 = 2131099947;

    public static int purple_700 = 2131099948;

    public static int teal_200 = 2131099970;

    public static int teal_700 = 2131099971;

    public static int white = 2131099991;

    private color() {
    }
  }

  public static final class drawable {

    public static int ad_attribution_bg = 2131230809;

    public static int boom = 2131231019;

    public static int button_border = 2131231030;

    public static int circle = 2131231032;

    public static int copy = 2131231055;

    public static int crown = 2131231056;

    public static int downloads = 2131231070;

    public static int expand = 2131231167;

    public static int heart = 2131231170;

    public static int help = 2131231171;

    public static int help_circle = 2131231172;

    public static int ic_back = 2131231203;

    public static int ic_favorite = 2131231210;

    public static int ic_maps = 2131231212;

    public static int ic_mods = 2131231213;

    public static int ic_search = 2131231220;

    public static int ic_sids = 2131231221;

    public static int ic_skins = 2131231222;

    public static int ic_sort = 2131231223;

    public static int ic_texture = 2131231224;

    public static int icon_app = 2131231225;

    public static int like = 2131231238;

    public static int like_padding = 2131231239;

    public static int more_apps = 2131231502;

    public static int network = 2131231505;

    public static int play = 2131231523;

    public static int play_video = 2131231524;

    public static int plus = 2131231525;

    public static int signal = 2131231544;

    public static int signal_padding = 2131231545;

    public static int size = 2131231546;

    public static int splash_background = 2131231572;

    public static int star = 2131231573;

    public static int star_filled = 2131231574;

    public static int star_server = 2131231575;

    public static int stat_favorite = 2131231576;

    public static int toxic = 2131231581;

    public static int version = 2131231675;

    public static int version_padding = 2131231676;

    public static int vipcrown = 2131231677;

    private drawable() {
    }
  }

  public static final class id {

    public static int ad_attribution = 2131361873;

    public static int callToActionView = 2131362045;

    public static int descriptionView = 2131362094;

    public static int mediaView = 2131362749;

    public static int nativeAdView = 2131362770;

    public static int nativeIconView = 2131362771;

    public static int titleView = 2131363000;

    private id() {
    }
  }

  public static final class layout {

    public static int native_ad_view = 2131558746;

    private layout() {
    }
  }

  public static final class mipmap {

    public static int ic_launcher = 2131689473;

    public static int ic_launcher_foreground = 2131689474;

    public static int ic_launcher_round = 2131689475;

    private mipmap() {
    }
  }

  public static final class string {

    public static int about_app = 2131886108;

    public static int addon = 2131886112;

    public static int ads_failed = 2131886113;

    public static int all_country = 2131886117;

    public static int app_name = 2131886125;

    public static int appodeal_key = 2131886140;

    public static int category = 2131886201;

    public static int confirm = 2131886226;

    public static int copied = 2131886228;

    public static int default_id = 2131886237;

    public static int default_web_client_id = 2131886239;

    public static int description = 2131886241;

    public static int download_in_gallery = 2131886246;

    public static int download_in_mine = 2131886247;

    public static int download_in_mine_ads = 2131886248;

    public static int downloaded_in_gallery = 2131886249;

    public static int downloading = 2131886250;

    public static int downloads = 2131886251;

    public static int drawer_header = 2131886252;

    public static int error = 2131886272;

    public static int favorite = 2131886331;

    public static int favorites = 2131886332;

    public static int for_mine = 2131886335;

    public static int gcm_defaultSenderId = 2131886336;

    public static int general = 2131886337;

    public static int get_age = 2131886338;

    public static int google_api_key = 2131886339;

    public static int google_app_id = 2131886340;

    public static int google_crash_reporting_api_key = 2131886341;

    public static int google_storage_bucket = 2131886342;

    public static int help = 2131886345;

    public static int home = 2131886346;

    public static int home_in_menu = 2131886347;

    public static int install = 2131886361;

    public static int install_texture = 2131886362;

    public static int mb = 2131886434;

    public static int more_apps = 2131886509;

    public static int new_addon = 2131886515;

    public static int new_version = 2131886516;

    public static int play = 2131886538;

    public static int privacy_policy = 2131886541;

    public static int project_id = 2131886542;

    public static int promote = 2131886543;

    public static int recommendation = 2131886547;

    public static int search = 2131886558;

    public static int servers = 2131886561;

    public static int share = 2131886562;

    public static int share_app_text = 2131886563;

    public static int share_servers_text = 2131886564;

    public static int share_to = 2131886565;

    public static int splash = 2131886579;

    public static int start = 2131886580;

    public static int step_structure_1 = 2131886585;

    public static int step_structure_2 = 2131886586;

    public static int structure_instruction_desc = 2131886587;

    public static int structure_instruction_title = 2131886588;

    public static int update_app = 2131886725;

    public static int view_video_instruction = 2131886729;

    public static int vote = 2131886730;

    public static int watch_all = 2131886731;

    public static int write_to_us = 2131886733;

    private string() {
    }
  }

  public static final class style {

    public static int Theme_MinecraftApp20 = 2131952006;

    private style() {
    }
  }

  public static final class xml {

    public static int backup_rules = 2132082689;

    public static int data_extraction_rules = 2132082691;

    public static int network_security_config = 2132082695;

    public static int provider_paths = 2132082696;

    private xml() {
    }
  }
}
