/*
 * Parcelable box used both for fractions of an image and for pixel boxes. toRealCoordinates scales
 * fractions to pixels, and transformToDlib then derives a square box from the face.
 */
package place.sticker.aivatar.camera

import android.graphics.Point
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Rectangle(val x: Double, val y: Double, val width: Double, val height: Double) : Parcelable {
    constructor(x: Float, y: Float, width: Float, height: Float) : this(
            x.toDouble(), y.toDouble(), width.toDouble(), height.toDouble())

    fun toRealCoordinates(width: Int, height: Int) = Rectangle(this.x * width, this.y * height, this.width * width,
            this.height * height)

    /**
     * Truncates the centre to integer pixels.
     */
    fun center() = Point((x + width / 2).toInt(), (y + height / 2).toInt())

    fun transformToDlib(): Rectangle {
        val point = center()

        // Square box centered slightly below the face center, sized from the face height
        val cx = point.x
        // Example: a height of 200 places cy 30 pixels below the centre and gives a 124-pixel
        // side.
        val cy = (point.y + height * 0.15).toInt()
        val dlibBoxSize = height * 0.62
        return Rectangle(cx - dlibBoxSize / 2, cy - dlibBoxSize / 2, dlibBoxSize, dlibBoxSize)
    }
}
