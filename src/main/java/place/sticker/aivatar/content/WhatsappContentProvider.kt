/*
 * Exposes sticker packs to WhatsApp using its sticker-pack column names: metadata rows per pack,
 * sticker rows per pack, and file descriptors for the tray icon and each sticker file. onCreate
 * injects the two DAOs and the service, sets the authority and registers five URI patterns. query,
 * getType and openAssetFile then dispatch on the matched code. Pack and sticker rows come from the
 * DAOs, while files are located by WhatsappService from the pack id and file name taken from the
 * URI path. Insert, update and delete throw.
 */
package place.sticker.aivatar.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import dagger.android.AndroidInjection
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import place.sticker.aivatar.R
import place.sticker.aivatar.domain.WhatsappPack
import place.sticker.aivatar.persist.WhatsappPackDao
import place.sticker.aivatar.persist.WhatsappStickerDao
import place.sticker.aivatar.whatsapp.WhatsappService

class WhatsappContentProvider : ContentProvider() {
    private val matcher = UriMatcher(UriMatcher.NO_MATCH)
    private lateinit var authority: String

    @Inject
    lateinit var whatsappPackDao: WhatsappPackDao

    @Inject
    lateinit var whatsappStickerDao: WhatsappStickerDao

    @Inject
    lateinit var whatsappService: WhatsappService

    override fun onCreate(): Boolean {
        AndroidInjection.inject(this)

        authority = context!!.getString(R.string.whatsapp_provider_authority)

        // Codes: 1 all pack metadata, 2 one pack's metadata, 3 a pack's sticker list, 4 a pack's
        // tray icon, 5 any other file of a pack. The tray.png pattern is added before the wildcard
        // one because UriMatcher takes the first child that matches, so tray.png resolves to 4
        // rather than 5.
        matcher.addURI(authority, "metadata", 1)
        matcher.addURI(authority, "metadata/*", 2)
        matcher.addURI(authority, "stickers/*", 3)
        matcher.addURI(authority, "stickers_asset/*/tray.png", 4)
        matcher.addURI(authority, "stickers_asset/*/*", 5)
        return true
    }

    /**
     * Query whatsapp pack metadata and stickers:
     * metadata/ lists all packs, metadata/<packId> a single pack,
     * stickers/<packId> the stickers of a pack.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        Log.d(TAG, "query uri=$uri")
        return when (matcher.match(uri)) {
            1 -> getMetadata(whatsappPackDao.getAll())
            // getById returns a list, so an unknown id gives a cursor with no rows rather than an
            // error.
            2 -> getMetadata(whatsappPackDao.getById(uri.lastPathSegment!!))
            3 -> getStickers(uri.lastPathSegment!!)
            else -> throw IllegalArgumentException("uri not supported: $uri")
        }
    }

    /**
     * One row per pack in the given order; only the identifier and name vary, and every other
     * column holds the same constant text for each pack. The icon column names tray.png, matching
     * the file name of pattern 4 served by openAssetFile.
     */
    private fun getMetadata(packs: List<WhatsappPack>): Cursor {
        Log.d(TAG, "getMetadata packs=$packs")
        val cursor = MatrixCursor(
            arrayOf(
                "sticker_pack_identifier",
                "sticker_pack_name",
                "sticker_pack_publisher",
                "sticker_pack_icon",
                "android_play_store_link",
                "ios_app_download_link",
                "sticker_pack_publisher_email",
                "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website"
            )
        )

        packs.forEach {
            cursor.newRow()
                .add(it.id) // sticker_pack_identifier
                .add(it.name) // sticker_pack_name
                .add("Example Publisher") // sticker_pack_publisher
                .add("tray.png") // sticker_pack_icon
                .add("https://play.google.com/store/apps/details?id=place.sticker.aivatar&utm_source=whatsappandroid") // android_play_store_link
                .add("https://itunes.apple.com/app/apple-store/idYOUR_APP_ID?pt=YOUR_PROVIDER_TOKEN&ct=whatsappandroid&mt=8") // ios_app_download_link
                .add("contact@publisher.example") // sticker_pack_publisher_email
                .add("https://publisher.example") // sticker_pack_publisher_website
                .add("http://publisher.example/privacy") // sticker_pack_privacy_policy_website
                .add("http://publisher.example/terms") // sticker_pack_license_agreement_website
        }

        return cursor
    }

