/*
 * Builds paths under the app's external "stickers" directory, with one subdirectory per sticker id
 * and file names taken from StickerFormat. getStickerPath returns a matching relative string path
 * and picks the format from the generation status.
 */
package place.sticker.aivatar.files

import android.content.Context
import java.io.File
import place.sticker.aivatar.domain.GenerationStatus

class Files {
    companion object {
        /**
         * The !! throws if getExternalFilesDir returns null, for example when external storage is
         * unavailable.
         */
        private fun getStickersDir(context: Context) = context.getExternalFilesDir("stickers")!!

        fun getStickerDir(ctx: Context, id: String) = File(getStickersDir(ctx), id)

        fun getTempStickerDir(ctx: Context) = File(getStickersDir(ctx), "temp")

        fun getSourceFile(ctx: Context, id: String) =
            File(getStickerDir(ctx, id), StickerFormat.SOURCE.fileName)

        fun getStickerPath(id: String, status : GenerationStatus): String {
            // For id "abc" and STILL, this gives "/stickers/abc/sticker.jpg".
            val formatName = when (status) {
                GenerationStatus.NONE -> StickerFormat.SOURCE
                GenerationStatus.STILL -> StickerFormat.JPEG
                GenerationStatus.ANIMATED -> StickerFormat.GIF
            }.fileName
            return "/stickers/$id/${formatName}"
        }

        fun getAnimatedFile(ctx: Context, id: String) =
            File(getStickerDir(ctx, id), StickerFormat.GIF.fileName)

        fun getFrame(ctx: Context, id: String, i: Int): File {
            // Frames are named by index, so i = 3 gives frame3.svg.
            return File(getStickerDir(ctx, id), "frame$i.svg")
        }
    }
}
