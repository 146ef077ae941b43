/*
 * Puts the stickersview widget into a bare Robolectric activity over the app's sticker provider
 * and checks its list, emotion filters, taps and observer cleanup. showWidget must run first.
 * press and settle then pump the looper so the widget's query result reaches the adapter before
 * items() is read.
 */
package place.sticker.aivatar

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import place.sticker.stickersview.StickerType
import place.sticker.stickersview.StickerVariant
import place.sticker.stickersview.StickersView

/** StickersView on another app's screen, over the app's sticker provider. */
open class StickersViewTest : AppTest() {
    /**
     * Set only by showWidget; reading it earlier throws.
     */
    lateinit var widget: StickersView
    /**
     * Each tap's variants, appended by the listener set in showWidget.
     */
    val shared = mutableListOf<List<StickerVariant>>()

    /** Generated stickers: one still with a waving hand, one animated with a heart. */
    fun showWidget() {
        cache("h1", sticker("s1", "\uD83D\uDC4B,hi", 1), sticker("a1", "\u2764\ufe0f,love", 3))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        widget = StickersView(activity, null)
        activity.setContentView(widget)
        widget.setListener { shared.add(it) }
        widget.onResume()
        settle()
    }

    /** Waits for the widget's query and lays it out, so its items are bound. */
    fun settle() {
        // Ten rounds of idle plus a 50 ms sleep, about half a second, give work finishing outside
        // the main looper time to post back before the last idle.
        repeat(10) {
            host.idle()
            Thread.sleep(50)
        }
        host.idle()
        // A fixed 1080 by 600 layout makes the RecyclerView bind children, so getChildAt finds
        // them.
        widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        widget.layout(0, 0, 1080, 600)
    }

    val list: RecyclerView get() = widget.findViewById(place.sticker.stickersview.R.id.stickers_view)

    fun items() = list.adapter!!.itemCount

    fun press(id: Int) {
        widget.findViewById<View>(id).performClick()
        settle()
    }

    @Test
    fun listsStickersAndHandsATapsVariantsOn() {
        showWidget()
        assertEquals(2, items())
        list.getChildAt(1).performClick()
        // Child 1 is the animated a1, which hands on a GIF then a JPEG; the still s1 hands on only
        // a JPEG.
        assertEquals(listOf(StickerType.GIF, StickerType.JPEG), shared.last().map { it.type })
        assertEquals("content://place.sticker.aivatar.sticker/stickers/a1.gif", shared.last()[0].uri.toString())
        list.getChildAt(0).performClick()
        assertEquals(listOf("content://place.sticker.aivatar.sticker/stickers/s1.jpg"), shared.last().map { it.uri.toString() })
    }

    @Test
    fun emotionButtonsFilter() {
        showWidget()
        // love keeps only a1, tagged love; winking matches neither sticker; star shows both again.
        press(place.sticker.stickersview.R.id.love_button)
        assertEquals(1, items())
        press(place.sticker.stickersview.R.id.winking_button)
        assertEquals(0, items())
        press(place.sticker.stickersview.R.id.star_button)
        assertEquals(2, items())
    }

    @Test
    fun destroyStopsWatchingTheStickers() {
        showWidget()
        widget.onDestroy()
        val stickers = android.net.Uri.parse("content://place.sticker.aivatar.sticker/stickers")
        // After onDestroy no observer stays registered on the stickers uri.
        assertEquals(0, org.robolectric.Shadows.shadowOf(host.app.contentResolver).getContentObservers(stickers).size)
    }

    @Test
    fun newStickersAreListedWhenTheDataChanges() {
        showWidget()
        // The same hash with an added s2 must refresh the list through the provider's change
        // notice, without another onResume.
        cache("h1", sticker("s1", "\uD83D\uDC4B,hi", 1), sticker("a1", "\u2764\ufe0f,love", 3), sticker("s2", "\uD83C\uDF89", 1))
        settle()
        assertEquals(3, items())
    }
}
