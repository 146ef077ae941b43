/*
 * Drives the billing and feedback handlers through page messages. The remote config offers one
 * monthly subscription. BillingClient.setForTest stubs the store's catalogue and purchases, and
 * the server's paid tokens decide validation. A purchase counts as active only when the store
 * holds it and the server accepts its token. Feedback tests send openFeedback, press dialog
 * buttons by id name, and check the logged event and the completeFeedback script.
 */
package place.sticker.aivatar

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.appsflyer.AppsFlyerLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import android.widget.EditText

class BillingFeedbackTest : AppTest() {
    /**
     * The subscriptions value is itself a JSON string holding an array, hence the escaped quotes;
     * its text and trialPeriod reappear in setSubscriptionInfo.
     */
    override val remoteConfig =
        """{"subscriptions_android":"[{\"productId\":\"sub.month\",\"period\":\"MONTHLY\",\"text\":\"Monthly\",\"trialPeriod\":3}]"}"""
    private val unpaid = "window.aivatar.setUserSubscriptionState({isActive: false});"
    private val purchase = Purchase("""{"productId":"sub.month","purchaseToken":"token-1","type":"subs"}""", "sig")

    /**
     * setForTest is called on the class rather than an instance, so resetting it here keeps one
     * test's catalogue and purchases out of the next.
     */
    @After
    fun clearStore() = BillingClient.setForTest(emptyList(), emptyList())

    @Test
    fun unpaidByDefault() {
        assertEquals(listOf(unpaid), reply("""{"action":"getUserSubscriptionState"}"""))
        // The config offers sub.month but the stubbed catalogue is empty, so the list is empty: an
        // entry appears only when both sides know the product.
        assertEquals(listOf("window.aivatar.setSubscriptionInfo([]);"), reply("""{"action":"getSubscriptionInfo"}"""))
        assertEquals(listOf("window.aivatar.setDeferredDeepLink({bundleId: '', link: ''})"), reply("""{"action":"getDeferredDeepLink"}"""))
    }

    @Test
    fun purchaseAttemptReportsUnpaid() {
        // With no purchase stubbed in the store, a purchase attempt answers with the unpaid state.
        assertEquals(listOf(unpaid), reply("""{"action":"purchaseSubscription","productId":"sub.month"}"""))
    }

    @Test
    fun paidPurchaseGivesTheSubscribedState() {
        BillingClient.setForTest(emptyList(), listOf(purchase))
        // Listing the token as paid lets the server's validation succeed for this purchase.
        host.server.paidPurchaseTokens.add("token-1")
        assertEquals(listOf("window.aivatar.setUserSubscriptionState({isActive: true});"), reply("""{"action":"getUserSubscriptionState"}"""))
        assertEquals("token-1", host.server.validations.last().getString("purchaseToken"))
    }

    @Test
    fun purchaseThatFailsValidationIsUnpaid() {
        BillingClient.setForTest(emptyList(), listOf(purchase))
        assertEquals(listOf(unpaid), reply("""{"action":"getUserSubscriptionState"}"""))
        // Validation is still attempted once; an unknown token leaves the user unpaid.
        assertEquals(1, host.server.validations.size)
    }

    @Test
    fun subscriptionInfoJoinsConfigAndCatalog() {
        BillingClient.setForTest(listOf(SkuDetails("""{"productId":"sub.month","price":"$4.99","price_amount_micros":4990000}""")), emptyList())
        // Worked example: price_amount_micros 4990000 gives price 4, the whole units with the
        // fraction dropped. formattedPrice is copied from the catalogue, while buttonText and
        // trialPeriod come from the config.
        assertEquals(listOf("""window.aivatar.setSubscriptionInfo([{"period":"MONTHLY","price":4,"formattedPrice":"$4.99","productId":"sub.month","buttonText":"Monthly","trialPeriod":3}]);"""),
            reply("""{"action":"getSubscriptionInfo"}"""))
    }

    @Test
    fun installIsRegisteredOnce() {
        assertEquals(1, host.server.installs.size)
        // A second registration call, with the looper idled so its work runs, must leave the count
        // at one.
        host.app.subscriptionsKit.registerInstallIfNecessary()
        host.idle()
        assertEquals(1, host.server.installs.size)
    }

    @Test
    fun feedbackQuestionShowsOnTheSecondLikeAndYesRates() {
        host.send("""{"action":"openFeedback","type":"likes"}""")
        // The first likes message shows no dialog; the question appears only on the second.
        assertNull(host.dialog())
        host.send("""{"action":"openFeedback","type":"likes"}""")
        assertNotNull(host.dialog()!!.findViewById<View>(R.id.feedbackQuestion_yesButton))
        host.click("feedbackQuestion_yesButton")
        assertEquals("[App] Feedback | Enjoying", AppsFlyerLib.getInstance().events.last().first)
        // Yes opens the store page for the app's own package.
        assertEquals("market://details?id=place.sticker.aivatar", host.intents.last().dataString)
        assertEquals("window.aivatar.completeFeedback()", host.scripts.last())
    }

    @Test
    fun feedbackNoSendsTheReason() {
        host.send("""{"action":"openFeedback","type":"likes"}""")
        host.send("""{"action":"openFeedback","type":"likes"}""")
        host.click("feedbackQuestion_noButton")
        host.dialog()!!.findViewById<EditText>(R.id.feedbackResponse_responseText).setText("too slow")
        host.click("feedbackResponse_sendButton")
        assertEquals("[App] Feedback | Not enjoying" to mapOf("reason" to "too slow"), AppsFlyerLib.getInstance().events.last())
        // After the reason is sent, no is pressed again; only then must completeFeedback be the
        // last script and no dialog remain.
        host.click("feedbackQuestion_noButton")
        assertEquals("window.aivatar.completeFeedback()", host.scripts.last())
        assertNull(host.dialog())
    }

    @Test
    fun otherFeedbackOpensTheResponseAndClosingCancels() {
        // A type other than likes skips the question and opens the response dialog at once.
        host.send("""{"action":"openFeedback","type":"problem"}""")
        assertNotNull(host.dialog()!!.findViewById<View>(R.id.feedbackResponse_responseText))
        host.click("feedback_closeBtn")
        assertEquals("[App] Feedback | Canceled", AppsFlyerLib.getInstance().events.last().first)
        assertEquals("window.aivatar.completeFeedback()", host.scripts.last())
    }
}
