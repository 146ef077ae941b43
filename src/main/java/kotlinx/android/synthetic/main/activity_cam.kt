// The view accessors that the Kotlin Android Extensions plugin would generate for
// layout/activity_cam.xml, written out by hand.
package kotlinx.android.synthetic.main.activity_cam

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import io.fotoapparat.view.CameraView
import place.sticker.aivatar.R

/**
 * Each getter calls findViewById on every access, with no caching.
 */
val Activity.cameraView: CameraView
    get() = findViewById(R.id.cameraView)

val Activity.imgStatus: ImageView
    get() = findViewById(R.id.imgStatus)

val Activity.textStatus: TextView
    get() = findViewById(R.id.textStatus)

/**
 * The getter is meant for an activity whose content is the camera layout.
 */
val Activity.btnCapture: Button
    get() = findViewById(R.id.btnCapture)

val Activity.btnBack: Button
    get() = findViewById(R.id.btnBack)

val Activity.btnCamSwitch: Button
    get() = findViewById(R.id.btnCamSwitch)

val Activity.btnSkip: Button
    get() = findViewById(R.id.btnSkip)

/**
 * If the current layout lacks the id, the non-null return type makes the access throw instead of
 * yielding null.
 */
val Activity.switchFlash: Switch
    get() = findViewById(R.id.switchFlash)
