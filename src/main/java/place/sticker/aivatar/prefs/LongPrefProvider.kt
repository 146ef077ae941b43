/*
 * Long preference kept in SharedPreferences, with 0 as the default.
 */
package place.sticker.aivatar.prefs

import android.content.SharedPreferences

public class LongPrefProvider(
    sp: SharedPreferences,
    key: String,
    defaultValue: Long = 0
) : AbstractPrefProvider<Long>(sp, key, defaultValue) {
    
    override fun readInternal(): Long {
        return sp.getLong(key, default)
    }

    override fun writeInternal(editor: SharedPreferences.Editor, value: Long) {
        // Storing the default removes the key. For example, setting 0 with the default 0 deletes
        // the entry, and the next read returns 0 again.
        if (value == default) {
            editor.remove(key)
        } else {
            editor.putLong(key, value)
        }
    }
    
}
