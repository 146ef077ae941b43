/*
 * Runs a feedback flow inside a bottom sheet: a yes/no question, then an optional written
 * response, then a thank-you screen, each swapped into one container. The three child screens are
 * created with the dialog and wired to its methods: yes goes straight to rated(true), no shows the
 * response screen, sending shows gratitude, and continue calls rated(false). The current field
 * tracks the shown child, so show(manager, tag, startFragment) must set it before the view is
 * built.
 */
package place.sticker.aivatar.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import place.sticker.aivatar.R
import place.sticker.aivatar.camera.onClick

open class FeedbackDialogFragment: BottomSheetDialogFragment() {

	  /**
	   * Receives true after a yes answer and false after the gratitude screen; it is called only
	   * from rated.
	   */
	  var onRated: ((Boolean) -> Unit)? = null

	  var onResponse: ((String) -> Unit)? = null

	  var onDismiss: ((DialogInterface) -> Unit)? = null

	  val question = FeedbackQuestionFragment().also {
		 it.onNo = { showFragment(response) }
		 it.onYes = { rated(true) }
	  }

	  val response = FeedbackResponseFragment().also {
		 // onSended is the response screen's own completion hook, run after the text is passed on
		 // and before the gratitude screen replaces it.
		 it.onSend = { response, onSended ->
			 onResponse?.invoke(response)
			 onSended()
			 showFragment(gratitude)
		 }
	  }

	  val gratitude = FeedbackGratitudeFragment().also {
		 it.onContinue = { rated(false) }
	  }

	  override fun getTheme(): Int {
			 return R.style.AppTheme_FeedbackDialogTheme
	  }

	  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
			 val dialog = super.onCreateDialog(savedInstanceState)
			 // Once shown, make the sheet transparent and fully expanded
			 dialog.setOnShowListener {
				 Handler().post {
					 val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
					 bottomSheet.setBackgroundResource(android.R.color.transparent)
					 val behavior = BottomSheetBehavior.from(bottomSheet)
					 behavior.state = BottomSheetBehavior.STATE_EXPANDED
					 // Asking the sheet's grandparent for a new layout makes the enclosing views
					 // re-measure after the state change.
					 bottomSheet.parent.parent.requestLayout()
				 }
			 }
			 return dialog
	  }

	  // DialogFragment sets itself as the dialog's dismiss listener once the dialog exists, so the
	  // callback is passed on from here.
	  override fun onDismiss(dialog: DialogInterface) {
			 super.onDismiss(dialog)
			 onDismiss?.invoke(dialog)
	  }


	  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
			 val rootView = inflater.inflate(R.layout.dialog_feedback, container, false)
			 closeBtn = rootView.findViewById(R.id.feedback_closeBtn)
			 // Closing here keeps onDismiss set, so the owner learns of it through that callback
			 // instead of onRated.
			 closeBtn.onClick {
				 dismiss()
			 }
			 // Set only by show(manager, tag, startFragment); with plain show(manager, tag) no
			 // child screen is added.
			 current?.let {
				 showFragment(it)
			 }
			 return rootView
	  }

	  private var current: Fragment? = null

	  fun showFragment(fragment: Fragment) {
			 // A fragment already shown is not added again.
			 if (fragment.isAdded) return
			 val previous = current
			 val transaction = childFragmentManager.beginTransaction()
			 // The start fragment, recorded by show() but not yet added, is only added.
			 if (previous != null && previous != fragment)
				 transaction.remove(previous)
			 // For example, with the question shown and response passed in, one commit removes the
			 // question and adds the response.
			 transaction.add(R.id.rateSecondContainer, fragment)
			 transaction.commit()
			 current = fragment
	  }

	  fun show(manager: FragmentManager, tag: String?, startFragment: Fragment) {
			 // onCreateView reads current, so it has to be set before show starts the dialog.
			 current = startFragment
			 show(manager, tag)
	  }

	  fun rated(goRate: Boolean) {
			 // Cleared first, so the dismiss below is reported only through onRated and not also
			 // through onDismiss.
			 onDismiss = null
			 onRated?.invoke(goRate)
			 dismiss()
	  }




	  override fun onDestroyView() {
			 super.onDestroyView()
	  }

	  private lateinit var closeBtn: FloatingActionButton

}
