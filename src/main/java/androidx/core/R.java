package androidx.core;

public final class R {

    public static final class styleable {

        public static final int ColorStateListItem_alpha = cn.elvator.sdk.plugin.impl.R.styleable.ColorStateListItem_alpha;
        public static final int ColorStateListItem_android_alpha = cn.elvator.sdk.plugin.impl.R.styleable.ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_android_color = cn.elvator.sdk.plugin.impl.R.styleable.ColorStateListItem_android_color;
        public static final int[] FontFamily = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily;
        public static final int FontFamily_fontProviderAuthority = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery = cn.elvator.sdk.plugin.impl.R.styleable.FontFamily_fontProviderQuery;
        public static final int[] FontFamilyFont = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont;
        public static final int FontFamilyFont_android_font = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontStyle = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_fontVariationSettings = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_android_fontWeight = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_android_ttcIndex = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_android_ttcIndex;
        public static final int FontFamilyFont_font = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex = cn.elvator.sdk.plugin.impl.R.styleable.FontFamilyFont_ttcIndex;
        public static final int[] GradientColor = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor;
        public static final int GradientColor_android_centerColor = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_centerColor;
        public static final int GradientColor_android_centerX = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_centerX;
        public static final int GradientColor_android_centerY = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_centerY;
        public static final int GradientColor_android_endColor = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_endColor;
        public static final int GradientColor_android_endX = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_endX;
        public static final int GradientColor_android_endY = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_endY;
        public static final int GradientColor_android_gradientRadius = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_gradientRadius;
        public static final int GradientColor_android_startColor = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_startColor;
        public static final int GradientColor_android_startX = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_startX;
        public static final int GradientColor_android_startY = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_startY;
        public static final int GradientColor_android_tileMode = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_tileMode;
        public static final int GradientColor_android_type = cn.elvator.sdk.plugin.impl.R.styleable.GradientColor_android_type;
        public static final int[] GradientColorItem = cn.elvator.sdk.plugin.impl.R.styleable.GradientColorItem;
        public static final int GradientColorItem_android_color = cn.elvator.sdk.plugin.impl.R.styleable.GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset = cn.elvator.sdk.plugin.impl.R.styleable.GradientColorItem_android_offset;
        public static final int[] ColorStateListItem = cn.elvator.sdk.plugin.impl.R.styleable.ColorStateListItem;

    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification_Line2 = cn.elvator.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Line2;
        public static final int TextAppearance_Compat_Notification_Time = cn.elvator.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Time;
        public static final int TextAppearance_Compat_Notification_Title = cn.elvator.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Title;
        public static final int Widget_Compat_NotificationActionContainer = cn.elvator.sdk.plugin.impl.R.style.Widget_Compat_NotificationActionContainer;
        public static final int TextAppearance_Compat_Notification = cn.elvator.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification;
        public static final int TextAppearance_Compat_Notification_Info = cn.elvator.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Info;
        public static final int Widget_Compat_NotificationActionText = cn.elvator.sdk.plugin.impl.R.style.Widget_Compat_NotificationActionText;
    }


    public static final class string {
        public static final int status_bar_notification_info_overflow = cn.elvator.sdk.plugin.impl.R.string.status_bar_notification_info_overflow;
    }


    public static final class layout {
        public static final int notification_action = cn.elvator.sdk.plugin.impl.R.layout.notification_action;
        public static final int notification_action_tombstone = cn.elvator.sdk.plugin.impl.R.layout.notification_action_tombstone;
        public static final int notification_template_custom_big = cn.elvator.sdk.plugin.impl.R.layout.notification_template_custom_big;
        public static final int notification_template_part_chronometer = cn.elvator.sdk.plugin.impl.R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = cn.elvator.sdk.plugin.impl.R.layout.notification_template_part_time;
        public static final int custom_dialog = cn.elvator.sdk.plugin.impl.R.layout.custom_dialog;
        public static final int notification_template_icon_group = cn.elvator.sdk.plugin.impl.R.layout.notification_template_icon_group;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = cn.elvator.sdk.plugin.impl.R.integer.status_bar_notification_info_maxnum;
    }

    public static final class id {

        public static final int action_divider = cn.elvator.sdk.plugin.impl.R.id.action_divider;
        public static final int action_text = cn.elvator.sdk.plugin.impl.R.id.action_text;

        public static final int accessibility_action_clickable_span = cn.elvator.sdk.plugin.impl.R.id.accessibility_action_clickable_span;

        public static final int accessibility_custom_action_0 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_0;
        public static final int accessibility_custom_action_1 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_1;
        public static final int accessibility_custom_action_10 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_10;
        public static final int accessibility_custom_action_11 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_11;
        public static final int accessibility_custom_action_12 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_12;
        public static final int accessibility_custom_action_13 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_13;
        public static final int accessibility_custom_action_14 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_14;
        public static final int accessibility_custom_action_15 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_15;
        public static final int accessibility_custom_action_16 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_16;
        public static final int accessibility_custom_action_17 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_17;
        public static final int accessibility_custom_action_18 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_18;
        public static final int accessibility_custom_action_19 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_19;

