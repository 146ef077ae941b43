/*
 * Turns a decoded SVG into a PictureDrawable for display by drawing the whole document once into a
 * Picture.
 */
package place.sticker.aivatar.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode( Resource<SVG> toTranscode,  Options options) {
        SVG svg = toTranscode.get();
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        // SimpleResource just holds the drawable. The options argument is not read.
        return new SimpleResource<>(drawable);
    }
}
