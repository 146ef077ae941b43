/*
 * Pairs a version with a builtin flag; ordering compares only the versions.
 */
package place.sticker.aivatar.version

data class UsedVersion(val builtin: Boolean, val version: Version) : Comparable<UsedVersion> {
    override fun compareTo(other: UsedVersion): Int {
        return version.compareTo(other.version)
    }
}
