package androidx.browser;

public final class R {
    /**
     * Each constant is an integer handle for a dimension resource, looked up through Android Resources
     * at runtime. Each number must match the packaged resource table; a hand-edited value makes a
     * lookup return a different dimension or throw Resources.NotFoundException.
     */
    public static final class dimen {
        /**
         * These are compile-time constants, so code that reads them may have the number copied in at
         * build time. Changing a value here does not update that code.
         */
        public static final int browser_actions_context_menu_max_width = 2131165259;
        public static final int browser_actions_context_menu_min_padding = 2131165260;
        public static final int compat_button_inset_horizontal_material = 2131165314;
        public static final int compat_button_inset_vertical_material = 2131165315;
        public static final int compat_button_padding_horizontal_material = 2131165316;
        public static final int compat_button_padding_vertical_material = 2131165317;
        public static final int compat_control_corner_material = 2131165318;
        public static final int compat_notification_large_icon_max_height = 2131165319;
        public static final int compat_notification_large_icon_max_width = 2131165320;
        public static final int notification_action_icon_size = 2131165446;
        public static final int notification_action_text_size = 2131165447;
        public static final int notification_big_circle_margin = 2131165448;
        public static final int notification_content_margin_start = 2131165449;
        public static final int notification_large_icon_height = 2131165450;
        public static final int notification_large_icon_width = 2131165451;
        public static final int notification_main_column_padding_top = 2131165452;
        public static final int notification_media_narrow_margin = 2131165453;
        public static final int notification_right_icon_size = 2131165454;
        public static final int notification_right_side_padding_top = 2131165455;
        public static final int notification_small_icon_background_padding = 2131165456;
        public static final int notification_small_icon_size_as_large = 2131165457;
        public static final int notification_subtext_size = 2131165458;
        public static final int notification_top_pad = 2131165459;
        public static final int notification_top_pad_large_text = 2131165460;
    }
}
