/*
 * Immutable pairing of one sticker file's content URI with its image format, used to describe a
 * shareable sticker file.
 */
package place.sticker.stickersview;

import android.net.Uri;

public class StickerVariant {

    private final Uri uri;
    private final StickerType type;

    public StickerVariant(Uri uri, StickerType type) {
        this.uri = uri;
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public StickerType getType() {
        return type;
    }

}
