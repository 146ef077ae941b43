/*
 * Shows the thank-you screen of the feedback flow and forwards a tap on its one button to
 * onContinue, which the dialog sets to finish with a negative rating.
 */
package place.sticker.aivatar.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import place.sticker.aivatar.R
import place.sticker.aivatar.camera.onClick

class FeedbackGratitudeFragment: Fragment() {


	  /**
	   * Read at tap time; while null, a tap does nothing.
	   */
	  var onContinue: (() -> Unit)? = null


	  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
			 val rootView = inflater.inflate(R.layout.dialog_feedback_gratitude, container, false)
			 continueButton = rootView.findViewById(R.id.feedbackQuestion_noButton)
			 continueButton.onClick {
				 onContinue?.invoke()
			 }
			 return rootView
	  }

	  override fun onDestroyView() {
			 super.onDestroyView()
	  }

	  private lateinit var continueButton: Button
}
