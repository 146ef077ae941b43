package place.sticker.aivatar

import android.content.Intent
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * Builds sticker packs from page messages. Stickers arrive in two ways: through cache, which sets
 * a hashed cache state and caches each sticker, or through addStickerToTemporaryCache.
 * generatePack with only a type uses the cached set, and with stickersIds uses the temporary
 * stickers under the given id and name. Telegram packs are uploaded to the backend and opened by
 * link. WhatsApp packs are written to external files and read back through the app's content
 * provider off the main thread.
 */
class PacksTest : AppTest() {
    /**
     * Adds a one-frame sticker with these tags to the temporary cache.
     */
    private fun temp(id: String, tags: String) = host.send(JSONObject().put("action", "addStickerToTemporaryCache")
        .put("sticker", sticker(id, tags, 1)).toString())

    /**
     * The pack id is always mine, the name defaults to Mine, and the icon is the app's tray image
     * as a file URI.
     */
    private fun generate(type: String, vararg ids: String, name: String = "Mine") = reply(JSONObject().put("action", "generatePack").put("type", type)
        .put("id", "mine").put("name", name).put("stickersIds", JSONArray(ids.toList()))
        .put("iconUrl", File("src/main/assets/tray.png").toURI().toString()).toString())

    @Test
    fun telegramPackFromCachedStickers() {
        // Three cached stickers: two tagged with an emoji and s3 tagged only with plain text.
        cache("h1", sticker("s1", "\uD83D\uDC4B", 1), sticker("s2", "\u2764\ufe0f", 1), sticker("s3", "hi", 1))
        assertEquals(listOf("window.aivatar.setPackGenerationState({status: 'success', type: 'telegram'});"),
            reply("""{"action":"generatePack","type":"telegram"}"""))
        // A cached-set pack is named pack_ plus the md5 of the cache hash; a temporary pack uses
        // the md5 of its id instead.
        val name = "pack_" + "h1".md5()
        assertEquals(Uri.parse("https://telegram.me/addstickers/$name"), host.intents.last().data)
        val pack = host.server.packs.getValue(name).getJSONArray("stickers")
        // s3 has no emoji, so only two of the three stickers are uploaded.
        assertEquals(2, pack.length())
        assertEquals("\uD83D\uDC4B", pack.getJSONObject(0).getString("emojis"))
        // Each sticker is uploaded under its id with a .png suffix.
        assertEquals("s1.png", host.server.stickerNames.getValue(pack.getJSONObject(0).getString("id")))
    }

    @Test
    fun telegramPackFromTemporaryStickersLeavesOutThoseWithoutEmoji() {
        temp("t1", "\uD83D\uDE09,wink")
        temp("t2", "plain")
        assertEquals(listOf("window.aivatar.setPackGenerationState({status: 'success', type: 'telegram'});"), generate("telegram", "t1", "t2"))
        val pack = host.server.packs.getValue("pack_" + "mine".md5()).getJSONArray("stickers")
        // Of the tags "😉,wink", only the emoji is kept, and t2 with its plain tag is left out, so
        // one sticker remains.
        assertEquals(1, pack.length())
        assertEquals("\uD83D\uDE09", pack.getJSONObject(0).getString("emojis"))
    }

    @Test
    fun telegramPackFailsWhenTheServerFails() {
        temp("t1", "\uD83D\uDE09")
        // With the backend stopped the upload fails, and the page is told fail rather than
        // success.
        host.server.stop()
        assertEquals(listOf("window.aivatar.setPackGenerationState({status: 'fail', type: 'telegram'});"), generate("telegram", "t1"))
    }

    @Test
    fun whatsappPackIsStoredAndServedToWhatsapp() {
        temp("t1", "\uD83D\uDE09")
        temp("t2", "plain")
        assertEquals(listOf("window.aivatar.setPackGenerationState({status: 'success', type: 'whatsapp'});"), generate("whatsapp", "t1", "t2"))
        val intent = host.intents.last()
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.action)
        // The WhatsApp pack id is the md5 of the requested id.
        val packId = "mine".md5()
        assertEquals(packId, intent.getStringExtra("sticker_pack_id"))
        val authority = host.app.getString(R.string.whatsapp_provider_authority)
        assertEquals(authority, intent.getStringExtra("sticker_pack_authority"))
        val resolver = host.app.contentResolver
        // off() runs provider queries on a worker thread, since they must not run on the main
        // thread.
        val metadata = off { resolver.query(Uri.parse("content://$authority/metadata/$packId"), null, null, null, null)!! }
        assertTrue(metadata.moveToFirst())
        assertEquals("Mine", metadata.getString(metadata.getColumnIndex("sticker_pack_name")))
        val list = off { resolver.query(Uri.parse("content://$authority/stickers/$packId"), null, null, null, null)!! }
        // Unlike Telegram, WhatsApp keeps both stickers; t2 has no emoji, so its second column is
        // null.
        assertEquals(2, list.count)
        list.moveToPosition(1)
        assertEquals("t2", list.getString(0))
        assertNull(list.getString(1))
        val tray = off { resolver.openAssetFileDescriptor(Uri.parse("content://$authority/stickers_asset/$packId/tray.png"), "r")!! }
        val icon = android.graphics.BitmapFactory.decodeStream(tray.createInputStream())
        // The tray icon is served at 96 pixels wide.
        assertEquals(96, icon.width)
        val sticker = off { resolver.openAssetFileDescriptor(Uri.parse("content://$authority/stickers_asset/$packId/t1"), "r")!! }
        // The served sticker must match, byte for byte, the file stored under the pack id in the
        // whatsapp external directory.
        assertArrayEquals(File(host.app.getExternalFilesDir("whatsapp"), "$packId/t1").readBytes(), sticker.createInputStream().readBytes())
    }

    @Test
    fun whatsappPackMadeAgainKeepsItsNameAndSkipsRepeats() {
        temp("t1", "\uD83D\uDE09")
        generate("whatsapp", "t1")
        // Generating again with a new name and a repeated id still succeeds, but the metadata
        // keeps Mine and the list holds t1 once.
        assertEquals(listOf("window.aivatar.setPackGenerationState({status: 'success', type: 'whatsapp'});"), generate("whatsapp", "t1", "t1", name = "Other"))
        val uri = "content://${host.app.getString(R.string.whatsapp_provider_authority)}/"
        val metadata = off { host.app.contentResolver.query(Uri.parse(uri + "metadata/" + "mine".md5()), null, null, null, null)!! }
        assertTrue(metadata.moveToFirst())
        assertEquals("Mine", metadata.getString(metadata.getColumnIndex("sticker_pack_name")))
        assertEquals(1, off { host.app.contentResolver.query(Uri.parse(uri + "stickers/" + "mine".md5()), null, null, null, null)!!.count })
    }
}
