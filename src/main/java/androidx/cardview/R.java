package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor     = cn.elvator.sdk.plugin.impl.R.attr.cardBackgroundColor;
        public static final int cardCornerRadius        = cn.elvator.sdk.plugin.impl.R.attr.cardCornerRadius;
        public static final int cardElevation           = cn.elvator.sdk.plugin.impl.R.attr.cardElevation;
        public static final int cardMaxElevation        = cn.elvator.sdk.plugin.impl.R.attr.cardMaxElevation;
        public static final int cardPreventCornerOverlap= cn.elvator.sdk.plugin.impl.R.attr.cardPreventCornerOverlap;
        public static final int cardUseCompatPadding    = cn.elvator.sdk.plugin.impl.R.attr.cardUseCompatPadding;
        public static final int cardViewStyle           = cn.elvator.sdk.plugin.impl.R.attr.cardViewStyle;
        public static final int contentPadding          = cn.elvator.sdk.plugin.impl.R.attr.contentPadding;
        public static final int contentPaddingBottom    = cn.elvator.sdk.plugin.impl.R.attr.contentPaddingBottom;
        public static final int contentPaddingLeft      = cn.elvator.sdk.plugin.impl.R.attr.contentPaddingLeft;
        public static final int contentPaddingRight     = cn.elvator.sdk.plugin.impl.R.attr.contentPaddingRight;
        public static final int contentPaddingTop       = cn.elvator.sdk.plugin.impl.R.attr.contentPaddingTop;
    }

    public static final class color {
        public static final int cardview_dark_background            = cn.elvator.sdk.plugin.impl.R.color.cardview_dark_background;
        public static final int cardview_light_background           = cn.elvator.sdk.plugin.impl.R.color.cardview_light_background;
        public static final int cardview_shadow_end_color           = cn.elvator.sdk.plugin.impl.R.color.cardview_shadow_end_color;
        public static final int cardview_shadow_start_color         = cn.elvator.sdk.plugin.impl.R.color.cardview_shadow_start_color;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow        = cn.elvator.sdk.plugin.impl.R.dimen.cardview_compat_inset_shadow;
        public static final int cardview_default_elevation          = cn.elvator.sdk.plugin.impl.R.dimen.cardview_default_elevation;
        public static final int cardview_default_radius             = cn.elvator.sdk.plugin.impl.R.dimen.cardview_default_radius;
    }

    public static final class style {
        public static final int Base_CardView                       = cn.elvator.sdk.plugin.impl.R.style.Base_CardView;
        public static final int CardView                            = cn.elvator.sdk.plugin.impl.R.style.CardView;
        public static final int CardView_Dark                       = cn.elvator.sdk.plugin.impl.R.style.CardView_Dark;
        public static final int CardView_Light                      = cn.elvator.sdk.plugin.impl.R.style.CardView_Light;
    }

    public static final class styleable {
        public static final int[] CardView                          = cn.elvator.sdk.plugin.impl.R.styleable.CardView;
        public static final int CardView_android_minHeight          = cn.elvator.sdk.plugin.impl.R.styleable.CardView_android_minHeight;
        public static final int CardView_android_minWidth           = cn.elvator.sdk.plugin.impl.R.styleable.CardView_android_minWidth;
        public static final int CardView_cardBackgroundColor        = cn.elvator.sdk.plugin.impl.R.styleable.CardView_cardBackgroundColor;
        public static final int CardView_cardCornerRadius           = cn.elvator.sdk.plugin.impl.R.styleable.CardView_cardCornerRadius;
        public static final int CardView_cardElevation              = cn.elvator.sdk.plugin.impl.R.styleable.CardView_cardElevation;
        public static final int CardView_cardMaxElevation           = cn.elvator.sdk.plugin.impl.R.styleable.CardView_cardMaxElevation;
        public static final int CardView_cardPreventCornerOverlap   = cn.elvator.sdk.plugin.impl.R.styleable.CardView_cardPreventCornerOverlap;
        public static final int CardView_cardUseCompatPadding       = cn.elvator.sdk.plugin.impl.R.styleable.CardView_cardUseCompatPadding;
        public static final int CardView_contentPadding             = cn.elvator.sdk.plugin.impl.R.styleable.CardView_contentPadding;
        public static final int CardView_contentPaddingBottom       = cn.elvator.sdk.plugin.impl.R.styleable.CardView_contentPaddingBottom;
        public static final int CardView_contentPaddingLeft         = cn.elvator.sdk.plugin.impl.R.styleable.CardView_contentPaddingLeft;
        public static final int CardView_contentPaddingRight        = cn.elvator.sdk.plugin.impl.R.styleable.CardView_contentPaddingRight;
        public static final int CardView_contentPaddingTop          = cn.elvator.sdk.plugin.impl.R.styleable.CardView_contentPaddingTop;
    }

}
