/*
 * Checks web app updates. The remote config names a version, and the app fetches it from the
 * backend stub, unpacks it under the external www folder and loads it on the next start through
 * its own provider. beforeLaunch fills the backend's versions folder before the app starts, so the
 * download happens during the first launch. NoUpdateTest and BrokenUpdateTest cover a version from
 * another major and an archive that is not one; both leave the saved version empty.
 */
package place.sticker.aivatar

import android.net.Uri
import kotlinx.android.synthetic.main.activity_main.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import place.sticker.aivatar.version.Version
import java.io.File

/** Remote config names web app 1.0.1, which the backend holds. */
class UpdateTest : AppTest() {
    /**
     * A version the app accepts, unlike 2.0.0 in NoUpdateTest.
     */
    override val remoteConfig = """{"webview_version":"1.0.1"}"""
    private val page = "<html><body>1.0.1</body></html>"

    override fun beforeLaunch() {
        // createTempFile makes a file; deleting it and making a folder of the same name gives a
        // fresh, empty folder.
        val versions = File.createTempFile("versions", "").apply { delete(); mkdirs() }
        File(versions, "1.0.1").mkdirs()
        File(versions, "1.0.1/index.html").writeText(page)
        File(versions, "1.0.1/static/js").mkdirs()
        File(versions, "1.0.1/static/js/app.js").writeText("start()")
        host.server.versionsDir = versions
    }

    private fun nextStart(): String {
        // A second MainActivity stands for the next start and picks up the version the first
        // launch saved.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.idle()
        return shadowOf(activity.webView).lastLoadedUrl
    }

    @Test
    fun newerVersionIsDownloadedAndLoadedNextTime() {
        // The first launch still loads the built-in asset page, since the download is only
        // finished during it.
        assertTrue(shadowOf(host.main.webView).lastLoadedUrl.startsWith("file:///android_asset/www/index.html?"))
        assertEquals(page, File(host.app.getExternalFilesDir("www"), "1.0.1/index.html").readText())
        assertEquals("start()", File(host.app.getExternalFilesDir("www"), "1.0.1/static/js/app.js").readText())
        val authority = host.app.getString(R.string.provider_authority)
        // From the next start the page comes from the app's provider, with platform=android in the
        // query.
        assertTrue(nextStart().startsWith("content://$authority/www/1.0.1/index.html?platform=android"))
        val served = host.app.contentResolver.openInputStream(Uri.parse("content://$authority/www/1.0.1/index.html"))!!
        assertEquals(page, served.use { it.readBytes().decodeToString() })
    }

    @Test
    fun backGoesToThePage() {
        host.back()
        // Back is handed to the page as a script, and the activity stays open.
        assertEquals("window.aivatar.back()", host.scripts.last())
        assertFalse(host.main.isFinishing)
    }

    @Test
    fun versionsOrderByNumber() {
        // Parts compare as numbers: 10 beats 9, and major 2 beats any 1.x.
        assertTrue(Version.fromString("1.10.0") > Version.fromString("1.9.9"))
        assertTrue(Version.fromString("2.0.0") > Version.fromString("1.99.99"))
        assertEquals(Version(1, 0, 1), Version.fromString("1.0.1"))
    }
}

/** Remote config names versions the app must not take. */
class NoUpdateTest : AppTest() {
    override val remoteConfig = """{"webview_version":"2.0.0"}"""

    @Test
    fun anotherMajorVersionLeavesTheBuiltinPage() {
        assertFalse(File(host.app.getExternalFilesDir("www"), "2.0.0").exists())
        // The saved version stays empty, and no 2.0.0 folder is made.
        assertEquals("", host.app.getSharedPreferences("main", 0).getString("version", ""))
    }
}

class BrokenUpdateTest : AppTest() {
    override val remoteConfig = """{"webview_version":"1.0.2"}"""

    override fun beforeLaunch() {
        host.server.versionsDir = File.createTempFile("versions", "").apply { delete(); mkdirs() }
        // A plain file of that name is sent as it is, so the app gets bytes that are not an
        // archive.
        File(host.server.versionsDir, "1.0.2").writeText("not an archive")
    }

    @Test
    fun brokenArchiveIsNotUsed() {
        assertEquals("", host.app.getSharedPreferences("main", 0).getString("version", ""))
        // list() gives null for a missing folder and firstOrNull gives null for an empty one, so
        // either way nothing was unpacked.
        assertEquals(null, File(host.app.getExternalFilesDir("www"), "1.0.2").list()?.firstOrNull())
        // The unpack failure shows up as at least one uncaught error.
        assertTrue(uncaughtErrors() > 0)
    }
}
