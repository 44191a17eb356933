package com.selnobex.telemetry.client;

public final class R {
    public static final class attr {
        public static final int font = 2130968977;
        public static final int fontProviderAuthority = 2130968979;
        public static final int fontProviderCerts = 2130968980;
        public static final int fontProviderFetchStrategy = 2130968981;
        public static final int fontProviderFetchTimeout = 2130968982;
        public static final int fontProviderPackage = 2130968983;
        public static final int fontProviderQuery = 2130968984;
        public static final int fontStyle = 2130968985;
        public static final int fontWeight = 2130968987;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131099904;
        public static final int notification_icon_bg_color = 2131099905;
        public static final int ripple_material_light = 2131099925;
        public static final int secondary_text_default_material_light = 2131099928;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165271;
        public static final int compat_button_inset_vertical_material = 2131165272;
        public static final int compat_button_padding_horizontal_material = 2131165273;
        public static final int compat_button_padding_vertical_material = 2131165274;
        public static final int compat_control_corner_material = 2131165275;
        public static final int notification_action_icon_size = 2131165571;
        public static final int notification_action_text_size = 2131165572;
        public static final int notification_big_circle_margin = 2131165573;
        public static final int notification_content_margin_start = 2131165574;
        public static final int notification_large_icon_height = 2131165575;
        public static final int notification_large_icon_width = 2131165576;
        public static final int notification_main_column_padding_top = 2131165577;
        public static final int notification_media_narrow_margin = 2131165578;
        public static final int notification_right_icon_size = 2131165579;
        public static final int notification_right_side_padding_top = 2131165580;
        public static final int notification_small_icon_background_padding = 2131165581;
        public static final int notification_small_icon_size_as_large = 2131165582;
        public static final int notification_subtext_size = 2131165583;
        public static final int notification_top_pad = 2131165584;
        public static final int notification_top_pad_large_text = 2131165585;
    }
    public static final class drawable {
        public static final int notification_action_background = 2131231393;
        public static final int notification_bg = 2131231394;
        public static final int notification_bg_low = 2131231395;
        public static final int notification_bg_low_normal = 2131231396;
        public static final int notification_bg_low_pressed = 2131231397;
        public static final int notification_bg_normal = 2131231398;
        public static final int notification_bg_normal_pressed = 2131231399;
        public static final int notification_icon_background = 2131231400;
        public static final int notification_template_icon_bg = 2131231401;
        public static final int notification_template_icon_low_bg = 2131231402;
        public static final int notification_tile_bg = 2131231403;
        public static final int notify_panel_notification_icon_bg = 2131231404;
    }
    public static final class id {
        public static final int action_container = 2131296321;
        public static final int action_divider = 2131296327;
        public static final int action_image = 2131296343;
        public static final int action_text = 2131296369;
        public static final int actions = 2131296371;
        public static final int async = 2131296390;
        public static final int blocking = 2131296409;
        public static final int chronometer = 2131296460;
        public static final int forever = 2131296623;
        public static final int icon = 2131296654;
        public static final int icon_group = 2131296657;
        public static final int info = 2131296686;
        public static final int italic = 2131296692;
        public static final int line1 = 2131296728;
        public static final int line3 = 2131296729;
        public static final int normal = 2131296864;
        public static final int notification_background = 2131296867;
        public static final int notification_main_column = 2131296868;
        public static final int notification_main_column_container = 2131296869;
        public static final int right_icon = 2131296967;
        public static final int right_side = 2131296968;
        public static final int text = 2131297107;
        public static final int text2 = 2131297108;
        public static final int time = 2131297159;
        public static final int title = 2131297161;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361829;
    }
    public static final class layout {
        public static final int notification_action = 2131493056;
        public static final int notification_action_tombstone = 2131493057;
        public static final int notification_template_custom_big = 2131493064;
        public static final int notification_template_icon_group = 2131493065;
        public static final int notification_template_part_chronometer = 2131493069;
        public static final int notification_template_part_time = 2131493070;
    }
    public static final class string {
        public static final int app_name = 2131820680;
        public static final int status_bar_notification_info_overflow = 2131821370;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886505;
        public static final int TextAppearance_Compat_Notification_Info = 2131886506;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886508;
        public static final int TextAppearance_Compat_Notification_Time = 2131886511;
        public static final int TextAppearance_Compat_Notification_Title = 2131886513;
        public static final int Widget_Compat_NotificationActionContainer = 2131886763;
        public static final int Widget_Compat_NotificationActionText = 2131886764;
    }
    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily =  {
        2130968979, 2130968980, 2130968981, 2130968982,
        2130968983, 2130968984
        };
        public static final int[] FontFamilyFont =  {
        16844082, 16844083, 16844095, 16844143,
        16844144, 2130968977, 2130968985, 2130968986,
        2130968987, 2130969557
        };
    }
}
