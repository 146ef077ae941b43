/*
 * Boolean preference kept in SharedPreferences, with false as the default.
 */
package place.sticker.aivatar.prefs

import android.content.SharedPreferences

public class BooleanPrefProvider(
    sp: SharedPreferences,
    key: String,
    defaultValue: Boolean = false
) : AbstractPrefProvider<Boolean>(sp, key, defaultValue) {
    
    override fun readInternal(): Boolean {
        return sp.getBoolean(key, default)
    }

    override fun writeInternal(editor: SharedPreferences.Editor, value: Boolean) {
        // Writing the default removes the key instead of storing it, so reads of a missing key
        // fall back to the same default.
        if (value == default) {
            editor.remove(key)
        } else {
            editor.putBoolean(key, value)
        }
    }
    
}
