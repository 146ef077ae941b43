/*
 * Lambda wrappers over click and checked-change listeners; onClick ignores the clicked view.
 */
package place.sticker.aivatar.camera

import android.view.View
import android.widget.CompoundButton

fun CompoundButton.onCheckedChanged(function: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) =
  setOnCheckedChangeListener(function)

fun View.onClick(function: () -> Unit) = setOnClickListener { function() }
