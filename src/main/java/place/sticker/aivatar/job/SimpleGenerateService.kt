/*
 * Writes still and animated sticker images into a sticker directory, creating it if needed. A
 * still is rendered once through SVGUtils and then compressed repeatedly at falling quality until
 * it fits the format's size limit. An animation renders each SVG frame on white and appends it to
 * a 512 by 512 GIF through GifEncoder, which is closed even when encoding fails.
 */
package place.sticker.aivatar.job

import android.util.Log
import com.waynejo.androidndkgif.GifEncoder
import java.io.File
import java.io.FileOutputStream
import place.sticker.aivatar.domain.StickerAnimation
import place.sticker.aivatar.files.StickerFormat

class SimpleGenerateService {
    companion object {
        fun generateStill(directory: File, svg: String, format: StickerFormat): File {
            directory.mkdirs()

            val target = File(directory, format.fileName)
            generateStillFile(target, svg, format)
            return target
        }

        fun generateStillFile(target: File, svg: String, format: StickerFormat): File {
            // Formats without alpha get a white background, so transparent areas are not left
            // undefined.
            val svgInputStream = SVGUtils.readSvg(svg,!format.supportsAlpha)

            // lower the quality until the file fits the format's size limit
            var quality = format.quality
            // Each pass overwrites target. For example, if quality 90 yields a file over
            // maxFileSize, the next pass uses 89. A null maxFileSize means a single pass.
            do {
                Log.d(
                    "SimpleGenerationService",
                    "generating ${target.absolutePath} quality=$quality format=${format.compressFormat}"
                )
                FileOutputStream(target).use { outputStream ->
                    svgInputStream.compress(format.compressFormat, quality, outputStream)
                }
                quality--
            } while (target.length() > (format.maxFileSize ?: Long.MAX_VALUE))

            Log.d("SimpleGenerationService", "generated still image: ${target.absolutePath}")
            return target
        }

        fun generateAnimated(directory: File, sticker: StickerAnimation): File {
            directory.mkdirs()

            // Splits the total duration over the gaps between frames, so 1000 over 5 frames gives
            // 250 per frame; GenerateService calls this only when frames > 1.
            val delay = sticker.duration / (sticker.frames.size - 1)
            val gifEncoder = GifEncoder()
            try {
                val target = File(directory, StickerFormat.GIF.fileName)
                // The size matches the 512 by 512 bitmaps that SVGUtils produces.
                gifEncoder.init(512, 512, target.absolutePath, GifEncoder.EncodingType.ENCODING_TYPE_FAST)


                sticker.frames.forEach {
                    val stickerInputStream = SVGUtils.readSvg(it,true)
                    gifEncoder.encodeFrame(stickerInputStream, delay)
                }

                Log.d("SimpleGenerationService", "generated animated image: ${target.absolutePath}")
                return target
            } finally {
                // Runs on both success and failure, so the encoder is released even if a frame
                // throws.
                gifEncoder.close()
            }
        }
    }

}
