/*
 * JSON object preference stored as a string, with an empty object as the default.
 */
package place.sticker.aivatar.prefs

import android.content.SharedPreferences

import io.reactivex.Single

import org.json.JSONObject

public class JsonPrefProvider(sp: SharedPreferences, key: String) : AbstractPrefProvider<JSONObject>(sp, key, JSONObject()) {
    
    /**
     * Takes the first value the provider emits, applies f to it and stores the result through set.
     * If no value has been emitted yet, the returned Single waits for the first one.
     */
    public fun update(f: (JSONObject) -> JSONObject): Single<Boolean> {
        return firstElement()
            .flatMapSingle {
                set(f(it))
            }
    }

    override fun readInternal(): JSONObject {
        val res = sp.getString(key, null)
        return res?.let{ JSONObject(res) } ?: default
    }

    override fun writeInternal(editor: SharedPreferences.Editor, value: JSONObject) {
        // An empty object removes the key, so a later readInternal finds no string and falls back
        // to the empty default.
        if (value.length() == 0) {
            editor.remove(key)
        } else {
            editor.putString(key, value.toString())
        }
    }

}
