/*
 * String preference kept in SharedPreferences, with an empty string as the default.
 */
package place.sticker.aivatar.prefs

import android.content.SharedPreferences

public class StringPrefProvider(
    sp: SharedPreferences,
    key: String,
    default: String = ""
) : AbstractPrefProvider<String>(sp, key, default) {

    override fun readInternal(): String {
        // The !! relies on getString returning the non-null default when the key is missing,
        // because writeInternal only ever stores non-null strings.
        return sp.getString(key, default)!!
    }

    override fun writeInternal(editor: SharedPreferences.Editor, value: String) {
        // Setting the default removes the key instead of storing it.
        if (value.equals(default)) {
            editor.remove(key)
        } else {
            editor.putString(key, value)
        }
    }
}
