package space.galralix.flicxflow

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Work posted for [ApprovalActivity]: shows the keyboard for its number box,
 * or closes the activity.
 */
internal class ApprovalUiTask(
    private val activity: ApprovalActivity,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            ACTION_SHOW_KEYBOARD -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(activity.numberBox, InputMethodManager.SHOW_IMPLICIT)
            }

            else -> activity.finish()
        }
    }

    private companion object {

        const val ACTION_SHOW_KEYBOARD = 0
    }
}