    /**
     * Each sticker id is returned as its file name, so it has to be the same name openAssetFile
     * receives as the last segment of a code 5 URI.
     */
    private fun getStickers(packId: String): Cursor {
        Log.d(TAG, "getStickers id=$packId")
        val cursor = MatrixCursor(
            arrayOf(
                "sticker_file_name",
                "sticker_emoji"
            )
        )

        val stickers = whatsappStickerDao.getByPack(packId)

        stickers.forEach {
            cursor.newRow()
                .add(it.id) // sticker_file_name
                .add(it.emoji) // sticker_emoji
        }

        return cursor
    }

    /**
     * Opens the tray icon or a sticker file of a pack.
     */
    @Throws(FileNotFoundException::class)
    override fun openAssetFile(uri: Uri, mode: String?): AssetFileDescriptor? {
        // Codes 4 and 5 differ only in getType's answer and open the file the same way. Unknown
        // URIs raise FileNotFoundException, the exception this method declares, instead of the
        // IllegalArgumentException used by query.
        return when (matcher.match(uri)) {
            4 -> openStickerAsset(uri)
            5 -> openStickerAsset(uri)
            else -> throw FileNotFoundException("Not supported for $uri")
        }
    }

    @Throws(FileNotFoundException::class)
    private fun openStickerAsset(
        uri: Uri
    ): AssetFileDescriptor? {
        Log.d(TAG, "openStickerAsset $uri")
        // Example: stickers_asset/p1/s1.webp gives pack id p1 and sticker id s1.webp.
        val packId = getPackId(uri)

        val stickerId = uri.lastPathSegment!! // tray.png or a sticker file name

        // Both names must be single path components, so neither can add separators or dot segments
        // to whatever path the service builds from them.
        if (!isSingleName(packId) || !isSingleName(stickerId)) {
            throw FileNotFoundException("Not supported for $uri")
        }

        val file = whatsappService.getAssetFile(packId, stickerId)

        val parcel = ParcelFileDescriptor.open(
            file,
            ParcelFileDescriptor.MODE_READ_ONLY
        )

        // Offset 0 with length -1, AssetFileDescriptor.UNKNOWN_LENGTH, exposes the whole file from
        // its start.
        return AssetFileDescriptor(parcel, 0, -1)
    }

    private fun getPackId(uri: Uri): String {
        val segs = uri.pathSegments
        // Second-to-last path segment; it is only called for codes 4 and 5, where the path has
        // three segments and this one is the pack id.
        return segs.get(segs.size - 2)
    }

    /**
     * Same check as in StickerContentProvider: it rejects empty, . and .., and any name containing
     * a separator, since File(name).name keeps only the last component.
     */
    private fun isSingleName(name: String): Boolean =
        name.isNotEmpty() && name != "." && name != ".." && File(name).name == name

    override fun getType(uri: Uri): String? {
        return when (matcher.match(uri)) {
            // Cursor types for codes 1 to 3. Codes 4 and 5 report image types fixed by the
            // pattern, so the tray is always png and every other asset webp, whatever the file
            // name.
            1 -> "vnd.android.cursor.dir/vnd.$authority.metadata" // metadata
            2 -> "vnd.android.cursor.item/vnd.$authority.metadata" // metadata only one item
            3 -> "vnd.android.cursor.dir/vnd.$authority.stickers"
            4 -> "image/png"
            5 -> "image/webp"
            else -> throw IllegalArgumentException("unsupported uri: $uri")
        }.also {
            Log.d(TAG, "type for $uri = $it")
        }
    }

    /**
     * The provider is read only; all three write methods throw UnsupportedOperationException.
     */
    override fun insert(uri: Uri, values: ContentValues?) =
        throw UnsupportedOperationException("Not supported")


    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = throw UnsupportedOperationException("Not supported")


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        throw UnsupportedOperationException("Not supported")

    companion object {
        private const val TAG = "WhatsappContentProvider"
    }
}
