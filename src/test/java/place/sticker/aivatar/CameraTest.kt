/*
 * Exercises the camera screen through the stubbed Fotoapparat, which reads its image from the file
 * named by IMAGE_PROPERTY. openCamera starts CamActivity, and capture is enabled only once a face
 * is found. The result returns to the page as a setCameraResult script whose JSON the tests parse.
 * A denied permission and a back press both report cancelled, and selectPreview is tested apart
 * from the screen.
 */
package place.sticker.aivatar

import android.view.View
import io.fotoapparat.Fotoapparat
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import io.fotoapparat.parameter.Resolution
import place.sticker.aivatar.camera.CamActivity
import place.sticker.aivatar.camera.selectPreview
import java.io.File

class CameraTest : AppTest() {
    private val cancelled = "window.aivatar.setCameraResult({status: 'cancelled'});"

    /**
     * Clears the image path so no later test sees a leftover picture.
     */
    @After
    fun noImage() {
        System.clearProperty(Fotoapparat.IMAGE_PROPERTY)
    }

    private fun photograph(image: String): JSONObject {
        System.setProperty(Fotoapparat.IMAGE_PROPERTY, "src/test/resources/examples/$image")
        host.send("""{"action":"openCamera"}""")
        // The started intents are the failure message, so a wrong screen shows what was launched
        // instead.
        assertEquals(host.intents.toString(), CamActivity::class.java.name, host.intents.last().component?.className)
        // Capture must be enabled before the click, which here means the image was recognised.
        assertTrue(host.top.findViewById<View>(R.id.btnCapture).isEnabled)
        host.click("btnCapture")
        return JSONObject(host.scripts.last().removePrefix("window.aivatar.setCameraResult(").removeSuffix(");"))
    }

    @Test
    fun photosAreRecognised() {
        val first = photograph("face1.png")
        assertEquals("success", first.getString("status"))
        assertEquals("content://place.sticker.aivatar.provider/camera/photo.jpg", first.getString("photoUrl"))
        // Every capture is written to the same file, so comparing its bytes across two captures
        // shows it is overwritten.
        val photo = File(host.app.getExternalFilesDir("camera"), "photo.jpg")
        val firstPhoto = photo.readBytes()
        assertTrue(firstPhoto.isNotEmpty())
        val second = photograph("face2.png")
        assertEquals("success", second.getString("status"))
        // Different faces must give different rawData.
        assertNotEquals(first.getJSONArray("rawData").toString(), second.getJSONArray("rawData").toString())
        assertFalse(firstPhoto.contentEquals(photo.readBytes()))
        listOf("gender", "hairColor", "hairLength", "skinColor", "glasses", "beard").forEach { assertTrue(it, second.has(it)) }
    }

    @Test
    fun noFaceLeavesCaptureOffAndBackCancels() {
        // The path climbs from the examples folder to the app's tray image, which holds no face.
        System.setProperty(Fotoapparat.IMAGE_PROPERTY, "src/test/resources/examples/../../../main/assets/tray.png")
        host.send("""{"action":"openCamera"}""")
        assertFalse(host.top.findViewById<View>(R.id.btnCapture).isEnabled)
        assertEquals(host.app.getString(R.string.please_straighten), host.top.findViewById<android.widget.TextView>(R.id.textStatus).text.toString())
        host.back()
        assertEquals(cancelled, host.scripts.last())
    }

    @Test
    fun deniedCameraShowsWhy() {
        host.grantCamera = false
        host.send("""{"action":"openCamera"}""")
        assertEquals(View.VISIBLE, host.top.findViewById<View>(R.id.permission_denied).visibility)
        // Exactly one permission request is made before the denial screen shows.
        assertEquals(1, host.permissionRequests)
        host.click("btnSkip")
        assertEquals(cancelled, host.scripts.last())
    }

    @Test
    fun previewTakesTheLargestSizeWhenNoneIsBigEnough() {
        val sizes = listOf(Resolution(320, 240), Resolution(176, 144))
        // With only 320x240 and 176x144 offered, the larger 320x240 is taken; once 640x480 and
        // 1280x960 are added, 640x480 wins rather than the largest.
        assertEquals(Resolution(320, 240), selectPreview()(sizes))
        assertEquals(Resolution(640, 480), selectPreview()(sizes + Resolution(640, 480) + Resolution(1280, 960)))
    }
}
