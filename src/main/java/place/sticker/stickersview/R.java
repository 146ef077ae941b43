package place.sticker.stickersview;

public final class R {
  /**
   * Integer view ids looked up with findViewById. StickersView depends on stickers_view,
   * back_button, img and the six reaction buttons.
   */
  public static final class id {
    public static final int action_container = 2131427357;

    public static final int action_divider = 2131427359;

    public static final int action_image = 2131427360;

    public static final int action_text = 2131427366;

    public static final int actions = 2131427367;

    public static final int async = 2131427384;

    public static final int back_button = 2131427389;

    public static final int blocking = 2131427392;

    public static final int bottom = 2131427395;

    /**
     * The six reaction buttons from star_button to celebration_button feed StickerRadioGroup, and
     * their count must match StickersView.FILTERS, which has six entries.
     */
    public static final int celebration_button = 2131427413;

    public static final int chronometer = 2131427419;

    public static final int end = 2131427513;

    public static final int forever = 2131427546;

    public static final int glide_custom_view_target_tag = 2131427550;

    public static final int hand_button = 2131427554;

    public static final int icon = 2131427560;

    public static final int icon_group = 2131427561;

    public static final int img = 2131427566;

    public static final int info = 2131427568;

    public static final int italic = 2131427572;

    public static final int item_touch_helper_previous_elevation = 2131427573;

    public static final int left = 2131427581;

    public static final int line1 = 2131427583;

    public static final int line3 = 2131427584;

    public static final int love_button = 2131427587;

    public static final int none = 2131427604;

    public static final int normal = 2131427605;

    public static final int notification_background = 2131427606;

    public static final int notification_main_column = 2131427607;

    public static final int notification_main_column_container = 2131427608;

    public static final int right = 2131427629;

    public static final int right_icon = 2131427630;

    public static final int right_side = 2131427631;

    public static final int sad_button = 2131427632;

    public static final int star_button = 2131427679;

    public static final int start = 2131427680;

    /**
     * If this id is absent from stickers_frame, findViewById returns null and setLayoutManager in
     * the StickersView constructor throws.
     */
    public static final int stickers_view = 2131427683;

    public static final int tag_transition_group = 2131427694;

    public static final int text = 2131427697;

    public static final int text2 = 2131427698;

    public static final int time = 2131427707;

    public static final int title = 2131427708;

    public static final int toolbar = 2131427711;

    public static final int top = 2131427712;

    public static final int winking_button = 2131427730;
  }

  /**
   * stickers_frame is the root StickersView inflates; sticker_item is inflated once per grid cell
   * and must contain img.
   */
  public static final class layout {
    public static final int notification_action = 2131624032;

    public static final int notification_action_tombstone = 2131624033;

    public static final int notification_template_custom_big = 2131624040;

    public static final int notification_template_icon_group = 2131624041;

    public static final int notification_template_part_chronometer = 2131624045;

    public static final int notification_template_part_time = 2131624046;

    public static final int sticker_item = 2131624052;

    public static final int stickers_frame = 2131624053;
  }
}