        public static final int accessibility_custom_action_2 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_2;
        public static final int accessibility_custom_action_20 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_20;
        public static final int accessibility_custom_action_21 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_21;
        public static final int accessibility_custom_action_22 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_22;
        public static final int accessibility_custom_action_23 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_23;
        public static final int accessibility_custom_action_24 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_24;
        public static final int accessibility_custom_action_25 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_25;
        public static final int accessibility_custom_action_26 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_26;
        public static final int accessibility_custom_action_27 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_27;
        public static final int accessibility_custom_action_28 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_28;
        public static final int accessibility_custom_action_29 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_29;
        public static final int accessibility_custom_action_3 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_3;
        public static final int accessibility_custom_action_30 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_30;
        public static final int accessibility_custom_action_31 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_31;
        public static final int accessibility_custom_action_4 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_4;
        public static final int accessibility_custom_action_5 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_5;
        public static final int accessibility_custom_action_6 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_6;
        public static final int accessibility_custom_action_7 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_7;
        public static final int accessibility_custom_action_8 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_8;
        public static final int accessibility_custom_action_9 = cn.elvator.sdk.plugin.impl.R.id.accessibility_custom_action_9;

        public static final int tag_accessibility_actions = cn.elvator.sdk.plugin.impl.R.id.tag_accessibility_actions;
        public static final int tag_accessibility_clickable_spans = cn.elvator.sdk.plugin.impl.R.id.tag_accessibility_clickable_spans;
        public static final int tag_accessibility_heading = cn.elvator.sdk.plugin.impl.R.id.tag_accessibility_heading;
        public static final int tag_accessibility_pane_title = cn.elvator.sdk.plugin.impl.R.id.tag_accessibility_pane_title;
        public static final int tag_screen_reader_focusable = cn.elvator.sdk.plugin.impl.R.id.tag_screen_reader_focusable;
        public static final int tag_transition_group = cn.elvator.sdk.plugin.impl.R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = cn.elvator.sdk.plugin.impl.R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = cn.elvator.sdk.plugin.impl.R.id.tag_unhandled_key_listeners;


        public static final int async = cn.elvator.sdk.plugin.impl.R.id.async;
        public static final int blocking = cn.elvator.sdk.plugin.impl.R.id.blocking;
        public static final int forever = cn.elvator.sdk.plugin.impl.R.id.forever;
        public static final int normal = cn.elvator.sdk.plugin.impl.R.id.normal;
        public static final int italic = cn.elvator.sdk.plugin.impl.R.id.italic;
        public static final int line1 = cn.elvator.sdk.plugin.impl.R.id.line1;
        public static final int line3 = cn.elvator.sdk.plugin.impl.R.id.line3;
        public static final int text = cn.elvator.sdk.plugin.impl.R.id.text;
        public static final int text2 = cn.elvator.sdk.plugin.impl.R.id.text2;

        public static final int action_container = cn.elvator.sdk.plugin.impl.R.id.action_container;
        public static final int action_image = cn.elvator.sdk.plugin.impl.R.id.action_image;
        public static final int actions = cn.elvator.sdk.plugin.impl.R.id.actions;
        public static final int chronometer = cn.elvator.sdk.plugin.impl.R.id.chronometer;
        public static final int dialog_button = cn.elvator.sdk.plugin.impl.R.id.dialog_button;
        public static final int icon = cn.elvator.sdk.plugin.impl.R.id.icon;
        public static final int icon_group = cn.elvator.sdk.plugin.impl.R.id.icon_group;
        public static final int info = cn.elvator.sdk.plugin.impl.R.id.info;
        public static final int notification_background = cn.elvator.sdk.plugin.impl.R.id.notification_background;
        public static final int notification_main_column = cn.elvator.sdk.plugin.impl.R.id.notification_main_column;
        public static final int notification_main_column_container = cn.elvator.sdk.plugin.impl.R.id.notification_main_column_container;
        public static final int right_icon = cn.elvator.sdk.plugin.impl.R.id.right_icon;
        public static final int right_side = cn.elvator.sdk.plugin.impl.R.id.right_side;
        public static final int time = cn.elvator.sdk.plugin.impl.R.id.time;
        public static final int title = cn.elvator.sdk.plugin.impl.R.id.title;
    }

    public static final class drawable {
        public static final int notification_template_icon_bg = cn.elvator.sdk.plugin.impl.R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg = cn.elvator.sdk.plugin.impl.R.drawable.notification_template_icon_low_bg;

