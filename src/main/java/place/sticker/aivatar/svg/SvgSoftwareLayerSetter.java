/*
 * Listens to PictureDrawable loads and sets the layer type of the target ImageView: software
 * rendering when a picture arrives, none when the load fails.
 */
package place.sticker.aivatar.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Switches the target view to a software layer while an SVG picture is shown and back to no
 * layer when loading fails.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                 Target<PictureDrawable> target, boolean isFirstResource) {
        // The cast assumes the load targets an ImageView. Any other target throws
        // ClassCastException here.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        // Returning false leaves Glide to carry on with its usual failure handling, such as
        // showing an error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady( PictureDrawable resource,  Object model,
                                    Target<PictureDrawable> target, DataSource dataSource,
                                    boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide put the drawable on the view itself. This listener only
        // changes how the view is rendered.
        return false;
    }
}
