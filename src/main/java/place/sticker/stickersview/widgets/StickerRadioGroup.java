package place.sticker.stickersview.widgets;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Buttons of which one at a time is selected, the first at the start; a press on another one
 * selects it and reports it.
 */
public class StickerRadioGroup {

    public interface OnSelectListener {
        void onSelect(View v, int id);
    }

    private final OnSelectListener listener;
    private final CompoundButton[] buttons;
    private int selected;

    public StickerRadioGroup(OnSelectListener listener, CompoundButton... buttons) {
        this.listener = listener;
        // The array is kept as given; the button order fixes each index.
        this.buttons = buttons;
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            // Each listener captures its own index and passes on the clicked button.
            buttons[i].setOnClickListener(v -> select(v, index));
        }
        // selected starts at 0, so the first button is checked. With no buttons nothing is
        // checked, yet getSelected still returns 0.
        check();
    }

    public int getSelected() {
        return selected;
    }

    private void select(View v, int index) {
        boolean changed = index != selected;
        selected = index;
        // A press toggles a CompoundButton itself, so the states are reset even when the selection
        // did not change.
        check();
        if (changed) {
            // The listener fires only on a change; pressing the selected button again only
            // restores its check.
            listener.onSelect(v, index);
        }
    }

    private void check() {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setChecked(i == selected);
        }
    }
}
