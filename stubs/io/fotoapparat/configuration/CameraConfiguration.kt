// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): the camera settings, each a selector over what the camera offers.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame

/**
 * Each default takes the first option here; the library defaults to flash off and the highest
 * resolutions.
 */
data class CameraConfiguration(
    val flashMode: Iterable<Flash>.() -> Flash? = { firstOrNull() },
    val focusMode: Iterable<FocusMode>.() -> FocusMode? = { firstOrNull() },
    val previewFpsRange: Iterable<FpsRange>.() -> FpsRange? = { firstOrNull() },
    val pictureResolution: Iterable<Resolution>.() -> Resolution? = { firstOrNull() },
    val previewResolution: Iterable<Resolution>.() -> Resolution? = { firstOrNull() },
    val frameProcessor: ((Frame) -> Unit)? = null
)

data class UpdateConfiguration(
    val flashMode: (Iterable<Flash>.() -> Flash?)? = null
)
