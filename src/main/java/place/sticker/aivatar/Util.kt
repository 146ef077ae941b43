/*
 * Extension helpers for scaling integers to pixels by system display density, MD5 hex digests,
 * keeping emoji-only entries of comma-separated text, and copying SparseArray values into a list.
 */
package place.sticker.aivatar

import android.content.res.Resources
import android.util.SparseArray

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun Int.getPx() = this * Resources.getSystem().displayMetrics.density

@Throws(NoSuchAlgorithmException::class)
fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    // BigInteger drops leading zero digits, so padding restores the full 32 hex characters.
    return BigInteger(1, digest.digest(this.toByteArray())).toString(16).padStart(32, '0')
}

fun String.isEmoji(): Boolean {
    var hasLetterOrDigit = false
    for (c in this.toCharArray()) {
        // Any letter, digit or '$' marks the string as not emoji, so an empty string counts as
        // emoji.
        if (c.isLetterOrDigit() || c == '$') {
            hasLetterOrDigit = true
            break
        }
    }

    return !hasLetterOrDigit
}

fun String.getEmojis() = this.split(",").map { it.trim() }.filter { it.isEmoji() }


fun <T> SparseArray<T>.toList(): List<T>{
    val list = mutableListOf<T>()
    for (i in 0 until this.size()) {
        list.add(this.valueAt(i))
    }
    return list
}
