/*
 * Lists the sticker image formats, each paired with its MIME content type.
 */
package place.sticker.stickersview;

public enum StickerType {
    GIF("image/gif"),
    PNG("image/png"),
    JPEG("image/jpeg");

    public final String contentType;

    StickerType(String contentType) {
        this.contentType = contentType;

    }
}
