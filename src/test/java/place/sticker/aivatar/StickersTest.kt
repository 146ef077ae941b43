/*
 * Drives the sticker cache through the JSON actions the web page sends, then checks the Room rows,
 * the files in each sticker's folder, the intents the app starts and the sticker content provider.
 * Each test starts from cache or host.send and lets the app work. It then reads the results back
 * through reply, stored, Files or the content resolver. Room reads and provider queries go through
 * off. Shared and served bytes are compared with the cached sticker.jpg, so the provider is seen
 * to hand out the very file the cache wrote.
 */
package place.sticker.aivatar

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import place.sticker.aivatar.domain.GenerationStatus
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.domain.Sticker
import place.sticker.aivatar.sticker.CachedStickerActivity
import place.sticker.aivatar.sticker.TempStickerActivity
import java.io.File
import javax.imageio.ImageIO

class StickersTest : AppTest() {
    /** The stored row, read off the main thread as Room requires. */
    private fun stored(id: String) = off<Sticker?> { host.app.dao.get(id) }

    @Test
    fun cachedStickersAreGenerated() {
        // Before any cache call the state is this literal empty form, not a JSON object with a
        // status field.
        assertEquals(listOf("window.aivatar.setStickersCacheState({status: 'empty'})"), reply("""{"action":"getStickersCacheState"}"""))
        cache("h1", sticker("s1", "\uD83D\uDC4B,hi", 1), sticker("a1", "\u2764\ufe0f,love", 3))
        // The reply echoes hash h1, and the ids come in the order the stickers were passed to
        // cache.
        assertEquals(listOf("""window.aivatar.setStickersCacheState({"hash":"h1","status":"set","lastUpdateDate":1,"stickersIds":["s1","a1"]})"""),
            reply("""{"action":"getStickersCacheState"}"""))
        // A sticker made with 1 as its third argument is stored as STILL, and one made with 3 as
        // ANIMATED.
        assertEquals(GenerationStatus.STILL, stored("s1")!!.generated)
        assertEquals(GenerationStatus.ANIMATED, stored("a1")!!.generated)
        assertTrue(File(Files.getStickerDir(host.app, "s1"), "sticker.jpg").length() > 0)
        // The animated file is read as a GIF and must hold the 3 frames a1 was made with;
        // getNumImages(true) scans the whole stream to count them.
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        reader.input = ImageIO.createImageInputStream(Files.getAnimatedFile(host.app, "a1"))
        assertEquals(3, reader.getNumImages(true))
        // The answer is a single script call, and stripping its wrapper leaves the sticker's JSON.
        val cached = JSONObject(reply("""{"action":"getCachedSticker","stickerId":"a1"}""").single()
            .removePrefix("window.aivatar.setCachedSticker(").removeSuffix(");"))
        assertEquals("a1", cached.getString("id"))
    }

    @Test
    fun anAnimationWhoseStillFailsIsTriedOnce() {
        // A source that is not SVG makes the still fail, so b1 stays NONE and exactly one intent
        // carries its id, which means the failure is not retried.
        cache("h1", sticker("b1", "hi", 3).put("source", "not svg"))
        assertEquals(GenerationStatus.NONE, stored("b1")!!.generated)
        assertEquals(1, host.intents.count { it.getStringExtra("id") == "b1" })
    }

    @Test
    fun aNewHashClearsTheCache() {
        cache("h1", sticker("s1", "hi", 1))
        // Calling cache with another hash and no stickers drops the earlier rows and their
        // folders.
        cache("h2")
        assertEquals(null, stored("s1"))
        assertFalse(Files.getStickerDir(host.app, "s1").exists())
        assertEquals(listOf("window.aivatar.setStickersCacheState({status: 'empty'})"), reply("""{"action":"getStickersCacheState"}"""))
    }

    @Test
    fun aStickerWithoutFramesIsNotAnswered() {
        cache("h1")
        // Setting the state by hand names s1 without ever generating it, so getCachedSticker for
        // s1 gets no reply at all.
        host.send("""{"action":"setStickersCacheState","hash":"h1","lastUpdateDate":1,"stickersIds":["s1"]}""")
        assertEquals(emptyList<String>(), reply("""{"action":"getCachedSticker","stickerId":"s1"}"""))
    }

