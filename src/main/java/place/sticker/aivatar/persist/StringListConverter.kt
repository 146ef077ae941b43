/*
 * Room converters that keep a List<String> column as one text value holding a JSON array, and read
 * it back in the same order.
 */
package place.sticker.aivatar.persist

import androidx.room.TypeConverter
import org.json.JSONArray
import place.sticker.aivatar.json.toList

/**
 * Stores a list of strings as a JSON array.
 */
public class StringListConverter {
    @TypeConverter
    public fun fromList(list: List<String>): String {
        return JSONArray(list).toString()
    }

    @TypeConverter
    public fun fromString(value: String): List<String> {
        // Text that is not a JSON array makes the JSONArray constructor throw JSONException.
        return JSONArray(value).toList { arr, i -> arr.getString(i) }
    }
}
