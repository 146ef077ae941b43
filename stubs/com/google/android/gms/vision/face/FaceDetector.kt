// Stand-in for Google Mobile Vision's face detector (a Play services detector that can't be had
// here). It finds the box of the skin-coloured pixels in the frame it is given: pixels whose
// chroma falls in the usual skin range of YCbCr. Too few such pixels means no face.
package com.google.android.gms.vision.face

import android.content.Context
import android.graphics.PointF
import android.util.SparseArray
import com.google.android.gms.vision.Frame

class Face(val position: PointF, val width: Float, val height: Float)

class FaceDetector private constructor() {
    private var released = false

    class Builder(context: Context) {
        private var tracking = true

        fun setTrackingEnabled(tracking: Boolean): Builder = apply { this.tracking = tracking }

        /**
         * Tracking is ignored here; Play services uses it to keep face ids across frames.
         */
        fun build() = FaceDetector()
    }

    fun detect(frame: Frame): SparseArray<Face> {
        check(!released) { "detector released" }
        val faces = SparseArray<Face>()
        val w = frame.width
        val h = frame.height
        val data = ByteArray(frame.data.remaining()).also { frame.data.duplicate().get(it) }
        var minX = w
        var minY = h
        var maxX = -1
        var maxY = -1
        var count = 0
        for (y in 0 until h) {
            val uvRow = w * h + (y / 2) * w
            for (x in 0 until w) {
                val v = (data[uvRow + (x and 1.inv())].toInt() and 0xff)
                val u = (data[uvRow + (x and 1.inv()) + 1].toInt() and 0xff)
                if (v in 133..173 && u in 77..127) {
                    count++
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }
        if (count * 50 < w * h) return faces
        // The box in the upright frame: the frame's rotation turns it by quarter turns.
        var left = minX.toFloat()
        var top = minY.toFloat()
        var boxW = (maxX - minX + 1).toFloat()
        var boxH = (maxY - minY + 1).toFloat()
        var frameW = w.toFloat()
        var frameH = h.toFloat()
        repeat(frame.rotation % 4) {
            val newLeft = frameH - top - boxH
            top = left
            left = newLeft
            boxW = boxH.also { boxH = boxW }
            frameW = frameH.also { frameH = frameW }
        }
        // One face at most, id 0; the real detector reports every face found.
        faces.put(0, Face(PointF(left, top), boxW, boxH))
        return faces
    }

    fun release() {
        released = true
    }
}
