// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): the parameter, configuration, result and view types that the app uses.
package io.fotoapparat.parameter

sealed class Flash {
    object Off : Flash()
    object On : Flash()
}

sealed class FocusMode {
    object Fixed : FocusMode()
    object Auto : FocusMode()
    object ContinuousFocusPicture : FocusMode()
}

sealed class ScaleType {
    object CenterCrop : ScaleType()
    object CenterInside : ScaleType()
}

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height

    fun flipDimensions() = Resolution(height, width)
}

data class FpsRange(val min: Int, val max: Int)
