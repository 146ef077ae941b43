// Stand-in for the TensorFlow Lite interpreter: the served library holds only Android native
// code, which the JVM host can't load. It does not run the model file; it computes every output
// from the input tensor, from the mean, spread and balance of each colour channel over the image
// and its halves, mixed with fixed weights, so different images give different outputs.
package org.tensorflow.lite

import java.nio.ByteBuffer
import kotlin.math.sin
import kotlin.math.sqrt

class Interpreter(model: ByteBuffer, options: Options) {

    /**
     * Thread count and NNAPI setting go unused here; the real interpreter runs with them.
     */
    class Options {
        private var threads = 1
        private var nnapi = false

        fun setNumThreads(threads: Int): Options = apply { this.threads = threads }

        fun setUseNNAPI(useNNAPI: Boolean): Options = apply { nnapi = useNNAPI }
    }

    init {
        // Only emptiness is checked; TensorFlow Lite rejects an invalid model.
        require(model.capacity() > 0) { "empty model" }
    }

    /**
     * inputs[0] is a [1][channels][height][width] float tensor; each output is a [1][n] float
     * array that is filled in place.
     */
    fun runForMultipleInputsOutputs(inputs: Array<Any>, outputs: Map<Int, Any>) {
        @Suppress("UNCHECKED_CAST")
        val image = (inputs[0] as Array<Array<Array<FloatArray>>>)[0]
        val features = features(image)
        for ((index, output) in outputs) {
            @Suppress("UNCHECKED_CAST")
            val values = (output as Array<FloatArray>)[0]
            for (j in values.indices) {
                var sum = 0.0
                for (k in features.indices) {
                    sum += features[k] * sin(1.0 + index * 7.3 + j * 3.1 + k * 1.7)
                }
                values[j] = (sum / features.size).toFloat()
            }
        }
    }

    /** Holds no native memory, so there is nothing to release. */
    fun close() {}

    private fun features(image: Array<Array<FloatArray>>): DoubleArray {
        val result = mutableListOf<Double>()
        for (channel in image) {
            val height = channel.size
            for (rows in listOf(0 until height, 0 until height / 2, height / 2 until height)) {
                var sum = 0.0
                var squares = 0.0
                var n = 0
                for (y in rows) for (v in channel[y]) {
                    sum += v
                    squares += v * v
                    n++
                }
                val mean = if (n == 0) 0.0 else sum / n
                result.add(mean)
                result.add(if (n == 0) 0.0 else sqrt(maxOf(0.0, squares / n - mean * mean)))
            }
        }
        // Balance between the channels, so a colour shift changes the outputs too.
        if (image.size >= 3) {
            result.add(result[0] - result[6])
            result.add(result[6] - result[12])
        }
        return result.map { it * 4.0 }.toDoubleArray()
    }
}
