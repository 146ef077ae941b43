/*
 * Shows a text box and a send button for writing a feedback response. The button shows only while
 * the box holds text. A click switches to a sending state: the box and button are disabled, and a
 * progress bar is shown. The host sets onSend, which receives the text and a function that
 * restores the input state; if onSend is null, the UI stays in the sending state. The views are
 * bound in onCreateView, so stateInput and stateSending must not run before it.
 */
package place.sticker.aivatar.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import place.sticker.aivatar.R

class FeedbackResponseFragment : Fragment() {
    /**
     * The host must call the second argument when sending ends, successful or not, or the box
     * stays disabled.
     */
    var onSend: ((String, () -> Unit) -> Unit)? = null

    private lateinit var responseText: EditText
    private lateinit var sendButton: FloatingActionButton
    private lateinit var progressBar: ProgressBar


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_feedback_response, container, false)
        responseText = view.findViewById(R.id.feedbackResponse_responseText)
        sendButton = view.findViewById(R.id.feedbackResponse_sendButton)
        progressBar = view.findViewById(R.id.feedbackResponse_progressBar)

        stateInput()

        responseText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires on every edit, so deleting the last character hides the button again.
                if (s.isEmpty()) {
                    sendButton.hide()
                }else{
                    sendButton.show()
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        sendButton.setOnClickListener {
            // The text is read before stateSending disables the box, and it is not cleared
            // afterwards.
            val text = responseText.text.toString()
            stateSending()
            // The callback is handed a function that returns the UI to input mode
            onSend?.invoke(text) {stateInput()}
        }

        return view
    }

    fun stateInput() {
        responseText.isEnabled = true
        // The button is hidden even if the box still holds text; it returns only on the next text
        // change.
        sendButton.hide()
        sendButton.isEnabled = true
        sendButton.setImageResource(R.drawable.ic_send)
        progressBar.visibility = View.GONE
    }

    fun stateSending(){
        responseText.isEnabled = false
        sendButton.show()
        sendButton.isEnabled = false
        // Blanks the send icon while the progress bar is visible.
        sendButton.setImageResource(R.color.transparent)
        progressBar.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
