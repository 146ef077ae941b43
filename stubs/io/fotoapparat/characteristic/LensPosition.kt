// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): the lenses the stand-in camera has.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Front : LensPosition()
    object Back : LensPosition()
}