        public static final int notification_action_background = cn.elvator.sdk.plugin.impl.R.drawable.notification_action_background;
        public static final int notification_bg = cn.elvator.sdk.plugin.impl.R.drawable.notification_bg;
        public static final int notification_bg_low = cn.elvator.sdk.plugin.impl.R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal = cn.elvator.sdk.plugin.impl.R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed = cn.elvator.sdk.plugin.impl.R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal = cn.elvator.sdk.plugin.impl.R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed = cn.elvator.sdk.plugin.impl.R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background = cn.elvator.sdk.plugin.impl.R.drawable.notification_icon_background;
        public static final int notification_tile_bg = cn.elvator.sdk.plugin.impl.R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg = cn.elvator.sdk.plugin.impl.R.drawable.notify_panel_notification_icon_bg;

    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = cn.elvator.sdk.plugin.impl.R.dimen.compat_button_inset_horizontal_material;
        public static final int compat_button_inset_vertical_material = cn.elvator.sdk.plugin.impl.R.dimen.compat_button_inset_vertical_material;
        public static final int compat_button_padding_horizontal_material = cn.elvator.sdk.plugin.impl.R.dimen.compat_button_padding_horizontal_material;
        public static final int compat_button_padding_vertical_material = cn.elvator.sdk.plugin.impl.R.dimen.compat_button_padding_vertical_material;
        public static final int compat_control_corner_material = cn.elvator.sdk.plugin.impl.R.dimen.compat_control_corner_material;
        public static final int compat_notification_large_icon_max_height = cn.elvator.sdk.plugin.impl.R.dimen.compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width = cn.elvator.sdk.plugin.impl.R.dimen.compat_notification_large_icon_max_width;
        public static final int notification_action_icon_size = cn.elvator.sdk.plugin.impl.R.dimen.notification_action_icon_size;
        public static final int notification_action_text_size = cn.elvator.sdk.plugin.impl.R.dimen.notification_action_text_size;
        public static final int notification_big_circle_margin = cn.elvator.sdk.plugin.impl.R.dimen.notification_big_circle_margin;
        public static final int notification_content_margin_start = cn.elvator.sdk.plugin.impl.R.dimen.notification_content_margin_start;
        public static final int notification_large_icon_height = cn.elvator.sdk.plugin.impl.R.dimen.notification_large_icon_height;
        public static final int notification_large_icon_width = cn.elvator.sdk.plugin.impl.R.dimen.notification_large_icon_width;
        public static final int notification_main_column_padding_top = cn.elvator.sdk.plugin.impl.R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin = cn.elvator.sdk.plugin.impl.R.dimen.notification_media_narrow_margin;
        public static final int notification_right_icon_size = cn.elvator.sdk.plugin.impl.R.dimen.notification_right_icon_size;
        public static final int notification_right_side_padding_top = cn.elvator.sdk.plugin.impl.R.dimen.notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding = cn.elvator.sdk.plugin.impl.R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large = cn.elvator.sdk.plugin.impl.R.dimen.notification_small_icon_size_as_large;
        public static final int notification_subtext_size = cn.elvator.sdk.plugin.impl.R.dimen.notification_subtext_size;
        public static final int notification_top_pad = cn.elvator.sdk.plugin.impl.R.dimen.notification_top_pad;
        public static final int notification_top_pad_large_text = cn.elvator.sdk.plugin.impl.R.dimen.notification_top_pad_large_text;

    }

    public static final class color {
        public static final int notification_icon_bg_color = cn.elvator.sdk.plugin.impl.R.color.notification_icon_bg_color;
        public static final int notification_action_color_filter = cn.elvator.sdk.plugin.impl.R.color.notification_action_color_filter;
        public static final int secondary_text_default_material_light = cn.elvator.sdk.plugin.impl.R.color.secondary_text_default_material_light;
        public static final int ripple_material_light = cn.elvator.sdk.plugin.impl.R.color.ripple_material_light;
    }

    public static final class attr {
        public static final int alpha = cn.elvator.sdk.plugin.impl.R.attr.alpha;
        public static final int font = cn.elvator.sdk.plugin.impl.R.attr.font;
        public static final int fontProviderAuthority = cn.elvator.sdk.plugin.impl.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = cn.elvator.sdk.plugin.impl.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = cn.elvator.sdk.plugin.impl.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = cn.elvator.sdk.plugin.impl.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = cn.elvator.sdk.plugin.impl.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = cn.elvator.sdk.plugin.impl.R.attr.fontProviderQuery;
        public static final int fontStyle = cn.elvator.sdk.plugin.impl.R.attr.fontStyle;
        public static final int fontVariationSettings = cn.elvator.sdk.plugin.impl.R.attr.fontVariationSettings;
        public static final int fontWeight = cn.elvator.sdk.plugin.impl.R.attr.fontWeight;
        public static final int ttcIndex = cn.elvator.sdk.plugin.impl.R.attr.ttcIndex;
    }
}
