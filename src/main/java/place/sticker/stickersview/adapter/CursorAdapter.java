package place.sticker.stickersview.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a cursor: one item a row, bound with the cursor moved
 * to that row.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Runs only for positions below getItemCount, so never with a null cursor. A failed move
        // means the cursor no longer has that row.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("no row at position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Shows the rows of the new cursor, or nothing for null, and closes the old one.
     */
    public void swapCursor(Cursor newCursor) {
        // Without this, swapping in the current cursor would close it while it is still shown.
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // The field already points at the new cursor, so no later bind reads the old one after it
        // is closed.
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }
}
