// The view accessors that the Kotlin Android Extensions plugin would generate for
// layout/activity_main.xml, written out by hand.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import place.sticker.aivatar.R
import place.sticker.common.messaging.MessagingWebView

/**
 * Resolves only once the activity has set the activity_main layout.
 */
val Activity.webView: MessagingWebView
    get() = findViewById(R.id.webView)
