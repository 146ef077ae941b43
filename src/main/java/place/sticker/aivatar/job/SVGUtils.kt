/*
 * Renders SVG text with AndroidSVG onto a fixed 512 by 512 ARGB bitmap, optionally over a white
 * fill.
 */
package place.sticker.aivatar.job

import android.graphics.Bitmap
import android.graphics.Canvas
import com.caverock.androidsvg.SVG

class SVGUtils {
    companion object{
        fun readSvg(svg: String, whiteBackground:Boolean): Bitmap{
            return svgToBitmap(SVG.getFromString(svg),whiteBackground)
        }

        private fun svgToBitmap(svg: SVG, whiteBackground:Boolean): Bitmap {
            val dim = 512
            val b = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            // The fill is drawn before the SVG so that transparent areas come out white.
            if (whiteBackground) {
                c.drawRGB(255, 255, 255)
            }
            svg.renderToCanvas(c)
            return b
        }
    }
}