    @Test
    fun temporaryStickersStayInTheirFolder() {
        host.send("""{"action":"addStickerToTemporaryCache","sticker":{"id":"t1","source":"x","tags":"y"}}""")
        // An id containing .. must not let the file land outside the temp folder.
        host.send("""{"action":"addStickerToTemporaryCache","sticker":{"id":"../t2","source":"x","tags":"y"}}""")
        val temp = host.app.getExternalFilesDir("temp")!!
        assertEquals("t1", JSONObject(File(temp, "t1").readText()).getString("id"))
        assertFalse(File(temp, "../t2").exists())
        // Running onCreate again and idling stands for a fresh start, which must empty the temp
        // folder.
        host.app.onCreate()
        host.idle()
        assertFalse(File(temp, "t1").exists())
    }

    @Test
    fun sharingACachedStickerOpensItAndSendsItsFile() {
        cache("h1", sticker("s1", "hi", 1))
        host.send("""{"action":"share","sticker":{"id":"s1"}}""")
        assertEquals(CachedStickerActivity::class.java.name, host.intents.last().component!!.className)
        assertEquals("s1", host.intents.last().getStringExtra("id"))
        // The opened activity must already show the sticker image before Share is pressed.
        assertNotNull(host.top.findViewById<ImageView>(R.id.stickerView).drawable)
        host.click("btnShare")
        // The started intent wraps the ACTION_SEND intent under EXTRA_INTENT, as a chooser does.
        val send = host.intents.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        val shared = host.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(File(Files.getStickerDir(host.app, "s1"), "sticker.jpg").readBytes(), shared)
    }

    @Test
    fun sharingAnUnknownStickerGeneratesItFirst() {
        // t1 is never cached, so share opens TempStickerActivity and passes the sticker's JSON
        // unchanged as its extra.
        val json = sticker("t1", "hi", 1)
        host.send(JSONObject().put("action", "share").put("sticker", json).toString())
        assertEquals(TempStickerActivity::class.java.name, host.intents.last().component!!.className)
        assertEquals(json.toString(), host.intents.last().getStringExtra("sticker"))
        host.click("btnShare")
        val uri = host.intents.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(host.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.isNotEmpty())
    }

    @Test
    fun aStickerThatFailsToGenerateIsNotOfferedToShare() {
        val uncaught = uncaughtErrors()
        // This sticker fails to generate. The share button then stays GONE, and the uncaught error
        // count must not grow, so the failure is handled inside the activity.
        host.send(JSONObject().put("action", "share").put("sticker", sticker("t1", "hi", 1).put("type", "SVG_ANIMATION")).toString())
        assertEquals(TempStickerActivity::class.java.name, host.intents.last().component!!.className)
        assertEquals(android.view.View.GONE, host.top.findViewById<android.view.View>(R.id.btnShare).visibility)
        assertEquals(uncaught, uncaughtErrors())
    }

    @Test
    fun stickerProviderListsGeneratedStickersAndOpensTheirFiles() {
        cache("h1", sticker("s1", "\uD83D\uDC4B", 1), sticker("s2", "\u2764\ufe0f", 1))
        val base = Uri.parse("content://" + host.app.getString(R.string.sticker_provider_authority) + "/stickers")
        assertEquals(2, off { host.app.contentResolver.query(base, null, null, null, null)!!.count })
        // The selection carries a tag. Only s1 has the waving hand, so one row comes back, with
        // the id in column 0.
        val hands = off { host.app.contentResolver.query(base, null, "\uD83D\uDC4B", null, null)!! }
        assertTrue(hands.moveToFirst())
        assertEquals("s1", hands.getString(0))
        assertEquals(1, hands.count)
        // Appending id.jpg to the base uri opens that sticker's file.
        val bytes = host.app.contentResolver.openInputStream(Uri.withAppendedPath(base, "s1.jpg"))!!.use { it.readBytes() }
        assertArrayEquals(File(Files.getStickerDir(host.app, "s1"), "sticker.jpg").readBytes(), bytes)
    }

    @Test
    fun stickerProviderListsStickersInTheirOrder() {
        // sortIndex sets the order, not the order passed to cache: s2 with 1 comes before s1 with
        // 2.
        cache("h1", sticker("s1", "hi", 1).put("sortIndex", 2), sticker("s2", "hi", 1).put("sortIndex", 1))
        val base = Uri.parse("content://" + host.app.getString(R.string.sticker_provider_authority) + "/stickers")
        // The order must hold both with no tag filter (null) and with the tag both stickers share.
        for (tag in listOf(null, "hi")) {
            val cursor = off { host.app.contentResolver.query(base, null, tag, null, null)!! }
            assertEquals(listOf("s2", "s1"), (0 until cursor.count).map { cursor.moveToPosition(it); cursor.getString(0) })
        }
    }
}
