/*
 * Serves generated stickers to other apps. The collection URI returns a cursor of generated
 * stickers, optionally filtered by tag. A single-file URI maps a name such as id.png onto a file
 * in that sticker's directory. onCreate must run first, since it injects the DAO and database,
 * fills the URI matcher and sets the authority the other methods read. A Room invalidation
 * observer on the sticker table pushes change notifications to the collection URI, which query
 * registers on its cursors, so open cursors refresh when the table changes.
 */
package place.sticker.aivatar.content

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.room.InvalidationTracker
import dagger.android.AndroidInjection
import java.io.File
import javax.inject.Inject
import place.sticker.aivatar.R
import place.sticker.aivatar.files.AbstractFileContentProvider
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.persist.StickerDao
import place.sticker.aivatar.persist.StickerDatabase

class StickerContentProvider : AbstractFileContentProvider() {
    /**
     * Code 1 is the sticker collection and code 2 a single file under it; openFile, query and
     * getType branch on these values.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Set in onCreate; getType and the invalidation observer build strings from it, so reading it
     * before onCreate throws.
     */
    private lateinit var authority: String

    @Inject
    lateinit var db: StickerDatabase

    @Inject
    lateinit var dao: StickerDao

    override fun onCreate(): Boolean {
        // Injection comes first because the observer registration below reads db, and query later
        // uses dao.
        AndroidInjection.inject(this)

        authority = context!!.getString(R.string.sticker_provider_authority)
        matcher.addURI(authority, "/stickers", 1)
        matcher.addURI(authority, "/stickers/*", 2)

        Log.d(TAG, "init completed dao=$dao")
        db.invalidationTracker.addObserver(object :
            InvalidationTracker.Observer("sticker") {
            override fun onInvalidated(tables: MutableSet<String>) {
                Log.d(TAG, "onInvalidated $tables")
                // Notify observers of the sticker collection that the table has changed
                val contentResolver = context!!.contentResolver
                // Same URI as code 1, so cursors that query tagged with setNotificationUri are
                // told to reload.
                val uri: Uri = Uri.parse("content://$authority/stickers")

                contentResolver.notifyChange(uri, null)
            }
        })
        return true
    }

    override fun openFile(uri: Uri, mode: String?): ParcelFileDescriptor? {
        when (matcher.match(uri)) {
            2 -> {
                val fileName: String = uri.lastPathSegment!!
                val fileInfo = parseFileInfo(fileName)
                return ParcelFileDescriptor.open(
                    getFile(fileInfo),
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            }
            else -> throw IllegalArgumentException("unsupported uri: $uri")
        }
    }

    private fun getFile(fileInfo: FileInfo): File {
        val stickerId = fileInfo.stickerId
        val ext = fileInfo.ext
        // Rejects ids that are empty, dot segments or contain a separator, so the id stays a
        // single path component before it is handed to Files.getStickerDir.
        require(isSingleName(stickerId)) { "invalid sticker id: $stickerId" }
        val dir = Files.getStickerDir(context!!, stickerId)
        return File(dir, "sticker.$ext")
    }

    /**
     * File(name).name keeps only the last path component, so any separator makes it differ: "a/b"
     * yields "b" and is rejected.
     */
    private fun isSingleName(name: String): Boolean =
        name.isNotEmpty() && name != "." && name != ".." && File(name).name == name

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        var result: Cursor
        when (matcher.match(uri)) {
            1 -> {
                // The selection is matched as a substring of the sticker tags
                result = if (selection == null) {
                    dao.selectGenerated()
                } else {
                    // Example: a selection of cat becomes %cat%; selectionArgs and sortOrder are
                    // never used, and projection only on the single-file path.
                    dao.selectGeneratedByTags("%$selection%")
                }
                result.setNotificationUri(context!!.contentResolver, uri)
            }
            2 -> {
                val fileName: String = uri.lastPathSegment!!
                val fileInfo = parseFileInfo(fileName)
                val file = getFile(fileInfo)
                // Only the id check in getFile runs before this; the row comes from the base class
                // helper given the resolved file and the projection.
                result = getInformationAboutFile(file, projection)
            }
            else -> throw IllegalArgumentException("unsupported uri: $uri")
        }
        return result
    }

    override fun getType(uri: Uri): String? {
        val fileInfo: FileInfo
        when (matcher.match(uri)) {
            // Answered without the database; code 2 takes the type from the extension alone, so no
            // file has to exist.
            1 -> return "vnd.android.cursor.dir/$authority"
            2 -> {
                val fileName: String = uri.lastPathSegment!!
                fileInfo = parseFileInfo(fileName)
                return fileInfo.contentType
            }
            else -> throw IllegalArgumentException("unsupported uri: $uri")
        }
    }

    private fun parseFileInfo(fileName: String): FileInfo {
        // file extension
        var dotIndex = fileName.lastIndexOf('.')

        var stickerId = fileName.substring(0, dotIndex)
        val fileExt = fileName.substring(dotIndex + 1)

        val contentType: String
        val ext: String

        // Matching ignores case and folds jpeg into jpg, so x.JPEG maps to sticker.jpg with type
        // image/jpeg; any other extension throws, which rejects the URI in openFile, query and
        // getType alike.
        when (fileExt.toLowerCase()) {
            "jpg", "jpeg" -> {
                contentType = "image/jpeg"
                ext = "jpg"
            }
            "png" -> {
                contentType = "image/png"
                ext = "png"
            }
            "gif" -> {
                contentType = "image/gif"
                ext = "gif"
            }
            "svg" -> {
                contentType = "image/svg+xml"
                ext = "svg"
            }
            else -> throw IllegalArgumentException("unknown extension: $fileExt")
        }

        return FileInfo(stickerId, ext, contentType)
    }

    /**
     * Insert, update and delete all throw Kotlin's NotImplementedError, so the provider only
     * reads.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw NotImplementedError()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw NotImplementedError()
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw NotImplementedError()
    }

    companion object {
        private const val TAG = "StickerContentProvider"
    }
}
