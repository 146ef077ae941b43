// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): the view the preview would be drawn in.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * No preview is drawn here, unlike the library.
 */
class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
