/*
 * Shows the yes/no question of the feedback flow and hands each button tap to its callback. The
 * callbacks are read at tap time, so the owner may set them before or after the view exists.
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

class FeedbackQuestionFragment: Fragment() {

	  /**
	   * Either callback may stay null, which turns that button into a no-op.
	   */
	  var onNo: (() -> Unit)? = null
	  var onYes: (() -> Unit)? = null

	  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
			 val rootView = inflater.inflate(R.layout.dialog_feedback_question, container, false)
			 noButton = rootView.findViewById(R.id.feedbackQuestion_noButton)
			 yesButton = rootView.findViewById(R.id.feedbackQuestion_yesButton)
			 noButton.onClick {
				 onNo?.invoke()
			 }
			 yesButton.onClick {
				 onYes?.invoke()
			 }
			 return rootView
	  }

	  override fun onDestroyView() {
			 super.onDestroyView()
	  }

	  private lateinit var noButton: Button
	  private lateinit var yesButton: Button
}
