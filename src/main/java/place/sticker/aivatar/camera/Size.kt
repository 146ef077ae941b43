/*
 * Parcelable width and height of the captured bitmap, returned as a result extra.
 */
package place.sticker.aivatar.camera

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Size(private val width: Int, private val height: Int) : Parcelable
