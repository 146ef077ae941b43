package place.sticker.aivatar.camera

import io.fotoapparat.parameter.Resolution
import place.sticker.aivatar.getPx

// Smallest preview resolution whose both sides exceed 335dp
fun selectPreview(): Iterable<Resolution>.() -> Resolution = {
    val px = getPx(335)
    sortedBy { it.area }.first {
        // first throws NoSuchElementException when no resolution has both sides above 335dp.
        it.width > px && it.height > px
    }
}
