// Stand-in for androidndkgif's encoder, whose native library is Android-only: it writes a real
// animated GIF with javax.imageio, one frame per call, each shown for the given delay.
package com.waynejo.androidndkgif

import android.graphics.Bitmap
import org.w3c.dom.Node
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.ImageWriter
import javax.imageio.metadata.IIOMetadataNode
import javax.imageio.stream.ImageOutputStream

class GifEncoder {

    enum class EncodingType { ENCODING_TYPE_SIMPLE_FAST, ENCODING_TYPE_FAST, ENCODING_TYPE_NORMAL_LOW_MEMORY, ENCODING_TYPE_STABLE_HIGH_MEMORY }

    private var width = 0
    private var height = 0
    private var writer: ImageWriter? = null
    private var output: ImageOutputStream? = null

    /**
     * The encoding type is ignored here, and every type writes the same frames through the JDK's
     * GIF writer, unlike the native library, which picks a different encoder for each type.
     */
    fun init(width: Int, height: Int, path: String, encodingType: EncodingType): Boolean {
        this.width = width
        this.height = height
        val out = ImageIO.createImageOutputStream(File(path).also { it.delete() })
        val gifWriter = ImageIO.getImageWritersByFormatName("gif").next()
        gifWriter.output = out
        gifWriter.prepareWriteSequence(null)
        writer = gifWriter
        output = out
        return true
    }

    fun encodeFrame(bitmap: Bitmap, delayMs: Int): Boolean {
        val gifWriter = checkNotNull(writer) { "encoder not initialised" }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (y in 0 until height) for (x in 0 until width) {
            image.setRGB(x, y, pixels[(y * bitmap.height / height) * bitmap.width + x * bitmap.width / width])
        }
        val params = gifWriter.defaultWriteParam
        val metadata = gifWriter.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), params)
        val format = metadata.nativeMetadataFormatName
        val root = metadata.getAsTree(format) as IIOMetadataNode
        child(root, "GraphicControlExtension").apply {
            setAttribute("disposalMethod", "none")
            setAttribute("userInputFlag", "FALSE")
            setAttribute("transparentColorFlag", "FALSE")
            setAttribute("delayTime", (delayMs / 10).toString())
            setAttribute("transparentColorIndex", "0")
        }
        val loop = IIOMetadataNode("ApplicationExtension").apply {
            setAttribute("applicationID", "NETSCAPE")
            setAttribute("authenticationCode", "2.0")
            userObject = byteArrayOf(1, 0, 0)
        }
        child(root, "ApplicationExtensions").appendChild(loop)
        metadata.setFromTree(format, root)
        gifWriter.writeToSequence(IIOImage(image, null, metadata), params)
        return true
    }

    fun close() {
        writer?.endWriteSequence()
        writer?.dispose()
        output?.close()
        writer = null
        output = null
    }

    private fun child(root: IIOMetadataNode, name: String): IIOMetadataNode {
        var node: Node? = root.firstChild
        while (node != null) {
            if (node.nodeName == name) return node as IIOMetadataNode
            node = node.nextSibling
        }
        return IIOMetadataNode(name).also { root.appendChild(it) }
    }
}
