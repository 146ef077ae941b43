/*
 * Shows stickers from a content provider in one horizontally scrolling row, filtered by a
 * six-button radio group, and passes a tapped sticker's file variants to a listener. The host must
 * forward onResume, onPause and onDestroy: the shown flag these set gates query(), which loads a
 * Cursor on an AsyncTask and swaps it into the adapter. A ContentObserver on the stickers URI and
 * every radio selection both call query() again. Binding a row turns its id and type columns into
 * StickerVariant URIs, draws the first variant with Glide and hands the whole list to
 * OnShareListener on tap.
 */
package place.sticker.stickersview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import place.sticker.stickersview.adapter.CursorAdapter;
import place.sticker.stickersview.widgets.StickerRadioGroup;

public class StickersView extends FrameLayout implements StickerRadioGroup.OnSelectListener {

    /**
     * Indexed by radio.getSelected() and passed as the query's selection, so its order and length
     * must match the values that returns; entry 0 is null, which sends no selection clause.
     */
    public static final String[] FILTERS = {null, "\uD83D\uDC4B", "\u2764\ufe0f", "\u2639\ufe0f", "\uD83D\uDE09", "\uD83C\uDF89"};
    private final StickersAdapter adapter;
    private final RecyclerView list;
    private final ImageButton backButton;
    private final StickerRadioGroup radio;
    private OnShareListener listener;
    /**
     * Set only between onResume and onPause; query() does nothing while it is false.
     */
    private boolean shown;
    private final ContentObserver observer;

    public StickersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickersView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StickersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        final View inflatedView = LayoutInflater.from(context).inflate(R.layout.stickers_frame, null);
        addView(inflatedView);

        adapter = new StickersAdapter();
        list = inflatedView.findViewById(R.id.stickers_view);
        backButton = inflatedView.findViewById(R.id.back_button);
        // This view registers itself as the group's OnSelectListener, so each selection calls
        // onSelect; the six buttons are passed in the order the group receives them.
        radio = new StickerRadioGroup(this,
                inflatedView.findViewById(R.id.star_button),
                inflatedView.findViewById(R.id.hand_button),
                inflatedView.findViewById(R.id.love_button),
                inflatedView.findViewById(R.id.sad_button),
                inflatedView.findViewById(R.id.winking_button),
                inflatedView.findViewById(R.id.celebration_button));

        // A span count of 1 with horizontal orientation lays the stickers out as a single row.
        list.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                super.onTouchEvent(rv, e);
            }

        });

        // notifyForDescendants is true, so a change to any URI under the stickers path also
        // triggers a reload; the observer is unregistered in onDestroy.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://place.sticker.aivatar.sticker/stickers"),
                true,
                observer = new ContentObserver(getHandler()) {

                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        query();
                    }

                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        super.onChange(selfChange, uri);
                        query();
                    }

                });
    }

    @SuppressLint("StaticFieldLeak")
    private void query() {
        if (shown) {
            new AsyncTask<Void, Void, Cursor>() {

                @Override
                protected Cursor doInBackground(Void... voids) {
                    return getContext().getContentResolver().query(
                            Uri.parse("content://place.sticker.aivatar.sticker/stickers"),
                            null,
                            FILTERS[radio.getSelected()],
                            null,
                            null);
                }

                @Override
                protected void onPostExecute(Cursor cursor) {
                    // onPostExecute runs on the main thread, so the adapter's cursor is only
                    // replaced there.
                    adapter.swapCursor(cursor);
                }

            }.execute();
        }
    }

    public void setOnSwitchBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void onResume() {
        // The flag must be set before query(), since query() checks it.
        shown = true;
        query();
    }

    public void onPause() {
        // Stops new queries only; a task already running still swaps in its result.
        shown = false;
    }

    public void onDestroy() {
        // Empties the list before the observer is removed, so no further reloads arrive.
        adapter.swapCursor(null);
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void onSelect(View v, int id) {
        // Clears the old filter's stickers first so they are not shown while the new query runs;
        // if the view is paused the list stays empty until onResume.
        adapter.swapCursor(null);
        query();
    }

    private void onClick(List<StickerVariant> variants) {
        if (listener != null) {
            listener.onShare(variants);
        }
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * Builds URIs from the id; for example id "42" with type "ANIMATED" gives .../stickers/42.gif
     * and .../stickers/42.jpg, and any other type gives only .../stickers/42.jpg. type must not be
     * null, since equals is called on it.
     */
    private List<StickerVariant> getVariants(String id, String type) {
        if (type.equals("ANIMATED")) {
            StickerVariant gif = new StickerVariant(
                    Uri.parse("content://place.sticker.aivatar.sticker/stickers/" + id + ".gif"), StickerType.GIF);
            StickerVariant jpeg = new StickerVariant(
                    Uri.parse("content://place.sticker.aivatar.sticker/stickers/" + id + ".jpg"), StickerType.JPEG);
            // The GIF comes first because the first variant is the one drawn in the grid.
            return Arrays.asList(gif, jpeg);
        } else {
            StickerVariant jpeg = new StickerVariant(
                    Uri.parse("content://place.sticker.aivatar.sticker/stickers/" + id + ".jpg"), StickerType.JPEG);
            return Collections.singletonList(jpeg);
        }
    }

    /**
     * Gets every variant of the tapped sticker, with the preview format first.
     */
    public interface OnShareListener {
        public void onShare(List<StickerVariant> variants);
    }

    private class StickersAdapter extends CursorAdapter<ImageViewHolder> {

        @Override
        protected void onBindViewHolder(ImageViewHolder holder, Cursor cursor) {
            // A new click listener is set on each bind so a recycled holder always shares its
            // current row.
            List<StickerVariant> variants = getVariants(cursor.getString(0), cursor.getString(1));
            holder.view.setOnClickListener(new ItemClickListener(variants));
            Glide.with(getContext()).load(variants.get(0).getUri()).into(holder.view);

        }

        @SuppressLint("InflateParams")
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_item, null);
            return new ImageViewHolder(inflatedView);
        }

    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView view;

        ImageViewHolder(View v) {
            super(v);
            this.view = v.findViewById(R.id.img);
        }
    }

    /**
     * Keeps the variant list built at bind time and sends it to the outer onClick, which does
     * nothing while no listener is set.
     */
    private class ItemClickListener implements OnClickListener {

        private final List<StickerVariant> variants;

        private ItemClickListener(List<StickerVariant> variants) {
            this.variants = variants;
        }

        @Override
        public void onClick(View v) {
            StickersView.this.onClick(variants);
        }

    }

}
