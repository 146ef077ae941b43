// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): a preview frame, NV21 image data with its size and rotation in degrees.
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(val size: Resolution, val image: ByteArray, val rotation: Int)
