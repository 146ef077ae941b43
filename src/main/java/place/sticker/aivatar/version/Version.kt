/*
 * Holds a three-part version, parses it from dotted text and prints it back in that form. Versions
 * order by major, then minor, then patch.
 */
package place.sticker.aivatar.version

data class Version constructor(val major: Int, val minor: Int, val patch: Int): Comparable<Version> {

    companion object {
        fun fromString(string: String): Version {
            // For "1.2.3" this gives 1, 2 and 3. Fewer than three parts or a non-numeric part
            // throws, and parts after the third are ignored.
            val (major, minor, patch) = string.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            return Version(major.toInt(), minor.toInt(), patch.toInt())
        }
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    override fun compareTo(other: Version): Int {
        val majorComp = major.compareTo(other.major)
        return if (majorComp != 0) majorComp else {
            val minorComp = minor.compareTo(other.minor)
            return if (minorComp != 0) minorComp else {
                patch.compareTo(other.patch)
            }
        }
    }
}
