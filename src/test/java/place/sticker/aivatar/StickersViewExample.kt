package place.sticker.aivatar

import org.junit.Test
import place.sticker.stickersview.R

/**
 * StickersView on an activity (run from the README, not part of the test run): prints the items
 * it shows for two generated stickers, what an emotion button leaves, and what a tap hands on.
 */
class StickersViewExample : StickersViewTest() {
    /**
     * It prints and never asserts, so it passes whatever it shows. After the heart button only one
     * child is left to tap.
     */
    @Test
    fun show() {
        showWidget()
        println("items shown: ${items()}")
        press(R.id.love_button)
        println("after the heart button: ${items()}")
        list.getChildAt(0).performClick()
        println("a tap hands on: " + shared.last().map { "${it.type} ${it.uri}" })
        press(R.id.star_button)
        println("after the star button: ${items()}")
        // The star button shows both stickers again, so a second child exists.
        list.getChildAt(1).performClick()
        println("a tap hands on: " + shared.last().map { "${it.type} ${it.uri}" })
    }
}
