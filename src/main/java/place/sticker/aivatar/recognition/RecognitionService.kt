/*
 * Turns a bitmap and a face bounding box into attribute predictions using a bundled TensorFlow
 * Lite model. process cuts two square crops around the box. The wider crop is scaled to 640 and
 * only returned with the result. The tighter crop is scaled to 320 and normalized into a 1×3×H×W
 * float tensor. processMultiOutput runs ten output heads, whose lengths come from SIZES, and
 * decodes each one into RecognitionResult by softmax plus argmax, by expected index or by
 * clamping, with each step timed through logTime.
 */
package place.sticker.aivatar.recognition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import java.io.FileInputStream
import java.nio.channels.FileChannel
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.camera.Rectangle
import org.tensorflow.lite.Interpreter

class RecognitionService(
	private val logger: ElkLogger,
	private val ctx: Context
) {

	companion object {
		/**
		 * Length of each output head, indexed by head number; HAIR_COLORS and Gender must have as
		 * many entries as heads 1 and 0 respectively.
		 */
		private val SIZES = intArrayOf(2, 5, 4, 4, 3, 1, 2, 1, 1, 1)
		/**
		 * Per-channel normalization: a red value of 255 becomes (1 − 0.485) / 0.229 ≈ 2.25.
		 */
		private val MEAN = floatArrayOf(0.485f, 0.456f, 0.406f)
		private val STD = floatArrayOf(0.229f, 0.224f, 0.225f)
		private val HAIR_COLORS = listOf("92", "94", "90", "88", "85")
	}

	/**
	 * The trailing numbers name the output head each field comes from; hairLength and
	 * foreheadIsOpen are 1-based class numbers, while hairRealLength and bangLength are the
	 * probability-weighted 0-based index.
	 */
	data class RecognitionResult(
		val cropped: Bitmap,
		val gender: Gender,		//0
		val hairColor: String,	//1
		val hairLength: Int,	//2
		val hairRealLength: Float, //2
		val foreheadIsOpen: Int,	//3
		val bangLength: Float, //3
		val skinColor: Int,		//4
		val hairVolume: Float,	//5
		val glasses: Boolean,	//6
		val moustache: Float,	//7
		val beard: Float,		//8
		val sideburns: Float,	//9
		val rawData: List<List<Float>>
	)

	fun process(
		bitmap: Bitmap,
		bbox: Rectangle,
	): RecognitionResult {
		/**
		 * The 3x crop is only carried into the result; the model sees the 2x crop alone.
		 */
		val bigCutout = logTime("pretty") {
			crop(bitmap, "pretty", bbox, 3.0f).scaleTo(640, 640)
		}
		val smallCutout = logTime("crop320") {
			crop(bitmap, "crop320", bbox, 2.0f).scaleTo(320, 320)
		}
		val arr = logTime("encode") { this.encodeForMultioutput(smallCutout) }
		return logTime("tflite") { processMultiOutput(bigCutout, arr) }
	}

	private fun <T> logTime(s: String, function: () -> T): T {
		Log.d("RecognitionService", "starting $s")
		val start = System.currentTimeMillis()
		val result = function()
		Log.d("RecognitionService", "completed $s in ${System.currentTimeMillis() - start}ms result: $result")
		return result
	}

	private fun encodeForMultioutput(
		bitmap: Bitmap
	): Array<Array<Array<FloatArray>>> {
		Log.d("RecognitionService", "bitmap size: ${bitmap.width} ${bitmap.height}")
		// Channel-first layout [channel][row][column], wrapped in a batch dimension of one at the
		// return.
		val pixels = Array(3) { Array(bitmap.height) { FloatArray(bitmap.width) } }
		for (y in 0 until bitmap.height) {
			for (x in 0 until bitmap.width) {
				val pixel = bitmap.getPixel(x, y)
				// Normalize RGB values based on the mean and standard deviation
				val r = ((Color.red(pixel).toFloat() / 255.0f) - MEAN[0]) / STD[0]
				val g = ((Color.green(pixel).toFloat() / 255.0f) - MEAN[1]) / STD[1]
				val b = ((Color.blue(pixel).toFloat() / 255.0f) - MEAN[2]) / STD[2]

				// Assign normalized values to the pixel data array
				pixels[0][y][x] = r
				pixels[1][y][x] = g
				pixels[2][y][x] = b
			}
		}
		return arrayOf(pixels)
	}

	private fun processMultiOutput(
		croppedImage: Bitmap,
		input: Array<Array<Array<FloatArray>>>
	): RecognitionResult {
		val interpreter = init("multi_output.tflite")
		// Each head gets a [1][SIZES[i]] buffer; associateWith keeps heads in order 0..9, so
		// rawData lists them in index order.
		val outputs = (0..9).associateWith { arrayOf(FloatArray(SIZES[it])) }
		interpreter.runForMultipleInputsOutputs(arrayOf(input), outputs)
		interpreter.close()
		val hairLengthProb = softMax(outputs.getValue(2)[0])
		val foreheadProb = softMax(outputs.getValue(3)[0])
		// Head 5 is taken raw, heads 7–9 are clamped to [0, 1] and reduced to their first value,
		// and glasses is true when class 1 wins.
		val result = RecognitionResult(
			croppedImage,
			Gender.values()[argMax(softMax(outputs.getValue(0)[0]))],	//0
			HAIR_COLORS[argMax(softMax(outputs.getValue(1)[0]))],	//1
			argMax(hairLengthProb)+1,	//2
			sumWithIndex(hairLengthProb), //2
			argMax(foreheadProb)+1,		//3
			sumWithIndex(foreheadProb), //3
			argMax(softMax(outputs.getValue(4)[0]))+1,		//4
			outputs.getValue(5)[0][0],	//5
			argMax(softMax(outputs.getValue(6)[0])) == 1,	//6
			clip(outputs.getValue(7)[0], 0.0f, 1.0f).first(),		//7
			clip(outputs.getValue(8)[0], 0.0f, 1.0f).first(),		//8
			clip(outputs.getValue(9)[0], 0.0f, 1.0f).first(),		//9
			outputs.values.map { it[0].toList() }
		)
		return result
	}

	/**
	 * Clamps each element, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0.
	 */
	private fun clip(fs: FloatArray, min: Float, max: Float): FloatArray {
		return fs.map {
			when {
				it < min -> min
				it > max -> max
				else -> it
			}
		}.toFloatArray()
	}

	private fun init(name: String): Interpreter {
		return logTime("init $name") {
			val fileDescriptor = ctx.assets.openFd(name)
			// The mapped buffer stays valid after the descriptor and stream are closed, since a
			// mapping does not depend on its channel; openFd needs the asset stored uncompressed.
			val buffer = fileDescriptor.use {
				FileInputStream(fileDescriptor.fileDescriptor).use {fs ->
					fs.channel.map(
						FileChannel.MapMode.READ_ONLY,
						fileDescriptor.startOffset,
						fileDescriptor.declaredLength
					)
				}
			}
			val options = Interpreter.Options()
			// A new single-threaded interpreter is built on every call; the caller closes it.
			options.setUseNNAPI(false)
			options.setNumThreads(1)
			Interpreter(buffer, options)
		}
	}

	private fun softMax(input: FloatArray): FloatArray {
		// Subtracting the maximum keeps exp from overflowing without changing the result, e.g. [1,
		// 2] → [0.27, 0.73].
		val oldMax = input.max()
		val exps = input.map { exp(it - oldMax).toFloat() }
		val sum = exps.sum()
		return exps.map { it/sum }.toFloatArray()
	}

	/**
	 * Starting from (-1, 0) with a strict >, the first largest positive value wins and -1 comes
	 * back if none is positive; softmax outputs are positive, so the index is valid.
	 */
	private fun argMax(fs: FloatArray) = fs
		.withIndex()
		.fold(Pair(-1, 0.0f)) { (indexMax, max), (i, e) ->
			if (e > max) {
				Pair(i, e)
			} else {
				Pair(indexMax, max)
			}
		}.first

	/**
	 * Expected class index: [0.2, 0.5, 0.3] gives 0·0.2 + 1·0.5 + 2·0.3 = 1.1.
	 */
	private fun sumWithIndex(fs: FloatArray) = fs
		.withIndex()
		.map { (i, v) -> v*i }
		.sum()


	private fun crop(image: Bitmap, suffix: String, frame: Rectangle, multiplier: Float, addBlackBordersToEnsureExactSize: Boolean = true): Bitmap {
		// Square side from the longer box edge, centered on the box: a 100×80 box with multiplier
		// 2 gives 200.
		val size = (max(frame.width, frame.height) * multiplier).toInt()
		val center = frame.center()

		val x = center.x - size/2
		val y = center.y - size/2

		Log.d("RecognitionService", "$suffix bbox: (x: ${x}, y: ${y}, size: $size")
		logger.logAsync("$suffix bbox: (x: ${x}, y: ${y}, size: $size)")

		// Clamp the square to the image; a box centered at (50, 40) with side 200 starts at (-50,
		// -60) and is cut from (0, 0).
		val startX = max(0, x)
		val startY = max(0, y)
		val endX = min(x+size, image.width)
		val endY = min(y+size, image.height)

		val result = Bitmap.createBitmap(image, startX, startY, endX - startX, endY - startY)
		// When clamped, the cut is drawn into a size×size bitmap at the clamped offset (50, 60 in
		// the example), so the crop stays square and centered; the rest is left unpainted.
		if (addBlackBordersToEnsureExactSize &&
			(startX != x || startY != y || endX != x+size || endY != y+size)
		) {
			val bordered = Bitmap.createBitmap(size, size, image.config)
			val canvas = Canvas(bordered)
			canvas.drawBitmap(result, (startX - x).toFloat(), (startY - y).toFloat(), null)
			return bordered
		}
		return result
	}
}

private fun Bitmap.scaleTo(width: Int, height: Int, upscale: Boolean = true): Bitmap {
	val fx: Double = this.width.toDouble() / width
	val fy: Double = this.height.toDouble() / height

	// The larger ratio fits both sides inside the target while keeping aspect ratio: 400×400 to
	// 320×320 gives 1.25 and 320×320; with upscale true, smaller images are enlarged too.
	val coef = max(fx, fy)
	if (upscale || coef >= 1) {
		return Bitmap.createScaledBitmap(this, (this.width / coef).toInt(), (this.height / coef).toInt(), false)
	}

	return this
}
