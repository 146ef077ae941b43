/*
 * Decides whether to show a feedback dialog when the web page sends an "openFeedback" message,
 * using counters kept in private SharedPreferences. A "likes" message bumps a question counter and
 * shows the question dialog only when the current step allows it. Any other type shows the
 * response dialog without checks. Dialog callbacks advance the stored step, tell the page through
 * a JavaScript call, log analytics events, and on a positive rating open the store listing.
 */
package place.sticker.aivatar.handlers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import java.util.Date

import kotlin.math.abs
import kotlin.reflect.KProperty

import place.sticker.aivatar.analytics.AnalyticsService
import place.sticker.aivatar.feedback.FeedbackDialogFragment
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry
import place.sticker.common.messaging.MessagingWebView

class FeedbackFeature(
    private val activity: DisposingActivity,
    private val view: MessagingWebView,
    private val analytics: AnalyticsService,
) : MessageHandlerProvider {

    private val preferences = activity.getSharedPreferences("FeedbackFeature", Context.MODE_PRIVATE)

    /**
     * Pref stores each value under the property's own name, so renaming questionCount or
     * lastRequestDay loses the stored value.
     */
    private var questionCount: Int by Pref({ n -> getInt(n, 0) }, { n, v -> putInt(n, v) })
    /**
     * When nothing is stored yet, this reads as epoch time zero.
     */
    private var lastRequestDay: Date by Pref({ n -> Date(getLong(n, 0L)) }, { n, d -> putLong(n, d.time) })

    /**
     * Stored as the enum's ord number rather than its name.
     */
    private var feedbackStep: FeedbackStep
        get() = FeedbackStep.fromInt(preferences.getInt("feedbackStep", FeedbackStep.INITIAL.ord))
        set(value) = preferences.edit { putInt("feedbackStep", value.ord) }

    enum class FeedbackStep(val ord: Int) {
        INITIAL(0),
        CANCEL_RATING(1),
        COMPLETE_RATE(2);

        companion object {
            private val map: Map<Int, FeedbackStep> = entries.associateBy { it.ord }

            /**
             * Any unknown stored number falls back to INITIAL, which restarts question counting.
             */
            fun fromInt(value: Int) = map.getOrElse(value) { INITIAL }
        }
    }

    override fun registerMessageHandlers(registry: MessageHandlerRegistry) = registry.run {
        registerBackgroundHandler("openFeedback") { it ->
            if (it.getString("type") == "likes") {
                showQuestionDialogIfNeeded()
            } else {
                showResponseDialog()
            }
        }
    }

    private fun showQuestionDialogIfNeeded() {
        // The count goes up before the check. In INITIAL, the first "likes" gives 1 and no dialog,
        // and the second gives 2, which shows the dialog and resets the count to 0.
        updateQuestionCount()
        if (!getNeedToShowFeedback()) {
            return
        }
        // The lambda picks which child fragment the dialog hosts.
        initDialog(FeedbackDialogFragment()) { it.question }
    }

    private fun showResponseDialog() {
        initDialog(FeedbackDialogFragment()) { it.response }
    }

    private fun initDialog(dialogFragment: FeedbackDialogFragment, initDialog: (FeedbackDialogFragment) -> Fragment) {
        dialogFragment.show(activity.supportFragmentManager, dialogFragment.tag, initDialog(dialogFragment))

        // Dismissing sets CANCEL_RATING and stamps today, so the question can come back only after
        // two more days.
        dialogFragment.onDismiss = {
            handleCancelRating()
            completeFeedback()
            analytics.trackEvent("[App] Feedback | Canceled")
        }
        // Any rating, positive or not, sets COMPLETE_RATE, which stops all further question
        // dialogs. Only a true value opens the store page.
        dialogFragment.onRated = {
            completeRate()
            completeFeedback()
            if (it) {
                analytics.trackEvent("[App] Feedback | Enjoying")
                openGoogleFeedback()
            }
        }
        dialogFragment.onResponse = {
            analytics.trackEvent("[App] Feedback | Not enjoying", mapOf("reason" to it))
        }
    }

    private fun completeFeedback() {
        view.call("window.aivatar.completeFeedback()")
    }

    private fun handleCancelRating() {
        feedbackStep = FeedbackStep.CANCEL_RATING
        lastRequestDay = Date()
    }

    private fun completeRate() {
        feedbackStep = FeedbackStep.COMPLETE_RATE
    }

    private fun getNeedToShowFeedback(): Boolean {
        // COMPLETE_RATE returns false right away, so a rated user is never asked again.
        val needRequest = when (feedbackStep) {
            FeedbackStep.INITIAL -> {
                val need = questionCount >= 2
                if (need) {
                    questionCount = 0
                }
                need
            }
            FeedbackStep.CANCEL_RATING -> {
                // A cancel made 47 hours ago gives 1 day and no dialog. At 48 hours it gives 2,
                // which shows the dialog and restarts the wait.
                val need = daysTo(lastRequestDay, Date()) >= 2
                if (need) {
                    updateLastRequestDay()
                }
                need
            }
            else -> return false
        }

        return needRequest
    }

    private fun updateQuestionCount() {
        if (feedbackStep != FeedbackStep.INITIAL) {
            return
        }
        questionCount += 1
    }

    private fun updateLastRequestDay() {
        lastRequestDay = Date()
    }

    private fun openGoogleFeedback() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=place.sticker.aivatar")
        ).apply {
            // These flags open the store in a separate task and keep it out of this app's back
            // stack.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        activity.startActivity(intent)
    }

    private fun daysTo(date1: Date, date2: Date): Int {
        // Because of abs, the order of the arguments does not matter, and a clock set backwards
        // still counts as elapsed time.
        val diffInMillis = abs(date2.time - date1.time)
        // Truncates toward zero, so 47 hours is 1.96 days and becomes 1.
        return (diffInMillis / (1000.0 * 60 * 60 * 24)).toInt()
    }

    /**
     * Each write goes through the ktx edit helper, which applies the change without committing
     * synchronously.
     */
    private class Pref<T>(private val getter: SharedPreferences.(name: String) -> T, private val setter: SharedPreferences.Editor.(name: String, value: T) -> Unit) {
        operator fun getValue(thisRef: FeedbackFeature, prop: KProperty<*>) = thisRef.preferences.getter(prop.name)
        operator fun setValue(thisRef: FeedbackFeature, prop: KProperty<*>, value: T) = thisRef.preferences.edit { setter(prop.name, value) }
    }
}
