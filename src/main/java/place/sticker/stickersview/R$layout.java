package place.sticker.stickersview;

/**
 * stickers_frame is the root StickersView inflates; sticker_item is inflated once per grid cell
 * and must contain img.
 */
public final class R$layout {
  public static final int notification_action = 2131624032;

  public static final int notification_action_tombstone = 2131624033;

  public static final int notification_template_custom_big = 2131624040;

  public static final int notification_template_icon_group = 2131624041;

  public static final int notification_template_part_chronometer = 2131624045;

  public static final int notification_template_part_time = 2131624046;

  public static final int sticker_item = 2131624052;

  public static final int stickers_frame = 2131624053;
}
