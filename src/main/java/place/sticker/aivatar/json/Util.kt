/*
 * Extension helpers that convert between org.json arrays and objects and Kotlin lists and maps.
 * The no-argument toList and toMap both pass each value through the private convert, which calls
 * them again, so nested objects and arrays come out as plain maps and lists at every depth, while
 * scalar values pass through unchanged.
 */
package place.sticker.aivatar.json

import org.json.JSONArray
import org.json.JSONObject

public fun <T> List<T>.toJsonArray(mapper: (T) -> Any): JSONArray {
    val json = JSONArray()
    for (item in this) json.put(mapper(item))
    return json
}

public fun <T> JSONArray.toList(extractor: (JSONArray, Int) -> T): List<T> {
    return (0.until(length()).map { i -> extractor(this, i) })
}

public fun JSONArray.toList(): List<Any> {
    return (0.until(length()).map { i ->
        convert(get(i))
    })
}

public fun JSONObject.isEmpty(): Boolean {
    return length() == 0
}

public fun JSONObject.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        map[key] = convert(get(key))
    }
    return map
}

/**
 * Copies each key of other into this object, overwriting keys already present, and returns this so
 * calls can be chained.
 */
public fun JSONObject.insertFrom(other: JSONObject): JSONObject {
    val keys = other.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        put(key, other.get(key))
    }
    return this
}

// Recursively turns nested JSON objects and arrays into maps and lists.
private fun convert(value: Any): Any {
    var res = value
    if (res is JSONObject) {
        res = res.toMap()
    } else if (res is JSONArray) {
        res = res.toList()
    }
    return res
}
