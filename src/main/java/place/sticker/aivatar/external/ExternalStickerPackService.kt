/*
 * Picks up to count stickers for an external pack by narrowing the stored stickers through
 * successive filters.
 */
package place.sticker.aivatar.external

import place.sticker.aivatar.domain.GenerationStatus
import place.sticker.aivatar.domain.Sticker
import place.sticker.aivatar.persist.StickerDao

class ExternalStickerPackService(private val dao: StickerDao) {

    fun getStickersForPack(count: Int): List<Sticker>{
        // Too few tagged stickers: fall back to all of them
        val filtered =  dao.getAll().filter {
            it.tags.contains("_tg")
        }.let {
            // The threshold counts tagged stickers before the later filters, so fewer than three
            // may survive them.
            if (it.size < 3) dao.getAll() else it
        }.filter {
            it.emojis.isNotEmpty()
        }.filter{
            it.generated == GenerationStatus.ANIMATED || it.generated == GenerationStatus.STILL
        }.filter { it.frames == 1 }

        // Returns fewer than count, possibly none, when the filters leave less.
        return filtered.take(count)
    }
}
