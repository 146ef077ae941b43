/*
 * Supplies the main activity's web view, found by id, and the activity itself typed as
 * DisposingActivity.
 */
package place.sticker.aivatar.handlers

import place.sticker.aivatar.MainActivity
import place.sticker.aivatar.R
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.common.messaging.MessagingWebView

class MainModule {
    fun provideWebView(activity: MainActivity): MessagingWebView {
        return activity.findViewById(R.id.webView)
    }

    fun provideActivity(activity: MainActivity): DisposingActivity {
        return activity
    }
}
