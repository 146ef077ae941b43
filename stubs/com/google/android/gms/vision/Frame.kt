// Stand-in for Google Mobile Vision (a Play services detector that can't be had here): a frame of
// NV21 image data with its size and rotation.
package com.google.android.gms.vision

import java.nio.ByteBuffer

class Frame private constructor(
    val data: ByteBuffer,
    val width: Int,
    val height: Int,
    val format: Int,
    val rotation: Int
) {
    class Builder {
        private var data: ByteBuffer? = null
        private var width = 0
        private var height = 0
        private var format = 0
        private var rotation = 0

        fun setImageData(data: ByteBuffer, width: Int, height: Int, format: Int): Builder = apply {
            this.data = data
            this.width = width
            this.height = height
            this.format = format
        }

        fun setRotation(rotation: Int): Builder = apply { this.rotation = rotation }

        fun build() = Frame(checkNotNull(data) { "no image data" }, width, height, format, rotation)
    }
}
